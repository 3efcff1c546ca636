/*
 * Shows recommended users as rows of avatar, name, age, city and sex icon, and passes a tap on a
 * row to a find-love presenter. The adapter also implements IFindLoveView so it can serve as the
 * view the presenter is built with. Of those callbacks, only showToast and addFollowSuccess act
 * here. getView reuses rows through a ViewHolder kept in the row tag, and setViewHolder resets
 * each field on every bind because a reused row still shows the previous user's values.
 */
package com.xys.groupsoc.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.presenter.findlove.FindLovePresentImpl;
import com.xys.groupsoc.presenter.findlove.IFindLovePresent;
import com.xys.groupsoc.ui.activity.findlove.IFindLoveView;
import com.xys.groupsoc.util.ConstellationUtil;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class RecommendUserAdapter extends BaseAdapter implements IFindLoveView {

    private final static String TAG = RecommendUserAdapter.class.getSimpleName();
    private List<User> mUserList;
    private Context mContext;
    /**
     * Created once in the constructor with this adapter as its view, so the presenter's callbacks
     * arrive at the IFindLoveView methods below.
     */
    private final IFindLovePresent mIFindLovePresent;

    public RecommendUserAdapter(List<User> mUserList, Context mContext) {
        this.mUserList = mUserList;
        this.mContext = mContext;
        this.mIFindLovePresent = new FindLovePresentImpl(this);
    }

    @Override
    public int getCount() {
        return mUserList.size();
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
        ViewHolder viewHoler;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.view_item_recommend_user, null);

            viewHoler = new ViewHolder(convertView);
            convertView.setTag(viewHoler);
        } else {
            viewHoler = (ViewHolder) convertView.getTag();
        }

        setViewHolder(viewHoler, position, convertView);
        return convertView;
    }

    /**
     * 设置显示
     *
     * @param viewHoler
     * @param position
     * @param convertView
     */
    private void setViewHolder(ViewHolder viewHoler, int position, View convertView) {
        final User user = mUserList.get(position);

        // The icon source is the smaller URL if it is non-empty, otherwise the full URL, otherwise
        // none. Quotes are stripped from the stored path before it is made whole. With no URL, the
        // default face drawable is set so that a reused row does not keep an old avatar.
        String imageurl = "";
        if (!TextUtils.isEmpty(user.getIconurl_smaller())) {
            imageurl = user.getIconurl_smaller().replace("\"", "");
        } else if (!TextUtils.isEmpty(user.getIconurl())) {
            imageurl = user.getIconurl().replace("\"", "");
        }
        if (!TextUtils.isEmpty(imageurl)) {
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .build();
            x.image().bind(viewHoler.iv_findlove_iamge, UrlUtil.getWholeImageUrl(imageurl), imageOptions);
        } else {
            viewHoler.iv_findlove_iamge.setImageResource(R.drawable.widget_dface);
        }

        // An empty nickname shows 用户 followed by the id. For example, id 42 shows 用户42.
        if (!TextUtils.isEmpty(user.getNickname())) {
            viewHoler.iv_findlove_name.setText(user.getNickname());
        } else {
            viewHoler.iv_findlove_name.setText("用户" + user.getId());
        }

        // The age is cleared before the birthday check, so a row reused for a user without a valid
        // birthday shows no old age.
        viewHoler.tv_me_age.setText("");
        if (!TextUtils.isEmpty(user.getBirthday())) {
            int age = UserUtil.getUserAge(user.getBirthday());
            ConstellationUtil.calculateConstellation(user.getBirthday());
            // Age is set only when it is positive. Otherwise the text view stays
            // empty.
            if (age > 0) {
                viewHoler.tv_me_age.setText(age + "");
            }
        }
        if (!TextUtils.isEmpty(user.getCity())) {
            viewHoler.tv_me_city.setText(user.getCity());
        } else {
            viewHoler.tv_me_city.setText("");
        }
        // Sex 1 or 2 sets the icon and age colour, and any other value restores the layout's. Here
        // the badge background is never changed.
        if (user.getSex() == 1) {
            viewHoler.iv_me_sex.setImageResource(R.drawable.male);
            viewHoler.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
        } else if (user.getSex() == 2) {
            viewHoler.iv_me_sex.setImageResource(R.drawable.female);
            viewHoler.tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
        } else {
            // An unknown sex shows the male icon with the age colours the layout started with.
            viewHoler.iv_me_sex.setImageResource(R.drawable.male);
            viewHoler.tv_me_age.setTextColor(viewHoler.defaultAgeColors);
        }

        // The listener is set on the whole row and replaced on every bind, so a tap passes the
        // current user's id and the adapter's context to the presenter.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIFindLovePresent.userItemClick(user.getId(), mContext);
            }
        });

    }

    /**
     * Static, so it holds no reference to the adapter. It keeps the bound views and the age
     * colours the layout started with.
     */
    static class ViewHolder {
        @BindView(R.id.iv_findlove_iamge)
        ImageView iv_findlove_iamge;
        @BindView(R.id.iv_findlove_name)
        TextView iv_findlove_name;
        @BindView(R.id.tv_me_city)
        TextView tv_me_city;
        @BindView(R.id.tv_me_age)
        TextView tv_me_age;
        @BindView(R.id.iv_me_sex)
        ImageView iv_me_sex;
        @BindView(R.id.ll_area_sexage)
        LinearLayout ll_area_sexage;

        ColorStateList defaultAgeColors;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Read right after binding, before any colour change, so it can be restored on rows
            // with an unknown sex.
            defaultAgeColors = tv_me_age.getTextColors();
        }
    }

    @Override
    public void loadFindLoveUserSuccess(List<User> userList) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }


    @Override
    public void showToast(String msg) {
        // Messages from the presenter are shown as toasts.
        ToastUtil.showToast(msg);
    }

    @Override
    public void addFollowSuccess(TextView tv_addfollow, boolean temFollowState) {
        // A true state shows the followed label on the disabled-style background. A false state
        // shows the follow label on the normal rounded background. The passed view is changed
        // directly.
        if (temFollowState) {
            tv_addfollow.setBackgroundResource(R.drawable.bg_button_code_disable);
            tv_addfollow.setText(mContext.getResources().getString(R.string.followed));
        } else {
            tv_addfollow.setBackgroundResource(R.drawable.bg_bt_rec_roundangle);
            tv_addfollow.setText(mContext.getResources().getString(R.string.follow));
        }
    }

    @Override
    public void onLoadMoreStart() {

    }

    @Override
    public void onLoadMoreEnd(boolean hasNext) {

    }
}
