/*
 * Helpers the screen tests share: building activities and hosts, locating fragments, pagers and
 * views, and reading text. They also tap views and answer dialogs, then run the main looper so
 * posted work completes. The web-bridge helpers act as the page's script would: they push a
 * handler message into BridgeWebView and read the reply back from the last JavaScript the view
 * evaluated.
 */
package com.xys.groupsoc;

import static com.xys.groupsoc.TestApp.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xys.groupsoc.common.H5BaseActivity;
import com.xys.groupsoc.ui.activity.MainActivity;
import com.xys.groupsoc.util.SPUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Steps on the app's screens shared by the tests: opening and finding screens, reading them, tapping, the web bridge. */
public final class Screens {

    private Screens() {
    }

    /** Starts the main screen as a later start does (the privacy consent given). */
    public static MainActivity main() {
        // Stores the privacy consent first so the main screen starts as after consent.
        SPUtil.putBooleanValueToSP("SPKEY_isAllowUseAgreePrivacy", true);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The same, then taps a tab of its bar. */
    public static MainActivity main(int tab) {
        MainActivity main = main();
        tab(main, tab);
        return main;
    }

    /** Taps a tab of the main screen's bar (0 to 4). */
    public static void tab(MainActivity main, int index) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tfx_main_page)).getChildAt(2)).getChildAt(index).performClick();
    }

    /** The first fragment of a type that an activity holds, also inside its fragments, or null. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Searches depth first, so a fragment at the top wins over a nested one of the same type.
        for (Fragment f : fragments(activity.getSupportFragmentManager())) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** A manager's fragments and, after each, the fragments it holds in turn. */
    public static List<Fragment> fragments(FragmentManager manager) {
        List<Fragment> all = new ArrayList<>();
        for (Fragment f : manager.getFragments()) {
            all.add(f);
            // Only attached fragments have a host, and only those have their child managers read.
            if (f.getHost() != null) all.addAll(fragments(f.getChildFragmentManager()));
        }
        return all;
    }

    /** Hosts a fragment that nothing in the app hosts, as a tab's activity would. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its view exists when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** The pager of a view of titled tabs (its second child). */
    public static ViewPager pager(View tabs) {
        // Child 0 is the tab row and child 1 the pager, in the order ToggleTopFragmentView adds
        // them.
        return (ViewPager) ((ViewGroup) tabs).getChildAt(1);
    }

    /** The class name of the next activity started from this one (null when none). */
    public static String started(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Also null for an intent without a component.
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** The address of the next web page started from this one. */
    public static String startedUrl(Activity from) {
        return shadowOf(from).getNextStartedActivity().getStringExtra(H5BaseActivity.H5URL);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A row of a list as its adapter makes it. */
    public static View row(AdapterView<?> list, int position) {
        // Makes a new row view each time instead of reading the one on screen.
        return list.getAdapter().getView(position, null, list);
    }

    /** Waits until the list's adapter holds that many rows. */
    public static <T extends AdapterView<?>> T awaitRows(T list, int rows) {
        // Needs the count to be exact; a list that grows past it keeps the wait going.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    /** Waits until the latest toast says this. */
    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The screen's own layout, below the header that BaseActivity adds. */
    public static View page(Activity a) {
        ViewGroup wrapper = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        // Takes the wrapper's last child, which is the screen's own layout placed after the
        // header.
        return wrapper.getChildAt(wrapper.getChildCount() - 1);
    }

    /** The first view under root showing this text. */
    public static View withText(View root, String text) {
        // Checks a view before its children and stops at the first match; matching is on exact
        // text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Taps a view and runs what it posts (ButterKnife's listeners take one tap until then). */
    public static void click(View view) {
        view.performClick();
        // Running the looper lets posted work, such as re-enabling listeners, happen before the
        // next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the latest dialog with its positive (true) or negative button and runs what it posts. */
    public static void answerDialog(boolean ok) {
        // Works only when the latest dialog is an AlertDialog.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(ok ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE));
    }

    /** Plays the page: calls a bridge handler as its script would; returns the call's id. */
    public static String send(BridgeWebView web, String handler, String data) {
        JsonObject message = new JsonObject();
        message.addProperty("handlerName", handler);
        message.addProperty("data", data);
        // nanoTime keeps callback ids distinct across calls to the same handler.
        message.addProperty("callbackId", "cb_" + handler + "_" + System.nanoTime());
        web.receiveFromPage(message.toString());
        return message.get("callbackId").getAsString();
    }

    /** Calls a handler and returns the answer the bridge sent back at once (null when none). */
    public static String call(BridgeWebView web, String handler, String data) {
        String id = send(web, handler, data);
        // Runs posted work so a reply given at once has been evaluated by the time it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return answer(web, id);
    }

    /** The bridge's answer to a call, when it is the last script the page ran (else null). */
    public static String answer(BridgeWebView web, String callbackId) {
        String js = shadowOf(web).getLastEvaluatedJavascript();
        String prefix = "WebViewJavascriptBridge._handleMessageFromNative(";
        if (js == null || !js.startsWith(prefix)) return null;
        // Removes the function prefix and the two closing characters to leave the JSON message.
        JsonObject message = new JsonParser().parse(js.substring(prefix.length(), js.length() - 2)).getAsJsonObject();
        // Returns null for scripts that are not a reply or that answer a different call.
        if (!message.has("responseId") || !callbackId.equals(message.get("responseId").getAsString())) return null;
        return message.get("responseData").getAsString();
    }
}
