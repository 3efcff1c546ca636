/*
 * Lets a user type a file URL and delete that file from Bmob cloud storage. deleteFile reads the
 * ButterKnife-bound text field, wraps the URL in a BmobFile and calls its asynchronous delete. The
 * listener then reports success, or the Bmob error code and message, both to the log and as a
 * toast.
 */
package com.xys.groupsoc.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.ToastUtil;

public class BmobDeleteFileActivity extends BaseActivity {

    private static final String TAG = BmobDeleteFileActivity.class.getSimpleName();
    @BindView(R.id.et_delete_url)
    EditText et_delete_url;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_bmob_delete_file;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setLeftImage(R.drawable.back_normal);
        setCenterText("删除bmob文件");
    }


    /**
     * A click handler: an empty field only shows a toast and sends no request.
     */
    public void deleteFile(View view) {
        String urlStr = et_delete_url.getText().toString();

        if (!TextUtils.isEmpty(urlStr)) {
            BmobFile bmobFile = new BmobFile();
            bmobFile.setUrl(urlStr);
            // The result arrives later in done, and a null exception means the delete succeeded.
            bmobFile.delete(new UpdateListener() {
                @Override
                public void done(BmobException e) {
                    if (e == null) {
                        LogUtil.e(TAG, "文件删除成功");
                        ToastUtil.showToast("文件删除成功");
                    } else {
                        // Failure text is the error code and message joined by a comma, for
                        // example "文件删除失败：" followed by the code, a comma and the message.
                        LogUtil.e(TAG, "文件删除失败：" + e.getErrorCode() + "," + e.getMessage());
                        ToastUtil.showToast("文件删除失败：" + e.getErrorCode() + "," + e.getMessage());
                    }
                }
            });
        } else {
            ToastUtil.showToast("链接为空");
        }
    }
}
