/*
 * Older feed screen that hands four pages to a ToggleTopFragmentNarrowView, three dynamic lists
 * and a gift ranking, and shows an unread-message count on that view. On first visibility it
 * builds the pages and wires a message click that opens the notification screen and marks messages
 * read. It then registers on the EventBus and asks the shared unread-message presenter to load the
 * count. The count arrives as a MessageEvent, which updates the view on the main thread.
 */
package com.xys.groupsoc.ui.fragment.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.MessageEvent;
import com.xys.groupsoc.common.BaseFragment;
import com.xys.groupsoc.presenter.dynamic.IUnReadMsgPresentImpl;
import com.xys.groupsoc.ui.activity.notify.DynamicNotifyActivity;
import com.xys.groupsoc.ui.fragment.dynamic.DynamicListFragment;
import com.xys.groupsoc.ui.fragment.gift.OtherGiftRankFragment;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.view.ToggleTopFragmentNarrowView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DynamicFragmentOld extends BaseFragment {

    @BindView(R.id.tpv_dynamiclist_content)
    ToggleTopFragmentNarrowView tpv_dynamiclist_content;

    /**
     * Target for forwarded activity results; it is null until the fragment is first shown.
     */
    private DynamicListFragment mDynamicFragment;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_dynamic_list_old;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mDynamicFragment != null) {
            mDynamicFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onFirstVisibleToUser() {
        super.onFirstVisibleToUser();

        // 实例化对应类型的子fragment集合
        List<Fragment> fragments = new ArrayList<>();
        // 创建fragment
        mDynamicFragment = DynamicListFragment.newInstance(DynamicListFragment.dynamicTypeAll);
        fragments.add(mDynamicFragment);
        fragments.add(DynamicListFragment.newInstance(DynamicListFragment.dynamicTypeCity));
        fragments.add(DynamicListFragment.newInstance(DynamicListFragment.dynamicTypeFollow));
        fragments.add(OtherGiftRankFragment.newInstance(3));
        // 实例化对应类型的子fragment的title集合
        String[] fragmentTitles = {"推荐", "同城", "关注", "礼物榜"};
        tpv_dynamiclist_content.initDate(getActivity(), fragments, fragmentTitles);

        tpv_dynamiclist_content.setViewPageItem(0);

        tpv_dynamiclist_content.setOnMsgClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.showActivity(getContext(), DynamicNotifyActivity.class);
                // Opening the notification screen also marks unread messages as read through the
                // shared presenter instance and logs analytics event "106".
                IUnReadMsgPresentImpl.getInstance().makeStateRead();
                MobclickAgent.onEvent(getActivity(), "106");
            }
        });

        // 注册该fragment，让其可以接收到消息
        EventBus.getDefault().register(this);

        // 访问消息条目
        getUnReadMsgCount();
    }


    /**
     * 获取未读的消息数
     */
    private void getUnReadMsgCount() {
        IUnReadMsgPresentImpl.getInstance().loadUnReadMsgCountData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // messageEvent.count is passed straight to the view's unread-count display.
        tpv_dynamiclist_content.updateUnReadMsgCount(messageEvent.count);
    }
}
