/*
 * Robolectric tests that drive the label screens against the test backend and check what the
 * server stores. A helper opens MateFlagActivity in own-label or wanted-label mode and waits for
 * its first grid to load. Taps go through each grid's item click listener, and selection is read
 * from a cell's check mark. Saving clicks the title bar's right text, confirms the success dialog,
 * then reads the profile back with a fresh user-info post. The tests rely on login having set the
 * user before any page opens.
 */
package com.xys.groupsoc.ui.activity.user;

import static com.xys.groupsoc.Screens.withText;
import static com.xys.groupsoc.TestApp.await;
import static com.xys.groupsoc.TestApp.login;
import static com.xys.groupsoc.TestApp.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xys.groupsoc.R;
import com.xys.groupsoc.Screens;
import com.xys.groupsoc.http.parm.UserInfoParm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LabelTest {

    /**
     * Own-label mode sets isEditUserFlag; wanted-label mode instead passes an empty JSON list as
     * userRightResultList. It waits for the first row's adapter so no tap or check runs on an
     * empty grid.
     */
    private static MateFlagActivity open(boolean ownLabels) {
        Intent intent = new Intent();
        if (ownLabels) intent.putExtra("isEditUserFlag", true);
        else intent.putExtra("userRightResultList", "[]");
        MateFlagActivity page = Robolectric.buildActivity(MateFlagActivity.class, intent).setup().get();
        await(() -> grid(page, R.id.rv_flag_rune1).getAdapter() != null);
        return page;
    }

    /**
     * Each row is a container, and its grid sits under the same gv_rune_list id, so the grid is
     * looked up inside the row.
     */
    private static GridView grid(Activity page, int row) {
        return page.findViewById(row).findViewById(R.id.gv_rune_list);
    }

    private static View cell(Activity page, int row, int position) {
        return Screens.row(grid(page, row), position);
    }

    /**
     * Passing the cell and its position to performItemClick runs the grid's click listener the
     * same way a real tap does; the id argument is 0.
     */
    private static void tap(Activity page, int row, int position) {
        grid(page, row).performItemClick(cell(page, row, position), position, 0);
    }

    /**
     * Selection is judged only by whether the cell's iv_icon_select mark is visible.
     */
    private static boolean shownSelected(Activity page, int row, int position) {
        return cell(page, row, position).findViewById(R.id.iv_icon_select).getVisibility() == View.VISIBLE;
    }

    /** Saves and confirms the success dialog; returns the server's map of picks by grade. */
    private static JsonObject save(MateFlagActivity page, String field) {
        page.getTv_base_rightText().performClick();
        // The wait needs the success title inside the dialog, not just any latest dialog.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_sendsuccess_title) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("编辑成功", ((TextView) done.findViewById(R.id.tv_sendsuccess_title)).getText().toString());
        done.findViewById(R.id.tv_sendsuccess_knowit).performClick();
        // Confirming the dialog must finish the page with RESULT_OK.
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The picks are read from the server, not from the page, so the test proves they were
        // stored.
        return profile().getAsJsonObject(field);
    }

    private static JsonObject profile() {
        return new JsonParser().parse(post(new UserInfoParm("CODE0011"))).getAsJsonObject();
    }

    private static String ids(JsonArray labels) {
        StringBuilder b = new StringBuilder();
        // Joins the ids with spaces; for example, [{id:1},{id:3}] gives "1 3".
        for (int i = 0; i < labels.size(); i++) b.append(labels.get(i).getAsJsonObject().get("id").getAsInt()).append(' ');
        return b.toString().trim();
    }

    /** A non-member picks own labels of the blue grade; higher grades ask for membership. */
    @Test
    public void ownLabelsAreSavedWithinTheGrade() {
        login("13800000001");
        MateFlagActivity page = open(true);
        assertEquals("设置标签", page.getTv_base_centerText().getText().toString());
        // Saving with nothing picked stores no labelMap and opens no dialog.
        page.getTv_base_rightText().performClick();
        assertFalse(profile().has("labelMap"));
        assertNull(ShadowDialog.getLatestDialog());

        // A cell in the second grade's row shows the membership alert instead of being selected;
        // the negative button dismisses it.
        tap(page, R.id.rv_flag_rune2, 0);
        AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您未开通该会员等级的符文，请开通会员后再试", shadowOf(upgrade).getMessage().toString());
        upgrade.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(shownSelected(page, R.id.rv_flag_rune2, 0));
        // Positions 0 and 2 of the first row hold ids 1 and 3 in this data.
        tap(page, R.id.rv_flag_rune1, 0);
        tap(page, R.id.rv_flag_rune1, 2);
        assertTrue(shownSelected(page, R.id.rv_flag_rune1, 2));

        JsonObject held = save(page, "labelMap");
        // The map is keyed by grade; grade "2" is stored as an empty list, not left out.
        assertEquals("1 3", ids(held.getAsJsonArray("1")));
        assertEquals(0, held.getAsJsonArray("2").size());

        // A new page reloads the saved picks from the server and marks them.
        MateFlagActivity again = open(true);
        assertTrue(shownSelected(again, R.id.rv_flag_rune1, 0));
        assertFalse(shownSelected(again, R.id.rv_flag_rune1, 1));
        assertTrue(shownSelected(again, R.id.rv_flag_rune1, 2));
    }

    /** The rune screen shows the user's runes marked, and gives a changed pick back on back. */
    @Test
    public void runeScreenShowsTheRunesAndGivesBackAChangedPick() {
        login("13800000001");
        // The incoming list holds id 2, so position 1 starts marked, and tapping position 0 adds
        // id 1.
        Intent intent = new Intent().putExtra("labelList", "[{\"id\":2}]");
        EditUserFlagActivity page = Robolectric.buildActivity(EditUserFlagActivity.class, intent).setup().get();
        await(() -> grid(page, R.id.rv_flag_rune1).getAdapter() != null);
        assertTrue(shownSelected(page, R.id.rv_flag_rune1, 1));
        tap(page, R.id.rv_flag_rune1, 0);
        // Leaving by the back image returns the changed list as the labelList extra, with
        // RESULT_OK.
        page.getIv_base_leftimage().performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("1 2", ids(new JsonParser().parse(shadowOf(page).getResultIntent().getStringExtra("labelList")).getAsJsonArray()));
    }

    /** The labels wanted in a match are saved apart from the own ones and shown on the heart. */
    @Test
    public void wantedLabelsAreSavedAndShownOnTheHeart() {
        login("13800000001");
        MateFlagActivity page = open(false);
        assertEquals("设置匹配符文", page.getTv_base_centerText().getText().toString());
        // Position 1 holds id 2, which is stored under grade "1" of mateLabelMap.
        tap(page, R.id.rv_flag_rune1, 1);

        JsonObject held = save(page, "mateLabelMap");
        assertEquals("2", ids(held.getAsJsonArray("1")));
        // Wanted labels leave labelMap untouched, so the two maps are saved apart.
        assertFalse(profile().has("labelMap"));

        MateFlagActivity again = open(false);
        assertTrue(shownSelected(again, R.id.rv_flag_rune1, 1));
        // The strip at the top must show a view with the picked label's text.
        assertNotNull(withText(again.findViewById(R.id.hrv_flag_top), "爱运动"));
    }
}
