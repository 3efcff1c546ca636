package com.xys.groupsoc.common;

import com.xys.groupsoc.http.parm.IAPIParams;
import com.xys.groupsoc.http.parm.ResponseBaseData;

import f.a.s;

import java.util.List;

import okhttp3.MultipartBody;

public interface BaseHttp {
    /**
     * files holds the multipart parts to upload with the request; the callback receives the parsed
     * base response.
     */
    void post(IAPIParams param, s<? super ResponseBaseData> callback, List<MultipartBody.Part> files);


}
