/*
 * Retrofit contract for the one `req` POST endpoint. One method sends a multipart body with file
 * parts plus string fields. The other sends a single object as the request body.
 */
package com.xys.groupsoc.http;

import com.xys.groupsoc.http.parm.ResponseBaseData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public interface APIService {
    /**
     * 带文件的请求
     */
    @Multipart
    @POST("req")//@Multipart
    Call<ResponseBaseData> requestHasFileBody(@Part List<MultipartBody.Part> file,
                                             @PartMap Map<String,String> data);

    /**
     * 不带文件的请求
     */
    @POST("req")
    Call<ResponseBaseData> requestBody(@Body Object file);
}
