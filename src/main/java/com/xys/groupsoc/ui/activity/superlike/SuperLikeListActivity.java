/*
 * Shows the super-likes a user received and the ones they sent, as two switchable tabs under one
 * toggle view.
 */
package com.xys.groupsoc.ui.activity.superlike;

import android.support.v4.app.Fragment;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.http.entity.SuperLikeResult;
import com.xys.groupsoc.ui.fragment.other.ReceiveSuperLikeFragment;
import com.xys.groupsoc.view.ToggleTopFragmentView;

import java.util.ArrayList;
import java.util.List;

public class SuperLikeListActivity extends BaseActivity{



    @BindView(R.id.ttf_letter_list)
    ToggleTopFragmentView ttf_letter_list;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_super_like_list;
    }

    @Override
    protected void initData() {
        List<Fragment> fragment_list = new ArrayList<>();
        fragment_list.add(ReceiveSuperLikeFragment.newInstance(SuperLikeResult.SuperLikeType.received));
        fragment_list.add(ReceiveSuperLikeFragment.newInstance(SuperLikeResult.SuperLikeType.sended));
        // Titles pair with fragments by index: the first is the received list and the second the
        // sent list, so reordering one array without the other gives tabs the wrong labels.
        String[] type = new String[]{"收到的", "发出的"};
        ttf_letter_list.initDate(this,fragment_list, type);
    }

    @Override
    protected void initView() {
        setCenterText("心动爆灯列表");
        setLeftImage(R.drawable.back_normal);
    }
}
