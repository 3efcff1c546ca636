/*
 * Lets the user pick runes (labels) for their profile. It loads the runes allowed for the user's
 * grade and marks the ones whose ids match the labels passed in. When the user leaves by the back
 * key or the back icon, the selection is returned only if it changed. Both ways out go through
 * JumpToPrePage, so the result is set before finish.
 */
package com.xys.groupsoc.ui.activity.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.Label;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.presenter.user.impl.QueryMateLabelPresenterImpl;
import com.xys.groupsoc.ui.view.user.IQueryMateLabelView;
import com.xys.groupsoc.util.ListUtil;
import com.xys.groupsoc.util.MembershipUtil;
import com.xys.groupsoc.view.LabelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EditUserFlagActivity extends BaseActivity implements IQueryMateLabelView {


    private static final String TAG = EditUserFlagActivity.class.getSimpleName();

    @BindView(R.id.rv_flag_rune1)
    LabelView rv_flag_rune1;
    @BindView(R.id.rv_flag_rune2)
    LabelView rv_flag_rune2;
    @BindView(R.id.rv_flag_rune3)
    LabelView rv_flag_rune3;
    @BindView(R.id.rv_flag_rune4)
    LabelView rv_flag_rune4;

    /**
     * Holds the list from querySuccess. Its isSelected flags are where the selection is read back
     * from.
     */
    private List<Label> mRuneList;
    /**
     * The user's current labels, parsed from the labelList extra and matched to runes by id.
     */
    private List<Label> mCurUserLabelList;


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_edit_user_flag;
    }

    @Override
    protected void initData() {
        QueryMateLabelPresenterImpl queryMateLabelPresenter = new QueryMateLabelPresenterImpl(this);
        // querySuccess reads mCurUserLabelList, so the extra must be parsed before the rune result
        // arrives.
        queryMateLabelPresenter.queryRune();

        String labelListGsonStr = getIntent().getStringExtra("labelList");
        if (!TextUtils.isEmpty(labelListGsonStr)) {
            mCurUserLabelList = new Gson().fromJson(labelListGsonStr, new TypeToken<List<Label>>() {
            }.getType());
        }
    }

    @Override
    protected void initView() {
        setCenterText("设置符文");
        setLeftImage(R.drawable.back_normal);
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpToPrePage();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so it leaves through JumpToPrePage and the changed
        // selection is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            JumpToPrePage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A changed selection goes back as the result, in the labelList form this screen was given.
     */
    private void JumpToPrePage() {
        // Only rv_flag_rune1's change flag is read, and it is the only label view given data in
        // this activity.
        if (rv_flag_rune1.isMIsSelectedChanged()) {
            List<Label> selectedList = new ArrayList<>();
            // The selection is read from each rune's isSelected flag, not from the view.
            for (Label rune : mRuneList) {
                if (rune.isSelected) {
                    selectedList.add(rune);
                }
            }
            // When nothing changed no result is set, so the caller sees a cancelled result.
            setResult(RESULT_OK, new Intent().putExtra("labelList", new Gson().toJson(selectedList)));
        }
        finish();
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void queryAllMateSuccess(Map<String, List<Label>> labels) {

    }

    @Override
    public void querySuccess(List<Label> runeList) {
        mRuneList = runeList;
        if (!ListUtil.isEmpty(mCurUserLabelList)) {
            // For example, runes with ids 1, 2 and 3 and current labels [2] leave only rune 2
            // marked. The inner break stops at the first match.
            for (Label rune : mRuneList) {
                for (Label curUserLabel : mCurUserLabelList) {
                    if (rune.id == curUserLabel.id) {
                        rune.isSelected = true;
                        break;
                    }
                }
            }
        }
        // The runes asked for are those of the user's grade, shown selectable.
        rv_flag_rune1.setIsCanSelect(true);
        // The user's grade goes to the label view with the list.
        rv_flag_rune1.setData(mRuneList, MembershipUtil.getUserMemGrade());
    }
}
