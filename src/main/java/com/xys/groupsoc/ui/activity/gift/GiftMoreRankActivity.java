/*
 * Builds three ranking fragments and hands them, with matching tab titles, to a
 * ToggleTopFragmentView that switches between them. The first is yesterday's list; the other two
 * are OtherGiftRankFragment instances, one for each QueryGiftRankListPresenter weekly type.
 */
package com.xys.groupsoc.ui.activity.gift;

import android.support.v4.app.Fragment;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.presenter.gift.QueryGiftRankListPresenter;
import com.xys.groupsoc.ui.fragment.gift.OtherGiftRankFragment;
import com.xys.groupsoc.ui.fragment.gift.YesterdayGiftRankFragment;
import com.xys.groupsoc.view.ToggleTopFragmentView;

import java.util.ArrayList;
import java.util.List;

/**
 * The full gift rankings: yesterday's, this week's received and this week's sent.
 */
public class GiftMoreRankActivity extends BaseActivity {

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_gift_more_rank;
    }

    @Override
    protected void initView() {
        setCenterText("礼物榜");
        setLeftImage(R.drawable.back_normal);
    }

    @Override
    protected void initData() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new YesterdayGiftRankFragment());
        // The type constant is the only thing that tells the two OtherGiftRankFragment instances
        // apart.
        fragments.add(OtherGiftRankFragment.newInstance(QueryGiftRankListPresenter.TYPE_WEEK_NOAD));
        fragments.add(OtherGiftRankFragment.newInstance(QueryGiftRankListPresenter.TYPE_WEEK_SEND));
        // Titles pair with fragments by index, so both must keep the same order and length.
        String[] titles = {"昨日榜", "本周收礼榜", "本周送礼榜"};
        ToggleTopFragmentView ttf_gift_rank = (ToggleTopFragmentView) findViewById(R.id.ttf_gift_rank);
        ttf_gift_rank.initDate(this, fragments, titles);
    }
}
