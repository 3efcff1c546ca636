/*
 * Lists posts found by a search, showing each one's time, its text with the search word marked in
 * red, and up to three images. Every call to getView inflates a new row and ignores the recycled
 * view, so each row starts from the layout's own visibility. Image rows are built from a
 * bracketed, comma-separated string that is parsed right here.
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
import com.xys.groupsoc.http.entity.Dynamics;
import com.xys.groupsoc.util.FormatUtil;
import com.xys.groupsoc.util.UrlUtil;

import java.util.List;

import org.xutils.x;

public class SearchDynamicAdapter extends BaseAdapter {
    private List<Dynamics> dynamicsList;
    private Context context;
    /**
     * Null when the two-argument constructor is used; in that case the text is shown without
     * marking.
     */
    private String keyWord;

    public SearchDynamicAdapter(List<Dynamics> messageList, Context context) {
        this.dynamicsList = messageList;
        this.context = context;
    }

    public SearchDynamicAdapter(List<Dynamics> messageList, Context context, String keyWord) {
        this.dynamicsList = messageList;
        this.context = context;
        this.keyWord = keyWord;
    }


    @Override
    public int getCount() {
        return dynamicsList.size();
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
        Dynamics item = dynamicsList.get(position);
        // A new inflation on every call, so image views that are never made visible stay as the
        // layout defines them.
        View view = View.inflate(context, R.layout.view_item_search_dynamic, null);
        TextView tv_item_time = (TextView) view.findViewById(R.id.tv_item_time);
        TextView tv_item_text = (TextView) view.findViewById(R.id.tv_item_text);
        ImageView[] iv_items = new ImageView[3];
        iv_items[0] = (ImageView) view.findViewById(R.id.iv_item_img1);
        iv_items[1] = (ImageView) view.findViewById(R.id.iv_item_img2);
        iv_items[2] = (ImageView) view.findViewById(R.id.iv_item_img3);

        tv_item_time.setText(FormatUtil.getVisitFormatDateTime(item.timestamp));

        if (!TextUtils.isEmpty(item.content)) {
            tv_item_text.setVisibility(View.VISIBLE);
            String wordtArr = "<font color='red'>" + keyWord + "</font>";
            // Every literal occurrence of the word is wrapped in a red font tag and the result
            // goes through Html.fromHtml; with the word cat, "a cat" becomes "a <font
            // color='red'>cat</font>".
            tv_item_text.setText(Html.fromHtml(keyWord == null ? item.content : item.content.replace(keyWord, wordtArr)));
        } else {
            tv_item_text.setVisibility(View.GONE);
        }

        // An empty list or the literal "[]" skips all images; the check is made on the full list
        // even when the smaller list supplies the URLs.
        if (!TextUtils.isEmpty(item.imagelist) && !item.imagelist.equals("[]")) {
            if (item.imagelist.split(",").length > 0) {
                String images = "";
                if (!TextUtils.isEmpty(item.imageList_smaller)) {
                    images = item.imageList_smaller;
                } else {
                    images = item.imagelist;
                }
                // Brackets and spaces are removed before the split, so "[a.jpg, b.jpg]" becomes
                // "a.jpg,b.jpg" and yields two entries.
                images = images.replace("[", "").replace("]", "").replace(" ", "");
                String[] imagelist = images.split(",");
                for (int i = 0; i < imagelist.length; i++) {
                    // Entries after the third are ignored, since only three image views exist.
                    if (i < 3) {
                        iv_items[i].setVisibility(View.VISIBLE);
                        x.image().bind(iv_items[i], UrlUtil.getWholeImageUrl(imagelist[i]));
                    }
                }
            }
        }

        return view;
    }
}
