/*
 * Lets the user pick labels from four grade rows and saves the choice, working in one of two modes
 * chosen by an intent extra: the user's own labels or the labels wanted in a match. initData seeds
 * mUserRuneMap from the cached user and asks the presenter for every label. When
 * queryAllMateSuccess delivers them, resetLabelList marks the already-saved ones before each row
 * is filled. The save button then rebuilds a grade-keyed map from the selected flags, caches it
 * and sends it to the modify presenter. editSuccess closes the screen with RESULT_OK.
 */
package com.xys.groupsoc.ui.activity.user;

import android.app.Activity;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.Label;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.http.entity.UserRightResult;
import com.xys.groupsoc.presenter.user.impl.ModifyUserInfoPresenterImpl;
import com.xys.groupsoc.presenter.user.impl.QueryMateLabelPresenterImpl;
import com.xys.groupsoc.ui.view.user.IModifyUserInfoView;
import com.xys.groupsoc.ui.view.user.IQueryMateLabelView;
import com.xys.groupsoc.util.CacheUtil;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.CollectionUtils;
import com.xys.groupsoc.util.UserUtil;
import com.xys.groupsoc.view.HeartRuneView;
import com.xys.groupsoc.view.LabelView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑用户标签
 */
public class MateFlagActivity extends BaseActivity implements IQueryMateLabelView, IModifyUserInfoView {
    private static final String TAG = MateFlagActivity.class.getSimpleName();
    @BindView(R.id.rv_flag_rune1)
    LabelView rv_flag_rune1;
    @BindView(R.id.rv_flag_rune2)
    LabelView rv_flag_rune2;
    @BindView(R.id.rv_flag_rune3)
    LabelView rv_flag_rune3;
    @BindView(R.id.rv_flag_rune4) LabelView rv_flag_rune4;
    @BindView(R.id.hrv_flag_top)
    HeartRuneView hrv_flag_top;
    @BindView(R.id.ll_have)
    LinearLayout ll_have;

    /**
     * Read once from the intent in initData and read again in saveSelectedLabel to pick which
     * cache and which update call receive the selection.
     */
    private boolean mIsEditUserFlag;            //true-Flag false-MateFlag
    /**
     * Every selectable label keyed by grade value as a string, replaced wholesale by
     * queryAllMateSuccess; saveSelectedLabel reads the isSelected flags of these same Label
     * objects, not the rows.
     */
    private Map<String, List<Label>> mRuneMap = new ArrayMap<>();
    /**
     * Labels already saved on the user, keyed the same way; left as an empty map when the user has
     * none, so resetLabelList finds no list and marks nothing.
     */
    private Map<String, List<Label>> mUserRuneMap = new ArrayMap<>();
    private List<UserRightResult> mUserRightResultList;       //用戶所拥有的权限

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_edit_mate_flag;
    }

    @Override
    protected void initView() {
        setLeftImage(R.drawable.back_normal);
        setRightText("保存");
        getTv_base_rightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSelectedLabel();
            }
        });
        // Each of the four grade rows accepts taps.
        rv_flag_rune1.setIsCanSelect(true);
        rv_flag_rune2.setIsCanSelect(true);
        rv_flag_rune3.setIsCanSelect(true);
        rv_flag_rune4.setIsCanSelect(true);
    }

    @Override
    protected void initData() {
        mIsEditUserFlag = getIntent().getBooleanExtra("isEditUserFlag", false);
        // The list stays null unless this extra holds a non-empty JSON array.
        String userRightResultListStr = getIntent().getStringExtra("userRightResultList");
        if (!TextUtils.isEmpty(userRightResultListStr)) {
            mUserRightResultList = new Gson()
                    .fromJson(userRightResultListStr, new com.google.gson.reflect.TypeToken<List<UserRightResult>>(){}.getType());
        }
        if (mIsEditUserFlag) {         //编辑标签
            setCenterText("设置标签");
            ll_have.setVisibility(View.GONE);
            if (!CollectionUtils.isEmpty(UserUtil.getUser().getLabelMap())) {
                mUserRuneMap = UserUtil.getUser().getLabelMap();
            }
            QueryMateLabelPresenterImpl queryMateLabelPresenter = new QueryMateLabelPresenterImpl(this);
            queryMateLabelPresenter.queryAllLabel(false);
        } else {            //编辑缘分
            setCenterText("设置匹配符文");
            if (!CollectionUtils.isEmpty(UserUtil.getUser().getMateLabelMap())) {
                mUserRuneMap = UserUtil.getUser().getMateLabelMap();
            }
            QueryMateLabelPresenterImpl queryMateLabelPresenter = new QueryMateLabelPresenterImpl (this);
            queryMateLabelPresenter.queryAllLabel(true);
            // Only in match mode is the top view filled, and it gets the saved labels at once,
            // before the query returns.
            hrv_flag_top.setData(mUserRuneMap);
        }
    }

    /**
     * Sets isSelected on each label whose id matches a saved label under the same grade key; it
     * only ever sets true and never clears a flag. For example, if the key holds ids 3, 5 and 8
     * and the user has 5 saved, only 5 is marked. It returns null when the key is absent.
     */
    private List<Label> resetLabelList(String key) {
        List<Label> labelList = mRuneMap.get(key);
        List<Label> userLabelList = mUserRuneMap.get(key);
        if (labelList != null && userLabelList != null) {
            for (Label label : labelList) {
                for (Label userLabel : userLabelList) {
                    if (label.id == userLabel.id) {
                        label.isSelected = true;
                        break;
                    }
                }
            }
        }
        return labelList;
    }

    private void saveSelectedLabel() {
        // When no row reports a change, nothing happens: no request is sent and no dialog is
        // shown.
        if (rv_flag_rune1.isMIsSelectedChanged() || rv_flag_rune2.isMIsSelectedChanged()
                || rv_flag_rune3.isMIsSelectedChanged() || rv_flag_rune4.isMIsSelectedChanged()) {          //如果选中的缘分有变化，才进行请求
            Map<String, List<Label>> map = new HashMap<>();
            List<String> itemIdList = new ArrayList<>();
            // A grade with nothing selected still gets an empty list, so every key from mRuneMap
            // appears in the saved map.
            for (Map.Entry<String, List<Label>> entry : mRuneMap.entrySet()) {
                System.out.println("key = " + entry.getKey() + ", value = " + entry.getValue());
                List<Label> list = new ArrayList<>();
                for (Label label : entry.getValue()) {
                    if (label.isSelected) {
                        list.add(label);
                        itemIdList.add("" + label.id);
                    }
                }
                map.put(entry.getKey(), list);
            }
            ModifyUserInfoPresenterImpl modifyUserInfoPresenter = new ModifyUserInfoPresenterImpl(this);
            if (mIsEditUserFlag) {          //编辑标签
                // The cache is written before the request, so it holds the new labels even if the
                // update fails.
                CacheUtil.saveUserFlagListToCache(map);
                modifyUserInfoPresenter.updateUserFlag(map);
            } else {        //编辑缘分
                CacheUtil.saveUserMateFlagListToCache(map);
                // In match mode the in-memory user is updated as well; in label mode only the
                // cache and the request get the map.
                UserUtil.getUser().setMateLabelMap(map);
                modifyUserInfoPresenter.updateUserMateFlag(map);
            }
        }
    }

    /******************************************  请求回调  ******************************************/
    /**
     * 获取标签列表
     * @param list
     */
    @Override
    public void querySuccess(List<Label> list) {

    }

    /**
     * 获取所有标签成功
     * @param runeMap
     */
    @Override
    public void queryAllMateSuccess(Map<String, List<Label>> runeMap) {
        // This is assigned before the null check, so a null result also clears the previous
        // labels.
        this.mRuneMap = runeMap;
        if (runeMap != null) {
            rv_flag_rune1.setData(resetLabelList("" + Label.LabelGrade.Blue.value), Label.LabelGrade.Blue);
            rv_flag_rune2.setData(resetLabelList("" + Label.LabelGrade.Purple.value), Label.LabelGrade.Purple);
            rv_flag_rune3.setData(resetLabelList("" + Label.LabelGrade.Red.value), Label.LabelGrade.Red);
            rv_flag_rune4.setData(resetLabelList("" + Label.LabelGrade.Gold.value), Label.LabelGrade.Gold);
        }
    }

    @Override
    public void editSuccess(User user) {
        // The screen only finishes when the dialog button is clicked, returning the launching
        // intent unchanged with RESULT_OK.
        ChooseAlertDialogUtil chooseUtil = new ChooseAlertDialogUtil(this);
        chooseUtil.showSendSuccessAlertDialog("编辑成功", "符文已更新",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setResult(Activity.RESULT_OK, getIntent());
                        finish();
                    }
                });
    }

    @Override
    public void generateInviteCodeSuccess(String code) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }
}
