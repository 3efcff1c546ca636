/*
 * Collects a post's text and chosen pictures, or a shared page passed in the launching intent. It
 * hands them to AddDynamicsPresenterImpl through the IAddDynamicView getters when the right title
 * text is tapped. Each picture comes from the system chooser: the result is resolved to a file
 * path, appended to mImageList and shown as a thumbnail placed just before the add icon. The
 * presenter is created in initData, so a publish tap must come after it. The presenter calls back
 * showProgress, hideProgress, showToast and addDynamicSuccess, and the last of these ends the
 * screen.
 */
package com.xys.groupsoc.ui.activity.dynamic;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.MultShareParam;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.common.H5BaseActivity;
import com.xys.groupsoc.http.parm.DynamicsParm;
import com.xys.groupsoc.presenter.dynamic.AddDynamicsPresenterImpl;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.FileHelper;
import com.xys.groupsoc.util.FileUtil;
import com.xys.groupsoc.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * Writes a post: text and up to nine pictures, or an H5 page shared as a post (the
 * H5BaseActivity.EXTRA_MULTSHAREPARAM extra). Publishing goes through AddDynamicsPresenterImpl;
 * on success the screen closes with RESULT_OK.
 */
public class AddDynamicsActivity extends BaseActivity implements IAddDynamicView {
    /**
     * onActivityResult matches this request code to recognise the chooser's answer.
     */
    private static final int REQUEST_CODE_CHOOSE_IMAGE = 0;
    /**
     * Once this many pictures are held, the add icon is hidden, so no further picks can start.
     */
    private static final int MAX_IMAGE_COUNT = 9;

    private EditText et_add_input;
    private LinearLayout ll_add_images;
    private ImageView iv_add_icon;

    private MultShareParam mMultShareParam;
    /**
     * Absolute file paths of the pictures in the order picked; the thumbnails in ll_add_images
     * follow the same order.
     */
    private final List<String> mImageList = new ArrayList<>();
    private AddDynamicsPresenterImpl mAddDynamicsPresenter;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_add_dynamics;
    }

    @Override
    protected void initView() {
        setCenterText("发布动态");
        setLeftText("取消");
        setRightText("发布");
        getTv_base_leftText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getTv_base_rightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation and the request itself belong to the presenter, which reads the text,
                // pictures and share back through the getters below.
                mAddDynamicsPresenter.publishDynamicClick();
            }
        });
        et_add_input = (EditText) findViewById(R.id.et_add_input);
        ll_add_images = (LinearLayout) findViewById(R.id.ll_add_images);
        iv_add_icon = (ImageView) findViewById(R.id.iv_add_icon);
        iv_add_icon.setImageResource(R.drawable.icon_image_add);
        iv_add_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtil.openImageChooserActivity(AddDynamicsActivity.this, REQUEST_CODE_CHOOSE_IMAGE);
            }
        });
    }

    @Override
    protected void initData() {
        mAddDynamicsPresenter = new AddDynamicsPresenterImpl(this);
        mMultShareParam = (MultShareParam) getIntent().getSerializableExtra(H5BaseActivity.EXTRA_MULTSHAREPARAM);
        if (mMultShareParam != null) {
            // A shared page is posted as a card, without pictures.
            TextView tv_add_share = (TextView) findViewById(R.id.tv_add_share);
            tv_add_share.setText(mMultShareParam.title);
            tv_add_share.setVisibility(View.VISIBLE);
            // With the add icon hidden, mImageList stays empty, so getImagesList returns null for
            // a share.
            iv_add_icon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser, or one that returns no Uri, leaves the list unchanged.
        if (requestCode == REQUEST_CODE_CHOOSE_IMAGE && resultCode == RESULT_OK
                && data != null && data.getData() != null) {
            String filePath = FileHelper.getFileAbsolutePath(this, data.getData());
            // A Uri that cannot be turned into a path is skipped.
            if (!TextUtils.isEmpty(filePath)) {
                addImage(filePath);
            }
        }
    }

    private void addImage(String filePath) {
        mImageList.add(filePath);
        // Each thumbnail is square, with the add icon's layout width as its side and a tenth of it
        // as right margin. For example, a 100 px icon gives 100x100 thumbnails spaced 10 px apart.
        int size = iv_add_icon.getLayoutParams().width;
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = size / 10;
        x.image().bind(imageView, filePath);
        // The thumbnails come before the add icon.
        ll_add_images.addView(imageView, ll_add_images.getChildCount() - 1, params);
        // Nothing in this screen removes pictures, so after the ninth the icon stays gone.
        if (mImageList.size() >= MAX_IMAGE_COUNT) {
            iv_add_icon.setVisibility(View.GONE);
        }
    }

    @Override
    public MultShareParam getMultShareParam() {
        return mMultShareParam;
    }

    @Override
    public String getInputContent() {
        return et_add_input.getText().toString();
    }

    /**
     * Null without pictures, so that a shared page is still posted as a share.
     */
    @Override
    public String[] getImagesList() {
        if (mImageList.isEmpty()) {
            return null;
        }
        // Copies the paths into a new array sized to the list.
        return mImageList.toArray(new String[mImageList.size()]);
    }

    @Override
    public void addDynamicSuccess(DynamicsParm dynamicsParm) {
        // RESULT_OK lets the caller tell a publish apart from a cancel, which finishes without
        // setting a result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showToast(String content) {
        ToastUtil.showToast(content);
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("正在发布", this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }
}
