/*
 * Builds one cell for each label in a list, all drawn for a single grade given at construction, so
 * every cell shows the same grade image with its own value as the name. Each cell also has a check
 * marker and a lock marker. The check marker depends on both the label's isSelected flag and the
 * adapter's mIsCanSelect flag, which setIsCanSelect can change later. The lock marker compares the
 * user's membership grade with the adapter's grade. Cells already on screen keep their old markers
 * until getView runs for them again.
 */
package com.xys.groupsoc.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.Label;
import com.xys.groupsoc.util.MembershipUtil;

import java.util.List;

/**
 * 功能：符文界面适配器
 */

public class LabelAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<Label> runeList;
    private Label.LabelGrade labelGrade;
    /**
     * When false, no cell shows the check marker, even for labels marked as selected.
     */
    private boolean mIsCanSelect = false;		//符文 默认不可选中

    public LabelAdapter(List<Label> runeList, Label.LabelGrade labelGrade,
                         Activity activity,boolean isCanSelect){
        this.runeList = runeList;
        this.labelGrade = labelGrade;
        this.mActivity=activity;
        mIsCanSelect = isCanSelect;
    }

    /**
     * Maps a grade to its drawable, for example Purple to rune_2; a grade outside the four cases
     * returns 0. The grade must not be null, because switching on a null enum throws
     * NullPointerException.
     */
    private int getImageViewByType(Label.LabelGrade rt) {
        int resid = 0;
        switch (rt) {
            case Blue:
                resid = R.drawable.rune_1;
                break;
            case Purple:
                resid = R.drawable.rune_2;
                break;
            case Red:
                resid = R.drawable.rune_3;
                break;
            case Gold:
                resid = R.drawable.rune_4;
                break;
        }
        return resid;
    }

    @Override
    public int getCount() {
        return runeList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup){
        final Label rune  = runeList.get(i);
        // A fresh layout is inflated on every call and the recycled view is ignored, so no marker
        // state carries over from another row.
        View layout = View.inflate(mActivity, R.layout.view_item_rune, null);
        ImageView type_img = (ImageView)layout.findViewById(R.id.iv_icon_select);
        ImageView main_img = (ImageView)layout.findViewById(R.id.iv_icon_img);
        ImageView lock_img = (ImageView)layout.findViewById(R.id.iv_icon_lock);
        TextView nametv = (TextView)layout.findViewById(R.id.tv_icon_name);
        View maskView=layout.findViewById(R.id.view_disable);
        main_img.setImageResource(getImageViewByType(labelGrade));
        nametv.setText(rune.value);
        //被选中符文在所有符文分类列表是被选中符文但因为可选中的不是当前列表则表明不上孵
        if (rune.isSelected) {
            // The check marker is VISIBLE only when the label is selected and this list allows
            // selection. In every other case it is INVISIBLE, which keeps its space so the cell
            // layout does not shift.
            if(mIsCanSelect){
                type_img.setVisibility(View.VISIBLE);
            } else{
                type_img.setVisibility(View.INVISIBLE);
            }
        } else {
            type_img.setVisibility(View.INVISIBLE);
        }

        // The lock shows when the user's grade value is below the label grade's value: a user at 1
        // viewing a grade at 3 sees the lock. An equal or higher value removes the lock with GONE.
        if(MembershipUtil.getUserMemGrade().value<labelGrade.value){
            lock_img.setVisibility(View.VISIBLE);
        }else{
            lock_img.setVisibility(View.GONE);
        }

        return layout;
    }
    public void setIsCanSelect(boolean isCanSelect){
        this.mIsCanSelect=isCanSelect;
    }
}
