/*
 * Shows a dismissible banner at the top of a page when an account is banned. Layout attributes can
 * give an initial message and text size; with a message the text and its close icon start visible,
 * otherwise both start hidden. setHomePageAccountState later maps the user's frozen and account
 * state to a banner text, and on the user's own page makes that text open an unban dialog, which
 * needs setmActivity to have been called first. Tapping the close icon hides text and icon and
 * then notifies the optional OnCloseClickListener.
 */
package com.xys.groupsoc.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;

/**
 * 账号状态顶部提示（账号被封号）
 * 
 */
public class AccountStateView extends RelativeLayout {

	private static final String TAG = AccountStateView.class.getSimpleName();
	private TextView tv_account_accountstate;
	private ImageView iv_account_close;
	/**
	 * Optional; the close icon hides the banner whether or not this is set.
	 */
	OnCloseClickListener onCloseClickListener;
	/**
	 * Host for the unban dialog; stays null until setmActivity is called.
	 */
	private Activity mActivity;

	public AccountStateView(Context context) {
		super(context);
		init(context, null);
	}

	public AccountStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public AccountStateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);

	}

	private void init(Context context, AttributeSet attrs) {
		LogUtil.e(TAG, "init");
		// Attributes are read by index within the AccountStateView styleable, so the indices below
		// follow the order of the attributes declared there.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AccountStateView);
		// 下标1：提示文字
		String title = a.getString(1);
		// 下标0：文字大小；这里的第二个参数是传入的默认值
		float height = a.getDimensionPixelSize(0, 0);
		// Inflating with this as root attaches the layout directly into this view.
		View viewroot = RelativeLayout.inflate(context, R.layout.view_account_state, this);
		tv_account_accountstate = (TextView) viewroot.findViewById(R.id.tv_account_accountstate);
		iv_account_close = (ImageView) viewroot.findViewById(R.id.iv_account_close);
		// Both views start hidden so the banner shows only when a message is given, here or
		// through setHomePageAccountState.
		tv_account_accountstate.setVisibility(View.GONE);
		iv_account_close.setVisibility(View.GONE);
		iv_account_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_account_accountstate.setVisibility(View.GONE);
				iv_account_close.setVisibility(View.GONE);
				if (onCloseClickListener != null) {
					onCloseClickListener.onClose();
				}
			}
		});
		if (!TextUtils.isEmpty(title)) {
			tv_account_accountstate.setText(title);
			tv_account_accountstate.setVisibility(View.VISIBLE);
			iv_account_close.setVisibility(View.VISIBLE);
		}
		// Zero is the default when the attribute is absent, so the layout's own size is kept then;
		// the value is already in pixels, hence the PX unit.
		if (height > 0) {
			tv_account_accountstate.setTextSize(TypedValue.COMPLEX_UNIT_PX, height);
		}
	}

	/**
	 * Only the Unnormal state shows a notice; any other state sets the text to empty and leaves
	 * its visibility as it was.
	 */
	private void setTopTextView(int state) {
		UserUtil.AccountState accountState = UserUtil.AccountState.getAccountState(state);
		String notice = "";
		switch (accountState) {
		case Unnormal: // 账号异常
			tv_account_accountstate.setVisibility(View.VISIBLE);
			// On another user's page the notice is plain text; on the user's own page it gets a
			// longer text and a click that opens the unban dialog.
			if (mIsOtherHomePage) {
				notice = "账号因违规已被封号";
			} else {
				notice = "账号因违规已被封号，点击查看";
				tv_account_accountstate.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						showFrozenDialog();
					}
				});
			}
			break;
		default:
			break;
		}
		// notice is empty unless the state is Unnormal, so other states clear any earlier text.
		tv_account_accountstate.setText(notice);
	}

	/**
	 * 自主解封弹窗
	 */
	private void showFrozenDialog() {
		// Uses mActivity as the dialog host; the confirm button opens the unban appeal page in the
		// in-app web view.
		ChooseAlertDialogUtil.showTipDialog(mActivity, "账号因违规已被封号，您可以申请自主解封，或者联系客服人员微信或QQ解封", "自主解封", "取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						IntentUtils.showH5Activity(mActivity, UrlUtil.getDeblockAppealUrl());
					}
				});
	}

	/**
	 * Set by setHomePageAccountState before setTopTextView reads it, so the choice of notice
	 * follows the latest call.
	 */
	private boolean mIsOtherHomePage = false;

	/**
	 * 设置账户状态（异常、冻结）
	 * 
	 * @param isOtherHomePage
	 * @param user
	 */
	public void setHomePageAccountState(boolean isOtherHomePage, User user) {
		mIsOtherHomePage = isOtherHomePage;
		int accountState = user.getAccountstate();
		// Frozen takes priority over the account state: a user whose account state is normal but
		// who is frozen still gets the Unnormal banner.
		if (user.getFrozenState() == UserUtil.FrozenState.Frozen.value) {
			accountState = UserUtil.AccountState.Unnormal.value;
		}
		setTopTextView(accountState);
	}

	public void setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
		this.onCloseClickListener = onCloseClickListener;
	}

	public interface OnCloseClickListener {
		void onClose();
	}

	/**
	 * Must be called before the notice can be tapped on the user's own page, since the dialog and
	 * the appeal page both use this Activity.
	 */
	public void setmActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}
}
