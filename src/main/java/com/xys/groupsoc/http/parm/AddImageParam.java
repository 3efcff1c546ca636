package com.xys.groupsoc.http.parm;

/**
 * Image upload request; type defaults to 1 unless changed.
 */
public class AddImageParam implements IAPIParams {
    //1： 自拍照 2： 视频认证照 3： 头像照 4： 认证照 5： 首页展示照 9：其他
    private int type = 1;

    @Override
    public String getTranCode() {
        return "CODE0195";
    }
}
