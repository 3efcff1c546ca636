/*
 * Supplies banner pages of article images and titles to a ViewPager. It makes the pager look
 * endless by reporting Integer.MAX_VALUE pages and mapping each page to an article by position
 * modulo 4. Each page is inflated fresh in instantiateItem, added to the container and returned as
 * its own key, and destroyItem removes that same view.
 */
package com.xys.groupsoc.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.Article;
import com.xys.groupsoc.ui.activity.ShowArticleDetailActivity;
import com.xys.groupsoc.util.UrlUtil;

import java.util.List;

import org.xutils.x;

public class ViewPageAdapter extends PagerAdapter {

    Context context;
    private List<Article> articleList;

    public ViewPageAdapter(Context context, List<Article> list) {
        this.context = context;
        this.articleList = list;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, which matches the object that instantiateItem
        // returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Position 9 maps to 9 % 4 = 1, the second article. Only list indices 0 to 3 are ever
        // used.
        int newPosition = position % 4;
        View view = View.inflate(context, R.layout.view_homeviewpage, null);

        ImageView iv_home_pageitem = (ImageView) view.findViewById(R.id.iv_home_pageitem);
        TextView tv_home_itemtitle = (TextView) view.findViewById(R.id.tv_home_itemtitle);

        // When the list holds fewer than four articles, pages past its end keep the bare layout
        // with no image, no title and no click.
        if (newPosition < articleList.size()) {
            final Article article = articleList.get(newPosition);
            x.image().bind(iv_home_pageitem, UrlUtil.getWholeImageUrl(article.getArticleImageUrl()));
            tv_home_itemtitle.setText(article.getArticleTitle());

            // A tap opens ShowArticleDetailActivity with the article's URL passed under the
            // articleurl extra.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String articleUrl = article.getArticleUrl();
                    Intent intent = new Intent(context, ShowArticleDetailActivity.class);
                    intent.putExtra("articleurl", articleUrl);
                    context.startActivity(intent);
                }
            });
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
