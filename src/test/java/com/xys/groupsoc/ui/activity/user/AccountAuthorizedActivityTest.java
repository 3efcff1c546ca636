/*
 * Runs the account-authorising screen against the test backend, once for each way it offers. open
 * builds the activity and waits for the price text before checking it, so every test starts from a
 * loaded screen. One test authorises a user with another user's invite code and checks that the
 * state survives a fresh login. The other walks the payment choice: the payment call fails and the
 * account stays normal.
 */
package com.xys.groupsoc.ui.activity.user;

import static com.xys.groupsoc.Screens.click;
import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.TestApp;
import com.xys.groupsoc.http.parm.EmptyParam;
import com.xys.groupsoc.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Authorising the account with an invite code, or by paying (which stays unpaid here). */
@RunWith(RobolectricTestRunner.class)
public class AccountAuthorizedActivityTest {

    private static AccountAuthorizedActivity open() {
        AccountAuthorizedActivity screen = Robolectric.buildActivity(AccountAuthorizedActivity.class).setup().get();
        TextView money = screen.findViewById(R.id.tv_authorize_money);
        // The price text changes after setup, so it is polled until it starts with 需支付.
        await(() -> money.getText().toString().startsWith("需支付"));
        assertEquals("需支付10.0元钱", money.getText().toString());
        return screen;
    }

    @Test
    public void anotherUsersInviteCodeAuthorisesTheAccount() {
        TestApp.login("13800000201");
        // The reply is a JSON string; stripping its quotes leaves the first user's code, which the
        // second user types in later.
        String code = TestApp.post(new EmptyParam("CODE0043")).replace("\"", "");
        TestApp.login("13800000202");
        AccountAuthorizedActivity screen = open();
        click(screen.findViewById(R.id.rb_authorize_invite));
        click(screen.findViewById(R.id.bt_authorize_nextstep));
        // Choosing the invite option but leaving the field empty must be stopped by this toast.
        assertEquals("通过邀请码认证时请输入邀请码", ShadowToast.getTextOfLatestToast());

        ((TextView) screen.findViewById(R.id.et_authorize_invite)).setText(code);
        click(screen.findViewById(R.id.bt_authorize_nextstep));
        // The success dialog is the latest dialog that holds tv_sendsuccess_title; the second
        // check passes over any other dialog shown before it.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_sendsuccess_title) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("认证成功", ((TextView) done.findViewById(R.id.tv_sendsuccess_title)).getText().toString());
        done.findViewById(R.id.tv_sendsuccess_knowit).performClick();
        assertEquals(true, screen.isFinishing());
        // The server keeps it: logging in again reads an authorised account.
        assertEquals(UserUtil.AccountState.Authorized.value, TestApp.login("13800000202").getAccountstate());
    }

    @Test
    public void payingCreatesAnOrderThatStaysUnpaid() {
        TestApp.login("13800000203");
        AccountAuthorizedActivity screen = open();
        // With no option changed, next step opens the dialog of payment ways; cancelling it must
        // close it without a toast.
        click(screen.findViewById(R.id.bt_authorize_nextstep));
        Dialog ways = ShadowDialog.getLatestDialog();
        ways.findViewById(R.id.tv_choose_cancel).performClick();
        assertFalse(ways.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());

        click(screen.findViewById(R.id.bt_authorize_nextstep));
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_pay_alipay).performClick();
        // The payment fails with this toast; no success dialog follows, the screen stays open, and
        // the state reads Normal both locally and after a new login.
        await(() -> "支付失败:4000".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sendsuccess_title));
        assertFalse(screen.isFinishing());
        assertEquals(UserUtil.AccountState.Normal.value, UserUtil.getUser().getAccountstate());
        assertEquals(UserUtil.AccountState.Normal.value, TestApp.login("13800000203").getAccountstate());
    }
}
