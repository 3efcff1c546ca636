/*
 * Screen for filing a report or a suggestion. initData reads the report channel, the target user
 * id and, only for the DynamicReport channel, a dynamic id from the launching intent, then titles
 * the page with the channel's description. Tapping the add icon asks for storage permission if
 * needed and opens an image chooser. Each picked path is appended to mImages and the whole
 * thumbnail area is rebuilt. The right "完成" text builds a ReportIllegalPresenterImpl from this
 * view and passes it the channel and ids. The IIReportIllegalView getters expose the typed text,
 * phone, email and images, and reportSuccess shows a dialog that closes the screen.
 */
package com.xys.groupsoc.ui.activity.user;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.http.parm.ReportIllegalParam;
import com.xys.groupsoc.presenter.dynamic.ReportIllegalPresenterImpl;
import com.xys.groupsoc.ui.view.user.IIReportIllegalView;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.FileHelper;
import com.xys.groupsoc.util.FileUtil;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.PermissionUtil;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.x;

/**
 * 举报违规界面
 */

public class ReportIllegalActivity extends BaseActivity implements IIReportIllegalView {
    /**
     * Intent extra keys read by initData. The channel extra is an int turned into a ReportChannel,
     * and the dynamic id is read only when that channel is DynamicReport.
     */
    public static final String EXTRA_DYNAMICID = "extra_dynamicId";
    public static final String EXTRA_REPORTCHANNEL = "extra_reportChannel";
    public static final String EXTRA_USERID = "extra_otherUserId";
    /**
     * Request code given to the image chooser and matched in onActivityResult, where it is told
     * apart from the separate 101 code.
     */
    private static final int REQUEST_CODE_CHOOSE_IMAGE = 0;
    private static final String TAG = ReportIllegalActivity.class.getSimpleName();
    @BindView(R.id.rl_add_bottom)
    LinearLayout rl_add_bottom;
    @BindView(R.id.ll_select_images)
    LinearLayout ll_select_images;
    @BindView(R.id.et_add_input)
    EditText et_add_input;
    @BindView(R.id.iv_add_icon)
    ImageView iv_add_icon;
    @BindView(R.id.et_report_phone)
    EditText et_report_phone;
    @BindView(R.id.et_report_email)
    EditText et_report_email;
    /**
     * Its absolute path is appended to mImages when a result with request code 101 comes back.
     */
    private File currentImageSaveFile;
    /**
     * Second row, created in initView, that holds images past the fifth and the add icon once more
     * than four images are picked.
     */
    private LinearLayout addLinearLayout;
    /**
     * Picked image paths in selection order. It starts empty rather than null and is replaced by a
     * one-longer array on each addition.
     */
    private String[] mImages = new String[]{};
    private String mOtherUserId;
    private ReportIllegalParam.ReportChannel mReportChannel;
    /**
     * Stays null unless the channel is DynamicReport, and is passed to the presenter either way.
     */
    private String mDynamicId;


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_report_illegal;
    }

    // 选择图片
    private void chooosePicture() {
        // If READ_EXTERNAL_STORAGE is already held, the chooser opens at once. Otherwise an
        // explanation dialog comes first, and the runtime request is made only when the user taps
        // 同意.
        if (!PermissionUtil.isHavePermission(ReportIllegalActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // 存储权限
            ChooseAlertDialogUtil.showTipDialog(this, "软件想要申请以下权限", "申请您的'存储权限'，以便读取您本地的图片", "同意", "拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Requests both write and read storage. The chooser opens only from the
                    // granted callback, so a denial ends in toasts and nothing is picked.
                    com.yanzhenjie.permission.AndPermission.with(ReportIllegalActivity.this)
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                            .onGranted(
                                    new com.yanzhenjie.permission.Action() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            LogUtil.e(TAG, "onGranted:" + permissions);
                                            FileUtil.openImageChooserActivity(ReportIllegalActivity.this, REQUEST_CODE_CHOOSE_IMAGE);
                                        }
                                    })
                            .onDenied(
                                    new com.yanzhenjie.permission.Action() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            LogUtil.e(TAG, "onDenied:" + permissions);
                                            ToastUtil.showToast(
                                                    ResourcesUtil.getString(R.string.nopermission_storage_tips));
                                            // After a permanent denial the system prompt no longer
                                            // appears, so the user is sent to the app's settings
                                            // page instead.
                                            if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(
                                                    ReportIllegalActivity.this,
                                                    permissions)) {
                                                // 这些权限被用户总是拒绝。
                                                com.yanzhenjie.permission.AndPermission.permissionSetting(
                                                        ReportIllegalActivity.this)
                                                        .execute();
                                                ToastUtil.showToast(
                                                        ResourcesUtil.getString(
                                                                R.string.nopermission_storage_to_setting));
                                            }
                                        }
                                    })
                            .start();
                }
            });
        } else {
            FileUtil.openImageChooserActivity(ReportIllegalActivity.this, REQUEST_CODE_CHOOSE_IMAGE);
        }

    }

    /**
     * 显示图片
     *
     * @param images
     */
    private void displayImage(String[] images) {
        // Thumbnails are x192 squares with an x12 gap. The layout is rebuilt from scratch on every
        // call, so the full array must be passed each time.
        int width = (int) getResources().getDimension(R.dimen.x192);
        int height = (int) getResources().getDimension(R.dimen.x192);
        int dp_8 = (int) getResources().getDimension(R.dimen.x12);
        // An empty array leaves every view untouched, including the submit text's color and
        // clickability.
        if (images.length > 0) {
            getTv_base_rightText().setTextColor(Color.parseColor("#000000"));
            getTv_base_rightText().setClickable(true);
            // Clearing both containers first detaches ll_select_images and iv_add_icon from their
            // previous parents, since Android's addView throws for a child that still has a
            // parent.
            ll_select_images.removeAllViews();
            rl_add_bottom.removeAllViews();
            // One LayoutParams instance is reused for each thumbnail, and from the second image on
            // it carries a right margin of x12.
            final LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(width, height);//属性（宽，高）
            // Up to four images share one row that ends with the add icon. For example, three
            // picks give three thumbnails followed by the icon in ll_select_images.
            if (images.length <= 4) {
                for (int i = 0; i < images.length; i++) {
                    Log.i(TAG, "images:" + images[i]);
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (i > 0) {
                        layoutParams.setMargins(0, 0, dp_8, 0);
                    }
                    x.image().bind(imageView, images[i]);
                    ll_select_images.addView(imageView, layoutParams);
                }
                ll_select_images.addView(iv_add_icon);
                rl_add_bottom.addView(ll_select_images);
            } else {
                // With five or more images, the first five fill ll_select_images with no icon, and
                // the rest plus the icon go into addLinearLayout below. For example, seven picks
                // give five thumbnails, then two and the icon.
                addLinearLayout.removeAllViews();

                for (int i = 0; i < 5; i++) {
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (i > 0) {
                        layoutParams.setMargins(0, 0, dp_8, 0);
                    }
                    x.image().bind(imageView, images[i]);

                    ll_select_images.addView(imageView, layoutParams);
                }
                rl_add_bottom.addView(ll_select_images);

                addLinearLayout.setOrientation(LinearLayout.HORIZONTAL);

                final LinearLayout.LayoutParams layoutParamsAdd =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                // A top margin of x12 separates the second row from the first.
                layoutParamsAdd.setMargins(0, dp_8, 0, 0);
                for (int i = 0; i < images.length - 5; i++) {
                    ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if (i > 0) {
                        layoutParams.setMargins(0, 0, dp_8, 0);
                    }
                    // The index is offset by five because the first five paths are already in the
                    // first row.
                    x.image().bind(imageView, images[i + 5]);
                    addLinearLayout.addView(imageView, layoutParams);
                }
                addLinearLayout.addView(iv_add_icon);
                rl_add_bottom.addView(addLinearLayout, layoutParamsAdd);
            }
        }
    }

    @Override
    protected void initData() {
        // When the extra is missing, -1 is handed to getReportChannel, and the channel it returns
        // sets both the title and what is sent on submit.
        int intExtra = getIntent().getIntExtra(EXTRA_REPORTCHANNEL, -1);
        mOtherUserId = getIntent().getStringExtra(EXTRA_USERID);
        ReportIllegalParam.ReportChannel reportChannel = ReportIllegalParam.ReportChannel.getReportChannel(intExtra);
        mReportChannel = reportChannel;
        setCenterText(reportChannel.desc);
        if (mReportChannel == ReportIllegalParam.ReportChannel.DynamicReport) {
            mDynamicId = getIntent().getStringExtra(EXTRA_DYNAMICID);
        }

    }

    @Override
    protected void initView() {
        // Cancel only finishes the activity, so anything typed or picked is dropped.
        setLeftText("取消");
        setRightText("完成");
        // 取消的点击事件
        getTv_base_leftText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTv_base_rightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new presenter is built on every tap, with this activity as its view, and is
                // given the channel, the user id and the dynamic id.
                ReportIllegalPresenterImpl reportIllegalPresenter = new ReportIllegalPresenterImpl(ReportIllegalActivity.this);
                reportIllegalPresenter.uploadReport(mReportChannel, mOtherUserId, mDynamicId);
            }
        });
        // Created in code because it has no layout id. displayImage fills it and attaches it to
        // rl_add_bottom.
        addLinearLayout = new LinearLayout(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A resultCode of -1 is Activity.RESULT_OK, so cancelled picks match neither branch and
        // change nothing.
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "requestCode:" + requestCode + ",resultCode:" + resultCode);
        if ((resultCode == -1)
                && (requestCode == REQUEST_CODE_CHOOSE_IMAGE)) {
            // Results with no intent, no URI or an empty URI path are ignored, and mImages stays
            // as it was.
            if (data == null) {
                return;
            }

            if (data.getData() == null
                    || TextUtils.isEmpty(data.getData().getPath())) {
                return;
            }
            // The URI is resolved to an absolute path and appended. Copying into a list, adding
            // and copying back gives an array one longer, for example two paths become three.
            String filePath = FileHelper.getFileAbsolutePath(this, data.getData());
            List<String> strings = new ArrayList<>(Arrays.asList(mImages));
            strings.add(filePath);
            mImages = new String[strings.size()];
            strings.toArray(mImages);

            displayImage(mImages);
        } else if (resultCode == -1 && requestCode == 101) {
            // Request code 101 appends currentImageSaveFile's absolute path by a manual copy into
            // an array one slot longer, so [a, b] becomes [a, b, file].
            if (mImages == null) {
                mImages = new String[1];
                mImages[0] = currentImageSaveFile.getAbsolutePath();
            } else {
                String[] newStr = new String[mImages.length + 1];
                System.arraycopy(mImages, 0, newStr, 0, mImages.length);
                newStr[mImages.length] = currentImageSaveFile.getAbsolutePath();
                mImages = newStr;
            }
            displayImage(mImages);
        }

    }

    /**
     * Reached through the generated binding, which wraps this in a debouncing listener.
     */
    @OnClick({R.id.iv_add_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_icon:// 添加图片
                chooosePicture();
                break;
            default:
                break;
        }
    }

    @Override
    public void reportSuccess() {
        // The title joins the channel description with 成功, and the dialog's button closes the
        // screen.
        new ChooseAlertDialogUtil(ReportIllegalActivity.this)
                .showSendSuccessAlertDialog(mReportChannel.desc + "成功", "我们会尽快处理您反馈的内容，谢谢对我们的支持", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public String getInputContent() {
        // Returns the raw text; no trimming or validation happens here.
        return et_add_input.getText().toString();
    }

    @Override
    public String getInputPhone() {
        return et_report_phone.getText().toString();
    }

    @Override
    public String getInputEmail() {
        return et_report_email.getText().toString();
    }

    @Override
    public String[] getSelectImages() {
        // Returns the field itself rather than a copy, and an empty array when nothing was picked.
        return mImages;
    }

    @Override
    public void showToast(String text) {
        ToastUtil.showToast(text);
    }

    @Override
    public void showProgress() {
        // Shown while the presenter submits; hideProgress dismisses it.
        DialogUtil.showDialog("正在提交数据", this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }

}
