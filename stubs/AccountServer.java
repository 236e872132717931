// Stand-in for the account server of the account module (com.core.sdk, TopSDKModule) - not the real server.
// Requests: POST, body = AesUtil.encode(json) (AES/ECB/PKCS5Padding, Base64); answers {"code":200,"msg":"","data":{...}}
// or {"code":400,"msg":"..."}. Accounts, tokens, codes and orders live in memory; only markPaid() credits an order.
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AccountServer {

    private static final String KEY = "yzxtop2020sdkkey";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static class Account {
        int id;
        String username, password, phone, realname, cardid;
        int resetflag, isauth;
    }

    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Object> initData = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Integer> orders = new HashMap<>();
    private final Map<String, Map<String, Object>> roles = new HashMap<>();
    private final Map<String, List<Map<String, Object>>> received = new HashMap<>();
    private int nextId = 10001;
    private int nextOrder = 1;

    private AccountServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        initData.put("notice", null);
        initData.put("version", map("status", 0, "title", "", "content", ""));
        initData.put("auth", new ArrayList<>(Arrays.asList(map("type", 1, "status", 0), map("type", 1, "status", 0))));
        initData.put("paylist", new ArrayList<>(Arrays.asList(map("type", 103), map("type", 105))));
        initData.put("visitor_popup", "0");
        initData.put("privacy_protocol_url", url() + "/page/privacy");
        initData.put("register_protocol_url", url() + "/page/register");
    }

    public static AccountServer start(int port) {
        try {
            AccountServer s = new AccountServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public Map<String, Object> initData() {
        return initData;
    }

    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    public synchronized void markPaid(String ordernum) {
        if (orders.replace(ordernum, 2) == null) {
            throw new IllegalArgumentException("no order " + ordernum);
        }
    }

    public synchronized List<Map<String, Object>> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, new ArrayList<>()));
    }

    public static String decrypt(String body) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(body.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("body is not AES/Base64: " + e);
        }
    }

    public static void main(String[] args) {
        AccountServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println(s.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getQuery();
        byte[] in = ex.getRequestBody().readAllBytes();
        if (path.startsWith("/page/") || path.equals("/pay/alipay")) {
            reply(ex, 200, "text/html; charset=utf-8", page(path, query));
            return;
        }
        if (!"POST".equals(ex.getRequestMethod())) {
            reply(ex, 405, "text/plain", "POST only");
            return;
        }
        String answer;
        try {
            Map<String, Object> req = GSON.fromJson(decrypt(new String(in, StandardCharsets.UTF_8)),
                    new TypeToken<Map<String, Object>>() { }.getType());
            synchronized (this) {
                received.computeIfAbsent(path, k -> new ArrayList<>()).add(req);
                answer = GSON.toJson(map("code", 200, "msg", "", "data", answer(path, req)));
            }
        } catch (Failure f) {
            answer = GSON.toJson(map("code", 400, "msg", f.getMessage()));
        } catch (RuntimeException e) {
            answer = GSON.toJson(map("code", 400, "msg", "参数错误"));
        }
        reply(ex, 200, "application/json; charset=utf-8", answer);
    }

    private static class Failure extends RuntimeException {
        Failure(String msg) {
            super(msg);
        }
    }

    private Object answer(String path, Map<String, Object> req) {
        switch (path) {
            case "/comm/init":
                return initData;
            case "/user/login": {
                Account a = find(s(req, "account"));
                if (a == null) throw new Failure("账号不存在");
                if (!a.password.equals(s(req, "password"))) throw new Failure("密码错误");
                return login(a, false);
            }
            case "/user/loginphone": {
                checkCode(req);
                Account a = find(s(req, "phone"));
                if (a == null) {
                    a = create(s(req, "phone"), randomPassword(), 0);
                    a.phone = a.username;
                }
                return login(a, false);
            }
            case "/user/loginvisitor": {
                String name;
                do {
                    name = "yk" + String.format("%08d", random.nextInt(100000000));
                } while (accounts.containsKey(name));
                return login(create(name, randomPassword(), 1), true);
            }
            case "/user/logintoken":
                return login(byToken(req), false);
            case "/user/register": {
                if (find(s(req, "account")) != null) throw new Failure("账号已存在");
                if (s(req, "password").isEmpty()) throw new Failure("请输入密码");
                return login(create(s(req, "account"), s(req, "password"), 0), false);
            }
            case "/comm/validatecode": {
                if (s(req, "phone").isEmpty()) throw new Failure("请输入手机号");
                codes.put(s(req, "phone"), String.format("%06d", random.nextInt(1000000)));
                return new HashMap<>();
            }
            case "/comm/checkcode":
                return map("status", s(req, "code").equals(codes.get(s(req, "phone"))) ? 1 : 0);
            case "/user/resetpassword": {
                checkCode(req);
                Account a = find(s(req, "phone"));
                if (a == null) throw new Failure("该手机号未绑定账号");
                a.password = s(req, "password");
                return new HashMap<>();
            }
            case "/user/changepassword": {
                Account a = byToken(req);
                if (!a.password.equals(s(req, "password"))) throw new Failure("原密码错误");
                a.password = s(req, "newpassword");
                return new HashMap<>();
            }
            case "/user/resetusername": {
                Account a = byToken(req);
                String name = s(req, "account");
                if (!name.equals(a.username) && find(name) != null) throw new Failure("账号已存在");
                accounts.remove(a.username);
                a.username = name;
                a.password = s(req, "newpassword");
                a.resetflag = 0;
                accounts.put(name, a);
                return login(a, false);
            }
            case "/user/bindphone": {
                Account a = byToken(req);
                checkCode(req);
                Account other = find(s(req, "phone"));
                if (other != null && other != a) throw new Failure("该手机号已绑定其他账号");
                a.phone = s(req, "phone");
                return map("isbindphone", "1");
            }
            case "/user/authentication": {
                Account a = byToken(req);
                if (s(req, "realname").isEmpty() || s(req, "cardid").isEmpty()) throw new Failure("请输入姓名和身份证号");
                a.realname = s(req, "realname");
                a.cardid = s(req, "cardid");
                a.isauth = 1;
                return map("isauth", 1);
            }
            case "/user/ucurl":
                return map("url", url() + "/page/usercenter?token=" + token(byToken(req)));
            case "/user/collinfo":
                if (s(req, "roleid").isEmpty()) throw new Failure("角色ID不能为空");
                roles.put(s(req, "openid"), req);
                return new HashMap<>();
            case "/pay/dopay":
                return pay(req);
            case "/pay/orderstatus": {
                Integer status = orders.get(s(req, "ordernum"));
                if (status == null) throw new Failure("订单不存在");
                return map("status", status);
            }
            default:
                throw new Failure("接口不存在");
        }
    }

    private Object pay(Map<String, Object> req) {
        boolean known = false;
        for (Account a : accounts.values()) {
            known |= openid(a).equals(s(req, "openid"));
        }
        if (!known) throw new Failure("登录已失效,请重新登录");
        String type = s(req, "type");
        if (!type.equals("103") && !type.equals("105")) throw new Failure("不支持的支付方式");
        String ordernum = "TP" + System.currentTimeMillis() + String.format("%04d", nextOrder++);
        String params;
        if (type.equals("103")) {
            params = "weixin://wxpay/bizpayurl?pr=" + ordernum;
        } else {
            params = "<form action=\"" + url() + "/pay/alipay?ordernum=" + ordernum + "\" method=\"post\">"
                    + "<input type=\"hidden\" name=\"ordernum\" value=\"" + ordernum + "\"/>"
                    + "<input type=\"hidden\" name=\"paybill\" value=\"" + s(req, "paybill") + "\"/>"
                    + "</form><script>document.forms[0].submit();</script>";
        }
        orders.put(ordernum, 0);
        try {
            return map("params", URLEncoder.encode(params, "UTF-8"), "ordernum", ordernum);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Account create(String username, String password, int resetflag) {
        Account a = new Account();
        a.id = nextId++;
        a.username = username;
        a.password = password;
        a.resetflag = resetflag;
        accounts.put(username, a);
        return a;
    }

    // 按账号名或绑定的手机号查找
    private Account find(String key) {
        if (accounts.containsKey(key)) return accounts.get(key);
        for (Account a : accounts.values()) {
            if (key.equals(a.phone)) return a;
        }
        return null;
    }

    private Account byToken(Map<String, Object> req) {
        Account a = tokens.get(s(req, "token"));
        if (a == null) throw new Failure("登录已失效,请重新登录");
        return a;
    }

    private void checkCode(Map<String, Object> req) {
        String code = codes.get(s(req, "phone"));
        if (code == null || !code.equals(s(req, "code"))) throw new Failure("验证码错误");
    }

    private String token(Account a) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, a);
        return t;
    }

    private static String openid(Account a) {
        return "op" + a.id;
    }

    private Map<String, Object> login(Account a, boolean withPassword) {
        long ts = System.currentTimeMillis() / 1000;
        Map<String, Object> d = map("username", a.username, "token", token(a), "openid", openid(a),
                "userid", String.valueOf(a.id), "sign", md5(openid(a) + ts), "resetflag", a.resetflag,
                "isauth", a.isauth, "isbindphone", a.phone == null ? "0" : "1", "timestamp", ts);
        if (withPassword) d.put("password", a.password);
        return d;
    }

    private String randomPassword() {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        // 字母加数字
        sb.setCharAt(random.nextInt(4), chars.charAt(random.nextInt(24)));
        sb.setCharAt(4 + random.nextInt(4), chars.charAt(24 + random.nextInt(8)));
        return sb.toString();
    }

    private String page(String path, String query) {
        String body;
        synchronized (this) {
            if (path.equals("/page/usercenter")) {
                Account a = tokens.get(query == null ? "" : query.replace("token=", ""));
                body = a == null ? "登录已失效,请重新登录" : "账号: " + a.username + "<br/>ID: " + a.id;
            } else if (path.equals("/pay/alipay")) {
                String n = query == null ? "" : query.replace("ordernum=", "");
                // 表单提交后的收银台页面转向支付宝应用
                body = orders.containsKey(n) ? "支付宝支付 订单 " + n
                        + "<script>location.href=\"alipays://platformapi/startapp?ordernum=" + n + "\";</script>" : "订单不存在";
            } else if (path.equals("/page/privacy")) {
                body = "隐私政策";
            } else if (path.equals("/page/register")) {
                body = "注册协议";
            } else {
                body = "页面不存在";
            }
        }
        return "<html><head><meta charset=\"utf-8\"/></head><body>" + body + "</body></html>";
    }

    static String s(Map<String, Object> req, String key) {
        Object v = req.get(key);
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return v == null ? "" : String.valueOf(v);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void reply(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
