/*
 * Shows two user lists, nationwide and same city, behind a TopExchangeView that switches between
 * them. initData builds both UserListFragment pages and hands them to the view. It routes city
 * changes from the view to the city page and opens the filter screen for a result when the right
 * icon is tapped. It also registers on the EventBus for location updates. A location event, or a
 * successful filter result, calls the city page's onCityChange with an empty string.
 */
package com.xys.groupsoc.ui.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.LocationMessageEvent;
import com.xys.groupsoc.common.BaseFragment;
import com.xys.groupsoc.http.parm.FindLoveParm;
import com.xys.groupsoc.ui.activity.findlove.FindLoveFilterActivity;
import com.xys.groupsoc.ui.fragment.findlove.UserListFragment;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.view.TopExchangeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FindLoveFragment extends BaseFragment {
    /**
     * Both pages are kept in fields so the view callbacks, the bus handler and onActivityResult
     * can reach them after initData.
     */
    private UserListFragment countryFragment;

    private UserListFragment cityFragment;


    private static final String TAG = FindLoveFragment.class.getSimpleName();
    @BindView(R.id.tpv_userlist_content)
    TopExchangeView tpv_userlist_content;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_user_list;
    }


    @Override
    protected void initView() {

        // Sets the two labels of the top switch; the two flags are passed through to the view.
        tpv_userlist_content.setTopText("全国", "同城", true, true);
    }


    @Override
    protected void initData() {

        // 实例化对应类型的子fragment
        List<Fragment> fragments = new ArrayList<>();
        // 创建fragment
        countryFragment = UserListFragment.newInstance(FindLoveParm.QueryAreaType.country.value);
        fragments.add(countryFragment);
        cityFragment = UserListFragment.newInstance(FindLoveParm.QueryAreaType.city.value);
        fragments.add(cityFragment);


        // Pages and listeners are attached only when the bound view exists; the bus registration
        // below happens either way.
        if (tpv_userlist_content != null) {
            tpv_userlist_content.setFragment(fragments,this);

            tpv_userlist_content.setOnCityChangeListener(new TopExchangeView.OnCityChangeListener() {
                @Override
                public void onChange(String city) {
                    if(cityFragment!=null){
                        cityFragment.onCityChange(city);
                    }
                }
            });

            tpv_userlist_content.setOnRightIconClickListener(new TopExchangeView.OnRightIconClickListener() {
                @Override
                public void onClick() {
                    MobclickAgent.onEvent(getContext(), "104");
                    // The filter screen is started with REQUEST_FILTER, which onActivityResult
                    // checks to recognise its result.
                    IntentUtils.showActivityForResult(getActivity(), FindLoveFilterActivity.class, REQUEST_FILTER);
                }
            });
        }

        //监听定位
        EventBus.getDefault().register(this);
    }

    /**
     * Request code 300 ties the filter screen's result back to onActivityResult.
     */
    private static final int REQUEST_FILTER = 300;

    @Override
    protected void onFirstVisibleToUser() {
        super.onFirstVisibleToUser();
        LogUtil.e(TAG, "onFirstVisibleToUser");

    }

    @Override
    protected void onInVisibleToUser() {
        super.onInVisibleToUser();
        LogUtil.e(TAG, "onInVisibleToUser");
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        LogUtil.e(TAG, "onVisibleToUser");
        // When this fragment is reported visible, the nationwide page is marked visible as well.
        countryFragment.setUserVisibleHint(true);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "requestCode:" + requestCode + ",resultCode:" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for the filter request reaches the city page; any other code is just
        // logged and passed to super.
        if (requestCode == REQUEST_FILTER && resultCode == Activity.RESULT_OK) {
            ToastUtil.showToast("结果");
            if(cityFragment!=null){
                cityFragment.onCityChange("");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LocationMessageEvent messageEvent) {

        // The city name from the location event is shown on the top bar before the city page's
        // onCityChange is called.
        tpv_userlist_content.setTvTopLocationView(messageEvent.city);
        cityFragment.onCityChange("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the bus subscription made in initData.
        EventBus.getDefault().unregister(this);
    }
}
