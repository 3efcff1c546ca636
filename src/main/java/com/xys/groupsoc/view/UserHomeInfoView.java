/*
 * A profile section for one user. setData appends one TextView per profile line, fills the tag
 * view from a '#'-separated label string, marks the QQ and WeChat rows when the user has filled
 * them, and wires the two copy buttons. Those buttons require a login first and then a Red or Gold
 * membership grade. setGiftData forwards gift records to the SingleFloorView.
 */
package com.xys.groupsoc.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.Label;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.bean.pair.ActivityResult;
import com.xys.groupsoc.bean.pair.PairActivity;
import com.xys.groupsoc.http.entity.GiftReceiveRecordResult;
import com.xys.groupsoc.ui.activity.user.LoginActivity;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.ConstellationUtil;
import com.xys.groupsoc.util.CopyUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.MembershipUtil;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.TimeTaskUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 用户中心的信息的
 */
public class UserHomeInfoView extends LinearLayout {

    @BindView(R.id.ll_user_info)
    LinearLayout ll_user_info;
    @BindView(R.id.wll_me_flag)
    WarpLinearLayout wll_me_flag;

    @BindView(R.id.sf_me_gift)
    SingleFloorView sf_me_gift;

    @BindView(R.id.tv_account_qq)
    TextView tv_account_qq;
    @BindView(R.id.tv_account_weixin)
    TextView tv_account_weixin;


    @BindView(R.id.tv_me_weixin)
    TextView tv_me_weixin;//copy me的微信
    @BindView(R.id.tv_me_qq)
    TextView tv_me_qq;//copy me的QQ


    private Activity mActivity;

    private PairActivity.ActivityJoinState mCurActivityJonType;//当前用户加入的活动状态
    private TimeTaskUtil mTimeTaskUtil;
    private ActivityResult mActivityResult;

    public UserHomeInfoView(Context context) {
        super(context);
        init(context);
    }

    public UserHomeInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserHomeInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout is inflated into this view and its annotated fields are then bound.
     */
    private void init(Context context) {
        View view = inflate(context, R.layout.layout_userhome_info, this);
        ButterKnife.bind(this, view);
    }

    /**
     * 设置数据
     */
    public void setData(User user, Activity activity) {
        mActivity = activity;

        // There are nine fixed lines, some of them with a user value appended. A null getter
        // result is concatenated as the text null.
        String[] datas = {
                "\u5730\u5740\uff1a" + user.getCity(),
                "\u661f\u5ea7\uff1a" + ConstellationUtil.calculateConstellation(user.getBirthday()),
                "\u60c5\u611f\u72b6\u6001\uff1a\u5355\u8eab",
                "\u8eab\u9ad8\uff1a" + user.getHeight(),
                "\u4f53\u91cd\uff1a" + user.getWeight(),
                "\u4ece\u4e8b\u5de5\u4f5c\uff1a" + user.getJob(),
                "\u7231\u60c5\u5ba3\u8a00\uff1a" + user.getSign(),
                "\u5bf9\u7231\u60c5\u7684\u770b\u6cd5\uff1a",
                "\u5bf9\u53e6\u4e00\u534a\u7684\u671f\u8bb8\uff1a"
        };

        // One LayoutParams object is shared by every row, giving each the same top margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = (int) ResourcesUtil.getDimension(R.dimen.x10);

        for (String data : datas) {
            TextView textView = new TextView(getContext());
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setText(data);
            textView.setLayoutParams(layoutParams);
            ll_user_info.addView(textView);
        }

        //初始化标签
        if (!TextUtils.isEmpty(user.getLabel())) {
            // The label string is split on '#': for example "a#b" gives two tags, and "a##b" gives
            // three with an empty one in the middle. A label of just "#" gives an empty array
            // because trailing empty strings are dropped, which is why the size check matters.
            String[] labelString = user.getLabel().split("#");
            List<String> labelList = Arrays.asList(labelString);
            if (labelList.size() > 0) {
                wll_me_flag.setData(labelList);
            }
        }

        //有填写
        if (!TextUtils.isEmpty(user.getQq())) {
            // The row text changes only when the value is non-empty; otherwise the layout's text
            // remains.
            tv_account_qq.setText("\u5df2\u6ce8\u518c\u586b\u5199");
        }

        if (!TextUtils.isEmpty(user.getWeixin())) {
            tv_account_weixin.setText("\u5df2\u6ce8\u518c\u586b\u5199");
        }

        //点击微信
        tv_me_weixin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!UserUtil.isLoginEd()){
                    IntentUtils.showActivity(mActivity, LoginActivity.class);
                    return;
                }
                //获取用户会员等级
                Label.LabelGrade labelGrade = MembershipUtil.getUserMemGrade();
                if (labelGrade == Label.LabelGrade.Red || labelGrade == Label.LabelGrade.Gold) {
                    //可以查看
                    ChooseAlertDialogUtil.showTipDialog(activity, user.getWeixin(), "\u590d\u5236", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            CopyUtil.copyText(user.getWeixin(), activity);
                        }
                    });
                } else {
                    //需要开通会员
                    ChooseAlertDialogUtil.showTipDialog(activity, "\u67e5\u770b\u4fe1\u606f\u9700\u8981\u5f00\u901a\u4f1a\u5458\uff0c\u662f\u5426\u73b0\u5728\u53bb\u5f00\u901a\uff1f", "\u53bb\u5f00\u901a", "\u5148\u5355\u8eab\u5427", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //跳转到会员界面
                            IntentUtils.showH5Activity(activity, UrlUtil.getMembershipUrl());
                        }
                    });
                }
            }
        });

        //点击QQ
        tv_me_qq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!UserUtil.isLoginEd()){
                    IntentUtils.showActivity(mActivity, LoginActivity.class);
                    return;
                }
                //获取用户会员等级
                Label.LabelGrade labelGrade = MembershipUtil.getUserMemGrade();
                if (labelGrade == Label.LabelGrade.Red || labelGrade == Label.LabelGrade.Gold) {
                    //可以查看
                    ChooseAlertDialogUtil.showTipDialog(activity, user.getQq(), "\u590d\u5236", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            CopyUtil.copyText(user.getQq(), activity);
                        }
                    });
                } else {
                    //需要开通会员
                    ChooseAlertDialogUtil.showTipDialog(activity, "\u67e5\u770b\u4fe1\u606f\u9700\u8981\u5f00\u901a\u4f1a\u5458\uff0c\u662f\u5426\u73b0\u5728\u53bb\u5f00\u901a\uff1f", "\u53bb\u5f00\u901a", "\u5148\u5355\u8eab\u5427", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //跳转到会员界面
                            IntentUtils.showH5Activity(activity, UrlUtil.getMembershipUrl());
                        }
                    });
                }
            }
        });

    }

    /**
     * 设置礼物记录
     *
     * @param giftReceiveRecordResults
     */
    public void setGiftData(List<GiftReceiveRecordResult> giftReceiveRecordResults) {
        sf_me_gift.setData(null, giftReceiveRecordResults, 2);

    }
}
