/*
 * Feeds a list view with paid recommended users, one row per entry in the caller's list. getView
 * reuses a recycled row and its tagged ViewHolder when one is offered and inflates a new row only
 * otherwise; setViewHolder then fills avatar, name, age, sex icon and last-login text and attaches
 * click handlers. Because rows are reused, every field is set or reset on each bind so no value
 * from an earlier user stays visible. The chat button and the row click both go through one shared
 * find-love presenter.
 */
package com.xys.groupsoc.ui.adapter.payuser;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.entity.PayRecommendUserResult;
import com.xys.groupsoc.presenter.findlove.FindLovePresentImpl;
import com.xys.groupsoc.presenter.findlove.IFindLovePresent;
import com.xys.groupsoc.util.FormatUtil;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class PayRecUserAdapter extends BaseAdapter {

    private static final String TAG = PayRecUserAdapter.class.getSimpleName();
    private Context mContext;
    private List<PayRecommendUserResult> mPayRecommendUserResultList;
    /**
     * Built once with a null argument and shared by the click handlers of every row.
     */
    private final IFindLovePresent mIFindLovePresent;


    public PayRecUserAdapter(List<PayRecommendUserResult> recommUserList, Context mContext) {
        this.mPayRecommendUserResultList = recommUserList;
        this.mContext = mContext;
        this.mIFindLovePresent = new FindLovePresentImpl(null);
    }


    @Override
    public int getCount() {
        // Reads the size of the list reference given to the constructor, so changes the caller
        // makes to that list show up once the view refreshes.
        return mPayRecommendUserResultList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Only a fresh row pays for inflation and view lookup; the holder is stored as the tag so
        // a recycled row gets it back with getTag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.view_item_payuser, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Runs for new and recycled rows alike, which is why setViewHolder must overwrite every
        // field it touches.
        setViewHolder(viewHolder, position, convertView);
        return convertView;
    }

    private void setViewHolder(ViewHolder viewHolder, int position, View convertView) {

        // Final so the click listeners below capture this position's entry and not whatever the
        // row shows later.
        final PayRecommendUserResult mPayRecommendUserResult = mPayRecommendUserResultList.get(position);
        String iconUrl = "";

        String url = "";
        // Prefers the smaller icon URL, then the full one, else an empty string; quote characters
        // are then stripped, so a value of "\"a.jpg\"" becomes a.jpg.
        if (!TextUtils.isEmpty(mPayRecommendUserResult.getIconurl_smaller())) {
            iconUrl = mPayRecommendUserResult.getIconurl_smaller();
        } else {
            if (TextUtils.isEmpty(mPayRecommendUserResult.getIconurl())) {
                iconUrl = "";
            } else {
                iconUrl = mPayRecommendUserResult.getIconurl();
            }
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            url = iconUrl.replace("\"", "");
        }


        ImageOptions imageOptions = new ImageOptions.Builder().build();

        x.image().bind(viewHolder.iv_findlove_iamge, UrlUtil.getWholeImageUrl(url), imageOptions);

        if (!TextUtils.isEmpty(mPayRecommendUserResult.getNickname())) {
            viewHolder.iv_findlove_name.setText(mPayRecommendUserResult.getNickname());
        } else {
            // With no nickname, the row shows the fixed prefix followed by the id, so id 42 reads
            // as that prefix plus 42.
            viewHolder.iv_findlove_name.setText("用户" + mPayRecommendUserResult.getId());
        }

        // Cleared first so a recycled row does not keep the previous user's age when the birthday
        // is empty or the computed age is not above zero.
        viewHolder.tv_me_age.setText("");
        if (!TextUtils.isEmpty(mPayRecommendUserResult.getBirthday())) {
            int userAge = UserUtil.getUserAge(mPayRecommendUserResult.getBirthday());
            if (userAge > 0) {
                viewHolder.tv_me_age.setText(userAge + "");
            }
        }
        // Codes 1 and 2 pick the male or female icon and age colour; any other code restores the
        // layout's.
        if (mPayRecommendUserResult.getSex() == 1) {
            viewHolder.iv_me_sex.setImageResource(R.drawable.male);
            viewHolder.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
        } else if (mPayRecommendUserResult.getSex() == 2) {
            viewHolder.iv_me_sex.setImageResource(R.drawable.female);
            viewHolder.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
        } else {
            viewHolder.iv_me_sex.setImageResource(R.drawable.male);
            viewHolder.tv_me_age.setTextColor(viewHolder.defaultAgeColors);
        }

        // A time of zero or less blanks the field, which again stops a recycled row from showing
        // stale text.
        if (mPayRecommendUserResult.getLast_login_time() > 0) {
            viewHolder.iv_findlove_logintime.setText(FormatUtil.getVisitFormatDateTime(mPayRecommendUserResult.getLast_login_time()));
        } else {
            viewHolder.iv_findlove_logintime.setText("");
        }
        /**搭讪*/
        viewHolder.iv_findlove_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat starts only when this account check passes; it then builds a User
                // carrying just the id, nickname, full icon URL and IM object id, and passes it to
                // the presenter with false.
                if (UserUtil.isAccountCanDoHandleNotIdCard(mContext)) {
                    User mUser = new User();
                    mUser.setId(mPayRecommendUserResult.getId());
                    mUser.setNickname(mPayRecommendUserResult.getNickname());
                    mUser.setIconurl(mPayRecommendUserResult.getIconurl());
                    mUser.setBmobImObjectId(mPayRecommendUserResult.getBmobImObjectId());
                    mIFindLovePresent.chatClick(mUser, mContext, false);
                }
            }
        });

        // Each bind replaces any listener an earlier bind set on this reused row; a tap anywhere
        // on the row opens the user by id through the presenter.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIFindLovePresent.userItemClick(mPayRecommendUserResult.getId(), mContext);
            }
        });
    }

    /**
     * Holds one row's child views, filled by the generated binding class when ButterKnife.bind
     * runs.
     */
    static class ViewHolder {

        @BindView(R.id.iv_findlove_iamge)
        ImageView iv_findlove_iamge;
        @BindView(R.id.iv_findlove_name)
        TextView iv_findlove_name;
        @BindView(R.id.tv_me_age)
        TextView tv_me_age;
        @BindView(R.id.iv_me_sex)
        ImageView iv_me_sex;
        @BindView(R.id.ll_area_sexage)
        LinearLayout ll_area_sexage;
        @BindView(R.id.iv_findlove_chat)
        Button iv_findlove_chat;
        @BindView(R.id.iv_findlove_logintime)
        TextView iv_findlove_logintime;

        /**
         * The age text colours exactly as the layout defines them, kept so that a sex code other
         * than 1 or 2 can restore them after a recycled row was tinted male or female.
         */
        ColorStateList defaultAgeColors;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Read right after binding and before any bind changes the colour, so it records the
            // layout's own value.
            defaultAgeColors = tv_me_age.getTextColors();
        }
    }


}
