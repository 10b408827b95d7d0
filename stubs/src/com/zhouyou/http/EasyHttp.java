/*
 * Stand-in for the EasyHttp library (com.zhouyou.http), which no registry here serves: only the
 * members this app calls. A GET is really sent with OkHttp, and the callback runs on the main
 * thread.
 */
package com.zhouyou.http;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class EasyHttp {

    private static OkHttpClient client;
    private static Handler mainHandler;

    public static void init(Application application) {
        client = new OkHttpClient();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static GetRequest get(String path) {
        return new GetRequest(path);
    }

    public static final class GetRequest {
        private final String path;
        private String baseUrl;
        private final Map<String, String> params = new LinkedHashMap<>();

        GetRequest(String path) {
            this.path = path;
        }

        public GetRequest baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public GetRequest params(String key, String value) {
            params.put(key, value);
            return this;
        }

        /**
         * Returns nothing here, while EasyHttp's execute hands back a Disposable for cancelling
         * the request.
         */
        public void execute(final SimpleCallBack<String> callBack) {
            // No global base URL exists in this stub, so each request must set baseUrl; EasyHttp
            // falls back to one set at setup.
            HttpUrl.Builder url = HttpUrl.get(baseUrl).newBuilder().addPathSegments(path);
            for (Map.Entry<String, String> param : params.entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
            client.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliverError(callBack, new ApiException(e.getMessage(), e));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        final String body = response.body().string();
                        if (!response.isSuccessful()) {
                            deliverError(callBack, new ApiException("HTTP " + response.code(), null));
                            return;
                        }
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(body);
                            }
                        });
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private static void deliverError(final SimpleCallBack<String> callBack, final ApiException e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(e);
                }
            });
        }
    }
}
