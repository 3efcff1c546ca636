package com.xys.groupsoc.http;

import com.xys.groupsoc.util.UrlUtil;

import i.m;
import i.p.a.a_2;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

class ServiceGenerator {

    private static OkHttpClient builderOkHttpClient() {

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
        m.b_2 builder = new m.b_2();
        builder.a(okHttpClient);
        builder.a(UrlUtil.BASE_URL);
        a_2 gsonConverterFactory = a_2.a();
        builder.a(gsonConverterFactory);
        return builder.a().a(serviceClass);
    }
}
