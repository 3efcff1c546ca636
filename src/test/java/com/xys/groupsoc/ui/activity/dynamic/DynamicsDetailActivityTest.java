package com.xys.groupsoc.ui.activity.dynamic;

import static com.xys.groupsoc.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.TestApp;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.parm.AddCommentParm;
import com.xys.groupsoc.http.parm.DynamicsParm;
import com.xys.groupsoc.http.parm.IAPIParams;
import com.xys.groupsoc.http.parm.IdCardOCRVerifyParam;
import com.xys.groupsoc.ui.activity.LookupPictureActivity;
import com.xys.groupsoc.ui.activity.user.ReportIllegalActivity;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.util.ClickUtils;
import com.xys.groupsoc.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** A post's detail: the post, its comments and what can be done with them (A080 to A087). */
@RunWith(RobolectricTestRunner.class)
public class DynamicsDetailActivityTest {

    @Test
    public void opensByIdWithPicturesAndComments() throws Exception {
        String author = user("13800000001", "Ann");
        publish("sunny day", 2);
        user("13800000002", "Bob");
        comment("1", "nice");
        user("13800000003", "Cat");
        comment("1", "lovely");

        DynamicsDetailActivity detail = open();

        View header = ((ListView) detail.findViewById(R.id.lv_comment_list)).getChildAt(0);
        assertEquals("sunny day", text(header, R.id.tv_item_text));
        assertEquals("Ann", text(header, R.id.tv_item_username));
        assertEquals("2", text(header, R.id.iv_item_commentcount));
        ViewGroup row = (ViewGroup) ((ViewGroup) header.findViewById(R.id.ll_dynamic_images)).getChildAt(0);
        assertEquals(2, row.getChildCount());
        assertEquals(Arrays.asList("lovely", "nice"), comments(detail));
        assertEquals("加载成功", ShadowToast.getTextOfLatestToast());

        // A086: a picture opens the picture pager at that picture
        row.getChildAt(1).performClick();
        Intent pictures = shadowOf(detail).getNextStartedActivity();
        assertEquals(2, pictures.getIntExtra("EXTRA_FROM", 0));
        LookupPictureActivity lookup = Robolectric.buildActivity(LookupPictureActivity.class, pictures).setup().get();
        ViewPager pager = lookup.findViewById(R.id.vp_picture_image);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // A087: the avatar and the name open the author's page
        header.findViewById(R.id.cv_item_usericon).performClick();
        assertEquals(author, shadowOf(detail).getNextStartedActivity().getStringExtra("userid"));
        header.findViewById(R.id.tv_item_username).performClick();
        Intent profile = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserHomepageActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(author, profile.getStringExtra("userid"));

        // A084: "more" offers to report the post
        detail.getIv_base_rightimage().performClick();
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.bt_dialog_first);
        assertEquals("举报该条动态", ((TextView) sheet).getText().toString());
        sheet.performClick();
        Intent report = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReportIllegalActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(3, report.getIntExtra("extra_reportChannel", 0));
        assertEquals("1", report.getStringExtra("extra_dynamicId"));
        assertEquals(author, report.getStringExtra("extra_otherUserId"));
    }

    @Test
    public void loadsMoreCommentsAtTheEndOfTheList() {
        user("13800000001", "Ann");
        publish("many words", 0);
        user("13800000002", "Bob");
        for (int i = 1; i <= 31; i++) {
            comment("1", "c" + i);
        }
        DynamicsDetailActivity detail = open();
        assertEquals(30, comments(detail).size());
        assertEquals("c31", comments(detail).get(0));

        ShadowToast.reset();
        scrollToEnd(detail);
        await(() -> ShadowToast.showedToast("加载成功"));
        assertEquals(31, comments(detail).size());
        assertEquals("c1", comments(detail).get(30));

        scrollToEnd(detail);
        await(() -> ShadowToast.showedToast("没有更多数据了"));
        assertEquals(31, comments(detail).size());
    }

    @Test
    public void commentsAndRepliesGoOnTopAndAreStored() {
        user("13800000001", "Ann");
        publish("my cat", 0);
        user("13800000002", "Bob");
        comment("1", "cute");
        user("13800000003", "Cat");
        verify(3);
        DynamicsDetailActivity detail = open();
        EditText input = detail.findViewById(R.id.et_detial_commentinput);

        send(detail);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        input.setText("so sweet");
        send(detail);
        await(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("so sweet", "cute"), comments(detail));

        ListView list = detail.findViewById(R.id.lv_comment_list);
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 0);
        assertEquals("回复 Bob:", input.getHint().toString());
        input.setText("thanks");
        ShadowToast.reset();
        send(detail);
        await(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("回复@Bob : thanks", comments(detail).get(0));
        assertEquals("添加你的评论", input.getHint().toString());

        DynamicsDetailActivity again = open();
        assertEquals(Arrays.asList("回复@Bob : thanks", "so sweet", "cute"), comments(again));
    }

    @Test
    public void likeAndUnlikeFlipTheCountAndAreStored() {
        user("13800000001", "Ann");
        publish("like me", 0);
        user("13800000002", "Bob");
        DynamicsDetailActivity detail = open();
        View header = ((ListView) detail.findViewById(R.id.lv_comment_list)).getChildAt(0);
        header.findViewById(R.id.rl_item_like).performClick();
        assertEquals("1", text(header, R.id.iv_item_surnamecount));

        DynamicsDetailActivity again = open();
        View header2 = ((ListView) again.findViewById(R.id.lv_comment_list)).getChildAt(0);
        assertEquals("1", text(header2, R.id.iv_item_surnamecount));
        assertEquals(R.drawable.icon_like_select,
                shadowOf(((android.widget.ImageView) header2.findViewById(R.id.iv_item_surname)).getDrawable()).getCreatedFromResId());
        header2.findViewById(R.id.rl_item_like).performClick();
        assertEquals("0", text(header2, R.id.iv_item_surnamecount));

        View header3 = ((ListView) open().findViewById(R.id.lv_comment_list)).getChildAt(0);
        assertEquals("0", text(header3, R.id.iv_item_surnamecount));
    }

    // ---- helpers ----

    /** Opens the detail by the post's id (as the notices do) and waits for the post and its comments. */
    private static DynamicsDetailActivity open() {
        ShadowToast.reset();
        DynamicsDetailActivity detail = Robolectric.buildActivity(DynamicsDetailActivity.class,
                new Intent().putExtra(DynamicsDetailActivity.EXTRA_DYNAMICSID, "1")).setup().get();
        ListView list = detail.findViewById(R.id.lv_comment_list);
        await(() -> ShadowToast.showedToast("加载成功") && !text(list.getChildAt(0), R.id.iv_item_commentcount).isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    private static void send(DynamicsDetailActivity detail) {
        resetFastClick();
        detail.findViewById(R.id.tv_comment_send).performClick();
    }

    private static void scrollToEnd(DynamicsDetailActivity detail) {
        ListView list = detail.findViewById(R.id.lv_comment_list);
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the comment rows, top first. */
    private static List<String> comments(DynamicsDetailActivity detail) {
        ListView list = detail.findViewById(R.id.lv_comment_list);
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.add(text(adapter.getView(i, null, list), R.id.tv_comment_content));
        }
        return texts;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The app drops taps within a second of the last one; tests tap faster than people. */
    private static void resetFastClick() {
        try {
            java.lang.reflect.Field last = ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Logs a user in (made on first login) and names them through the profile request. */
    private static String user(String phone, String nickname) {
        UserUtil.loginOut();
        User user = TestApp.login(phone);
        user.setNickname(nickname);
        request(user, null);
        UserUtil.saveUserToLocal(user);
        return user.getId();
    }

    /** Real-name check through its request, then the profile is read back from the server. */
    private static void verify(int n) {
        String base = "11010519900101" + String.format("%03d", n);
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (base.charAt(i) - '0') * w[i];
        IdCardOCRVerifyParam parm = new IdCardOCRVerifyParam();
        parm.name = "张三";
        parm.idCard = base + "10X98765432".charAt(sum % 11);
        request(parm, null);
        UserUtil.updateUserInfoFromServer();
        await(() -> UserUtil.getUser().getIsIdCardReal() == 1);
    }

    /** Publishes as the publishing page does (ids are given in order: the first post is "1"). */
    private static void publish(String text, int pictures) {
        DynamicsParm parm = new DynamicsParm();
        parm.setContent(text);
        parm.setTimestamp(System.currentTimeMillis());
        List<MultipartBody.Part> files = new ArrayList<>();
        for (int i = 0; i < pictures; i++) {
            File png = new File(TestApp.getInstance().getCacheDir(), "pic" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
            files.add(MultipartBody.Part.createFormData("file", png.getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), png)));
        }
        request(parm, files);
    }

    private static void comment(String postId, String text) {
        AddCommentParm parm = new AddCommentParm();
        parm.dynamicsid = postId;
        parm.content = text;
        parm.type = 1;
        request(parm, null);
    }

    private static void request(IAPIParams parm, List<MultipartBody.Part> files) {
        boolean[] done = {false};
        new HttpClient().sendPost(parm, new ResponseHandler() {
            @Override
            public void processResponseOkData() {
                done[0] = true;
            }
        }, files);
        await(() -> done[0]);
    }
}
