/*
 * Fills every view field of SearchActivity from a root view; the one-argument constructor uses the
 * window's decor view. The left image and the search text are looked up, cast, kept in local
 * fields and given debouncing listeners that forward to target.onClick. The other fourteen views
 * are looked up and cast in one step. unbind may run once only: it nulls every activity field,
 * then detaches both listeners through the saved views.
 */
package com.xys.groupsoc.ui.activity.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xys.groupsoc.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    /**
     * Kept so unbind can still reach these views to remove their listeners after the activity's
     * own fields are nulled.
     */
    private View leftImageView;
    private View pairSearchView;

    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;
        View view;
        // If the id is not in the layout, findRequiredView throws and uses this description in the
        // message.
        view = Utils.findRequiredView(source, R.id.iv_search_leftimage, "field 'iv_search_leftimage' and method 'onClick'");
        target.iv_search_leftimage = Utils.castView(view, R.id.iv_search_leftimage, "field 'iv_search_leftimage'", ImageView.class);
        leftImageView = view;
        // DebouncingOnClickListener drops further clicks until a posted reset runs, so quick
        // repeated taps lead to one onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // target is final so this listener can capture it; the listener keeps it reachable
                // until unbind detaches it.
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pair_search, "field 'tv_pair_search' and method 'onClick'");
        target.tv_pair_search = Utils.castView(view, R.id.tv_pair_search, "field 'tv_pair_search'", TextView.class);
        pairSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The remaining views have no click handler, so each is found and cast in one call.
        target.et_search_input = Utils.findRequiredViewAsType(source, R.id.et_search_input, "field 'et_search_input'", EditText.class);
        target.lv_search_user = Utils.findRequiredViewAsType(source, R.id.lv_search_user, "field 'lv_search_user'", ListView.class);
        target.lv_search_dynamic = Utils.findRequiredViewAsType(source, R.id.lv_search_dynamic, "field 'lv_search_dynamic'", ListView.class);
        target.lv_search_medium = Utils.findRequiredViewAsType(source, R.id.lv_search_medium, "field 'lv_search_medium'", ListView.class);
        target.tv_search_type1 = Utils.findRequiredViewAsType(source, R.id.tv_search_type1, "field 'tv_search_type1'", TextView.class);
        target.tv_search_type2 = Utils.findRequiredViewAsType(source, R.id.tv_search_type2, "field 'tv_search_type2'", TextView.class);
        target.tv_search_type3 = Utils.findRequiredViewAsType(source, R.id.tv_search_type3, "field 'tv_search_type3'", TextView.class);
        target.tv_search_empty1 = Utils.findRequiredViewAsType(source, R.id.tv_search_empty1, "field 'tv_search_empty1'", TextView.class);
        target.tv_search_empty2 = Utils.findRequiredViewAsType(source, R.id.tv_search_empty2, "field 'tv_search_empty2'", TextView.class);
        target.tv_search_empty3 = Utils.findRequiredViewAsType(source, R.id.tv_search_empty3, "field 'tv_search_empty3'", TextView.class);
        target.ll_search_result = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'll_search_result'", LinearLayout.class);
        target.tv_search_user_more = Utils.findRequiredViewAsType(source, R.id.tv_search_user_more, "field 'tv_search_user_more'", TextView.class);
        target.tv_search_dynamic_more = Utils.findRequiredViewAsType(source, R.id.tv_search_dynamic_more, "field 'tv_search_dynamic_more'", TextView.class);
        target.tv_search_medium_more = Utils.findRequiredViewAsType(source, R.id.tv_search_medium_more, "field 'tv_search_medium_more'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind fail at the check above.
        this.target = null;

        target.iv_search_leftimage = null;
        target.tv_pair_search = null;
        target.et_search_input = null;
        target.lv_search_user = null;
        target.lv_search_dynamic = null;
        target.lv_search_medium = null;
        target.tv_search_type1 = null;
        target.tv_search_type2 = null;
        target.tv_search_type3 = null;
        target.tv_search_empty1 = null;
        target.tv_search_empty2 = null;
        target.tv_search_empty3 = null;
        target.ll_search_result = null;
        target.tv_search_user_more = null;
        target.tv_search_dynamic_more = null;
        target.tv_search_medium_more = null;

        // The listeners are removed through the saved references because the matching activity
        // fields were already nulled above.
        leftImageView.setOnClickListener(null);
        leftImageView = null;
        pairSearchView.setOnClickListener(null);
        pairSearchView = null;
    }
}
