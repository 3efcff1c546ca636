/*
 * Renders a list of comments, reusing row views through a tagged ViewHolder. Each bind sets the
 * nickname, time, avatar, an age, city and sex badge, and the comment text. A comment of type
 * AdditionalComments is shown as a reply, with the original author's nickname colored through
 * HTML. Tapping the avatar or the nickname opens UserHomepageActivity with that comment's userid.
 */
package com.xys.groupsoc.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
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
import com.xys.groupsoc.http.entity.Comment;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.util.FormatUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;

import java.util.List;

import org.xutils.x;

public class CommentAdapter extends BaseAdapter {

    private Context context;
    private List<Comment> mCommentList;

    /**
     * The list is kept by reference. getCount reads it on every call, so the caller's later
     * changes appear after notifyDataSetChanged.
     */
    public CommentAdapter(Context ctx, List<Comment> data) {
        context = ctx;
        mCommentList = data;
    }

    @Override
    public int getCount() {
        return mCommentList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, and getItemId returns 0, so callers must read comments
        // from their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when none is offered for reuse. Its holder rides in the tag so a
        // reused row skips the view lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_comment, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setViewHolder(viewHolder, position);
        return convertView;
    }

    /**
     * Binds every field of a recycled row; age and city are hidden again here, and sex styling is
     * reset to the layout's, so a reused row never keeps another comment's sex styling.
     */
    private void setViewHolder(ViewHolder viewHolder, int position) {
        final Comment comment = mCommentList.get(position);
        //设置昵称
        viewHolder.tv_comment_nickname.setText(UserUtil.getNickname(comment.nickname, comment.accountstate));
        //设置时间
        viewHolder.tv_comment_date.setText(FormatUtil.getVisitFormatDateTime(comment.timestamp));
        //设置头像
        x.image().bind(viewHolder.iv_itemcom_icon, UrlUtil.getWholeImageUrl(comment.iconurl));
        // A new listener is made per bind and carries this row's comment, so a reused row never
        // opens the previous comment's user.
        View.OnClickListener onClickListener = new OnClickListener(comment);
        viewHolder.iv_itemcom_icon.setOnClickListener(onClickListener);
        viewHolder.tv_comment_nickname.setOnClickListener(onClickListener);

        //设置年龄
        viewHolder.tv_me_age.setVisibility(View.GONE);
        // The age shows only for a non-empty birthday and a positive computed age. A result of 0
        // leaves it hidden.
        if (!TextUtils.isEmpty(comment.birthday)) {
            int age = UserUtil.getUserAge(comment.birthday);
            if (age > 0) {
                viewHolder.tv_me_age.setVisibility(View.VISIBLE);
                // age + "" passes text; setText(int) would instead look up a string resource with
                // that number.
                viewHolder.tv_me_age.setText(age + "");
            }
        }
        //设置地址
        viewHolder.tv_item_city.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(comment.city)) {
            viewHolder.tv_item_city.setVisibility(View.VISIBLE);
            viewHolder.tv_item_city.setText(comment.city);
        }
        //设置性别
        if (comment.sex == 1) {
            viewHolder.iv_me_sex.setImageResource(com.xys.groupsoc.R.drawable.male);
            viewHolder.ll_area_sexage.setBackgroundResource(com.xys.groupsoc.R.drawable.bg_bt_rec_roundangle_blue);
            viewHolder.tv_me_age.setTextColor(Color.parseColor("#50B5E6"));
        } else if (comment.sex == 2) {
            viewHolder.iv_me_sex.setImageResource(com.xys.groupsoc.R.drawable.female);
            viewHolder.ll_area_sexage.setBackgroundResource(com.xys.groupsoc.R.drawable.bg_bt_rec_roundangle_red_light);
            viewHolder.tv_me_age.setTextColor(Color.parseColor("#e076bb"));
        } else {
            viewHolder.iv_me_sex.setImageResource(com.xys.groupsoc.R.drawable.male);
            viewHolder.ll_area_sexage.setBackgroundResource(com.xys.groupsoc.R.drawable.bg_bt_rec_roundangle_blue);
            viewHolder.tv_me_age.setTextColor(viewHolder.defaultAgeColors);
        }
        //设置评论
        if (Comment.Type.getMsgType(comment.type) == Comment.Type.AdditionalComments) {
            String content = "回复@<font color='#01bf9d'>" + comment.originNickName + "</font> : "
                    + comment.content;
            viewHolder.tv_comment_content.setText(Html.fromHtml(content));
        } else {
            viewHolder.tv_comment_content.setText(comment.content);
        }

    }

    class ViewHolder {
        @BindView(R.id.cv_item_usericon)
        ImageView iv_itemcom_icon;
        @BindView(R.id.tv_item_username)
        TextView tv_comment_nickname;
        @BindView(R.id.tv_comment_content)
        TextView tv_comment_content;
        @BindView(R.id.tv_comment_date)
        TextView tv_comment_date;
        @BindView(R.id.tv_item_city)
        TextView tv_item_city;
        @BindView(R.id.iv_me_sex)
        ImageView iv_me_sex;
        @BindView(R.id.tv_me_age)
        TextView tv_me_age;
        @BindView(R.id.ll_area_sexage)
        LinearLayout ll_area_sexage;

        /**
         * Captured right after binding in the constructor, before any per-row color change, so it
         * holds the layout's original age color.
         */
        ColorStateList defaultAgeColors;

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
            defaultAgeColors = tv_me_age.getTextColors();
        }

    }

    class OnClickListener implements View.OnClickListener {

        private Comment comment;

        public OnClickListener(Comment comment) {
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            // One listener instance serves both views and tells them apart by id. A click on any
            // other id does nothing.
            switch (v.getId()) {
                case R.id.cv_item_usericon:
                case R.id.tv_item_username:
                    Bundle bundle = new Bundle();
                    // The id is passed as a string under the "userid" key.
                    bundle.putString("userid", comment.userid + "");
                    IntentUtils.showActivity(context, UserHomepageActivity.class, bundle);
                    break;
            }
        }
    }
}
