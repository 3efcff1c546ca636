/*
 * Lists media items found by a search, one newly inflated row per item, showing its tag, its title
 * with the search word marked in red, and its cover image. The recycled view is not reused, so any
 * field left unset keeps the layout's own value.
 */
package com.xys.groupsoc.ui.adapter.serach;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.Medium;

import java.util.List;

import org.xutils.x;

public class SearchMediumAdapter extends BaseAdapter {
    private List<Medium> userList;
    /**
     * Null with the two-argument constructor, which leaves titles unmarked.
     */
    private String keyWord;
    private Context context;

    public SearchMediumAdapter(List<Medium> messageList, Context context) {
        this.userList = messageList;
        this.context = context;
    }

    public SearchMediumAdapter(List<Medium> messageList, Context context, String keyWord) {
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
        Medium item = userList.get(position);
        View view = View.inflate(context, R.layout.view_item_search_medium, null);
        TextView tv_item_title = (TextView) view.findViewById(R.id.tv_item_title);
        TextView tv_item_tag = (TextView) view.findViewById(R.id.tv_item_tag);
        ImageView iv_item_img = (ImageView) view.findViewById(R.id.iv_item_img);

        // An empty tag leaves the tag view as the layout defines it.
        if(!TextUtils.isEmpty(item.getTag())) {
            tv_item_tag.setText(item.getTag());
        }
        String wordtArr = "<font color='red'>" + keyWord + "</font>";
        // Each literal occurrence of the word in the title is wrapped in a red font tag before
        // Html.fromHtml renders it; a null word shows the title unchanged.
        tv_item_title.setText(Html.fromHtml(keyWord == null ? item.getTitle() : item.getTitle().replace(keyWord,wordtArr)));

        // The cover URL is bound as given, without UrlUtil, and is skipped when empty.
        if(!TextUtils.isEmpty(item.getCoverImageUrl())) {
            x.image().bind(iv_item_img, item.getCoverImageUrl());
        }


        return view;
    }
}
