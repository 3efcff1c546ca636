/*
 * Help-and-feedback menu. Its three rows lead to a customer-service dialog, a web help list, or
 * the report screen opened on the Suggestion channel, and the back image finishes the screen.
 */
package com.xys.groupsoc.ui.activity.user;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.http.parm.ReportIllegalParam;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.UrlUtil;

public class SuggestSelectActivity extends BaseActivity {

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_suggect_select;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setCenterText("帮助与反馈");
        setLeftImage(R.drawable.back_normal);
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.ll_select_chat, R.id.ll_select_breakdown, R.id.ll_select_suggest})
    public void onClick(View view) {
        switch (view.getId()) {
            // 微聊客服
            case R.id.ll_select_chat:
                new ChooseAlertDialogUtil(this).showCustomerServiceAlertDialog();
                break;
            // 常见故障
            case R.id.ll_select_breakdown:
                IntentUtils.showH5Activity(this, UrlUtil.getHelpListUrl());
                break;
            // 意见反馈
            case R.id.ll_select_suggest:
                Bundle bundle = new Bundle();
                // Only the channel is passed, so the report screen gets no user or dynamic id.
                // This menu then finishes, so backing out of the form skips it.
                bundle.putInt(ReportIllegalActivity.EXTRA_REPORTCHANNEL, ReportIllegalParam.ReportChannel.Suggestion.value);
                IntentUtils.showActivity(this, ReportIllegalActivity.class, bundle);
                finish();
                break;
        }
    }
}
