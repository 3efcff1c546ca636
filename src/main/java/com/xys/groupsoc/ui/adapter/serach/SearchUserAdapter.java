/*
 * Lists users found by a search, one newly inflated row per user, showing avatar, nickname with
 * the search word marked in red, age, city and a sex badge. The recycled view is not reused, so
 * any view that is not set keeps its layout state; age and city only become visible when there is
 * data for them. Sex codes 1 and 2 restyle the badge, and any other code leaves the layout's
 * default styling.
 */
package com.xys.groupsoc.ui.adapter.serach;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;

import java.util.List;

import org.xutils.x;

public class SearchUserAdapter extends BaseAdapter {
    private List<User> userList;
    /**
     * Null with the two-argument constructor; the nickname is then shown without marking.
     */
    private String keyWord;
    private Context context;

    public SearchUserAdapter(List<User> messageList, Context context) {
        this.userList = messageList;
        this.context = context;
    }

    public SearchUserAdapter(List<User> messageList, Context context, String keyWord) {
        this.userList = messageList;
        this.context = context;
        this.keyWord = keyWord;
    }

    @Override
    public int getCount() {
        return userList.size();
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
        User item = userList.get(position);
        View view = View.inflate(context, R.layout.view_item_search_user, null);
        ImageView cv_item_usericon = (ImageView) view.findViewById(R.id.cv_item_usericon);
        TextView tv_item_username = (TextView) view.findViewById(R.id.tv_item_username);
        LinearLayout ll_area_sexage = (LinearLayout) view.findViewById(R.id.ll_area_sexage);
        ImageView iv_me_sex = (ImageView) view.findViewById(R.id.iv_me_sex);
        TextView tv_me_age = (TextView) view.findViewById(R.id.tv_me_age);
        TextView tv_item_city = (TextView) view.findViewById(R.id.tv_item_city);

        // The icon path is expanded to a full URL by UrlUtil before loading.
        x.image().bind(cv_item_usericon, UrlUtil.getWholeImageUrl(item.getIconurl()));
        String wordtArr = "<font color='red'>" + keyWord + "</font>";
        // Each literal occurrence of the word in the nickname is wrapped in a red font tag, and
        // the result is rendered with Html.fromHtml.
        tv_item_username.setText(Html.fromHtml(keyWord == null ? item.getNickname() : item.getNickname().replace(keyWord, wordtArr)));
        // The age view is made visible only for a computed age above zero; an empty birthday or an
        // age of zero or less leaves it in its layout state.
        if (!TextUtils.isEmpty(item.getBirthday())) {
            int userAge = UserUtil.getUserAge(item.getBirthday());
            if (userAge > 0) {
                tv_me_age.setVisibility(View.VISIBLE);
                tv_me_age.setText(userAge + "");
            }
        }
        // The city is shown only when present.
        if (!TextUtils.isEmpty(item.getCity())) {
            tv_item_city.setVisibility(View.VISIBLE);
            tv_item_city.setText(item.getCity());
        }
        // Codes 1 and 2 each set the icon, the badge background and the age colour together; any
        // other code changes none of the three.
        if (item.getSex() == 1) {
            iv_me_sex.setImageResource(R.drawable.male);
            ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
            tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
        } else if (item.getSex() == 2) {
            iv_me_sex.setImageResource(R.drawable.female);
            ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_light);
            tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
        }

        return view;
    }
}
