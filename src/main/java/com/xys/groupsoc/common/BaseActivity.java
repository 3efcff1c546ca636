/*
 * Gives every screen a shared title bar and lifecycle: onCreate passes the subclass layout to the
 * overridden setContentView, which wraps the content area in a vertical LinearLayout holding the
 * common head layout, inflates the subclass layout beneath it, binds ButterKnife, then runs
 * initView and initData in that order. The head's views are looked up once and kept in fields so
 * the setter helpers can change text, images and visibility later. Analytics pause and resume
 * calls run only when a stored consent flag is true.
 */
package com.xys.groupsoc.common;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.xys.groupsoc.R;
import com.xys.groupsoc.app.MyApplication;
import com.xys.groupsoc.util.SPUtil;
import com.xys.groupsoc.util.StatusBarUtil;

public abstract class BaseActivity extends FragmentActivity {
    protected  Class<? extends BaseActivity> TAG = getClass();
    protected abstract int attachLayoutRes();

    protected abstract void initView();

    protected abstract void initData();

    private LinearLayout parentLinearLayout;
    /**
     * head view
     */
    public TextView tv_base_centerText, tv_base_rightText;
    private TextView tv_base_lefttext, tv_base_right_imgdecs;
    public ImageView iv_base_leftimage, iv_base_rightimage;

    /**
     * configuration head view
     */
    private void initHeadContentView(int layoutId) {
        StatusBarUtil.StatusBarLightMode(this);//设置状态栏黑色字体
        // Clearing android.R.id.content drops whatever was there, so the head plus the subclass
        // layout become the only content.
        ViewGroup contentViewParent = (ViewGroup) findViewById(android.R.id.content);
        contentViewParent.removeAllViews();
        parentLinearLayout = new LinearLayout(this);
        parentLinearLayout.setOrientation(LinearLayout.VERTICAL);
        parentLinearLayout.setClickable(true);
        parentLinearLayout.setFitsSystemWindows(true);
        contentViewParent.addView(parentLinearLayout);
        // With attachToRoot true, inflate returns the root, so this is parentLinearLayout itself
        // and the lookups below search the head just added.
        View progressBarLayoutView = LayoutInflater.from(this).inflate(layoutId, parentLinearLayout, true);
        iv_base_leftimage = (ImageView) progressBarLayoutView.findViewById(R.id.iv_base_leftimage);
        tv_base_centerText = (TextView) progressBarLayoutView.findViewById(R.id.tv_base_centerText);
        tv_base_lefttext = (TextView) progressBarLayoutView.findViewById(R.id.tv_base_lefttext);
        tv_base_rightText = (TextView) progressBarLayoutView.findViewById(R.id.tv_base_rightText);
        iv_base_rightimage = (ImageView) progressBarLayoutView.findViewById(R.id.iv_base_rightimage);
        tv_base_right_imgdecs = (TextView) progressBarLayoutView.findViewById(R.id.tv_base_right_imgdecs);
        // The left image acts as a back button; a subclass can override back() to change what a
        // tap does.
        iv_base_leftimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    public void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(attachLayoutRes());

    }

    @Override
    public void setContentView(int layoutResID) {
        // Registration comes first and marking this as the current activity comes last, after
        // initView and initData have run.
        MyApplication.getInstance().addActivity(this);
        initHeadContentView(R.layout.base_activity_head);

        // Appended after the head in the vertical container, so the subclass layout sits below the
        // title bar.
        LayoutInflater.from(this).inflate(layoutResID, parentLinearLayout, true);
        // Binding must follow both inflations so ButterKnife can find the subclass views; initView
        // and initData then run with those fields set.
        ButterKnife.bind(this);
        initView();
        initData();
        MyApplication.getInstance().setCurRunningActivity(this);
    }

    public ImageView getIv_base_leftimage() {
        return iv_base_leftimage;
    }

    public ImageView getIv_base_rightimage() {
        return iv_base_rightimage;
    }

    /**
     * Replaces only the stored reference; the view in the layout is unchanged, but later calls
     * such as setLeftImage act on the new one.
     */
    public void setIv_base_leftimage(ImageView iv_base_leftimage) {
        this.iv_base_leftimage = iv_base_leftimage;
    }

    public void setIv_base_rightimage(ImageView iv_base_rightimage) {
        this.iv_base_rightimage = iv_base_rightimage;
    }

    public TextView getTv_base_centerText() {
        return tv_base_centerText;
    }

    public TextView getTv_base_leftText() {
        return tv_base_lefttext;
    }

    public TextView getTv_base_rightText() {
        return tv_base_rightText;
    }
    public TextView getTv_base_rightImgDecsText(){
        return tv_base_right_imgdecs;

    }
    public void setTv_base_centerText(TextView tv_base_centerText) {
        this.tv_base_centerText = tv_base_centerText;
    }

    public void setTv_base_rightText(TextView tv_base_rightText) {
        this.tv_base_rightText = tv_base_rightText;

    }

    /**
     * 一些设置
     */
    public void setHeadViewEnable() {
        // rl_base_head is looked up from the window on each call; it comes from the head layout
        // inflated in initHeadContentView.
        RelativeLayout rl_base_head = (RelativeLayout) findViewById(R.id.rl_base_head);
        rl_base_head.setVisibility(View.VISIBLE);
    }

    public void setHeadViewDisable() {
        RelativeLayout rl_base_head = (RelativeLayout) findViewById(R.id.rl_base_head);
        rl_base_head.setVisibility(View.GONE);
    }

    public void setHeadBackgroudColor(String colorStr) {
        RelativeLayout rl_base_head = (RelativeLayout) findViewById(R.id.rl_base_head);
        // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on text it cannot parse.
        rl_base_head.setBackgroundColor(Color.parseColor(colorStr));
    }

    public void setCenterText(String centerText) {
        this.tv_base_centerText.setText(centerText);
    }

    public void setCenterTextColor(String textColor) {
        this.tv_base_centerText.setTextColor(Color.parseColor(textColor));
    }

    public void setLeftText(String leftText) {
        // Each text or image setter also makes its view visible, so one call is enough to show
        // that part of the head.
        this.tv_base_lefttext.setText(leftText);
        this.tv_base_lefttext.setVisibility(View.VISIBLE);
    }

    public void setRightImgDecsText(String imgDecs) {
        this.tv_base_right_imgdecs.setText(imgDecs);
        this.tv_base_right_imgdecs.setVisibility(View.VISIBLE);
    }

    public void setRightText(String rightText) {
        this.tv_base_rightText.setText(rightText);
        this.tv_base_rightText.setVisibility(View.VISIBLE);
    }

    public void setLeftImage(int imagesrc) {
        iv_base_leftimage.setImageResource(imagesrc);
        iv_base_leftimage.setVisibility(View.VISIBLE);
    }

    public void setRightImage(int imagesrc) {
        iv_base_rightimage.setImageResource(imagesrc);
        iv_base_rightimage.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The flag is read on every pause and resume, so a change to it takes effect from the next
        // lifecycle call.
        boolean isAllowUseAgreePrivacy = (boolean) SPUtil.getBooleanValueFromSP("SPKEY_isAllowUseAgreePrivacy");
        if(isAllowUseAgreePrivacy)MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean isAllowUseAgreePrivacy = (boolean) SPUtil.getBooleanValueFromSP("SPKEY_isAllowUseAgreePrivacy");
        if(isAllowUseAgreePrivacy)MobclickAgent.onResume(this);

    }
}
