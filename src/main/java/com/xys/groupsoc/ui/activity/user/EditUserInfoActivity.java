/*
 * Shows the current user's profile and lets each row edit one field, starting from
 * UserUtil.getUser() in initData. Text fields go to ModifyPersionItemActivity under request 110.
 * Sex, birthday, city and avatar are picked here; the label is updated at once and
 * perEditCommitClick gets a numeric field code and value. onActivityResult and editSuccess redraw
 * from user data and set RESULT_OK for the caller. An intent flag switches to a completion mode:
 * back is blocked, the complete button shows and the phone and real-name rows hide.
 */
package com.xys.groupsoc.ui.activity.user;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.app.MyApplication;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.presenter.user.impl.ModifyUserInfoPresenterImpl;
import com.xys.groupsoc.ui.view.user.IModifyUserInfoView;
import com.xys.groupsoc.util.BitMapUtil;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.FileHelper;
import com.xys.groupsoc.util.FileUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.PermissionUtil;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;
import com.xys.groupsoc.view.CircleImageView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.x;

public class EditUserInfoActivity extends BaseActivity implements IModifyUserInfoView {

    private static final String TAG = "EditUserInfoActivity";
    /**
     * Shares the refresh branch in onActivityResult with REQUEST_CODE_BIND_WEIXIN: on RESULT_OK
     * both redraw the whole profile.
     */
    private static final int REQUEST_CODE_BIND_PHONe = 112;
    private Button bt_data_complete;//完成按钮
    private CircleImageView iv_personcenter_iocn;
    private TextView tv_personcenter_nickname;//昵称
    private TextView tv_personcenter_city;//地区
    private TextView tv_personcenter_birthday;//生日
    private TextView tv_personcenter_phone;//绑定手机号码
    private TextView tv_personcenter_sex;//性别
    private TextView tv_personcenter_weixin;//我的微信
    private TextView tv_personcenter_qq;//QQ号码

    private TextView tv_personcenter_bindwieixn;//微信绑定
    private TextView tv_personcenter_auth;//验证

    private ModifyUserInfoPresenterImpl mModifyUserInfoPresenter;
    /**
     * Read once in initView from the launching intent; when true, back presses are refused and
     * showUserData leaves the city label untouched.
     */
    private boolean mIsNeedSupplyUserInfoKey;
    private boolean mIsSelectedIconImage;//是否选择了头像
    /**
     * Request codes checked in onActivityResult; edits sent to ModifyPersionItemActivity use the
     * literal 110 instead of a named constant.
     */
    private static final int REQUEST_CODE_CHOOSE_IMAGE = 0;
    private static final int REQUEST_CODE_ACTIVITY_MORE = 1;
    private static final int REQUEST_CODE_BIND_WEIXIN = 111;

    /**
     * 上传至后台的生日时间字符串
     */
    private String upLoadbirthday;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_persion_data;
    }

    @Override
    protected void initView() {

        setLeftImage(R.drawable.back_normal);
        setCenterText("个人信息");
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        RelativeLayout rl_personcenter_persondata = (RelativeLayout) findViewById(R.id.rl_personcenter_persondata);//修改头像
        RelativeLayout rl_personcenter_nickname = (RelativeLayout) findViewById(R.id.rl_personcenter_nickname);//修改昵称
        RelativeLayout rl_personcenter_city = (RelativeLayout) findViewById(R.id.rl_personcenter_city);//修改所在地区
        RelativeLayout rl_personcenter_birthday = (RelativeLayout) findViewById(R.id.rl_personcenter_birthday);//修改生日
        RelativeLayout rl_personcenter_sex = (RelativeLayout) findViewById(R.id.rl_personcenter_sex);//修改性别
        RelativeLayout rl_personcenter_weixin = (RelativeLayout) findViewById(R.id.rl_personcenter_weixin);//修改微信号码
        RelativeLayout rl_personcenter_qq = (RelativeLayout) findViewById(R.id.rl_personcenter_qq);//修改QQ号码
        RelativeLayout rl_personcenter_bindweixin = (RelativeLayout) findViewById(R.id.rl_personcenter_bindweixin);//微信授权绑定

        RelativeLayout rl_personcenter_bindphone = (RelativeLayout) findViewById(R.id.rl_personcenter_bindphone);//绑定手机号
        RelativeLayout rl_personcenter_auth = (RelativeLayout) findViewById(R.id.rl_personcenter_auth);//实名认证

        bt_data_complete = (Button) findViewById(R.id.bt_data_complete);//完成按钮

        iv_personcenter_iocn = (CircleImageView) findViewById(R.id.iv_personcenter_iocn);//头像
        tv_personcenter_nickname = (TextView) findViewById(R.id.tv_personcenter_nickname);//昵称
        tv_personcenter_city = (TextView) findViewById(R.id.tv_personcenter_city);//地区
        tv_personcenter_birthday = (TextView) findViewById(R.id.tv_personcenter_birthday);//生日
        tv_personcenter_phone = (TextView) findViewById(R.id.tv_personcenter_phone);//绑定的手机号码
        tv_personcenter_sex = (TextView) findViewById(R.id.tv_personcenter_sex);//性别
        tv_personcenter_weixin = (TextView) findViewById(R.id.tv_personcenter_weixin);//微信号码
        tv_personcenter_qq = (TextView) findViewById(R.id.tv_personcenter_qq);//QQ号码

        tv_personcenter_bindwieixn = (TextView) findViewById(R.id.tv_personcenter_bindwieixn);//微信绑定
        tv_personcenter_auth = (TextView) findViewById(R.id.tv_personcenter_auth);//个人认证

        // One listener instance serves every row and the complete button and branches on the
        // clicked view's id.
        MyOnClickListener myOnClickListener = new MyOnClickListener();
        rl_personcenter_persondata.setOnClickListener(myOnClickListener);
        rl_personcenter_nickname.setOnClickListener(myOnClickListener);
        rl_personcenter_city.setOnClickListener(myOnClickListener);
        rl_personcenter_birthday.setOnClickListener(myOnClickListener);
        rl_personcenter_sex.setOnClickListener(myOnClickListener);
        rl_personcenter_weixin.setOnClickListener(myOnClickListener);
        rl_personcenter_qq.setOnClickListener(myOnClickListener);
        rl_personcenter_bindweixin.setOnClickListener(myOnClickListener);
        rl_personcenter_bindphone.setOnClickListener(myOnClickListener);
        rl_personcenter_auth.setOnClickListener(myOnClickListener);
        bt_data_complete.setOnClickListener(myOnClickListener);


        mModifyUserInfoPresenter = new ModifyUserInfoPresenterImpl(this);
        // The extra key is defined on LoginActivity; a missing extra defaults to normal editing
        // mode.
        mIsNeedSupplyUserInfoKey = getIntent().getBooleanExtra(LoginActivity.isNeedSupplyUserInfoKey, false);
        if (mIsNeedSupplyUserInfoKey) {//添加信息标题栏设计
            bt_data_complete.setVisibility(View.VISIBLE);
            getIv_base_leftimage().setVisibility(View.GONE);
            rl_personcenter_bindphone.setVisibility(View.GONE);//绑定手机号隐藏
            rl_personcenter_auth.setVisibility(View.GONE);

            setCenterText("完善信息");
        } else {
            setRightText("更多");
        }
        // This listener is attached in both modes, but only the normal branch gives the right text
        // a label here.
        getTv_base_rightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.showActivityForResult(EditUserInfoActivity.this, EditUserMoreInfoActivity.class, REQUEST_CODE_ACTIVITY_MORE);
            }
        });
    }

    /**
     * The Intent is built once per listener and reused for every launch; each text case overwrites
     * both the "type" and "value" extras, so no stale value from an earlier row is carried over.
     */
    class MyOnClickListener implements View.OnClickListener {
        Intent intent = new Intent(EditUserInfoActivity.this, ModifyPersionItemActivity.class);
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rl_personcenter_persondata://修改头像
                    choosePicture();
                    break;
                case R.id.rl_personcenter_nickname://修改昵称
                    // Type codes sent here are 1 for nickname, 6 for WeChat and 7 for QQ, each
                    // with the label's current text as the starting value.
                    intent.putExtra("type", 1);
                    intent.putExtra("value", tv_personcenter_nickname.getText().toString());
                    startActivityForResult(intent, 110);
                    break;
                case R.id.rl_personcenter_city://修改所在地
                    showChooseAreaDialog();
                    break;
                case R.id.rl_personcenter_birthday://修改生日
                    chooseDate();
                    break;
                case R.id.rl_personcenter_sex://修改性别
                    // showUserData treats 1 as male and 2 as female, so any positive value means
                    // sex was already chosen and can't be picked again.
                    if (UserUtil.getUser().getSex() > 0) {
                        ToastUtil.showToast("性别一经设置，不允许修改");
                    } else {
                        showSexdialog();
                    }
                    break;
                case R.id.rl_personcenter_weixin://修改微信
                    intent.putExtra("type", 6);
                    intent.putExtra("value", tv_personcenter_weixin.getText().toString());
                    startActivityForResult(intent, 110);
                    break;
                case R.id.rl_personcenter_qq://修改QQ

                    intent.putExtra("type", 7);
                    intent.putExtra("value", tv_personcenter_qq.getText().toString());
                    startActivityForResult(intent, 110);
                    break;
                case R.id.rl_personcenter_bindweixin://微信授权绑定

                    IntentUtils.showActivityForResult(EditUserInfoActivity.this, BindWeixinActivity.class, REQUEST_CODE_BIND_WEIXIN);

                    break;
                case R.id.rl_personcenter_bindphone://绑定手机

                    // Binding opens only while the stored phone is empty; a bound number can't be
                    // changed here.
                    if (TextUtils.isEmpty(UserUtil.getUser().getPhone())) {
                        IntentUtils.showActivityForResult(EditUserInfoActivity.this, EditUserPhoneActivity.class, REQUEST_CODE_BIND_PHONe);
                    } else {
                        ToastUtil.showToast("暂不支持修改绑定手机号");
                    }
                    break;
                case R.id.rl_personcenter_auth://实名认证
                    if (UserUtil.getUser().getIsIdCardReal() == 1) {
                        ToastUtil.showToast("您已完成实名认证");
                    } else {
                        IntentUtils.showActivity(EditUserInfoActivity.this, IdCardOCRVerifyActivity.class);
                    }
                    break;
                case R.id.bt_data_complete://完成
                    // The presenter decides whether the profile is complete and what happens next.
                    mModifyUserInfoPresenter.performCompleteClick(EditUserInfoActivity.this);
                    break;
            }

        }
    }

    /**
     * 生日选择器
     */
    public void chooseDate() {
        Calendar startDate = Calendar.getInstance();

        // The picker's default selection is today's date moved back 20 years.
        startDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR) - 20);
        Calendar startDate1 = Calendar.getInstance();
        // Lower bound of the range; Calendar months are 0-based, so month 0 is January.
        startDate1.set(1970, 0, 23);
        Calendar endDate = Calendar.getInstance();
        // Month index 1 is February, so the latest selectable day is the first of February in the
        // year sixteen years back.
        endDate.set(endDate.get(Calendar.YEAR) - 16, 1, 1);
        com.bigkoo.pickerview.builder.TimePickerBuilder pvTimeBuilder = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                onDateSelected(date);
            }
        });
        // Only the year, month and day wheels are shown; hours, minutes and seconds stay hidden.
        pvTimeBuilder.setType(new boolean[]{true, true, true, false, false, false});     //年月日时分秒 的显示与否
        pvTimeBuilder.setLabel("", "", "", "", "", "");
        pvTimeBuilder.isCenterLabel(false);
        pvTimeBuilder.setDividerColor(Color.DKGRAY);
        pvTimeBuilder.setContentTextSize(21);
        pvTimeBuilder.setDate(startDate);                    //默认选中的日期
        pvTimeBuilder.setRangDate(startDate1, endDate);          //起始终止年月日设定
        pvTimeBuilder.setDecorView((ViewGroup) null);
        pvTimeBuilder.build().show();

    }

    /**
     * 回调中选择时间的日期对象
     */
    private void onDateSelected(Date date) {
        // Date.getYear counts from 1900, so 1900 is added back to get the calendar year.
        String year = date.getYear() + 1900 + "";
        // Compares year fields only: someone born late in the year ten years back passes, while a
        // difference of 9 is rejected and nothing is saved.
        if (new Date().getYear() - date.getYear() < 10) {//小于十岁日期不正确

            ToastUtil.showToast("选择的年龄太小了，请重新选择");
            return;
        }
        // getMonth is 0-based, so indexes 0 to 8 become "01" to "09", and index 10 becomes "11".
        String month = date.getMonth() < 9 ? ("0" + (date.getMonth() + 1)) : ((date.getMonth() + 1) + "");
        // Pads single-digit days, for example 7 becomes "07", giving a fixed yyyy-MM-dd string.
        String day = date.getDate() < 10 ? ("0" + date.getDate()) : (date.getDate() + "");

        upLoadbirthday = year + "-" + month + "-" + day;
        LogUtil.e(TAG, "onDateSet:" + upLoadbirthday);
        tv_personcenter_birthday.setText(upLoadbirthday);
        // Field code 3 marks birthday; the label already shows the new value before the presenter
        // reports back.
        mModifyUserInfoPresenter.perEditCommitClick(3, upLoadbirthday);


    }

    /**
     * 选择地区
     */
    private void showChooseAreaDialog() {
        com.lljjcoder.citypickerview.widget.CityPicker.Builder builder = new com.lljjcoder.citypickerview.widget.CityPicker.Builder(this);

        builder.textSize(14);
        builder.title("地址选择");
        builder.titleBackgroundColor("#FFFFFF");
        builder.confirTextColor("#696969");
        builder.cancelTextColor("#696969");
        // Preselected province, city and district when the picker opens.
        builder.province("广东省");
        builder.city("深圳市");
        builder.district("南山区");
        builder.textColor(Color.parseColor("#000000"));
        builder.provinceCyclic(true);
        builder.cityCyclic(false);
        builder.districtCyclic(false);
        builder.visibleItemsCount(7);
        builder.itemPadding(10);
        // The picker offers only the province and city wheels.
        builder.onlyShowProvinceAndCity(true);
        com.lljjcoder.citypickerview.widget.CityPicker cityPicker = builder.build();
        cityPicker.show();
        cityPicker.setOnCityItemClickListener(new com.lljjcoder.citypickerview.widget.CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                //省份
                String province = citySelected[0];
                //城市
                String city = citySelected[1];
                //地区
                String district = citySelected[3];

                // Stored and shown as province and city joined by one space, each trimmed.
                String cityOnly = province.trim() + " " + city.trim();
                tv_personcenter_city.setText(cityOnly);
                // Field code 4 marks the city.
                mModifyUserInfoPresenter.perEditCommitClick(4, cityOnly);

            }

        });
    }


    @Override
    protected void initData() {
        User user = UserUtil.getUser();
        // With no stored user the labels keep their layout defaults.
        if (user != null) {
            showUserData(user);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed results are ignored; super still runs at the end in every case.
        if (resultCode == RESULT_OK) {//请求成功
            if (requestCode == 110) {
                // The item editor reports success through the "Result_State" extra; only true
                // triggers a redraw from UserUtil and a RESULT_OK for this screen.
                boolean isSuccess = data.getBooleanExtra("Result_State", false);
                if (isSuccess) {
                    editSuccess(UserUtil.getUser());
                }
            } else if (requestCode == REQUEST_CODE_CHOOSE_IMAGE) {
                // Requires a returned Uri with a non-empty path before resolving it to a file
                // path.
                if (data != null && data.getData() != null && !TextUtils.isEmpty(data.getData().getPath())) {
                    String path = FileHelper.getFileAbsolutePath(this, data.getData());
                    //Get our saved file into a bitmap object:
                    Bitmap bitmap = null;
                    // The bitmap is only a local preview; the upload gets the file path.
                    bitmap = BitMapUtil.getLocalImageAdjustBitmap(path, MyApplication.getInstance().getApplicationContext());
                    iv_personcenter_iocn.setImageBitmap(bitmap);
                    // Field code 5 marks the avatar and passes the local file path.
                    mModifyUserInfoPresenter.perEditCommitClick(5, path);
                }
            } else if (requestCode == REQUEST_CODE_ACTIVITY_MORE) {//更多信息
                // Forwards the more-info screen's success to this activity's caller with the
                // original intent.
                setResult(RESULT_OK, getIntent());
            } else if (requestCode == REQUEST_CODE_BIND_WEIXIN || requestCode == REQUEST_CODE_BIND_PHONe)//刷新绑定微信界面
            {
                showUserData(UserUtil.getUser());//重新设置数据
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showToast(String msgJson) {
        ToastUtil.showToast(msgJson);
    }

    @Override
    public void editSuccess(User user) {
        // Called after edit results and by the presenter; it redraws the profile and marks this
        // activity's result OK so the caller can refresh.
        showUserData(user);
        setResult(RESULT_OK, getIntent());
    }

    @Override
    public void generateInviteCodeSuccess(String msgJson) {
    }


    @Override
    public void onBackPressed() {
        // Routes back through judgeIsNextStep so completion mode can't be left with the back key.
        judgeIsNextStep();
    }

    /**
     * 判断是否可以跳到下一步
     */
    private void judgeIsNextStep() {
        if (mIsNeedSupplyUserInfoKey) {
            ToastUtil.showToast("请先完善用户信息");
        } else {
            finish();
        }
    }

    /**
     * 用户信息展示
     */
    private void showUserData(User user) {

        //主要参数赋值
        if (!TextUtils.isEmpty(user.getIconurl())) {
            // Strips double-quote characters from the stored icon path before UrlUtil builds the
            // full URL that xUtils loads into the avatar.
            String addX = user.getIconurl().replace("\"", "");
            x.image().bind(iv_personcenter_iocn, UrlUtil.getWholeImageUrl(addX));
        }

        if (!TextUtils.isEmpty(user.getNickname())) {//昵称
            tv_personcenter_nickname.setText(user.getNickname());
        }
        // In completion mode the stored city is not shown, so the label stays empty until the user
        // picks one.
        if (!TextUtils.isEmpty(user.getCity())) {//更新地区
            if (!mIsNeedSupplyUserInfoKey) {
                tv_personcenter_city.setText(user.getCity());
            }

        }
        if (!TextUtils.isEmpty(user.getBirthday())) {//生日
            tv_personcenter_birthday.setText(user.getBirthday());
        }
        // Phone is set without an empty check, unlike the other fields.
        tv_personcenter_phone.setText(user.getPhone());
        // Values other than 1 and 2 leave the sex label as it was.
        if (user.getSex() == 1) {//性别
            tv_personcenter_sex.setText("男");
        } else if (user.getSex() == 2) {
            tv_personcenter_sex.setText("女");
        }
        if (!TextUtils.isEmpty(user.getWeixin())) {//微信
            tv_personcenter_weixin.setText(user.getWeixin());
        }

        if (!TextUtils.isEmpty(user.getQq())) {//QQ
            tv_personcenter_qq.setText(user.getQq());
        }

        // Without a WeChat name the label keeps whatever text it already had.
        if (!TextUtils.isEmpty(user.getWeixinName())) {
            tv_personcenter_bindwieixn.setText("已绑定(" + user.getWeixinName() + ")");
        }
        if (user.getIsIdCardReal() == 1) {
            tv_personcenter_auth.setText("已实名");
        } else {
            tv_personcenter_auth.setText("未实名");

        }

    }

    /**
     * 选择性别
     */
    public void showSexdialog() {
        String items[] = {"男", "女"};
        android.support.v7.app.AlertDialog.Builder alertBuilder = new android.support.v7.app.AlertDialog.Builder(this);
        alertBuilder.setTitle("选择");
        // -1 starts the dialog with neither option checked.
        int i = -1;
        alertBuilder.setSingleChoiceItems(items, i, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int index) {
                // postUser only carries the chosen sex code; its objectId is set but only getSex
                // is read below.
                User postUser = new User();
                postUser.setObjectId(UserUtil.getUser().getObjectId());
                if (index == 0) {
                    postUser.setSex(1);
                    tv_personcenter_sex.setText("男");
                } else {
                    postUser.setSex(2);
                    tv_personcenter_sex.setText("女");
                }

                // The dialog closes on the first tap, so each choice is sent at once.
                dialog.cancel();

                // Field code 2 marks sex, sent as "1" for male or "2" for female.
                mModifyUserInfoPresenter.perEditCommitClick(2, postUser.getSex() + "");

            }
        });
        alertBuilder.show();
    }

    /**
     * 选择图片
     */
    private void choosePicture() {

        // Only the write permission is checked; if it is missing an explanation dialog comes
        // first, and agreeing requests both write and read storage.
        if (!PermissionUtil.isHavePermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ChooseAlertDialogUtil.showTipDialog(this,
                    "软件想要申请以下权限",
                    "申请您的'存储权限'，以便读取您本地的图片来上传头像",
                    "同意",
                    "拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            com.yanzhenjie.permission.AndPermission.with(EditUserInfoActivity.this)
                                    .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                    .onGranted(new com.yanzhenjie.permission.Action() {
                                        @Override
                                        public void onAction(List<String> data) {
                                            // Once granted, the chooser opens with the same
                                            // request code as the already-granted path.
                                            FileUtil.openImageChooserActivity(EditUserInfoActivity.this, REQUEST_CODE_CHOOSE_IMAGE);
                                        }
                                    }).onDenied(new com.yanzhenjie.permission.Action() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    LogUtil.e(TAG, "onDenied:" + permissions);
                                    ToastUtil.showToast(ResourcesUtil.getString(R.string.nopermission_storage_tips));
                                    // If the user chose never to be asked again, the settings page
                                    // opens so storage can be allowed there.
                                    if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(EditUserInfoActivity.this, permissions)) {
                                        // 权限被始终拒绝时引导到设置页
                                        com.yanzhenjie.permission.AndPermission.permissionSetting(EditUserInfoActivity.this).execute();
                                        ToastUtil.showToast(ResourcesUtil.getString(R.string.nopermission_storage_to_setting));
                                    }
                                }
                            }).start();
                        }
                    });

        } else

        {
            // With the permission already held the chooser opens directly, and its result returns
            // under REQUEST_CODE_CHOOSE_IMAGE.
            FileUtil.openImageChooserActivity(this, REQUEST_CODE_CHOOSE_IMAGE);
        }
    }


}
