/*
 * Shows interest circles as an icon grid and opens a circle's home screen when one is tapped.
 * initData creates the presenter with this fragment as its view and asks it to load the list. The
 * presenter reports back through onSuccess, which turns each IntCircle into a HomeInfoEntry and
 * hands the list to setIconData. The grid's click listener reads the same list the adapter was
 * built from, so grid positions and list indexes line up.
 */
package com.xys.groupsoc.ui.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.HomeInfoEntry;
import com.xys.groupsoc.bean.IntCircle;
import com.xys.groupsoc.common.BaseFragment;
import com.xys.groupsoc.presenter.intcircle.IntCirclePresent;
import com.xys.groupsoc.ui.activity.CircleHomeActivity;
import com.xys.groupsoc.ui.adapter.HomeIconAdapter;
import com.xys.groupsoc.ui.view.intcircle.IIntCircleListView;
import com.xys.groupsoc.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleFragment extends BaseFragment implements IIntCircleListView {
    private static final String TAG = CircleFragment.class.getSimpleName();
    @BindView(R.id.gv_home_icon)
    GridView gv_home_icon;
    IntCirclePresent intCirclePresent;

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_circle;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // The presenter gets this fragment as its view callback, so loaded circles come back
        // through onSuccess.
        intCirclePresent = new IntCirclePresent(this);
        intCirclePresent.loadIntCircleList();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void onSuccess(List<IntCircle> intCircles) {

        final List<HomeInfoEntry> entries = new ArrayList<>();
        for (IntCircle circle : intCircles) {
            // The numeric id is stored as text in the entry, so 7 becomes "7"; the click handler
            // parses it back to an int.
            entries.add(new HomeInfoEntry(circle.getId() + "", circle.getName(), circle.getIconUrl()));
        }

        setIconData(entries);


    }

    private void setIconData(final List<HomeInfoEntry> entries) {
        final HomeIconAdapter homeIconAdapter = new HomeIconAdapter(entries, getContext());
        gv_home_icon.setAdapter(homeIconAdapter);
        gv_home_icon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // i is the tapped grid position, and entries is the list the adapter was built
                // from, so the index picks the tapped circle.
                HomeInfoEntry entry = entries.get(i);

                Bundle bundle = new Bundle();
                bundle.putString("circleName", entry.getName());
                // CircleHomeActivity receives the choice under the keys "circleName" and
                // "circleId"; Integer.parseInt undoes the string conversion made in onSuccess.
                bundle.putInt("circleId", Integer.parseInt(entry.getId()));

                IntentUtils.showActivity(getActivity(), CircleHomeActivity.class, bundle);


            }
        });
    }
}
