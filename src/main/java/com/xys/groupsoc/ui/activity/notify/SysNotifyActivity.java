/*
 * Hosts a system-notice tab and a report-and-feedback tab inside a ToggleTopFragmentView. It picks
 * which tab opens first from the unread counts cached by the IUnReadMsgPresentImpl singleton.
 */
package com.xys.groupsoc.ui.activity.notify;

import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.http.entity.UnReadMsgCountResult;
import com.xys.groupsoc.presenter.dynamic.IUnReadMsgPresentImpl;
import com.xys.groupsoc.ui.fragment.notifymsg.ReportNotifyFragment;
import com.xys.groupsoc.ui.fragment.notifymsg.SysNotifyFragment;
import com.xys.groupsoc.view.ToggleTopFragmentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息分页界面
 */

public class SysNotifyActivity extends BaseActivity {

    public static final String msgTypeKey = "msgTypeKey";

    @BindView(R.id.ttf_notify)
    ToggleTopFragmentView ttf_notify;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_sys_notify;
    }

    @Override
    protected void initData() {
        List<Fragment> list = new ArrayList<>();
        list.add(SysNotifyFragment.newInstance());
        list.add(new ReportNotifyFragment());
        // The titles must stay in the same order as the fragments in the list.
        String topTitle[] = {"系统通知", "举报与反馈"};
        UnReadMsgCountResult readMsgResult = IUnReadMsgPresentImpl.getInstance().getmReadMsgResult();
        int location = 0;
        // Opens on the report tab only when counts are cached, no system notice is unread and at
        // least one report result is. For example, 0 notices and 1 report gives 1, while 1 notice
        // and 1 report stays 0.
        if (readMsgResult != null && readMsgResult.unReadSysNotifyCount == 0 && readMsgResult.unReadReportResultCount > 0) {
            location = 1;
        }
        ttf_notify.initDate(this, list, topTitle, location);
    }

    @Override
    protected void initView() {
        setCenterText("系统消息");
        setLeftImage(R.drawable.back_normal);
    }


}
