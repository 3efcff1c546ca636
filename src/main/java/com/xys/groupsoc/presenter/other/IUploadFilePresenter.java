package com.xys.groupsoc.presenter.other;

import java.util.List;

/**
 * Uploads local files and reports the server's answer to the view.
 */
public interface IUploadFilePresenter {

    /**
     * 上传文件
     * @param path 资源地址
     */
    void uploadFile(List<String> path);

}
