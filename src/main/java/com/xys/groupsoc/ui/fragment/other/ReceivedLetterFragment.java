/*
 * Shows a paged list of letters for one direction, received or sent, chosen by an int in the
 * arguments. initData only creates the presenter. The first page is requested whenever
 * onVisibleToUser runs, again after marking all letters read succeeds, and when the detail screen
 * returns RESULT_OK. Tapping a row opens LetterDetailActivity for a result, passing the letter as
 * JSON, and for received letters marks it read locally at once. Reaching the end of the list asks
 * the presenter for the next page, whose results arrive in loadReceivedLetterListSuccess.
 */
package com.xys.groupsoc.ui.fragment.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bmob.v3.helper.GsonUtil;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseFragment;
import com.xys.groupsoc.http.entity.LetterResult;
import com.xys.groupsoc.presenter.letter.IReceiveLetterListPresenter;
import com.xys.groupsoc.presenter.letter.impl.ReceiveLetterListPresenterImpl;
import com.xys.groupsoc.ui.activity.letter.LetterDetailActivity;
import com.xys.groupsoc.ui.adapter.ReceivedLetterAdapter;
import com.xys.groupsoc.ui.view.letter.IReceivedLetterView;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class ReceivedLetterFragment extends BaseFragment implements IReceivedLetterView {


    @BindView(R.id.lv_letter_list)
    LoadMoreListView lv_letter_list;
    @BindView(R.id.empty_view)
    TextView empty_view;

    private ReceivedLetterAdapter mReceivedLetterAdapter;


    private IReceiveLetterListPresenter mPresenter;


    /**
     * Raw LetterType value from the arguments; besides choosing what to load, it decides whether
     * opening a letter marks it read.
     */
    private int mLetterType;
    private final static int goTODetailCode = 100;//转到消息详情界面的code

    /**
     * Latest non-empty result, replaced on each success and read by the click handler to map
     * positions to letters.
     */
    List<LetterResult> mLetterResultList = new ArrayList<>();

    public static ReceivedLetterFragment newInstance(LetterResult.LetterType letterType) {

        ReceivedLetterFragment fragment = new ReceivedLetterFragment();

        Bundle bundle = new Bundle();

        bundle.putInt("mLetterType", letterType.value);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_received_letter;
    }

    @Override
    protected void initData() {
        mLetterType = getArguments().getInt("mLetterType");
        // No load here; the first request waits for onVisibleToUser.
        mPresenter = new ReceiveLetterListPresenterImpl(ReceivedLetterFragment.this);
    }

    @Override
    protected void initView() {


        lv_letter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions with no stored letter are ignored; with 5 letters stored, position 5
                // opens nothing.
                if (position < mLetterResultList.size()) {

                    LetterResult letterResult = mLetterResultList.get(position);
                    Bundle bundle = new Bundle();
                    // The detail screen gets the whole LetterResult serialized by Gson under the
                    // "letterResult" key.
                    bundle.putString("letterResult", GsonUtil.toJson(letterResult));
                    IntentUtils.showActivityForResult(getActivity(), LetterDetailActivity.class, bundle,goTODetailCode);
                    // Only received letters are marked read here, so the row shows as read without
                    // waiting for a reload.
                    if(mLetterType== LetterResult.LetterType.received.value)
                    {
                        letterResult.letter.setIsread(1);
                        mReceivedLetterAdapter.notifyDataSetChanged();
                    }

                }

            }
        });

        lv_letter_list.setLoadMorehDataListener(new LoadMoreListView.LoadMoreDataListener() {
            @Override
            public void loadMore() {
                // true marks this as a follow-up request, unlike the false first-page loads
                // elsewhere in this class.
                mPresenter.loadList(true, LetterResult.LetterType.getLetterType(mLetterType));
            }
        });

    }

    @Override
    public void loadReceivedLetterListSuccess(List<LetterResult> list) {
        if (list != null && list.size() > 0) {
            empty_view.setVisibility(View.GONE);

            // A page of fewer than 10 items is taken as the last, so loading more is switched off.
            if (list.size() < 10) {
                //不足10条了，不用再加载了
                lv_letter_list.setLoadMoreOpened(false);
            } else {
                //大于等于10条，开启加载更多功能
                lv_letter_list.setLoadMoreOpened(true);
            }

            if (mReceivedLetterAdapter == null) {
                mReceivedLetterAdapter = new ReceivedLetterAdapter(list, getActivity());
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

            // Type values that match neither case leave the empty text unchanged.
            switch ((LetterResult.LetterType.getLetterType(mLetterType))) {
                case received:
                    empty_view.setText("没有收到信件");
                    break;
                case sended:
                    empty_view.setText("没有发送过信件");
                    break;
            }
        }
        lv_letter_list.onLoadMoreSuccess();
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        // Requests the first page again each time the fragment becomes visible.
        mPresenter.loadList(false, LetterResult.LetterType.getLetterType(mLetterType));

    }

    @Override
    public void makeAllReadSuccess() {

        // Presenter callback after updateAllReadStateByUserId succeeds; a first-page reload shows
        // the new read states.
        mPresenter.loadList(false, LetterResult.LetterType.getLetterType(mLetterType));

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



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==goTODetailCode)
        {
            // Other result codes, such as RESULT_CANCELED, keep the current list.
            if(resultCode== Activity.RESULT_OK)
            {
                mPresenter.loadList(false, LetterResult.LetterType.getLetterType(mLetterType));

            }
        }
    }

    public void onMakeReadClick()
    {
        // mPresenter is null until initData runs, so a call before that does nothing.
        if(mPresenter!=null)
        {
            mPresenter.updateAllReadStateByUserId();
        }
    }

}
