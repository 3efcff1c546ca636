/*
 * Shows one letter passed in as JSON, with its title, text and a header card for the other user.
 * It also offers a reply, and deletion through a presenter. initData parses the intent extra into
 * mResult and calls setData to fill the views. It then picks the right-hand title-bar label from
 * whether the current user sent the letter and whether it has been read. setData stores the other
 * user's id in mOtherUserId, and the right-hand button forwards that id to SendLetterActivity. The
 * IDeleteLetterView callbacks report the progress and result of deletion.
 */
package com.xys.groupsoc.ui.activity.letter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bmob.v3.helper.GsonUtil;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.http.entity.LetterResult;
import com.xys.groupsoc.presenter.letter.impl.DeleteLetterPresenterImpl;
import com.xys.groupsoc.presenter.letter.impl.ReceiveLetterListPresenterImpl;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.ui.view.letter.IDeleteLetterView;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.FormatUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;

import org.xutils.x;

public class LetterDetailActivity extends BaseActivity implements IDeleteLetterView {
    private static final String TAG = LetterDetailActivity.class.getSimpleName();
    @BindView(R.id.tv_sendletter_title)
    TextView tv_sendletter_title;
    @BindView(R.id.tv_sendletter_content)
    TextView tv_sendletter_content;
    @BindView(R.id.cv_item_usericon)
    ImageView cv_item_usericon;
    @BindView(R.id.tv_item_username)
    TextView tv_item_username;
    @BindView(R.id.tv_item_time)
    TextView tv_item_time;
    @BindView(R.id.tv_item_city)
    TextView tv_item_city;
    @BindView(R.id.iv_me_sex)
    ImageView iv_me_sex;
    @BindView(R.id.tv_me_age)
    TextView tv_me_age;
    @BindView(R.id.ll_area_sexage)
    LinearLayout ll_area_sexage;


    /**
     * Parsed letter plus user. It stays null when the extra is missing or does not parse, and
     * delete() needs it set.
     */
    private LetterResult mResult;
    /**
     * Id of the user shown in the header, set by setData. It is passed as "otherUserId" when the
     * reply button is tapped, and stays null if no letter was loaded.
     */
    private String mOtherUserId;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_letter_detail;
    }

    @Override
    protected void initData() {
        // The letter arrives as a JSON string under "letterResult". An empty or absent extra
        // leaves the screen unfilled.
        String str = getIntent().getStringExtra("letterResult");
        if (!TextUtils.isEmpty(str)) {
            mResult = (LetterResult) GsonUtil.toObject(str, LetterResult.class);
            if (mResult != null) {
                setData(mResult);
                // The sender is not the current user, so this is a received letter.
                if (!mResult.letter.getSendUserId().equals(UserUtil.getUser().getId())) {
                    // An unread letter (isread 0) is marked read on the server, and the label set
                    // in initView is kept. A letter already read gets the "reply again" label
                    // instead.
                    if (mResult.letter.getIsread() == 0) {
                        // 修改信件状态
                        new ReceiveLetterListPresenterImpl().makeReceiveLetterReadById(mResult.letter.getId());
                    } else {
                        setRightText("再次回信");
                    }
                } else {
                    // The current user sent this letter, so the button offers to send again.
                    setRightText("再次寄信");
                }

            }

        }
    }

    private void setData(LetterResult mResult) {
        LogUtil.e(TAG, "result:" + GsonUtil.toJson(mResult));
        LogUtil.e(TAG, "result:" + mResult.letter.getDatetime());
        LogUtil.e(TAG, "result:" + mResult.letter.getDatetime().getTime());
        LogUtil.e(TAG, "result:" + mResult.letter.getDatetime().getHours());
        mOtherUserId = mResult.user.getId();
        tv_sendletter_title.setText(mResult.letter.getTitle());
        tv_sendletter_content.setText(mResult.letter.getText());


        // Prefers the smaller icon URL. An empty iconurl_smaller, such as "", falls back to the
        // full iconurl.
        String iconUrl;
        if (TextUtils.isEmpty(mResult.user.getIconurl_smaller())) {
            iconUrl = mResult.user.getIconurl();
        } else {
            iconUrl = mResult.user.getIconurl_smaller();
        }
        // Any double-quote characters are removed from the built URL before the image is loaded.
        x.image().bind(cv_item_usericon, UrlUtil.getWholeImageUrl(iconUrl).replace("\"", ""));


        String userName;
        if (TextUtils.isEmpty(mResult.user.getNickname())) {
            // A user with no nickname is shown as the prefix plus the id, so id "42" displays as
            // "用户42".
            userName = "用户" + mResult.user.getId();
        } else {
            userName = mResult.user.getNickname();
        }
        tv_item_username.setText(userName);

        // The timestamp wins when it is non-null and positive. Otherwise the datetime's epoch
        // millis are formatted, so a timestamp of 0 uses the datetime.
        if (mResult.letter.getTimestamp() != null && mResult.letter.getTimestamp() > 0) {
            tv_item_time.setText(FormatUtil.getVisitFormatDateTime(mResult.letter.getTimestamp()));
        } else {
            tv_item_time.setText(FormatUtil.getVisitFormatDateTime(mResult.letter.getDatetime().getTime()));
        }


        //设置年龄
        if (!TextUtils.isEmpty(mResult.user.getBirthday())) {
            int age = UserUtil.getUserAge(mResult.user.getBirthday());
            // The age view is shown only for a positive computed age. Otherwise its visibility is
            // left as the layout sets it.
            if (age > 0) {
                tv_me_age.setVisibility(View.VISIBLE);
                tv_me_age.setText(age + "");
            }
        }


        if (!TextUtils.isEmpty(mResult.user.getCity())) {
            tv_item_city.setVisibility(View.VISIBLE);
            tv_item_city.setText(mResult.user.getCity());
        }

        // Sex 1 gets the blue male styling and 2 the red female styling. Any other value keeps the
        // layout's default icon and colours.
        if (mResult.user.getSex() == 1) { // 男
            iv_me_sex.setImageResource(R.drawable.male);
            ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
            tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
        } else if (mResult.user.getSex() == 2) { // 女
            iv_me_sex.setImageResource(R.drawable.female);
            ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_light);
            tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));
        }


        // One bundle carrying the user id is shared by both click listeners, so a tap on the
        // avatar or the name opens the same homepage.
        final Bundle bundle = new Bundle();
        bundle.putString("userid", mResult.user.getId());
        cv_item_usericon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.showActivity(LetterDetailActivity.this, UserHomepageActivity.class, bundle);
            }
        });

        tv_item_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.showActivity(LetterDetailActivity.this, UserHomepageActivity.class, bundle);

            }
        });
    }


    @Override
    public void showProgress() {
        DialogUtil.showDialog("加载中", this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }

    @Override
    public void showToast(String errorMsg) {
        ToastUtil.showToast(errorMsg);
    }

    @Override
    protected void initView() {
        setCenterText("信件详情");
        setRightText("回信");
        setLeftImage(R.drawable.back_normal);
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Reads mOtherUserId when tapped, not when the listener is set, so it picks up the id that
        // setData stored.
        getTv_base_rightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("otherUserId", mOtherUserId);
                IntentUtils.showActivity(LetterDetailActivity.this, SendLetterActivity.class, bundle);
            }
        });

    }

    /**
     * Deletes the loaded letter by id. The presenter reports back through the progress callbacks,
     * showToast and deleteSuccess.
     */
    public void delete(View view) {
        new DeleteLetterPresenterImpl(this).deleteLetter(mResult.letter.getId());
    }

    @Override
    public void deleteSuccess() {
        // After the user confirms, RESULT_OK is set before finishing so that a caller waiting for
        // a result can tell the letter is gone.
        ChooseAlertDialogUtil.showTipDialog(this, "删除成功", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

}
