/*
 * Fragment that builds a vertical RecyclerView of forty placeholder strings once, when its view is
 * created.
 */
package com.xys.groupsoc.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xys.groupsoc.R;

import java.util.ArrayList;
import java.util.List;

public class TestOneFragment extends Fragment {

    private View mainView;
    private RecyclerView mRecyclerView;
    private RecyclerViewAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mainView = inflater.inflate(R.layout.fragment_one, container, false);
        // Must run after mainView is inflated, because initView looks the list up inside it.
        initView();
        return mainView;
    }

    private void initView() {
        mRecyclerView = mainView.findViewById(R.id.recyclerview);
        // 创建一个线性布局管理器
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        List<String> datas = new ArrayList<>();
        // Produces the items "列表项0" through "列表项39".
        for (int i = 0; i < 40; i++) {
            datas.add("列表项" + i);
        }
        // 创建一个适配器
        mAdapter = new RecyclerViewAdapter(getActivity(), datas);
        // The list has both its layout manager and its adapter set before it first lays out.
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }
}
