/*
 * Declares a single post call that sends IAPIParams with multipart file parts and delivers
 * ResponseBaseData to an RxJava Observer.
 */
package com.xys.groupsoc.common;

import com.xys.groupsoc.http.parm.IAPIParams;
import com.xys.groupsoc.http.parm.ResponseBaseData;

import io.reactivex.Observer;

import java.util.List;

import okhttp3.MultipartBody;

public interface BaseHttp {
    void post(IAPIParams param, Observer<? super ResponseBaseData> callback, List<MultipartBody.Part> files);


}
