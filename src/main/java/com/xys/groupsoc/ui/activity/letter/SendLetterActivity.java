/*
 * Screen for writing a note to another user, whose id comes from the "otherUserId" intent extra.
 * The left label closes the screen. The right "send" label reads the title and content fields when
 * tapped and hands them, with the recipient id, to a new SendLetterPresenterImpl. That presenter
 * is given this activity both as its context and as its IBaseVIew for progress and toast
 * callbacks.
 */
package com.xys.groupsoc.ui.activity.letter;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.presenter.letter.impl.SendLetterPresenterImpl;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.ToastUtil;

/**
 * 写信
 */
public class SendLetterActivity extends BaseActivity implements IBaseVIew {
    @BindView(R.id.ed_sendletter_title)
    EditText ed_sendletter_title;
    @BindView(R.id.ed_sendletter_content)
    EditText ed_sendletter_content;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_send_letter;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setLeftText("取消");
        setCenterText("小纸条");
        setRightText("发送");
        // Read once here and captured by the send listener. The value is null if the caller
        // supplied no extra.
        final String otherUserId = getIntent().getStringExtra("otherUserId");
        getTv_base_leftText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTv_base_rightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field values are read at tap time, so they reflect the latest edits. A new
                // presenter is made for each tap.
                String title = ed_sendletter_title.getText().toString();
                String content = ed_sendletter_content.getText().toString();
                new SendLetterPresenterImpl(SendLetterActivity.this, SendLetterActivity.this).sendLetter(otherUserId, title, content);
            }
        });
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("发送中", this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }

    @Override
    public void showToast(String errorMsg) {
        ToastUtil.showToast(errorMsg);
    }
}
