/*
 * A two-tab header that drives a ViewPager of fragments. Clicking either title and swiping the
 * pager both end in switchState, which restyles the titles, shows or hides the left location area
 * according to the flags saved by setTopText, and moves the pager. One of the setFragment
 * overloads must run before any switching, because it attaches the adapter and the page listener.
 * The fragment overload keeps the fragment, which the city picker needs; the activity overload
 * keeps the activity for the back button. A city chosen in the picker is written to the label,
 * saved through LocationUtil and passed to OnCityChangeListener, while the right icon only
 * forwards its click.
 */
package com.xys.groupsoc.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lljjcoder.citypickerview.widget.CityPicker;
import com.umeng.analytics.MobclickAgent;
import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.util.LocationUtil;

import java.util.List;

/**
 *  顶部切换视图
 */
public class TopExchangeView extends RelativeLayout {

    @BindView(R.id.tv_consult_view1)
    TextView tv_consult_view1;//第一个标题
    @BindView(R.id.tv_consult_view2)
    TextView tv_consult_view2;//第二个标题

    @BindView(R.id.vp_top_content)
    ViewPager vp_top_content;

    @BindView(R.id.tv_top_location)
    TextView tv_top_location;//定位
    @BindView(R.id.rl_top_location)
    RelativeLayout rl_top_location;//左边定位按钮
    @BindView(R.id.ivl_top_filter)
    ImageView ivl_top_filter;//右边的筛选按钮

    @BindView(R.id.iv_base_back)
    ImageView iv_base_back;//返回按钮

    /**
     * Kept from init so the analytics event in showChooseAreaDialog has a context.
     */
    private Context mContext;
    /**
     * Set only by the fragment overload of setFragment. Without it, showChooseAreaDialog opens
     * nothing and the back button cannot fall back to this fragment's activity.
     */
    private Fragment mFragment;
    /**
     * Set only by the activity overload of setFragment; the back button prefers it over mFragment.
     */
    private Activity mActivity;

    /**
     * Both adapters read this list on every getCount and getItem call, so it must stay non-null
     * once a setFragment overload has run.
     */
    private List<Fragment> mFragmentList;//fragment集合
    /**
     * These two flags are written by setTopText and read by switchState. They decide whether the
     * location area shows for tab 0 and tab 1. Both are false until setTopText runs.
     */
    private boolean mFirseIsShowLocation;//左边第一个标题是否显示定位
    private boolean mSecondIsShowLocation;//第二个是否显示定位

    /**
     * 左边选择区域监听
     */
    public interface OnCityChangeListener {
        void onChange(String city);
    }

    /**
     * Stays null until setOnCityChangeListener is called; the picker callback checks for null
     * before using it.
     */
    OnCityChangeListener onCityChangeListener;

    /**
     * 右边图标点击监听
     */
    public interface OnRightIconClickListener {
        void onClick();
    }

    /**
     * Stays null until set; onClick checks for null, so a click on the filter icon with no
     * listener does nothing.
     */
    OnRightIconClickListener onRightIconClickListener;


    public TopExchangeView(Context context) {
        super(context);
        init(context);
    }

    public TopExchangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopExchangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors come here, so the bound fields exist whichever constructor the
     * inflater uses. The layout is inflated into this view itself, and ButterKnife then fills the
     * annotated fields from it.
     */
    private void init(Context context) {
        mContext = context;
        View view = inflate(context, R.layout.view_top_exchange, this);
        ButterKnife.bind(this, view);

    }

    private void setLeftAreaVisibility(int visibility) {
        rl_top_location.setVisibility(visibility);
    }


    /**
     * The picker starts on the cached GPS province and city, or on fixed defaults when no cached
     * location exists. The analytics event is sent before the mFragment check, so it is recorded
     * even when no picker opens.
     */
    private void showChooseAreaDialog() {
        MobclickAgent.onEvent(mContext, "103");
        String proviceStr;
        String cityStr;
        // getGPSCacheLocation is called again for each value; only a null result selects the
        // defaults.
        if(LocationUtil.getInstance().getGPSCacheLocation() != null){
            proviceStr = LocationUtil.getInstance().getGPSCacheLocation().getProvince();
            cityStr = LocationUtil.getInstance().getGPSCacheLocation().getCity();
        }else{
            proviceStr = "\u5e7f\u4e1c\u7701";
            cityStr = "\u6df1\u5733\u5e02";
        }
        // The picker needs the fragment's context. When the view was set up through the activity
        // overload, the method returns here.
        if (mFragment == null) {
            return;
        }
        CityPicker.Builder cityPickerBuilder
                = new CityPicker.Builder(mFragment.getContext());
        cityPickerBuilder.textSize(14);//文字大小
        cityPickerBuilder.title("\u5730\u5740\u9009\u62e9");//标题
        cityPickerBuilder.titleBackgroundColor("#FFFFFF");//头部背景色
        cityPickerBuilder.confirTextColor("#696969");//取消按钮颜色
        cityPickerBuilder.cancelTextColor("#696969");//确定按钮颜色
        cityPickerBuilder.province(proviceStr);//初始省
        cityPickerBuilder.city(cityStr);//初始市
        cityPickerBuilder.textColor(Color.parseColor("#000000"));//头部文字颜色
        cityPickerBuilder.provinceCyclic(true);//省级联动
        cityPickerBuilder.cityCyclic(false);//区级联动
        cityPickerBuilder.districtCyclic(false);//省标志是否可见
        cityPickerBuilder.visibleItemsCount(7);
        cityPickerBuilder.itemPadding(10);
        cityPickerBuilder.onlyShowProvinceAndCity(true);//市不为0

        CityPicker cityPickerBottomDialog = cityPickerBuilder.build();
        cityPickerBottomDialog.show();
        cityPickerBottomDialog.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... strings) {
                //返回结果
                String province = strings[0];
                String city = strings[1];
                tv_top_location.setText(city);
                LocationUtil.getInstance().saveSelectedCurCity(city);
                LocationUtil.getInstance().saveSelectedCurProvince(province);

                if (onCityChangeListener != null) {
                    onCityChangeListener.onChange(city);
                }
            }
        });


    }


    /**
     * One handler serves the four views wired up by the binding class. The two titles map to page
     * 0 and page 1.
     */
    @OnClick({R.id.tv_consult_view1,
            R.id.tv_consult_view2,
            R.id.rl_top_location,
            R.id.ivl_top_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            //tab切换
            case R.id.tv_consult_view1:
                switchState(0);
                break;
            case R.id.tv_consult_view2:
                switchState(1);
                break;
            //设置区域选择
            case R.id.rl_top_location:
                showChooseAreaDialog();
                break;
            //右边图标
            case R.id.ivl_top_filter:
                if (onRightIconClickListener != null) {
                    onRightIconClickListener.onClick();
                }
                break;
        }
    }

    /**
     * @param fragmentList
     * @param fragment
     */
    public void setFragment(List<Fragment> fragmentList, Fragment fragment) {


        this.mFragment = fragment;
        this.mFragmentList = fragmentList;

        vp_top_content.setAdapter(new FragmentPagerAdapter(fragment.getChildFragmentManager()) {
            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public long getItemId(int position) {
                // FragmentPagerAdapter uses this id to tag and find fragments it has already
                // added. Using the instance hashCode instead of the position gives each distinct
                // Fragment object its own id.
                return mFragmentList.get(position).hashCode();
            }
        });

        // A swipe reports the new page to switchState, whose setCurrentItem then targets the page
        // that is already selected.
        vp_top_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switchState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        vp_top_content.setCurrentItem(0);

        setLeftAreaVisibility(GONE);
    }

    /**
     * 设置ViewPager中Fragment的数据
     */
    public void setFragment(List<Fragment> fragmentList, BaseActivity activity, int initPosition) {

        this.mActivity = activity;
        this.mFragmentList = fragmentList;

        vp_top_content.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }
        });

        vp_top_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switchState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        vp_top_content.setCurrentItem(initPosition);

    }

    /**
     * 设置返回按钮
     */
    public void setLeftBackEnable() {
        // The back icon finishes mActivity if it is set, otherwise the fragment's activity. If
        // neither exists, or getActivity returns null, the click does nothing.
        iv_base_back.setVisibility(View.VISIBLE);
        iv_base_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = mActivity != null ? mActivity
                        : (mFragment != null ? mFragment.getActivity() : null);
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }


    public void setOnCityChangeListener(OnCityChangeListener onCityChangeListener) {
        this.onCityChangeListener = onCityChangeListener;
    }

    public void setOnRightIconClickListener(OnRightIconClickListener onRightIconClickListener) {
        this.onRightIconClickListener = onRightIconClickListener;
    }

    /**
     * 设置按钮文字
     *
     * @param txt1 text1的文字
     * @param txt2
     */
    public void setTopText(String txt1, String txt2, boolean firstIsShowLocation, boolean secondIsShowLocation) {

        this.mFirseIsShowLocation = firstIsShowLocation;
        this.mSecondIsShowLocation = secondIsShowLocation;

        tv_consult_view1.setText(txt1);
        tv_consult_view2.setText(txt2);

        // An empty or null stored city keeps the label's current text.
        String city = LocationUtil.getInstance().getCity();
        if (!TextUtils.isEmpty(city)) {
            tv_top_location.setText(city);
        }

        if (firstIsShowLocation) {
            rl_top_location.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 直接设置数据
     *
     * @param
     */
    public void setTvTopLocationView(String text) {
        // This changes only the label text: nothing is saved to LocationUtil and the city listener
        // is not called.
        tv_top_location.setText(text);
    }

    /**
     * 按钮的面板切换
     *
     * @param position 0显示第一个，1显示第二个
     */
    public void switchState(int position) {
        switch (position) {
            case 0:
                tv_consult_view1.setTextColor(Color.parseColor("#FFFFFF"));
                tv_consult_view1.setBackgroundResource(R.drawable.bg_care_switch_lefton);
                tv_consult_view2.setTextColor(Color.parseColor("#666666"));
                tv_consult_view2.setBackgroundResource(R.drawable.bg_care_switch_rightoff);

                if (!mFirseIsShowLocation) {
                    setLeftAreaVisibility(GONE);
                } else {
                    setLeftAreaVisibility(VISIBLE);
                }

                break;
            case 1:
                tv_consult_view1.setTextColor(Color.parseColor("#666666"));
                tv_consult_view1.setBackgroundResource(R.drawable.bg_care_switch_leftoff);
                tv_consult_view2.setTextColor(Color.parseColor("#FFFFFF"));
                tv_consult_view2.setBackgroundResource(R.drawable.bg_care_switch_righton);

                if (!mSecondIsShowLocation) {
                    setLeftAreaVisibility(GONE);
                } else {
                    setLeftAreaVisibility(VISIBLE);
                }
                break;
        }

        vp_top_content.setCurrentItem(position);

    }
}
