/*
 * Launches the app under Robolectric and walks its opening path, printing the visible text of each
 * screen. It goes from the manifest's launcher activity and any dialog it shows, to the activity
 * it starts next, and then through each tab of that screen's bar. Each step uses TestApp's timing
 * helpers so background work has a chance to finish before a screen is printed.
 */
package com.xys.groupsoc;

import static com.xys.groupsoc.TestApp.await;
import static com.xys.groupsoc.TestApp.runFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * Starts the program under Robolectric (see README: mvn -q test -Dtest=AppStart): the application,
 * then the manifest's launcher activity and the screens it opens, printing what each one shows. The
 * backend stand-in runs on loopback (TestApp starts it and saves the app's setting).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + BackendServer.baseUrl());
        // Resolved from the manifest, so the test follows whatever activity is declared as
        // launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = open(launch);
        // Only a dialog that is actually showing is answered; without one the test goes straight
        // to waiting for the next activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print("dialog", dialog.getWindow().getDecorView());
            System.out.println("-> tapping the dialog's OK button");
            dialog.findViewById(com.xys.groupsoc.R.id.okButton).performClick();
        }
        // Waiting on peek leaves the intent queued, so the next line can still take it.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity main = open(shadowOf(splash).getNextStartedActivity());
        // The bar's buttons are the third child of the main page view; each child is treated as
        // one tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(com.xys.groupsoc.R.id.tfx_main_page)).getChildAt(2);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            System.out.println("-> tapping tab " + (i + 1));
            tabs.getChildAt(i).performClick();
            // Gives each tab's loads time to finish before its screen is printed.
            runFor(1500);
            print(main.getClass().getSimpleName() + ", tab " + (i + 1), main.getWindow().getDecorView());
        }
    }

    private static Activity open(Intent intent) throws Exception {
        // Turns the intent's component name into a class so Robolectric can build that exact
        // activity with the intent as given.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume before it is printed.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        runFor(500);
        print(type.getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    private static void print(String title, View root) {
        System.out.println("=== " + title);
        printViews(root);
    }

    private static void printViews(View view) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Falls back to the hint when the text is empty, and to an empty string when there is
            // no hint either.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "" + (text.getHint() == null ? "" : text.getHint());
            // Clickable views print even when blank, so buttons without text still show up.
            if (!shown.isEmpty() || view.isClickable()) {
                System.out.println("  [" + view.getClass().getSimpleName() + "] " + shown.replace('\n', ' '));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i));
            }
        }
    }
}
