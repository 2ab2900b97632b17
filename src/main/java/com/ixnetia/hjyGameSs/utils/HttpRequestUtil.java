/*
 * Builds GET query strings or POST form bodies from a parameter map, sends them through one shared
 * OkHttp client, and relays each outcome to a DataCallBack. Both request builders end in send,
 * which enqueues the call on OkHttp's worker threads and re-posts the outcome to the main looper.
 * A non-2xx reply and a transport failure reach different callback methods, and a throwing success
 * handler is logged instead of propagated. urlJoint only builds a string and sends nothing.
 */
package com.ixnetia.hjyGameSs.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form requests to the SDK's server; every callback runs on the main thread.
 */
public class HttpRequestUtil {

    /**
     * One client for every request, so all calls share its connection pool and dispatcher threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Appends each pair as plain k=v, so a value such as "stat&op=onLaunch" adds its own pair.
     */
    public static String urlJoint(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    public static void okGetFormRequest(String url, String name, Map<String, String> params, DataCallBack callBack) {
        // HttpUrl.get throws IllegalArgumentException for a URL it cannot parse, before anything
        // is sent. addQueryParameter percent-encodes keys and values.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        send(new Request.Builder().url(builder.build()).build(), name, callBack);
    }

    public static void okPostFormRequest(String url, String name, Map<String, String> params, DataCallBack callBack) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Pairs with a null value are left out of the form, while okGetFormRequest passes
            // every pair on.
            if (entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        send(new Request.Builder().url(url).post(body.build()).build(), name, callBack);
    }

    private static void send(final Request request, final String name, final DataCallBack callBack) {
        // Bound to the main looper, so every callback below runs on the UI thread whichever thread
        // made the call.
        final Handler handler = new Handler(Looper.getMainLooper());
        // Taken once, so the failure callbacks report the final URL, including any query that
        // okGetFormRequest added.
        final String url = request.url().toString();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.requestFailure(url, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Status and body are read here, on the worker thread, because string() blocks on
                // the network and the body can be read only once. The main-thread runnable
                // receives only plain values.
                final boolean ok = response.isSuccessful();
                final String result = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A reply outside 2xx goes to requestNoConnect, not requestFailure, and
                        // its body is dropped.
                        if (!ok) {
                            callBack.requestNoConnect(url, name);
                            return;
                        }
                        // An exception from the success handler, such as a JSON parse error, is
                        // logged under the request name instead of escaping onto the main thread.
                        try {
                            callBack.requestSuccess(result);
                        } catch (Exception e) {
                            KLog.e(name, e.toString());
                        }
                    }
                });
            }
        });
    }

    /**
     * Each request ends in at most one of these methods, and that call always runs on the main
     * thread.
     */
    public interface DataCallBack {
        void requestSuccess(String result) throws Exception;

        void requestFailure(String url, IOException e);

        void requestNoConnect(String url, String name);
    }
}
