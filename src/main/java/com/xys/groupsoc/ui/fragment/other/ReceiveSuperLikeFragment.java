/*
 * Shows a paged list of super likes for one direction, received or sent, chosen by an int in the
 * arguments. initData reads that value, creates the presenter with this fragment as its view and
 * asks for the first page. The presenter answers through loadReceivedSuperLikeListSuccess,
 * showProgress, hideProgress and showToast. Reaching the end of the list asks for the next page,
 * and tapping a row opens that user's homepage. mLetterResultList holds the last delivered items
 * so clicks can map positions back to them.
 */
package com.xys.groupsoc.ui.fragment.other;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseFragment;
import com.xys.groupsoc.http.entity.LetterResult;
import com.xys.groupsoc.http.entity.SuperLikeResult;
import com.xys.groupsoc.presenter.superlike.IReceivedSuperLikePresenter;
import com.xys.groupsoc.presenter.superlike.impl.ReceivedSuperLikePresenterImpl;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.ui.adapter.SuperLikeAdapter;
import com.xys.groupsoc.ui.view.superlike.IReceivedSuperLikeView;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class ReceiveSuperLikeFragment extends BaseFragment implements IReceivedSuperLikeView {


    @BindView(R.id.lv_letter_list)
    LoadMoreListView lv_letter_list;
    @BindView(R.id.empty_view)
    TextView empty_view;

    /**
     * Created on the first non-empty result and set on the list; later results only call
     * notifyDataSetChanged on it.
     */
    private SuperLikeAdapter mReceivedLetterAdapter;


    private IReceivedSuperLikePresenter mPresenter;


    /**
     * Raw SuperLikeType value from the arguments, turned back into the enum with getType before
     * each presenter call.
     */
    private int mType;

    /**
     * Replaced, not appended to, on each non-empty result; empty results leave it as it was.
     */
    List<SuperLikeResult> mLetterResultList = new ArrayList<>();

    public static ReceiveSuperLikeFragment newInstance(SuperLikeResult.SuperLikeType letterType) {

        ReceiveSuperLikeFragment fragment = new ReceiveSuperLikeFragment();

        Bundle bundle = new Bundle();

        bundle.putInt("superLikeType", letterType.value);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_receive_superlike;
    }

    @Override
    protected void initData() {
        mType = getArguments().getInt("superLikeType");
        mPresenter = new ReceivedSuperLikePresenterImpl(ReceiveSuperLikeFragment.this);
        // false here and true in loadMore tell the presenter whether this is the first page or a
        // follow-up page.
        mPresenter.loadList(false, SuperLikeResult.SuperLikeType.getType(mType));
    }

    @Override
    protected void initView() {

        lv_letter_list.setLoadMorehDataListener(new LoadMoreListView.LoadMoreDataListener() {
            @Override
            public void loadMore() {
                mPresenter.loadList(true, SuperLikeResult.SuperLikeType.getType(mType));
            }
        });


        lv_letter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes mLetterResultList directly; a null item or one without a user
                // opens nothing.
                SuperLikeResult letterResult = mLetterResultList.get(position);
                if (letterResult != null && letterResult.user != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userid", letterResult.user.getId());
                    IntentUtils.showActivity(getActivity(), UserHomepageActivity.class, bundle);
                }

            }
        });

    }

    @Override
    public void loadReceivedSuperLikeListSuccess(List<SuperLikeResult> list) {
        if (list != null && list.size() > 0) {
            empty_view.setVisibility(View.GONE);

            // A page of fewer than 10 items is taken as the last: a page of 7 items switches
            // loading more off, a page of 10 keeps it on.
            if (list.size() < 10) {
                //不足10条了，不用再加载了
                lv_letter_list.setLoadMoreOpened(false);
            } else {
                //大于等于10条，开启加载更多功能
                lv_letter_list.setLoadMoreOpened(true);
            }

            if (mReceivedLetterAdapter == null) {
                mReceivedLetterAdapter = new SuperLikeAdapter(list, getActivity());
                lv_letter_list.setAdapter(mReceivedLetterAdapter);
            } else {
                mReceivedLetterAdapter.notifyDataSetChanged();
            }
            if(list.size()<10)
            {
                lv_letter_list.setLoadMoreOpened(false);
            }
            mLetterResultList.clear();
            mLetterResultList.addAll(list);
        } else {
            empty_view.setVisibility(View.VISIBLE);

            // The stored type is mapped through LetterResult.LetterType to pick the text; a value
            // matching neither received nor sended leaves the text unchanged.
            switch ((LetterResult.LetterType.getLetterType(mType))) {
                case received:
                    empty_view.setText("没有收到超级心动");
                    break;
                case sended:
                    empty_view.setText("没有发送过超级心动");
                    break;
            }
        }
        // Runs for empty and non-empty results alike, so the list's load-more step is closed in
        // both cases.
        lv_letter_list.onLoadMoreSuccess();
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("正在加载", getActivity());
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(getActivity());
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }
}
