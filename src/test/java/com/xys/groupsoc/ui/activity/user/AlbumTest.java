/*
 * Exercises the photo album page in two ways: opened directly with an album JSON in the intent,
 * and reached from the own profile's album floor. Helpers write small PNG files into the cache
 * directory and pick them through the add tile, answering the chooser with a file Uri, or upload
 * them through the app's own presenter. The profile page and the pending album request are kept in
 * fields, so openOwnProfile must run before albumFromFloor, and albumFromFloor before confirm.
 * album() reads the server's copy, which each test compares with the grid after adds and deletes.
 */
package com.xys.groupsoc.ui.activity.user;

import static com.xys.groupsoc.Screens.row;
import static com.xys.groupsoc.TestApp.await;
import static com.xys.groupsoc.TestApp.login;
import static com.xys.groupsoc.TestApp.post;
import static com.xys.groupsoc.TestApp.runFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.xys.groupsoc.R;
import com.xys.groupsoc.Screens;
import com.xys.groupsoc.http.parm.ListParam;
import com.xys.groupsoc.presenter.user.impl.AddUserImagePresenterImpl;
import com.xys.groupsoc.ui.activity.LookupPictureActivity;
import com.xys.groupsoc.ui.activity.MainActivity;
import com.xys.groupsoc.ui.view.user.IAddUserImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    @Before
    public void setUp() {
        login("13800000001");
    }

    /** The album as the server holds it, in the form the album floor hands to the album page. */
    private static JsonArray album() {
        return new JsonParser().parse(post(new ListParam("CODE0196"))).getAsJsonArray();
    }

    private static AlbumActivity open(String albumJson, boolean own) {
        // isShowEdit decides ownership: with true the grid gets an add tile after the photos and
        // the cells show a delete control; with false it has neither.
        Intent intent = new Intent().putExtra("albumGsonStr", albumJson).putExtra("isShowEdit", own);
        return Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
    }

    private static GridView grid(Activity page) {
        return page.findViewById(R.id.gv_albumpicture_list);
    }

    private static View cell(Activity page, int position) {
        return row(grid(page), position);
    }

    private static void tap(Activity page, int position) {
        // Goes through performItemClick so that the page's item listener runs just as it would for
        // a real tap on that cell.
        grid(page).performItemClick(cell(page, position), position, 0);
    }

    private static File picture(String name) throws IOException {
        // Writes a 40×30 PNG under the given name, replacing any earlier file of that name, and
        // returns it for picking or uploading.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks a picture through the add tile (after the storage rationale the first time). */
    private static void pick(AlbumActivity page, File file) {
        // On an own album the add tile is the last cell, so count minus one targets it.
        tap(page, grid(page).getAdapter().getCount() - 1);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The latest alert may be an old, dismissed one, so the rationale is answered only while
        // it is actually showing.
        if (ask != null && ask.isShowing()) {
            assertEquals("软件想要申请存储权限", shadowOf(ask).getTitle().toString());
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // The chooser may start after the permission step, so the test polls for it; the result
        // then carries the file's Uri as the chosen picture.
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Set by openOwnProfile and read through albumFloor; albumRequest is set by albumFromFloor and
     * used by confirm to send the album page's result back.
     */
    private UserHomepageActivity profile;
    private ShadowActivity.IntentForResult albumRequest;

    /** The own profile as the app opens it: tab 我的, avatar. */
    private void openOwnProfile() {
        MainActivity main = Screens.main(4);
        main.findViewById(R.id.cv_me_icon).performClick();
        profile = Robolectric.buildActivity(UserHomepageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private View albumFloor() {
        // The floor is a private field of the profile page, read by reflection, so renaming that
        // field breaks these helpers.
        return ReflectionHelpers.getField(profile, "mAlbumFloorView");
    }

    private int floorPhotos() {
        GridView photos = albumFloor().findViewById(R.id.gv_single_icon);
        // -1 marks a floor whose photo grid has no adapter yet; albumFromFloor waits past it.
        return photos.getAdapter() == null ? -1 : photos.getAdapter().getCount();
    }

    /** The album floor's 更多: the album page, opened for its result. */
    private AlbumActivity albumFromFloor() {
        await(() -> floorPhotos() >= 0);
        albumFloor().findViewById(R.id.rl_single_more).performClick();
        // Records the profile's request-for-result so that confirm can answer that same intent.
        albumRequest = shadowOf(profile).getNextStartedActivityForResult();
        return Robolectric.buildActivity(AlbumActivity.class, albumRequest.intent).setup().get();
    }

    /** 确定 and the dialog's OK; the page's result goes back to the profile. */
    private void confirm(AlbumActivity page) {
        page.getTv_base_rightText().performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("操作成功", shadowOf(done).getMessage().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the dialog's button posted to the main looper, so that the page has set its
        // result before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // Hands the page's result intent to the profile as the reply to its request; after this
        // the floor is expected to show the new count.
        shadowOf(profile).receiveResult(albumRequest.intent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
    }

    /** From the own profile, first photos are added and shown; one is deleted on the server and the floor. */
    @Test
    public void photosAreAddedAndDeletedFromTheOwnProfile() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        openOwnProfile();
        AlbumActivity page = albumFromFloor();
        // An empty album shows only the add tile; after two picks, two photos plus the tile make
        // 3.
        assertEquals(1, grid(page).getAdapter().getCount());
        pick(page, picture("a.png"));
        pick(page, picture("b.png"));
        assertEquals(3, grid(page).getAdapter().getCount());
        confirm(page);
        await(() -> floorPhotos() == 2);
        assertEquals(2, album().size());

        AlbumActivity again = albumFromFloor();
        // Waits past the page's tap-repeat window before deleting, and again before 确定, so that
        // neither click is dropped as a quick repeat.
        runFor(1100);
        cell(again, 0).findViewById(R.id.rl_album_delete).performClick();
        // Deleting a stored photo reaches the server at once: the grid falls to one photo plus the
        // tile, and album() falls to 1, before any 确定.
        await(() -> grid(again).getAdapter().getCount() == 2);
        assertEquals(1, album().size());
        runFor(1100);
        confirm(again);
        await(() -> floorPhotos() == 1);
    }

    /** Own photos are deleted (a quick second tap is dropped); a photo opens full screen. */
    @Test
    public void ownPhotoIsDeletedAndAnotherViewed() throws IOException {
        upload(picture("a.png"), picture("b.png"), picture("c.png"));
        JsonArray held = album();
        AlbumActivity page = open(held.toString(), true);
        assertEquals(4, grid(page).getAdapter().getCount());

        cell(page, 0).findViewById(R.id.rl_album_delete).performClick();
        // This delete follows the first at once and is dropped, so only one photo goes: 3 cells
        // remain and 2 photos stay on the server.
        cell(page, 1).findViewById(R.id.rl_album_delete).performClick();
        await(() -> grid(page).getAdapter().getCount() == 3);
        assertEquals(2, album().size());

        tap(page, 0);
        Intent look = shadowOf(page).getNextStartedActivity();
        assertEquals(LookupPictureActivity.class.getName(), look.getComponent().getClassName());
        // After the deletion, cell 0 holds the server's new first photo; the viewer receives its
        // url and the origin value 3.
        assertEquals(album().get(0).getAsJsonObject().get("url").getAsString(), look.getStringExtra(LookupPictureActivity.EXTRA_USERHEADICON));
        assertEquals(3, look.getIntExtra(LookupPictureActivity.EXTRA_FROM, -1));
    }

    /** A picture picked into a filled album can be deleted again: its cell goes and 确定 uploads nothing new. */
    @Test
    public void newlyPickedPictureIsDeletedBeforeSaving() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        upload(picture("a.png"), picture("b.png"));
        AlbumActivity page = open(album().toString(), true);
        pick(page, picture("c.png"));
        // Two uploaded photos, then the new pick at position 2, then the add tile.
        assertEquals(4, grid(page).getAdapter().getCount());

        View delete = cell(page, 2).findViewById(R.id.rl_album_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The unsaved picture leaves the grid at once, with no await, unlike deletions of stored
        // photos.
        assertEquals(3, grid(page).getAdapter().getCount());
        page.getTv_base_rightText().performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The server still holds only the two uploaded photos, so 确定 sent nothing for the removed
        // pick.
        assertEquals(2, album().size());
    }

    /** On another user's album, every photo, the last too, opens full screen; nothing is deletable. */
    @Test
    public void othersPhotosAreOnlyViewed() throws IOException {
        upload(picture("a.png"), picture("b.png"));
        JsonArray held = album();
        AlbumActivity page = open(held.toString(), false);
        // With isShowEdit false there is no add tile, so position 1, the last cell, is a photo.
        assertEquals(2, grid(page).getAdapter().getCount());
        assertEquals(View.GONE, cell(page, 1).findViewById(R.id.rl_album_delete).getVisibility());
        assertEquals(View.GONE, page.getTv_base_rightText().getVisibility());

        tap(page, 1);
        Intent look = shadowOf(page).getNextStartedActivity();
        assertEquals(LookupPictureActivity.class.getName(), look.getComponent().getClassName());
        assertEquals(held.get(1).getAsJsonObject().get("url").getAsString(), look.getStringExtra(LookupPictureActivity.EXTRA_USERHEADICON));
    }

    /** Uploads pictures to the own album through the app's upload presenter, then lets a second pass, so a tap is not taken for a repeat. */
    private static void upload(File... files) {
        List<String> paths = new ArrayList<>();
        for (File f : files) paths.add(f.getPath());
        // A one-element array lets the anonymous view set the flag that the lambda below polls.
        final boolean[] done = new boolean[1];
        // Only addSuccess is acted on; toast and progress calls are ignored.
        new AddUserImagePresenterImpl(new IAddUserImageView() {
            @Override
            public void addSuccess() {
                done[0] = true;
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
        }).addImageRequest(paths);
        await(() -> done[0]);
        // Advances past the tap-repeat window so that the test's first tap on the page is not
        // dropped.
        runFor(1100);
    }
}
