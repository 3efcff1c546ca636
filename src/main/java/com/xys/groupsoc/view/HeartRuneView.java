/*
 * Shows label names in a fixed grid of text views, grouped into four grades: blue, purple, red and
 * gold. init inflates the layout and collects each grade's text views in display order into its
 * own list, giving 5 blue, 4 purple, 3 red and 2 gold slots. setData takes a map from grade value
 * to labels and copies each grade's label values into that grade's slots in order.
 */
package com.xys.groupsoc.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.Label;
import com.xys.groupsoc.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HeartRuneView extends LinearLayout {

    private static final String TAG = HeartRuneView.class.getSimpleName();

    private Activity mActivity;
    private boolean mIsSelectedChanged;

    /**
     * Slot lists for each grade. Index i holds the text view for the (i+1)-th label of that grade,
     * so a list's size caps how many labels of that grade can be shown.
     */
    private List<TextView> mBlueTextList = new ArrayList<>();
    private List<TextView> mPurpleTextList = new ArrayList<>();
    private List<TextView> mRedTextList = new ArrayList<>();
    private List<TextView> mGoldTextList = new ArrayList<>();

    public HeartRuneView(Context context) {
        super(context);
        init(context);
    }

    public HeartRuneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeartRuneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The cast means the view must be created with an Activity context; any other Context type
        // throws ClassCastException here.
        mActivity = (Activity) context;
        // Inflating with this view as the root attaches the layout to it, so the findViewById
        // calls below search the inflated children.
        View view = LinearLayout.inflate(context, R.layout.heart_rune_view, this);

        mBlueTextList.add((TextView) view.findViewById(R.id.tv_name_blue_1));
        mBlueTextList.add((TextView) view.findViewById(R.id.tv_name_blue_2));
        mBlueTextList.add((TextView) view.findViewById(R.id.tv_name_blue_3));
        mBlueTextList.add((TextView) view.findViewById(R.id.tv_name_blue_4));
        mBlueTextList.add((TextView) view.findViewById(R.id.tv_name_blue_5));

        mPurpleTextList.add((TextView) view.findViewById(R.id.tv_name_purple_1));
        mPurpleTextList.add((TextView) view.findViewById(R.id.tv_name_purple_2));
        mPurpleTextList.add((TextView) view.findViewById(R.id.tv_name_purple_3));
        mPurpleTextList.add((TextView) view.findViewById(R.id.tv_name_purple_4));

        mRedTextList.add((TextView) view.findViewById(R.id.tv_name_red_1));
        mRedTextList.add((TextView) view.findViewById(R.id.tv_name_red_2));
        mRedTextList.add((TextView) view.findViewById(R.id.tv_name_red_3));

        mGoldTextList.add((TextView) view.findViewById(R.id.tv_name_gold_1));
        mGoldTextList.add((TextView) view.findViewById(R.id.tv_name_gold_2));
    }

    /**
     * Each grade is looked up with its LabelGrade value converted to a String, so the map keys
     * must be those string forms. Slots past the end of a grade's list keep whatever text they
     * already had, because setData writes text and never clears it.
     */
    public void setData(Map<String, List<Label>> labelListMap) {
        // With an empty map, no text view is touched.
        if (!CollectionUtils.isEmpty(labelListMap)) {
            List<Label> blueLabelList = labelListMap.get(Label.LabelGrade.Blue.value + "");
            // When a grade's list is empty, its slots are left unchanged and the next grade is
            // handled.
            if (!CollectionUtils.isEmpty(blueLabelList)) {
                // The loop stops at the smaller size. Seven blue labels fill the five blue slots
                // with labels 0 to 4 and drop the last two. Two blue labels fill only slots 0 and
                // 1.
                for (int i = 0, size = Math.min(blueLabelList.size(), mBlueTextList.size()); i < size; i++) {
                    TextView textView = mBlueTextList.get(i);
                    Label label = blueLabelList.get(i);
                    textView.setText(label.value);
                }
            }

            List<Label> purpleLabelList = labelListMap.get(Label.LabelGrade.Purple.value + "");
            if (!CollectionUtils.isEmpty(purpleLabelList)) {
                for (int i = 0, size = Math.min(purpleLabelList.size(), mPurpleTextList.size()); i < size; i++) {
                    TextView textView = mPurpleTextList.get(i);
                    Label label = purpleLabelList.get(i);
                    textView.setText(label.value);
                }
            }

            List<Label> redLabelList = labelListMap.get(Label.LabelGrade.Red.value + "");
            if (!CollectionUtils.isEmpty(redLabelList)) {
                for (int i = 0, size = Math.min(redLabelList.size(), mRedTextList.size()); i < size; i++) {
                    TextView textView = mRedTextList.get(i);
                    Label label = redLabelList.get(i);
                    textView.setText(label.value);
                }
            }

            List<Label> goldLabelList = labelListMap.get(Label.LabelGrade.Gold.value + "");
            if (!CollectionUtils.isEmpty(goldLabelList)) {
                for (int i = 0, size = Math.min(goldLabelList.size(), mGoldTextList.size()); i < size; i++) {
                    TextView textView = mGoldTextList.get(i);
                    Label label = goldLabelList.get(i);
                    textView.setText(label.value);
                }
            }
        }
    }
}
