/*
 * Search screen. The search text or any editor action calls search(), which hides the keyboard,
 * stores the keyword and hands it to the presenter. searchSuccess then fills result sections for
 * users, dynamics and media. Each section has its own list, header text, empty text and more text.
 * The list a result fills is chosen by the result's type, while the header, empty and more views
 * are chosen by the result's position. Tapping a row opens a dynamic detail screen, a user
 * homepage, or an H5 page for a medium.
 */
package com.xys.groupsoc.ui.activity.search;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.Medium;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.http.entity.SearchContentResult;
import com.xys.groupsoc.presenter.search.ISearchPresent;
import com.xys.groupsoc.presenter.search.impl.SearchPresentImpl;
import com.xys.groupsoc.ui.activity.dynamic.DynamicsDetailActivity;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.ui.adapter.serach.SearchDynamicAdapter;
import com.xys.groupsoc.ui.adapter.serach.SearchMediumAdapter;
import com.xys.groupsoc.ui.adapter.serach.SearchUserAdapter;
import com.xys.groupsoc.ui.view.other.ISearchView;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.KeyboardUtils;
import com.xys.groupsoc.util.ToastUtil;

import java.util.List;

public class SearchActivity extends BaseActivity implements ISearchView {
    @BindView(R.id.iv_search_leftimage)
    ImageView iv_search_leftimage;
    @BindView(R.id.tv_pair_search)
    TextView tv_pair_search;
    @BindView(R.id.et_search_input)
    EditText et_search_input;

    @BindView(R.id.lv_search_user)
    ListView lv_search_user;
    @BindView(R.id.lv_search_dynamic)
    ListView lv_search_dynamic;
    @BindView(R.id.lv_search_medium)
    ListView lv_search_medium;
    @BindView(R.id.tv_search_type1)
    TextView tv_search_type1;
    @BindView(R.id.tv_search_type2)
    TextView tv_search_type2;
    @BindView(R.id.tv_search_type3)
    TextView tv_search_type3;
    @BindView(R.id.tv_search_empty1)
    TextView tv_search_empty1;
    @BindView(R.id.tv_search_empty2)
    TextView tv_search_empty2;
    @BindView(R.id.tv_search_empty3)
    TextView tv_search_empty3;
    @BindView(R.id.ll_search_result)
    LinearLayout ll_search_result;
    @BindView(R.id.tv_search_user_more)
    TextView tv_search_user_more;
    @BindView(R.id.tv_search_dynamic_more)
    TextView tv_search_dynamic_more;
    @BindView(R.id.tv_search_medium_more)
    TextView tv_search_medium_more;

    private ISearchPresent mSearchPresent;
    /**
     * Keyword of the last query actually sent, passed to each new result adapter; it stays at its
     * start value until search() accepts input.
     */
    private String mKeyWord = "";

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
        mSearchPresent = new SearchPresentImpl(this);
    }

    @Override
    protected void initView() {
        setHeadViewDisable();
        // Caps input at 17 characters, so longer typed or pasted text is cut to fit.
        et_search_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
        et_search_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Any editor action triggers a search, whatever its action id; returning true
                // consumes the event.
                SearchActivity.this.search();
                return true;
            }
        });
    }

    /**
     * Reached through the binding's debouncing listeners: the left image finishes the activity and
     * the search text runs search().
     */
    @OnClick({R.id.iv_search_leftimage, R.id.tv_pair_search})
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_search_leftimage:
                finish();
                break;
            case R.id.tv_pair_search:
                search();
                break;
        }
    }


    @Override
    public void searchSuccess(List<SearchContentResult> list) {
        // These arrays are indexed by the result's position i, not by its type, so the first
        // result always writes tv_search_type1, tv_search_empty1 and tv_search_user_more.
        final TextView[] type = new TextView[]{tv_search_type1, tv_search_type2, tv_search_type3};
        final TextView[] empty = new TextView[]{tv_search_empty1, tv_search_empty2, tv_search_empty3};
        final TextView[] more = new TextView[]{tv_search_user_more, tv_search_dynamic_more, tv_search_medium_more};
        // A null result list leaves the previous search's results on screen unchanged.
        if (list != null) {
            ll_search_result.setVisibility(View.VISIBLE);
            // A new search replaces the last one's rows; a section left empty shows its empty text.
            lv_search_user.setAdapter(null);
            lv_search_dynamic.setAdapter(null);
            lv_search_medium.setAdapter(null);
            for (TextView emptyText : empty) {
                emptyText.setVisibility(View.VISIBLE);
            }
            // Each result puts its tag into the header slot at its own position.
            for (int i = 0; i < list.size(); i++) {
                final SearchContentResult<?> searchContentResult = list.get(i);
                // The type picks the list view: a Medium result at position 0 fills
                // lv_search_medium but sets tv_search_type1 and hides tv_search_empty1.
                SearchContentResult.SearchType searchType = SearchContentResult.SearchType.getSearchType(searchContentResult.type);
                type[i].setText(searchContentResult.tag);
                switch (searchType) {
                    case Dynamic:
                        // A section with an empty or null list is skipped: no rows, its empty text shown.
                        if (searchContentResult.dynamicsList != null && searchContentResult.dynamicsList.size() > 0) {
                            SearchDynamicAdapter searchDynamicAdapter = new SearchDynamicAdapter(searchContentResult.dynamicsList, this, mKeyWord);
                            lv_search_dynamic.setAdapter(searchDynamicAdapter);
                            empty[i].setVisibility(View.GONE);
                            // The more text is hidden whenever its section gets rows.
                            more[i].setVisibility(View.GONE);
                            // The click reads from the result captured in this loop pass; the
                            // callback's own i shadows the loop index and is the tapped row.
                            lv_search_dynamic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    Bundle bundle = new Bundle();
                                    // The numeric id becomes a string by concatenation and goes
                                    // under the key dynamicsid.
                                    bundle.putString("dynamicsid", "" + searchContentResult.dynamicsList.get(i).id);
                                    IntentUtils.showActivity(SearchActivity.this, DynamicsDetailActivity.class, bundle);
                                }
                            });
                            more[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                        }
                        break;
                    case User:
                        if (searchContentResult.userList != null && searchContentResult.userList.size() > 0) {
                            SearchUserAdapter searchUserAdapter = new SearchUserAdapter(searchContentResult.userList, this, mKeyWord);
                            lv_search_user.setAdapter(searchUserAdapter);
                            empty[i].setVisibility(View.GONE);
                            more[i].setVisibility(View.GONE);
                            lv_search_user.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    Bundle bundle = new Bundle();
                                    // The tapped user's id goes under the key userid for the
                                    // homepage screen.
                                    bundle.putString("userid", searchContentResult.userList.get(i).getId());
                                    IntentUtils.showActivity(SearchActivity.this, UserHomepageActivity.class, bundle);
                                }
                            });
                            more[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                        }
                        break;
                    case Medium:
                        if (searchContentResult.mediumList != null && searchContentResult.mediumList.size() > 0) {
                            SearchMediumAdapter searchMediumAdapter = new SearchMediumAdapter(searchContentResult.mediumList, this, mKeyWord);
                            lv_search_medium.setAdapter(searchMediumAdapter);
                            empty[i].setVisibility(View.GONE);
                            more[i].setVisibility(View.GONE);
                            lv_search_medium.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // Opens the tapped medium's own URL in the H5 screen.
                                    Medium medium = searchContentResult.mediumList.get(i);
                                    IntentUtils.showH5Activity(SearchActivity.this, medium.getUrl());
                                }
                            });
                            more[i].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("正在搜索，请稍后", this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }

    @Override
    public void showToast(String s) {
        ToastUtil.showToast(s);
    }

    /**
     * The keyboard is hidden even for empty input, but only non-empty text updates mKeyWord and
     * reaches the presenter, so mKeyWord always matches the last query sent.
     */
    private void search() {
        KeyboardUtils.hideKeyboard(et_search_input);
        String s = et_search_input.getText().toString();
        if (!TextUtils.isEmpty(s)) {
            mKeyWord = s;
            mSearchPresent.search(s);
        } else {
            ToastUtil.showToast("请输入搜索内容");
        }
    }
}
