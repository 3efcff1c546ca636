package com.xys.groupsoc.http;

import com.xys.groupsoc.http.parm.ResponseBaseData;

import i.b_2;
import i.q.a_2;
import i.q.j;
import i.q.m;
import i.q.o;
import i.q.p;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public interface APIService {
    /**
     * 带文件的请求
     */
    @j
    @m("req")//@Multipart
    b_2<ResponseBaseData> requestHasFileBody(@o List<MultipartBody.Part> file,
                                             @p Map<String,String> data);

    /**
     * 不带文件的请求
     */
    @m("req")
    b_2<ResponseBaseData> requestBody(@a_2 Object file);
}
