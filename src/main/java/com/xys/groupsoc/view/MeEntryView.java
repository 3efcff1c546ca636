/*
 * A LinearLayout that shows a titled grid of entries and routes taps on them. setData builds the
 * adapter, so it must run before notifyDataChange, which would otherwise find mAdapter still null.
 * On a tap, a logged-in user is sent to the screen for the entry's code. If there is no code, the
 * user is sent to an H5 page built from the entry's URL plus user info, and if neither is set
 * nothing opens. A logged-out user gets the login screen. Each tap is also reported as an
 * analytics event under the entry's id.
 */
package com.xys.groupsoc.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.HomeInfoEntry;
import com.xys.groupsoc.bean.pair.PairActivity;
import com.xys.groupsoc.ui.activity.user.LoginActivity;
import com.xys.groupsoc.ui.adapter.MeEntryAdapter;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;

import java.util.List;

public class MeEntryView extends LinearLayout {
    @BindView(R.id.gv_entry_list)
    GridView gv_entry_list;
    @BindView(R.id.tv_entry_title)
    TextView tv_entry_title;
    private Context mContext;
    private MeEntryAdapter mAdapter;
    OnActionButtonClick onActionButtonClick;

    public MeEntryView(Context context) {
        super(context);
        init(context);
    }


    public MeEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MeEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout directly to this view; ButterKnife then
        // fills the @BindView fields, which are null before this point.
        View inflate = LinearLayout.inflate(context, R.layout.view_me_entry, this);
        ButterKnife.bind(this, inflate);
        mContext = context;
    }

    public void notifyDataChange() {

        mAdapter.notifyDataSetChanged();
    }


    public void setData(String title, final List<HomeInfoEntry> homeInfoEntryList) {
        tv_entry_title.setVisibility(VISIBLE);
        tv_entry_title.setText(title);
        mAdapter = new MeEntryAdapter(homeInfoEntryList, mContext);
        gv_entry_list.setAdapter(mAdapter);
        // Uses at most four columns, so a short list fills one row: 3 entries give 3 columns,
        // while 9 entries give 4 columns over 3 rows.
        int columnsnum = homeInfoEntryList.size() <= 4 ? homeInfoEntryList.size() : 4;
        gv_entry_list.setNumColumns(columnsnum);


        gv_entry_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list object that backs the adapter, so both see
                // the same entries in the same order.
                HomeInfoEntry homeInfoEntry = homeInfoEntryList.get(position);

               if(UserUtil.isLoginEd()) {
                   // A non-empty code wins over the URL; the URL is used only when the code is
                   // empty.
                   if(!TextUtils.isEmpty(homeInfoEntry.getCode())){
                       IntentUtils.showActivityByCode(getContext(),homeInfoEntry.getCode());
                   }else{
                        if(!TextUtils.isEmpty(homeInfoEntry.getUrl())){
                         IntentUtils.showH5Activity(getContext(), UrlUtil.addUserInfoToUrl( homeInfoEntry.getUrl()));
                        }
                   }
               }
                else{
                    IntentUtils.showActivity(mContext,LoginActivity.class);
                }

                // Sent whether or not the user is logged in and even when nothing opens.
                MobclickAgent.onEvent(mContext,homeInfoEntry.getId());

            }
        });

    }


    /**
     * Callback carrying a PairActivity join state; the setter only stores it in
     * onActionButtonClick.
     */
    public interface OnActionButtonClick {
        void onClick(PairActivity.ActivityJoinState activityJoinState);
    }


    public void setOnActionButtonClick(OnActionButtonClick onActionButtonClick) {
        this.onActionButtonClick = onActionButtonClick;
    }






}
