/*
 * Creates Retrofit service instances that point at `UrlUtil.BASE_URL`, use Gson conversion and
 * have 30-second read and write timeouts. Each call builds a new OkHttp client and Retrofit
 * instance.
 */
package com.xys.groupsoc.http;

import com.xys.groupsoc.util.UrlUtil;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

class ServiceGenerator {

    private static OkHttpClient builderOkHttpClient() {

        // The connect timeout is not set, so OkHttp's default applies.
        return new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)     //ReadTimeout读取的超时时间
                .writeTimeout(30, TimeUnit.SECONDS)    //写的超时时间
                .build();
    }

    /**
     *  主要代码
     */
    static <S> S createService(Class<S> serviceClass) {
        OkHttpClient okHttpClient = builderOkHttpClient();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(okHttpClient);
        builder.baseUrl(UrlUtil.BASE_URL);
        GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create();
        builder.addConverterFactory(gsonConverterFactory);
        // Returns a dynamic proxy that implements `serviceClass`'s annotated methods.
        return builder.build().create(serviceClass);
    }
}
