/*
 * Singleton that runs each Request on a background thread pool with HttpURLConnection and posts
 * the outcome to the main looper through the request's callback. execute sends POST params as a
 * UTF-8 text body, turns any status other than SUCCESS_OK into an IOException, and reads the whole
 * body as UTF-8. One of the two callbacks is posted per request, whichever way execute ends with
 * an Exception or a result.
 */
package com.core.sdk.net.core;

import android.os.Handler;
import android.os.Looper;

import com.core.sdk.net.request.HttpStatus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 请求在后台线程执行，结果回到主线程
 */
public class RequestManager {

    private static RequestManager instance;
    /**
     * A cached pool makes new threads as needed, so requests running at the same time do not wait
     * for each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * synchronized so that first calls from several threads still create a single instance.
     */
    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public void executeRequest(final Request request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = execute(request);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            request.callback.onSuccess(body);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            request.callback.onFailure(e);
                        }
                    });
                }
            }
        });
    }

    private String execute(Request request) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        // The enum constant's name becomes the HTTP method, so it must be a valid method name such
        // as GET or POST.
        conn.setRequestMethod(request.requestType.name());
        if (request.requestType == Request.RequestType.POST) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            // params must be non-null for POST. The body is written and closed before
            // getResponseCode, which sends the request.
            out.write(request.params.getBytes(StandardCharsets.UTF_8));
            out.close();
        }
        try {
            int code = conn.getResponseCode();
            // Any other status, other 2xx codes included, fails with a message such as "HTTP 500".
            if (code != HttpStatus.SUCCESS_OK) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies in chunks of up to 4096 bytes until read returns -1 at end of stream.
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            // Runs even when the status check throws, so the connection is released on that path
            // too.
            conn.disconnect();
        }
    }
}
