/*
 * Hosts two letter-list pages in a tabbed ToggleTopFragmentView: received letters at index 0 and
 * sent letters at index 1. The title-bar right-hand "mark as read" button is visible only while
 * the received page is selected. Tapping it asks the received-letters fragment to mark its letters
 * read.
 */
package com.xys.groupsoc.ui.activity.letter;

import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.http.entity.LetterResult;
import com.xys.groupsoc.ui.fragment.other.ReceivedLetterFragment;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.view.ToggleTopFragmentView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收信列表
 */
public class ReceivedLetterActivity extends BaseActivity {
    @BindView(R.id.ttf_letter_list)
    ToggleTopFragmentView ttf_letter_list;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_receive_letter;
    }

    @Override
    protected void initData() {
        List<Fragment> fragments = new ArrayList<>();
        // A reference to the received page is kept because the button's click listener must call
        // it later.
        final ReceivedLetterFragment receivedLetterFragment = ReceivedLetterFragment.newInstance(LetterResult.LetterType.received);
        fragments.add(receivedLetterFragment);
        fragments.add(ReceivedLetterFragment.newInstance(LetterResult.LetterType.sended));

        // Titles follow the fragment order, received first and sent second.
        String[] titles = {ResourcesUtil.getString(R.string.receive_letter_list), ResourcesUtil.getString(R.string.send_letter_list)};
        ttf_letter_list.initDate(this, fragments, titles);
        ttf_letter_list.setOnPageIndexChangeListener(new ToggleTopFragmentView.OnPageIndexChangeListener() {
            @Override
            public void onChange(int index) {
                // Only index 0, the received page, shows the button. Switching to index 1 hides it
                // with GONE.
                if (index == 0) {
                    getTv_base_rightText().setVisibility(View.VISIBLE);
                } else {
                    getTv_base_rightText().setVisibility(View.GONE);
                }
            }
        });
        getTv_base_rightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receivedLetterFragment.onMakeReadClick();

            }
        });
    }

    @Override
    protected void initView() {
        setCenterText(ResourcesUtil.getString(R.string.letter_list));
        setLeftImage(R.drawable.back_normal);
        setRightText("标记为已读");

    }

}
