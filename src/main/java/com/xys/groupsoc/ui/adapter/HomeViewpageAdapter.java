/*
 * Presents the entry list as a practically endless pager: with at least one entry the count is
 * Integer.MAX_VALUE, and each position is reduced modulo the list size to pick its entry. Every
 * page is inflated fresh and added to the container in instantiateItem, then removed in
 * destroyItem. The page's own view serves as its key.
 */
package com.xys.groupsoc.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.HomeInfoEntry;
import com.xys.groupsoc.util.ImageUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UrlUtil;

import java.util.List;

/**
 * The home banner: pages cycle through the entries (HomeTopView advances it and maps pages to its
 * dots modulo the entry count). A tap follows the entry's code, or else its url.
 */
public class HomeViewpageAdapter extends PagerAdapter {
    /**
     * Held by reference, not copied, so the caller's list is the one read.
     */
    private List<HomeInfoEntry> mEntryList;
    private Context mContext;

    public HomeViewpageAdapter(List<HomeInfoEntry> entryList, Context context) {
        this.mEntryList = entryList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // An empty list gives zero pages, which also keeps instantiateItem from taking a modulo by
        // zero.
        return mEntryList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, the object that instantiateItem returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, with three entries, position 7 shows entry 1 (7 % 3).
        final HomeInfoEntry entry = mEntryList.get(position % mEntryList.size());
        View view = View.inflate(mContext, R.layout.view_homeviewpage, null);
        ImageView iv_home_pageitem = (ImageView) view.findViewById(R.id.iv_home_pageitem);
        TextView tv_home_itemtitle = (TextView) view.findViewById(R.id.tv_home_itemtitle);
        // Without an icon url, the image keeps the layout's default.
        if (!TextUtils.isEmpty(entry.getIconurl())) {
            ImageUtil.bind(iv_home_pageitem, UrlUtil.getWholeImageUrl(entry.getIconurl()));
        }
        tv_home_itemtitle.setText(entry.getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A code takes priority over a url; with neither, a tap does nothing.
                if (!TextUtils.isEmpty(entry.getCode())) {
                    try {
                        IntentUtils.showActivityByCode(mContext, entry.getCode());
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.showToast("APP版本太低，请先更新版本");
                    }
                } else if (!TextUtils.isEmpty(entry.getUrl())) {
                    // The user's info is added to the url before the H5 screen opens it.
                    IntentUtils.showH5Activity(mContext, UrlUtil.addUserInfoToUrl(entry.getUrl()));
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
