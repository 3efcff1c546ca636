/*
 * Browses paid-play offers by category, one tab per type returned by the server. initData starts
 * the type query with "0" and stores the optional EXTRA_KEY_TYPE extra. When the presenter reports
 * success, onLoadPlayTypeSuccess builds a PaidPlayFragment per type, with tabs labeled by each
 * type's label. It attaches the adapter and then, if a type was requested, jumps to the matching
 * tab. The progress callbacks show and hide a loading dialog around the query.
 */
package com.xys.groupsoc.ui.activity.paidplay;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.http.entity.PaidplayType;
import com.xys.groupsoc.presenter.paidplay.impl.QueryPaidPlayTypePresenterImpl;
import com.xys.groupsoc.ui.adapter.ViewPageFragmentPagerAdapter;
import com.xys.groupsoc.ui.fragment.paidplay.PaidPlayFragment;
import com.xys.groupsoc.ui.view.paidplay.IPaidPlayTypeView;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PaidPlayActivity extends BaseActivity implements IPaidPlayTypeView {

    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.vp_top_fragment)
    ViewPager vp_top_fragment;
    @BindView(R.id.empty_view)
    TextView empty_view;
    /**
     * Intent extra key whose value should equal one of the returned types' type field in order to
     * preselect that tab.
     */
    public static final String EXTRA_KEY_TYPE = "EXTRA_KEY_TYPE";
    String mCurType;

    /**
     * Selects the first page whose type equals mCurType and stops. With types "a", "b" and "c" and
     * mCurType "b", page 1 is selected. When nothing matches, the pager stays on page 0.
     */
    private void setCurItem(String mCurType, List<PaidplayType> paidplayTypes) {
        for (int i = 0; i < paidplayTypes.size(); i++) {
            // Calling equals on mCurType is safe because the only caller checks it is non-empty; a
            // null type in the list simply fails to match.
            if (mCurType.equals(paidplayTypes.get(i).type)) {
                vp_top_fragment.setCurrentItem(i);
                break;
            }
        }

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_paid_play;
    }

    @Override
    protected void initData() {
        // The query starts before mCurType is read, so the preselection depends on the success
        // callback arriving after this method returns.
        new QueryPaidPlayTypePresenterImpl(this).queryPaidPlayTypeList("0");
        mCurType = getIntent().getStringExtra(EXTRA_KEY_TYPE);

    }

    @Override
    protected void initView() {
        setCenterText("有偿陪玩");
        setLeftImage(R.drawable.back_normal);
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

    }

    private void addTabToTabLayout(String[] titles) {
        for (int i = 0; i < titles.length; i++){
            TabLayout.Tab tab = tab_layout.newTab();
            tab.setText(titles[i]);
            tab_layout.addTab(tab);
        }
    }


    @Override
    public void onLoadPlayTypeSuccess(List<PaidplayType> list) {
        List<Fragment> fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        // Each type yields one fragment and one title at the same index, so the pages line up with
        // the list order and setCurItem's index i refers to the same page. An empty list produces
        // no tabs.
        for (PaidplayType paidplayType : list) {
            fragmentList.add(PaidPlayFragment.newInstance(paidplayType.type));
            titleList.add(paidplayType.label);
        }

        String[]  titles = new String[titleList.size()];
        titleList.toArray(titles);
        addTabToTabLayout(titles);

        ViewPageFragmentPagerAdapter viewPageFragmentPagerAdapter = new ViewPageFragmentPagerAdapter(getSupportFragmentManager());
        viewPageFragmentPagerAdapter.addTitlesAndFragments(titles, fragmentList);

        vp_top_fragment.setAdapter(viewPageFragmentPagerAdapter);
        tab_layout.setupWithViewPager(vp_top_fragment);

        // The tab is selected after setAdapter, because the pager has no pages to select before
        // that.
        if (!TextUtils.isEmpty(mCurType)) {
            setCurItem(mCurType, list);
        }

    }

    @Override
    public void showProgress() {
        // A blocking dialog covers the screen while the type list loads, since no tabs exist until
        // it arrives.
        DialogUtil.showDialog(ResourcesUtil.getString(R.string.loading), this);

    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(PaidPlayActivity.this);
    }
}
