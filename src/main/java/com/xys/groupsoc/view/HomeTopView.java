/*
 * Shows a home header made of an auto-rotating pager of message entries with indicator dots, plus
 * a grid of icons. setData splits the entries by type, and each non-empty group makes its
 * container visible and gets its own adapter. For the pager, one dot is built per entry, and a
 * page-change listener keeps exactly one dot highlighted. A background thread, started at most
 * once per view, advances the pager every 6 seconds on the UI thread while the hosting activity is
 * not finishing. The view must be created with an Activity context.
 */
package com.xys.groupsoc.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.HomeInfoEntry;
import com.xys.groupsoc.ui.adapter.HomeIconAdapter;
import com.xys.groupsoc.ui.adapter.HomeViewpageAdapter;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeTopView extends LinearLayout {
    private static final String TAG = HomeTopView.class.getSimpleName();
    private RelativeLayout rl_home_content;
    private LinearLayout ll_home_point;
    private ViewPager vp_home_msg; // 首页消息滚动轮播的view pager
    private GridView gv_home_icon; // 层级状态显示的gridview
    /**
     * Guards against starting a second auto-advance thread when setData is called again on the
     * same view.
     */
    private boolean isViewPageInited = false; // 是否开启过ViewPage刷新线程
    /**
     * Index of the dot currently highlighted; the listener reads and updates it on every scroll
     * callback.
     */
    private int previousSelectedPosition = 0; // viewpage上一个选中的item
    /**
     * Kept so the background thread can post pager updates to the UI thread and check whether the
     * activity is finishing.
     */
    private Activity activity;

    public HomeTopView(Context context) {
        super(context);
        init(context);
    }

    public HomeTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The cast throws ClassCastException if the view is inflated with a context that is not an
        // Activity.
        activity = (Activity) context;
        // Inflating with this as the root attaches the layout's children directly into this
        // LinearLayout.
        View view = inflate(context, R.layout.layout_home_top_view, this);
        gv_home_icon = view.findViewById(R.id.gv_home_icon); // 层级和salon显示的grid view控件
        vp_home_msg = view.findViewById(R.id.vp_home_msg); // 轮播首页消息的view pager控件
        ll_home_point = view.findViewById(R.id.ll_home_point);
        rl_home_content = view.findViewById(R.id.rl_home_content);
    }

    private void initViewPage(final int size) {
        // With a single entry no dots are built and no thread is started, but the listener below
        // is still installed.
        if (size > 1) { // 多于一个时才需要显示小点
            // Clearing first keeps dots from piling up when setData runs more than once.
            ll_home_point.removeAllViews(); // 先移除所有
            for (int i = 0; i < size; i++) {
                View point = new View(getContext());
                point.setBackgroundResource(R.drawable.selector_bg_point); // 背景为选择器
                // These sizes are raw pixels, not density-independent units.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 30); // 设置宽高为30,30
                if (i != 0) {
                    params.leftMargin = 10; // 不是第一个点就留左边间距10像素
                }
                // 默认初始化为非高亮状态,放在选择器之后设置,否则没效果
                point.setEnabled(false);
                ll_home_point.addView(point, params); // 添加小红点
            }
        }

        // 对vp_home_msg设置滚动的事件,滚动时更新高亮的小点
        vp_home_msg.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Maps any pager position onto a dot index; with 3 entries, position 7 gives dot
                // 1.
                position = position % size; // 大的基数取模,保证小点的范围
                // onPageScrolled fires many times during a drag. Each call turns off the previous
                // dot and then turns on the current one, so if both are the same dot it ends up
                // enabled. getChildAt returns null when there are no dots, hence the null checks.
                View previousSelectedPoint = ll_home_point.getChildAt(previousSelectedPosition);
                View selectedPoint = ll_home_point.getChildAt(position);
                if (previousSelectedPoint != null) {
                    previousSelectedPoint.setEnabled(false);
                }
                if (selectedPoint != null) {
                    selectedPoint.setEnabled(true);
                }
                previousSelectedPosition = position;
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 初始化ViewPage,并判断是否需要开启ViewPage滚动刷新的线程
        if (!isViewPageInited && size > 1) {
            isViewPageInited = true;
            // Loops until it is interrupted or finds the activity missing or finishing; both cases
            // end the thread.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            // Each page stays up for 6 seconds. An interrupt ends the thread.
                            sleep(6000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                        // Any exception thrown while posting is swallowed, so the loop simply
                        // waits for the next 6-second tick.
                        try {
                            // Once the activity is finishing or gone, nothing is posted and the
                            // thread ends.
                            if (activity != null && !activity.isFinishing()) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Moves one item forward from the current one; the dot
                                        // update then arrives through the page-change listener.
                                        vp_home_msg.setCurrentItem(vp_home_msg.getCurrentItem() + 1);
                                    }
                                });
                            } else {
                                return;
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            };
            thread.start();
        }
    }

    private void showHomeInfoData(List<HomeInfoEntry> dataList) {
        final List<HomeInfoEntry> viewpageListData = new ArrayList<>(); // 用于存放首页消息的数据
        final List<HomeInfoEntry> iconListData = new ArrayList<>(); // 存放层级icon和FloorMember的数据
        // Entries whose type is neither ViewPageAd nor Icon are dropped.
        for (HomeInfoEntry entry : dataList) {
            if (entry.getType() ==  HomeInfoEntry.HomeInfoType.ViewPageAd.getValue()) {
                viewpageListData.add(entry); // 首页轮播消息
            } else if(entry.getType() ==  HomeInfoEntry.HomeInfoType.Icon.getValue()) {
                iconListData.add(entry); // 层级icon
            }
        }

        // When there are no pager entries, the visibility of rl_home_content is left unchanged.
        if (viewpageListData.size() > 0) {
            rl_home_content.setVisibility(View.VISIBLE); // 显示轮播消息
            HomeViewpageAdapter viewPageAdapter = new HomeViewpageAdapter(viewpageListData, getContext());
            vp_home_msg.setAdapter(viewPageAdapter); // 配置轮播消息显示view pager的adapter
            initViewPage(viewpageListData.size()); // 初始化viewpage状态
        }
        if (iconListData.size() > 0) {
            gv_home_icon.setVisibility(VISIBLE); // 显示状态条
            HomeIconAdapter homeIconAdapter = new HomeIconAdapter(iconListData, getContext());
            gv_home_icon.setAdapter(homeIconAdapter); // 配置层级显示grid cview的adapter
            // Caps the grid at 4 columns: 6 icons give 4 columns in two rows, and 3 icons give 3
            // columns.
            int mCollNums = iconListData.size() <= 4 ? iconListData.size() : 4; // 一行最多显示4个
            gv_home_icon.setNumColumns(mCollNums);

            gv_home_icon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the same list that was handed to the adapter, so it matches
                    // the clicked cell.
                    HomeInfoEntry entry = iconListData.get(position);
                    // A non-empty code takes precedence over the URL; an entry with neither does
                    // nothing when clicked.
                    if (!TextUtils.isEmpty(entry.getCode())) {
                        try {
                            IntentUtils.showActivityByCode(getContext(), entry.getCode());
                        } catch (ActivityNotFoundException e) {
                            ToastUtil.showToast("APP版本太低，请先更新版本");
                        }
                    } else if (!TextUtils.isEmpty(entry.getUrl())) {
                        // 弹出H5内页
                        IntentUtils.showH5Activity(getContext(), UrlUtil.addUserInfoToUrl(entry.getUrl()));
                    }
                }
            });
        }
        // Counts are logged at error level through LogUtil.
        LogUtil.e(TAG, "iconListData:" + iconListData.size());
        LogUtil.e(TAG, "viewpageListData:" + viewpageListData.size());
    }

    /**
     * Each call rebuilds the adapters from the full list it is given.
     */
    public void setData(List<HomeInfoEntry> dataList) {
        showHomeInfoData(dataList);
    }
}
