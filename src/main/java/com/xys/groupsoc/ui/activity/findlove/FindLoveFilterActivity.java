/*
 * Lets the user pick an area scope, a gender and an age range, and saves the choice through
 * CacheUtil on leaving. initData loads any saved FindLoveFilterConfig and preselects its indices.
 * The listeners set in initView only record picks in fields that start at -1, meaning untouched.
 * Both the back key and the title-bar back image go through JumpToPrePage. It merges only the
 * touched fields into the config, saves it, and sets RESULT_OK so the opener reloads.
 */
package com.xys.groupsoc.ui.activity.findlove;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.FindLoveFilterConfig;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.util.CacheUtil;
import com.xys.groupsoc.view.DoubleSlideSeekBar;
import com.xys.groupsoc.view.WarpLinearLayout;

import java.util.Arrays;

public class FindLoveFilterActivity extends BaseActivity {
    /**
     * Positions reported by wll_filter_area index into this array, and that index is what gets
     * stored as areaIndex.
     */
    private static final String[] areaSelectArray = {"只有同城", "接收同省"};
    private static final String[] sexSelectArray = {"小哥哥", "小姐姐"};
    @BindView(R.id.wll_filter_area)
    WarpLinearLayout wll_filter_area;

    @BindView(R.id.wll_filter_sex)
    WarpLinearLayout wll_filter_sex;

    @BindView(R.id.dss_filter_age)
    DoubleSlideSeekBar dss_filter_age;

    @BindView(R.id.tv_filter_agerange)
    TextView tv_filter_agerange;


    /**
     * -1 means no item was tapped on this visit, and JumpToPrePage then leaves the saved value
     * alone.
     */
    private int mSelectedAreaPosition = -1;//地区选择
    private int mSelectedSexPosition = -1;//性别选择
    /**
     * Both fields are set together in onRange. Only mAgeMax is tested against -1, standing for the
     * range being untouched.
     */
    private int mAgeMax = -1;
    private int mAgemin = -1;
    private FindLoveFilterConfig mFindLoveFilterConfig;


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_find_love_filter;
    }

    @Override
    protected void initData() {

        //有没有上次保存的
        mFindLoveFilterConfig = CacheUtil.getFindLoveFilterConfig();
        if (mFindLoveFilterConfig != null) {
            if (mFindLoveFilterConfig.areaIndex >= 0) {
                wll_filter_area.setIndexSelect(mFindLoveFilterConfig.areaIndex);
            }
            if (mFindLoveFilterConfig.sexIndex >= 0) {
                wll_filter_sex.setIndexSelect(mFindLoveFilterConfig.sexIndex);
            }
            // An ageMax of 0 or less counts as no saved range, so the label is left unchanged.
            if (mFindLoveFilterConfig.ageMax > 0) {
                tv_filter_agerange.setText(mFindLoveFilterConfig.agemin + "-" + mFindLoveFilterConfig.ageMax);
            }
        } else {
            // A fresh config is kept so JumpToPrePage can write into it without a null check.
            mFindLoveFilterConfig = new FindLoveFilterConfig();
        }
    }

    @Override
    protected void initView() {
        setCenterText("偏好设置");
        setLeftImage(R.drawable.back_normal);
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpToPrePage();
            }
        });

        //地区
        wll_filter_area.setData(Arrays.asList(areaSelectArray));
        wll_filter_area.setItemOnClickListener(new WarpLinearLayout.OnItemSelectListener() {
            @Override
            public void onSelect(int position) {
                mSelectedAreaPosition = position;
            }
        });


        //性别
        wll_filter_sex.setData(Arrays.asList(sexSelectArray));
        wll_filter_sex.setItemOnClickListener(new WarpLinearLayout.OnItemSelectListener() {
            @Override
            public void onSelect(int position) {
                mSelectedSexPosition = position;
            }
        });

        //年龄范围
        dss_filter_age.setOnRangeListener(new DoubleSlideSeekBar.onRangeListener() {
            @Override
            public void onRange(float i, float j) {
                // The casts truncate: slider values 18.7 and 30.2 show as "18-30" and are stored
                // as 18 and 30.
                tv_filter_agerange.setText(((int) i + "-" + (int) j));
                mAgeMax = (int) j;
                mAgemin= (int) i;
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            JumpToPrePage();
            // Returning true consumes the key, so finishing is left to JumpToPrePage instead of
            // the default back handling.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * 跳转到上一个界面
     */
    private void JumpToPrePage() {

        // Example: if only the second sex item was tapped, sexIndex becomes 1 while area and age
        // keep their loaded values. With nothing tapped, the activity finishes without setResult,
        // so the opener sees RESULT_CANCELED and does not reload.
        if (mSelectedAreaPosition != -1 || mSelectedSexPosition != -1 || mAgeMax != -1) {
            if (mSelectedAreaPosition != -1) {
                mFindLoveFilterConfig.areaIndex = mSelectedAreaPosition;
            }

            if (mSelectedSexPosition != -1) {
                mFindLoveFilterConfig.sexIndex = mSelectedSexPosition;
            }

            if (mAgeMax != -1) {
                mFindLoveFilterConfig.ageMax=mAgeMax;
                mFindLoveFilterConfig.agemin=mAgemin;
            }

            //更新本地缓存
            CacheUtil.saveFindLoveFilterConfig(mFindLoveFilterConfig);

            //标记 上个界面需要重新加载
            setResult(Activity.RESULT_OK);
        }
        finish();
    }
}
