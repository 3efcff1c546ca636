/*
 * Shows one titled section of a home screen: a heading, a grid of items and a "more" area,
 * inflated together from one layout when the view is built. Callers then call setData, which picks
 * an adapter by floor type, fills the grid and wires the "more" area to open the full listing
 * screen. For the paid-play type, tapping a grid item also opens a web detail page for that item
 * once an account check passes.
 */
package com.xys.groupsoc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.http.entity.PaidPlay;
import com.xys.groupsoc.ui.activity.findlove.FindLoveActivity;
import com.xys.groupsoc.ui.activity.paidplay.PaidPlayActivity;
import com.xys.groupsoc.ui.adapter.FindLoveListDataAdapter;
import com.xys.groupsoc.ui.adapter.paidplay.PaidPlayAdapter;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;

import java.util.List;

/**
 * The type parameter is not checked here: setData hands the list to the adapters as a raw List,
 * and the paid-play branch casts items to PaidPlay only when they are tapped.
 */
public class OneFloorView<T> extends LinearLayout {

    private Context mContext;
    private static final String TAG = OneFloorView.class.getSimpleName();
    public static final int FLOORTYPE_USER = 0;
    /**
     * Any floor type other than FLOORTYPE_USER takes the paid-play branch of setData.
     */
    public static final int FLOORTYPE_PAIDPLAY = 1;//付费玩法

    /**
     * 标题
     */
    private TextView tv_single_title;

    /**
     * 内容列表
     */
    private GridView gv_single_icon;

    /**
     * 更多点击区域
     */
    private RelativeLayout rl_single_more;


    public OneFloorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OneFloorView(Context context) {
        super(context);
        init(context);
    }

    public OneFloorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor runs this, so the three child views are bound before setData can be
     * called.
     */
    private void init(Context context) {
        mContext = context;
        View view = LinearLayout.inflate(context, R.layout.view_home_gift_receive, this);
        tv_single_title = (TextView) view.findViewById(R.id.tv_single_title);
        gv_single_icon = (GridView) view.findViewById(R.id.gv_single_icon);
        rl_single_more = (RelativeLayout) view.findViewById(R.id.rl_single_more);
    }

    public void setData(String title, final List<T> userList, int floorType) {

        tv_single_title.setText(title);
        if (floorType == FLOORTYPE_USER) {
            // The user grid keeps the column count from the layout and gets no item click listener
            // here.
            FindLoveListDataAdapter adapter = new FindLoveListDataAdapter((List) userList, mContext);
            gv_single_icon.setAdapter(adapter);
            rl_single_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.showActivity(mContext, FindLoveActivity.class);
                }
            });
        } else {
            PaidPlayAdapter adapter = new PaidPlayAdapter((List) userList, mContext);
            gv_single_icon.setAdapter(adapter);
            // Paid-play items are shown one per row.
            gv_single_icon.setNumColumns(1);
            rl_single_more.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.showActivity(mContext, PaidPlayActivity.class);
                }
            });
            gv_single_icon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The detail page opens only when this check returns true; otherwise the tap
                    // does nothing here.
                    if (UserUtil.isAccountCanDoHandleNotIdCard(mContext)) {
                        PaidPlay paidPlay = (PaidPlay) userList.get(position);
                        IntentUtils.showH5Activity(mContext, UrlUtil.getGoodsDetailUrl(paidPlay.id));
                    }
                }
            });
        }

    }
}
