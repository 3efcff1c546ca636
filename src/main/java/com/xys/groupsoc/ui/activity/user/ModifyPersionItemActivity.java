/*
 * Edits a single text value of the user's profile: the field type and its current value arrive as
 * intent extras, and the text is shown for editing. Clicking "完成" passes the type and the current
 * text to ModifyUserInfoPresenterImpl.perEditCommitClick. On success, editSuccess returns the
 * launching intent with a true state flag and RESULT_OK. Tapping back just finishes, with no
 * result set. Progress and toasts are shown through the shared dialog and toast helpers.
 */
package com.xys.groupsoc.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.presenter.user.impl.ModifyUserInfoPresenterImpl;
import com.xys.groupsoc.ui.view.user.IModifyUserInfoView;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.ToastUtil;

/**
 * 修改个人信息界面
 */
public class ModifyPersionItemActivity extends BaseActivity implements IModifyUserInfoView {

    /**
     * Callers put the EditType_ constant under this key and the starting text under
     * Extra_EditValue.
     */
    public static final String Extra_EditType = "type";
    public static final String Extra_EditValue = "value";
    public static final String Edita_Result_State = "Result_State";//是否更新调用数据成功。
    private TextView ed_modifyuser_vlaue;
    private ModifyUserInfoPresenterImpl mModifyUserInfo;
    private int mModifyItemType;
    /**
     * 设置昵称
     */
    public static final int EditType_Nickname = 1;
    /**
     * 性别
     */
    public static final int EditType_Sex = 2;
    /**
     * 生日
     */
    public static final int EditType_Birthday = 3;
    /**
     * 城市
     */
    public static final int EditType_City = 4;
    /**
     * 头像
     */
    public static final int EditType_Icon = 5;
    /**
     * 微信
     */
    public static final int EditType_WEIXIN = 6;
    /**
     * QQ
     */
    public static final int EditType_QQ = 7;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_modify_persion_item;
    }

    @Override
    protected void initView() {
        setLeftImage(R.drawable.back_normal);
        setRightText("完成");
        this.getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        this.getTv_base_rightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String perStr = ed_modifyuser_vlaue.getText().toString();
                mModifyUserInfo.perEditCommitClick(mModifyItemType, perStr);
            }
        });
        // The listener above reads this field only when clicked, so it is already assigned by
        // then.
        ed_modifyuser_vlaue = (TextView) findViewById(R.id.ed_modifyuser_vlaue);
        mModifyUserInfo = new ModifyUserInfoPresenterImpl(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            // A missing type defaults to -1, matching no case below, so the title stays unchanged
            // but the value is still submitted with type -1.
            mModifyItemType = intent.getIntExtra(Extra_EditType, -1);
            String value = intent.getStringExtra(Extra_EditValue);
            // ed_modifyuser_vlaue is assigned in initView, so this needs initView to have run
            // first.
            ed_modifyuser_vlaue.setText(value);
            // Only nickname, WeChat and QQ get a title here; the other EditType_ values leave the
            // title unchanged.
            switch (mModifyItemType) {
                case EditType_Nickname://修改昵称
                    setCenterText("修改昵称");
                    break;
                case EditType_WEIXIN://修改微信
                    setCenterText("修改微信");
                    break;
                case EditType_QQ:
                    setCenterText("修改QQ");
                    break;
            }
        }
    }

    @Override
    public void editSuccess(User user) {
        // The original intent, with its type and value extras, goes back to the caller with the
        // result flag added.
        Intent intent = getIntent();
        intent.putExtra(Edita_Result_State,true);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    public void generateInviteCodeSuccess(String code) {

    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("正在修改", this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }
}
