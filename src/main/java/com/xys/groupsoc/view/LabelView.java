/*
 * Shows a grid of labels that the user toggles, but only when the user's membership grade is at
 * least the grade passed with the list; otherwise a dialog offers the membership page. A toggle
 * flips isSelected on the caller's Label objects in place, refreshes the adapter and raises a
 * changed flag that isMIsSelectedChanged reports. setIsCanSelect must be called before setData,
 * because its value is handed to the adapter at construction.
 */
package com.xys.groupsoc.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.Label;
import com.xys.groupsoc.ui.adapter.LabelAdapter;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.ListUtil;
import com.xys.groupsoc.util.MembershipUtil;
import com.xys.groupsoc.util.UrlUtil;

import java.util.List;

public class LabelView extends LinearLayout {
    private static final String TAG = LabelView.class.getSimpleName();
    private GridView gv_rune_list;
    private List<Label> mRuneList;
    private LabelAdapter mLabelAdapter;
    /**
     * Set once any toggle happens and never reset, even if a label is toggled back.
     */
    private boolean mIsSelectedChanged; // 是否有修改过符号的选中状态
    private Activity mActivity;
    private int mMaxCanSelectCount;
    private boolean mIsCanSelect;

    public LabelView(Context context) {
        super(context);
        init(context);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Reads mRuneList, so it throws NullPointerException before setData has stored a non-empty
     * list.
     */
    private int getSelectedItemCount() {
        int count = 0;
        for (Label item: mRuneList) {
            if (item.isSelected) {
                count ++;
            }
        }
        return count;
    }

    private void init(Context context) {
        mActivity = (Activity) context;
        View view = inflate(context, R.layout.rune_view, this);
        gv_rune_list =  view.findViewById(R.id.gv_rune_list); // 标签列表的grid view控件
    }

    // 返回当前是否有更改过标签数据
    public boolean isMIsSelectedChanged() {
        return mIsSelectedChanged;
    }

    public void setData(final List<Label> runeList, final Label.LabelGrade labelGrade) {
        // A null or empty list returns early, leaving any earlier adapter and listener in place.
        if (ListUtil.isEmpty(runeList)) {
            return;
        }
        mRuneList = runeList;
        // mIsCanSelect is read only here, so later calls to setIsCanSelect do not reach this
        // adapter.
        mLabelAdapter = new LabelAdapter(runeList, labelGrade, mActivity, mIsCanSelect);
        gv_rune_list.setAdapter(mLabelAdapter);

        gv_rune_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A user grade below the label grade opens the dialog; an equal or higher grade
                // toggles the label.
                if(MembershipUtil.getUserMemGrade().value < labelGrade.value) {
                    ChooseAlertDialogUtil.showTipDialog(mActivity, "您未开通该会员等级的符文，请开通会员后再试", "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the confirm button opens the membership page.
                            IntentUtils.showH5Activity(mActivity, UrlUtil.getMembershipUrl());
                        }
                    });
                } else {
                    // 普通选中时,根据标签数据设置选中反转
                    Label labelItem = runeList.get(position);
                    // Changes the caller's Label object directly, so the caller's list shows the
                    // new selection.
                    labelItem.isSelected = !labelItem.isSelected;
                    mLabelAdapter.notifyDataSetChanged(); // 更新选中符文
                    mIsSelectedChanged = true; // 有选中修改过
                }
            }
        });

    }

    public void setIsCanSelect(boolean isCanSelect) {
        mIsCanSelect = isCanSelect;
    }

    public void setMaxCanSelectCount(int maxCanSelectCount) {
        mMaxCanSelectCount = maxCanSelectCount;
    }
}
