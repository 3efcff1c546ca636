package com.xys.groupsoc.ui.activity;

import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.xys.groupsoc.R;
import com.xys.groupsoc.ui.fragment.home.DynamicFragment;
import com.xys.groupsoc.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartAsksForConsentThenOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        dialog.findViewById(R.id.okButton).performClick();

        assertTrue(SPUtil.getBooleanValueFromSP("SPKEY_isAllowUseAgreePrivacy"));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterStartOpensMainAfterAboutASecondWithoutDialog() {
        SPUtil.putBooleanValueToSP("SPKEY_isAllowUseAgreePrivacy", true);
        long start = System.currentTimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());

        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(System.currentTimeMillis() - start >= 1000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mainShowsFiveTabsAndATabLoadsWhenChosen() {
        SPUtil.putBooleanValueToSP("SPKEY_isAllowUseAgreePrivacy", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        DynamicFragment dynamics = null;
        for (Fragment f : fragments) {
            if (f instanceof DynamicFragment) dynamics = (DynamicFragment) f;
        }
        assertNotNull(dynamics);
        assertTrue(dynamics.isHidden());
        ViewPager pager = dynamics.getView().findViewById(R.id.vp_top_fragment);
        assertNull(pager.getAdapter());

        ViewGroup tabBar = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tfx_main_page)).getChildAt(2);
        assertEquals(5, tabBar.getChildCount());
        tabBar.getChildAt(2).performClick();

        assertFalse(dynamics.isHidden());
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void backTwiceLeavesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
