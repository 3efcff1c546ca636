/*
 * Hosts two DynamicNotifyFragment tabs, comments and then likes, inside a ToggleTopFragmentView.
 * It picks which tab opens first from the unread counts cached by the IUnReadMsgPresentImpl
 * singleton.
 */
package com.xys.groupsoc.ui.activity.notify;

import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.http.entity.UnReadMsgCountResult;
import com.xys.groupsoc.http.entity.UnReadMsgListResult;
import com.xys.groupsoc.presenter.dynamic.IUnReadMsgPresentImpl;
import com.xys.groupsoc.ui.fragment.notifymsg.DynamicNotifyFragment;
import com.xys.groupsoc.view.ToggleTopFragmentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态消息分页界面
 */

public class DynamicNotifyActivity extends BaseActivity {

    public static final String msgTypeKey = "msgTypeKey";
    @BindView(R.id.ttf_notify)
    ToggleTopFragmentView ttf_notify;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_dynamic_notify;
    }

    @Override
    protected void initData() {
        List<Fragment> list = new ArrayList<>();
        list.add(DynamicNotifyFragment.newInstance(UnReadMsgListResult.MsgType.DynamicComment));
        list.add(DynamicNotifyFragment.newInstance(UnReadMsgListResult.MsgType.DynamicLike));
        // The titles must stay in the same order as the fragments in the list.
        String topTitle[] = {"评论", "点赞"};
        UnReadMsgCountResult readMsgResult = IUnReadMsgPresentImpl.getInstance().getmReadMsgResult();
        int location = 0;
        // Opens on the likes tab only when counts are cached, no comment is unread and at least
        // one like is. For example, 0 comments and 3 likes gives 1, while 2 comments and 3 likes
        // stays 0.
        if (readMsgResult != null && readMsgResult.unReadCommentCount == 0 && readMsgResult.unReadDynamicsLikeCount > 0) {
            location = 1;
        }
        ttf_notify.initDate(this, list, topTitle, location);
    }

    @Override
    protected void initView() {
        setCenterText("动态消息");
        setLeftImage(R.drawable.back_normal);
    }

}
