/*
 * Sets up the data for post tests through the app's own request objects, sent with TestApp.post.
 * That covers logins and profile edits, a real-name check with a valid identity number, posts with
 * optional picture parts, comments and likes. Whoever is logged in last is the author or actor for
 * the next request. Pictures are small PNG files written to the app's cache folder.
 */
package com.xys.groupsoc;

import static com.xys.groupsoc.TestApp.await;

import android.graphics.Bitmap;

import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.parm.AddCommentParm;
import com.xys.groupsoc.http.parm.DynamicLikeParm;
import com.xys.groupsoc.http.parm.DynamicsParm;
import com.xys.groupsoc.http.parm.IdCardOCRVerifyParam;
import com.xys.groupsoc.util.UserUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Set-up of the post tests through the app's own requests: named users, posts (ids given in order: the first is "1"), comments, likes. */
public final class Posts {

    private Posts() {
    }

    /** Logs a user in (made on first login); the name and the city (unless null) go through the profile request. */
    public static String user(String phone, String nickname, String city) {
        // Logging in makes this phone's user current, so the following requests act as them.
        User user = TestApp.login(phone);
        user.setNickname(nickname);
        user.setLoc_city(city);
        TestApp.post(user);
        // Stored locally as well, so screens that read the saved user show the new name.
        UserUtil.saveUserToLocal(user);
        return user.getId();
    }

    public static String user(String phone, String nickname) {
        return user(phone, nickname, null);
    }

    /** Real-name check through its request, then the profile is read back from the server. */
    public static void verify(int n) {
        // The first 17 digits are fixed except the last three, which are n padded with zeros. For
        // example, n = 1 gives "11010519900101001".
        String base = "11010519900101" + String.format("%03d", n);
        // These are the standard resident identity number check-digit weights for the first 17
        // digits.
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (base.charAt(i) - '0') * w[i];
        IdCardOCRVerifyParam parm = new IdCardOCRVerifyParam();
        parm.name = "张三";
        // The check character is picked by the weighted sum mod 11. For n = 1 the sum is 122, and
        // 122 mod 11 = 1 selects '0'.
        parm.idCard = base + "10X98765432".charAt(sum % 11);
        TestApp.post(parm);
        UserUtil.updateUserInfoFromServer();
        // Waits until the refreshed profile reports the check as passed.
        await(() -> UserUtil.getUser().getIsIdCardReal() == 1);
    }

    /** Publishes as the publishing page does: the text and each picture as a "file" part. */
    public static void publish(String text, int pictures) {
        DynamicsParm parm = new DynamicsParm();
        parm.setContent(text);
        parm.setTimestamp(System.currentTimeMillis());
        List<MultipartBody.Part> files = new ArrayList<>();
        for (int i = 0; i < pictures; i++) {
            File png = png("pic" + i + ".png");
            // Every picture goes in a part named "file", with the file's own name.
            files.add(MultipartBody.Part.createFormData("file", png.getName(),
                    RequestBody.create(MediaType.parse("multipart/form-data"), png)));
        }
        TestApp.post(parm, files);
    }

    public static void publish(String text) {
        publish(text, 0);
    }

    public static void comment(String postId, String text) {
        AddCommentParm parm = new AddCommentParm();
        parm.dynamicsid = postId;
        parm.content = text;
        parm.type = 1;
        TestApp.post(parm);
    }

    public static void like(String postId) {
        DynamicLikeParm parm = new DynamicLikeParm();
        // Post ids must be numeric, since a non-numeric id throws here.
        parm.dynamicsId = Long.parseLong(postId);
        parm.isLike = 1;
        TestApp.post(parm);
    }

    /** A small picture in the app's cache folder. */
    public static File png(String name) {
        File png = new File(TestApp.getInstance().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 4×4 PNG; reusing a name overwrites the earlier file.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return png;
    }
}
