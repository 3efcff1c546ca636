/*
 * Supplies the pages of a looping article carousel, where each page shows an article's image and
 * title. Tapping a page opens ShowArticleDetailActivity with that article's URL. The ViewPager
 * asks for pages through instantiateItem and drops them through destroyItem. The page view itself
 * is the key object, which isViewFromObject matches by identity.
 */
package com.xys.groupsoc.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.Article;
import com.xys.groupsoc.ui.activity.ShowArticleDetailActivity;

import java.util.List;

import org.xutils.x;

public class MyViewPageAdapter extends PagerAdapter {
    private static final String TAG = "MyViewPageAdapter";
    private List<Article> articleList;
    Context context;

    public MyViewPageAdapter(Context context, List<Article> articleList) {
        this.context = context;
        this.articleList = articleList;
    }

    //    返回极大值以实现无限循环
    @Override
    public int getCount() {
        // A huge page count lets the user swipe almost without end, while instantiateItem folds
        // each position back onto four slots.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The position modulo 4 picks the slot, so position 9 maps to index 1, the second article.
        // Only the first four articles can appear. A slot at or beyond the list size, such as
        // index 3 with two articles, shows the bare layout and has no click listener.
        final int index = position % 4;
        View view = View.inflate(context, R.layout.view_homeviewpage, null);
        ImageView iv_home_pageitem = (ImageView) view.findViewById(R.id.iv_home_pageitem);
        TextView tv_home_itemtitle = (TextView) view.findViewById(R.id.tv_home_itemtitle);
        if (index < articleList.size()) {
            final Article article = articleList.get(index);
            x.image().bind(iv_home_pageitem, article.getArticleImageUrl());
            tv_home_itemtitle.setText(article.getArticleTitle());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                 String articleurl=article.getArticleUrl();
                 Log.i(TAG,"articleurl:"+articleurl);
                    Intent intent = new Intent(context, ShowArticleDetailActivity.class);
                    intent.putExtra("articleurl", articleurl);
                    context.startActivity(intent);
                }
            });
        }
        // The page must be added to the container and the same view returned. destroyItem later
        // casts that returned object back to a View to remove it.
        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


}
