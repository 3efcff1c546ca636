/*
 * Collects extra profile details (signature, school, major, job, salary, about, hobby, feeling,
 * admire) and sends them to the server through ModifyUserInfoPresenterImpl, which reports back
 * through the IModifyUserInfoView callbacks. initView reads KEY_REGISTER_EDIT into
 * mIsRegisterEditUser, and initData and editSuccess both depend on that flag, so initView must run
 * first. In register mode the invite-code row is hidden and a skip text opens MainActivity.
 * Otherwise a back image finishes the screen, and five fields are prefilled from the logged-in
 * user. On commit, only non-empty inputs are copied onto the user object, so blank boxes keep the
 * values already stored.
 */
package com.xys.groupsoc.ui.activity.user;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.presenter.user.impl.ModifyUserInfoPresenterImpl;
import com.xys.groupsoc.ui.activity.MainActivity;
import com.xys.groupsoc.ui.view.user.IModifyUserInfoView;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UserUtil;

/**
 * <p>Description:完善用户信息，填写更多个人信息</p>
 */
public class EditUserMoreInfoActivity extends BaseActivity implements IModifyUserInfoView {
    /**
     * Intent extra key; a true value selects the register flow, and a missing extra reads as
     * false, which is the edit flow.
     */
    public static final String KEY_REGISTER_EDIT = "KEY_REGISTER_EDIT";
    @BindView(R.id.et_personcenter_sign)
    EditText et_personcenter_sign;
    @BindView(R.id.et_personcenter_school)
    EditText et_personcenter_school;
    @BindView(R.id.et_personcenter_major)
    EditText et_personcenter_major;
    @BindView(R.id.et_personcenter_job)
    EditText et_personcenter_job;
    @BindView(R.id.tv_personcenter_invitecode)
    TextView tv_personcenter_invitecode;
    @BindView(R.id.tv_personcenter_codedec)
    TextView tv_personcenter_codedec;
    @BindView(R.id.bt_login_nextstep)
    Button bt_login_nextstep;
    @BindView(R.id.rl_personcenter_invitecode)
    RelativeLayout rl_personcenter_invitecode;
    @BindView(R.id.et_personcenter_about)
    EditText et_personcenter_about;
    @BindView(R.id.et_personcenter_hobby)
    EditText et_personcenter_hobby;
    @BindView(R.id.et_personcenter_feeling)
    EditText et_personcenter_feeling;
    @BindView(R.id.et_personcenter_admire)
    EditText et_personcenter_admire;
    @BindView(R.id.tv_personcenter_salary)
    TextView tv_personcenter_salary;
    /**
     * Salary label last picked in the dialog; null until a pick is made, in which case
     * commitEditData leaves the user's salary untouched.
     */
    private String mSelectSalaryValue;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_edit_user_more_info;
    }

    @Override
    protected void initView() {
        setCenterText("完善信息");
        mIsRegisterEditUser = getIntent().getBooleanExtra(KEY_REGISTER_EDIT, false);
        // Register mode hides both invite-code views and offers a skip action instead of the back
        // image.
        if (mIsRegisterEditUser) {
            rl_personcenter_invitecode.setVisibility(View.GONE);
            tv_personcenter_codedec.setVisibility(View.GONE);
            setRightText("跳过");
            getTv_base_rightText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Skipping opens MainActivity without submitting anything and without
                    // finishing this activity.
                    IntentUtils.showActivity(EditUserMoreInfoActivity.this, MainActivity.class);
                }
            });
        } else {
            setLeftImage(R.drawable.back_normal);
            getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

    }

    @Override
    protected void initData() {
        // The description is set even in register mode, where initView has already hidden this
        // view.
        tv_personcenter_codedec.setText(inviteCodeDesc);
        // Prefill runs only in edit mode with a logged-in user, and only for sign, school, major,
        // job and invite code; about, hobby, feeling, admire and salary start blank.
        if (!mIsRegisterEditUser && UserUtil.isLoginEd()) {
            User curUser = UserUtil.getUser();
            if (!TextUtils.isEmpty(curUser.getSign())) {
                et_personcenter_sign.setText(curUser.getSign());
            }
            if (!TextUtils.isEmpty(curUser.getSchool())) {
                et_personcenter_school.setText(curUser.getSchool());
            }
            if (!TextUtils.isEmpty(curUser.getMajor())) {
                et_personcenter_major.setText(curUser.getMajor());
            }
            if (!TextUtils.isEmpty(curUser.getJob())) {
                et_personcenter_job.setText(curUser.getJob());
            }
            if (!TextUtils.isEmpty(curUser.getInviteCode())) {
                tv_personcenter_invitecode.setText(curUser.getInviteCode());
            }
        }
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("正在发送", this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(EditUserMoreInfoActivity.this);
    }

    @Override
    public void editSuccess(User userOut) {
        // userOut is not read; the register flow moves on to MainActivity, while the edit flow
        // returns RESULT_OK to its caller.
        if (mIsRegisterEditUser) {
            IntentUtils.showActivity(this, MainActivity.class);
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void showToast(String content) {
        ToastUtil.showToast(content);
    }

    @Override
    public void generateInviteCodeSuccess(String code) {
        tv_personcenter_invitecode.setText(code);
        // The result is set without finishing, so a caller still receives RESULT_OK if the user
        // later leaves with the back image.
        setResult(Activity.RESULT_OK);
    }

    @OnClick({R.id.bt_login_nextstep, R.id.tv_personcenter_copycode, R.id.tv_personcenter_salary})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login_nextstep:
                commitEditData();
                break;
            case R.id.tv_personcenter_copycode:
                generateInviteCode();
                break;
            case R.id.tv_personcenter_salary:
                // The dialog index maps straight into this array, and the label string itself, for
                // example "20万" at index 2, is what is stored and later sent.
                final String[] items = {"10万以内", "10万", "20万", "30万", "40万", "50万", "大于50万"};
                ChooseAlertDialogUtil alert = new ChooseAlertDialogUtil(EditUserMoreInfoActivity.this);
                alert.showSingleAlertDialog(items, new ChooseAlertDialogUtil.OnSingleAlertDialogClickListener() {
                    @Override
                    public void onSelect(int i) {
                        mSelectSalaryValue = items[i];
                        tv_personcenter_salary.setText(mSelectSalaryValue);
                    }
                });
                break;
        }
    }

    private void generateInviteCode() {
        // A new presenter is created on every tap rather than kept in a field.
        new ModifyUserInfoPresenterImpl(this).generateInviteCode(this);
    }

    /**
     * Set only in initView and read by initData and editSuccess.
     */
    private boolean mIsRegisterEditUser;

    private void commitEditData() {
        // The setters below modify the object that UserUtil.getUser returns, and that same object
        // is sent to the server.
        User curUser = UserUtil.getUser();
        String sign = et_personcenter_sign.getText().toString();
        String school = et_personcenter_school.getText().toString();
        String major = et_personcenter_major.getText().toString();
        String job = et_personcenter_job.getText().toString();
        String about = et_personcenter_about.getText().toString();
        String hobby = et_personcenter_hobby.getText().toString();
        String feeling = et_personcenter_feeling.getText().toString();
        String admire = et_personcenter_admire.getText().toString();
        // Each field follows the same rule: an empty box is skipped, so clearing the job box sends
        // the previous job rather than an empty one.
        if (!TextUtils.isEmpty(sign)) {
            curUser.setSign(sign);
        }
        if (!TextUtils.isEmpty(school)) {
            curUser.setSchool(school);
        }
        if (!TextUtils.isEmpty(major)) {
            curUser.setMajor(major);
        }
        if (!TextUtils.isEmpty(job)) {
            curUser.setJob(job);
        }
        if (!TextUtils.isEmpty(mSelectSalaryValue)) {
            curUser.setSalary(mSelectSalaryValue);
        }
        if (!TextUtils.isEmpty(about)) {
            curUser.setAbout(about);
        }
        if (!TextUtils.isEmpty(hobby)) {
            curUser.setHobby(hobby);
        }
        if (!TextUtils.isEmpty(feeling)) {
            curUser.setFeeling(feeling);
        }
        if (!TextUtils.isEmpty(admire)) {
            curUser.setAdmire(admire);
        }
        // The second argument is passed as null; success or failure comes back through editSuccess
        // or showToast.
        new ModifyUserInfoPresenterImpl(this).updateToServer(curUser, null);
    }

    /**
     * Static text that initData places in tv_personcenter_codedec.
     */
    public static String inviteCodeDesc = "邀请码说明：邀请码主要用于邀新用户注册软件；当用户等级" +
            "（根据注册时间、活跃度等评估）一定级别后才可以生成邀请码，且邀请码每天" +
            "只能生成一个，使用一次即为作废。";
}
