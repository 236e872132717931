// Stand-in for the platform server of the platform layer (com.lanlevio, APIManager) - not the real server.
// Requests: POST, body = plain json (call fields + ParameterMap fields); answers {"code":200,"msg":"","data":{...}}
// or {"code":401/404/...,"msg":"..."}. Openids and orders live in memory; url() ends with "/" (yzx.platform.baseurl).
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.AccountServer.map;
import static stubs.AccountServer.md5;
import static stubs.AccountServer.reply;
import static stubs.AccountServer.s;

public class PlatformServer {

    // 与 yzx_config.properties 的 YZX_SIGNKEY 相同
    private static final String SIGNKEY = "yzx_platform_sign_key";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer server;
    private final Map<String, String> openids = new HashMap<>();
    private final Map<String, Map<String, Object>> orders = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> received = new HashMap<>();
    private int nextOrder = 1;
    // 测试可设置
    private int initCode = 200;
    private Map<String, Object> notice;
    private String regTip;
    private String payLimitTip;
    private boolean payChange;

    private PlatformServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static PlatformServer start(int port) {
        try {
            PlatformServer s = new PlatformServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    // 200 = 正常
    public synchronized void initError(int code) {
        initCode = code;
    }

    // null = 无公告
    public synchronized void notice(String title, String content, int isclose) {
        notice = title == null ? null : map("title", title, "content", content, "isclose", isclose);
    }

    // 非 null 时 reg_limit 1
    public synchronized void regLimit(String tipMsg) {
        regTip = tipMsg;
    }

    // 非 null 时 pay_limit 1
    public synchronized void payLimit(String tipMsg) {
        payLimitTip = tipMsg;
    }

    // true 时 pay_change 1, url 为本服务的支付页
    public synchronized void payChange(boolean on) {
        payChange = on;
    }

    public synchronized List<Map<String, Object>> received(String path) {
        return new ArrayList<>(received.getOrDefault(trim(path), new ArrayList<>()));
    }

    public static void main(String[] args) {
        PlatformServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        System.out.println(s.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = trim(ex.getRequestURI().getPath());
        byte[] in = ex.getRequestBody().readAllBytes();
        if (path.equals("game/index.html") || path.startsWith("pay/h5/")) {
            reply(ex, 200, "text/html; charset=utf-8", page(path));
            return;
        }
        if (!"POST".equals(ex.getRequestMethod())) {
            reply(ex, 405, "text/plain", "POST only");
            return;
        }
        String answer;
        try {
            Map<String, Object> req = GSON.fromJson(new String(in, StandardCharsets.UTF_8),
                    new TypeToken<Map<String, Object>>() { }.getType());
            synchronized (this) {
                received.computeIfAbsent(path, k -> new ArrayList<>()).add(req);
                answer = GSON.toJson(map("code", 200, "msg", "", "data", answer(path, req)));
            }
        } catch (Failure f) {
            answer = GSON.toJson(map("code", f.code, "msg", f.getMessage()));
        } catch (RuntimeException e) {
            answer = GSON.toJson(map("code", 400, "msg", "参数错误"));
        }
        reply(ex, 200, "application/json; charset=utf-8", answer);
    }

    private static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private Object answer(String path, Map<String, Object> req) {
        switch (path) {
            case "comm/init": {
                String sign = md5(s(req, "channelid") + s(req, "gameid") + s(req, "uuid") + s(req, "ts") + SIGNKEY);
                if (!sign.equals(s(req, "sign"))) throw new Failure(401, "签名错误");
                if (initCode != 200) throw new Failure(initCode, "初始化失败");
                return map("gameurl", url() + "game/index.html", "ext", "ext-" + s(req, "gameid"), "notice", notice);
            }
            case "user/login": {
                if (s(req, "openid").isEmpty()) throw new Failure(400, "缺少用户id");
                String openid = openid(s(req, "openid"));
                String ts = String.valueOf(System.currentTimeMillis() / 1000);
                return map("openid", openid, "channelid", s(req, "channelid"), "sign", md5(openid + ts + SIGNKEY),
                        "ts", ts, "reg_limit", regTip == null ? 0 : 1, "tip_msg", regTip == null ? "" : regTip);
            }
            case "pay/dopay":
                return pay(req);
            case "user/collinfo":
                return new HashMap<>();
            case "user/token": {
                Map<String, Object> d = new LinkedHashMap<>();
                for (String k : req.keySet()) {
                    d.put(k, s(req, k));
                }
                d.put("openid", openid(s(req, req.containsKey("openid") ? "openid" : "uuid")));
                return d;
            }
            case "extra/collerr":
                return new HashMap<>();
            default:
                throw new Failure(404, "接口不存在");
        }
    }

    private Map<String, Object> pay(Map<String, Object> req) {
        if (!openids.containsValue(s(req, "openid"))) throw new Failure(400, "登录已失效,请重新登录");
        String orderid = "PF" + System.currentTimeMillis() + String.format("%04d", nextOrder++);
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, Object> d = map("orderid", orderid,
                "sign", md5(orderid + s(req, "openid") + s(req, "paybill") + time + SIGNKEY), "time", time,
                "notifyurl", url() + "pay/notify", "data", s(req, "extstr"), "orderData", s(req, "extstr"),
                "gamemoney", Integer.parseInt(s(req, "paybill")), "yzxroleid", s(req, "roleid"), "status", 0,
                "pay_change", payChange ? 1 : 0, "pay_limit", payLimitTip == null ? 0 : 1,
                "tip_msg", payLimitTip == null ? "" : payLimitTip);
        if (payChange) d.put("url", url() + "pay/h5/" + orderid);
        orders.put(orderid, req);
        return d;
    }

    // 每个 SDK 用户 id 一个固定 openid
    private String openid(String sdkUserId) {
        return openids.computeIfAbsent(sdkUserId, k -> "pf" + (10001 + openids.size()));
    }

    private String page(String path) {
        String body;
        if (path.equals("game/index.html")) {
            body = "游戏页面";
        } else {
            Map<String, Object> o;
            synchronized (this) {
                o = orders.get(path.substring("pay/h5/".length()));
            }
            body = o == null ? "订单不存在" : "支付 " + s(o, "warename") + " " + s(o, "paybill");
        }
        return "<html><head><meta charset=\"utf-8\"/></head><body>" + body + "</body></html>";
    }

    private static String trim(String path) {
        return path.replaceAll("^/+|/+$", "");
    }
}
