/*
 * Builds one Retrofit client with the Gson converter and the RxJava adapter, then wraps each raw
 * endpoint. Each reply is mapped through payload, which unwraps the model or throws, and then
 * observe sets the threads. Nothing is sent until a caller subscribes, and a thrown message
 * reaches the subscriber's onError. The click and apply calls yield only their plain-text model.
 */
package com.example.lin.myapp.http;

import com.example.lin.myapp.Bean.NewsBean;
import com.example.lin.myapp.Bean.ProDetailBean;
import com.example.lin.myapp.Bean.ProductBean;
import com.example.lin.myapp.Bean.UserRegister;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Calls to the app's API. Each request runs on an io thread and delivers its payload on the main
 * thread; a response whose status is not "1" goes to the error callback with its message.
 */
public class MyLoader {

    /**
     * Retrofit requires the base URL to end with a slash so the relative paths in ApiService are
     * appended to it. The tests route this host to a local server.
     */
    private static final String BASE_URL = "http://api.example/";
    /**
     * This is compared with the reply's status text. Any other value, including null when the key
     * is missing, counts as failure.
     */
    private static final String SUCCESS = "1";

    private final ApiService apiService;

    interface ApiService {
        @GET("product/list")
        Observable<ProductBean> getProduct(@Query("source_id") String sourceId);

        @GET("product/detail")
        Observable<ProDetailBean> getProDetail(@Query("id") String proId);

        @GET("news/list")
        Observable<NewsBean> getNews();

        @GET("user/register")
        Observable<UserRegister> getRegisterNormal(@Query("phone") String phone, @Query("source_id") String sourceId);

        @GET("product/click")
        Observable<Result> getClick(@Query("user_id") String userId, @Query("pro_id") String proId, @Query("source_id") String sourceId);

        @GET("product/apply")
        Observable<Result> getApply(@Query("user_id") String userId, @Query("pro_id") String proId, @Query("source_id") String sourceId);
    }

    /**
     * Response whose model is plain text.
     */
    static class Result {
        /**
         * Gson fills these fields by name. model is read as a string, such as "1" in the test
         * replies.
         */
        String status;
        String message;
        String model;
    }

    public MyLoader() {
        apiService = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public Observable<List<ProductBean.ModelBean>> getProduct(String sourceId) {
        // This runs on the io thread after the reply is parsed. An exception thrown here ends the
        // stream with onError instead of delivering the list.
        return observe(apiService.getProduct(sourceId).map(new Func1<ProductBean, List<ProductBean.ModelBean>>() {
            @Override
            public List<ProductBean.ModelBean> call(ProductBean bean) {
                return payload(bean.getStatus(), bean.getMessage(), bean.getModel());
            }
        }));
    }

    public Observable<ProDetailBean.ModelBean> getProDetail(String proId) {
        return observe(apiService.getProDetail(proId).map(new Func1<ProDetailBean, ProDetailBean.ModelBean>() {
            @Override
            public ProDetailBean.ModelBean call(ProDetailBean bean) {
                return payload(bean.getStatus(), bean.getMessage(), bean.getModel());
            }
        }));
    }

    public Observable<List<NewsBean.ModelBean>> getNews() {
        return observe(apiService.getNews().map(new Func1<NewsBean, List<NewsBean.ModelBean>>() {
            @Override
            public List<NewsBean.ModelBean> call(NewsBean bean) {
                return payload(bean.getStatus(), bean.getMessage(), bean.getModel());
            }
        }));
    }

    public Observable<UserRegister.ModelBean> getRegisterNormal(String phone, String sourceId) {
        return observe(apiService.getRegisterNormal(phone, sourceId).map(new Func1<UserRegister, UserRegister.ModelBean>() {
            @Override
            public UserRegister.ModelBean call(UserRegister bean) {
                return payload(bean.getStatus(), bean.getMessage(), bean.getModel());
            }
        }));
    }

    public Observable<String> getClick(String userId, String proId, String sourceId) {
        return observe(apiService.getClick(userId, proId, sourceId).map(TEXT));
    }

    public Observable<String> getApply(String userId, String proId, String sourceId) {
        return observe(apiService.getApply(userId, proId, sourceId).map(TEXT));
    }

    /**
     * Shared by getClick and getApply, whose replies have the same status, message and model
     * shape.
     */
    private static final Func1<Result, String> TEXT = new Func1<Result, String>() {
        @Override
        public String call(Result result) {
            return payload(result.status, result.message, result.model);
        }
    };

    /**
     * For example, status "0" with message "product not found" throws
     * IllegalStateException("product not found"). Status "1" returns model even when it is null.
     */
    private static <T> T payload(String status, String message, T model) {
        if (!SUCCESS.equals(status)) {
            throw new IllegalStateException(message);
        }
        return model;
    }

    /**
     * subscribeOn puts the request and the map step above it on an io thread. observeOn moves
     * onNext and onError to the main thread, where callers touch views.
     */
    private static <T> Observable<T> observe(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
