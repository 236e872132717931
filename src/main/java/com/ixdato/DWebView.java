/*
 * WebView that runs a DSBridge message exchange. JavaScript reaches call through the object
 * registered as _dsbridge. call runs on the main thread, resolves "namespace.method" to an object
 * added with addJavascriptObject, and invokes a public method annotated @JavascriptInterface that
 * takes (Object) or (Object, CompletionHandler). Native-to-JS calls go through callHandler, which
 * keeps the callback under a new id until JS answers with _dsb.returnValue. Replies are JSON
 * strings with code 0 on success and -1 on failure.
 */
package com.ixdato;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

// DSBridge 协议的 JS 桥
public class DWebView extends WebView {

    /**
     * Maps each namespace to its handler object. A null namespace is stored as the empty string,
     * which also receives method names that have no dot.
     */
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    /**
     * Pending native-to-JS calls, keyed by callback id and removed when the matching return
     * arrives.
     */
    private final Map<Integer, OnReturnValue> handlerMap = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Incremented before each use, so the first id is 1.
     */
    private int callID = 0;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // JavaScript must be enabled for page scripts to reach the bridge.
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return DWebView.this.call(methodName, argStr);
            }
        }, "_dsbridge");
    }

    public void addJavascriptObject(Object obj, String namespace) {
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, obj);
    }

    public <T> void callHandler(String method, OnReturnValue<T> handler) {
        int id = ++callID;
        handlerMap.put(id, handler);
        JSONObject info = new JSONObject();
        try {
            info.put("handlerName", method);
            info.put("callbackId", id);
            // callHandler passes no arguments, so it always sends the string "[]".
            info.put("data", "[]");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // JSONObject.toString supplies the object literal, and evaluate moves the script to the
        // main thread if needed.
        evaluate("window._handleMessageFromNative(" + info + ")");
    }

    // JS 调用 Java，在主线程执行
    private String call(final String methodName, final String argStr) {
        try {
            // The JS interface thread waits for the main-thread task, so the JS caller gets the
            // reply synchronously.
            return onMain(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    JSONObject args = new JSONObject(argStr);
                    Object data = args.opt("data");
                    JSONObject ret = new JSONObject();
                    if ("_dsb.returnValue".equals(methodName)) {
                        // A return message from JS: its data holds an id and a value. The handler
                        // for that id runs once and is dropped, and an unknown id is ignored.
                        JSONObject value = (JSONObject) data;
                        OnReturnValue handler = handlerMap.remove(value.getInt("id"));
                        if (handler != null) {
                            handler.onValue(value.opt("data"));
                        }
                        return ret.put("code", 0).toString();
                    }
                    // "ns.sub.fn" splits at the last dot into namespace "ns.sub" and method "fn";
                    // "fn" on its own maps to namespace "".
                    int pos = methodName.lastIndexOf('.');
                    // An unregistered namespace gives null here, and the exception that follows
                    // ends in the -1 reply.
                    Object obj = javaScriptNamespaceInterfaces.get(pos < 0 ? "" : methodName.substring(0, pos));
                    String name = methodName.substring(pos + 1);
                    // A callback stub name asks for an async reply, so the two-argument overload
                    // is looked up instead.
                    String stub = args.optString("_dscbstub", null);
                    Method method = stub != null
                            ? obj.getClass().getMethod(name, Object.class, CompletionHandler.class)
                            : obj.getClass().getMethod(name, Object.class);
                    // Methods without @JavascriptInterface are refused with code -1.
                    if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                        return ret.put("code", -1).toString();
                    }
                    if (stub != null) {
                        method.invoke(obj, data, completionHandler(stub));
                        return ret.put("code", 0).toString();
                    }
                    // A synchronous result goes back under data; if the method returns null,
                    // JSONObject.put drops the key.
                    return ret.put("code", 0).put("data", method.invoke(obj, data)).toString();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a missing method, a bad argument string or an exception thrown
            // inside the method, returns code -1.
            return "{\"code\":-1}";
        }
    }

    private CompletionHandler<Object> completionHandler(final String stub) {
        return new CompletionHandler<Object>() {
            @Override
            public void complete() {
                // Both forms of complete call the JS stub and then delete it, so only the first
                // complete reaches the page. setProgressData keeps the stub, so it can send any
                // number of updates.
                evaluate(stub + "();delete window." + stub + ";");
            }

            @Override
            public void complete(Object retValue) {
                evaluate(stub + "(" + toJson(retValue) + ");delete window." + stub + ";");
            }

            @Override
            public void setProgressData(Object value) {
                evaluate(stub + "(" + toJson(value) + ");");
            }
        };
    }

    private static String toJson(Object value) {
        // Strings become quoted JS string literals. Other values go through JSONObject.wrap, so
        // null prints as null.
        return value instanceof String ? JSONObject.quote((String) value) : String.valueOf(JSONObject.wrap(value));
    }

    private <V> V onMain(Callable<V> task) throws Exception {
        // Runs inline on the main thread, because posting and then waiting there would deadlock.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return task.call();
        }
        FutureTask<V> future = new FutureTask<>(task);
        mainHandler.post(future);
        // Blocks until the main thread runs the task; exceptions from the task arrive wrapped in
        // ExecutionException.
        return future.get();
    }

    private void evaluate(final String script) {
        // evaluateJavascript is only called on the main thread; other threads post the script
        // there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, null);
                }
            });
        }
    }
}
