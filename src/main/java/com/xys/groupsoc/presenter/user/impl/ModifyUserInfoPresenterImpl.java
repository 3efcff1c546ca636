/*
 * Edits the signed-in user's profile and labels against the server. A field edit changes the User
 * from UserUtil and posts it. An icon edit compresses the chosen image and posts it as a multipart
 * file with that same user post. In both cases the user is saved locally and the view notified
 * only after a successful response. Label edits convert Label maps into LabelSuper form for the
 * request and store the original maps on success. Invite-code generation first shows a
 * confirmation dialog and caches the returned code.
 */
package com.xys.groupsoc.presenter.user.impl;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.bmob.v3.helper.GsonUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xys.groupsoc.app.MyApplication;
import com.xys.groupsoc.bean.HomeLabelCountMessageEvent;
import com.xys.groupsoc.bean.Label;
import com.xys.groupsoc.bean.LabelSuper;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.ResponseHandler;
import com.xys.groupsoc.http.entity.InviteCodeResult;
import com.xys.groupsoc.http.parm.EmptyParam;
import com.xys.groupsoc.http.parm.UpdateUserFlagParam;
import com.xys.groupsoc.http.parm.UpdateUserMateFlagParam;
import com.xys.groupsoc.presenter.user.IModifyUserInfoPresenter;
import com.xys.groupsoc.ui.activity.MainActivity;
import com.xys.groupsoc.ui.activity.user.EditUserInfoActivity;
import com.xys.groupsoc.ui.activity.user.EditUserMoreInfoActivity;
import com.xys.groupsoc.ui.view.user.IModifyUserInfoView;
import com.xys.groupsoc.util.BitMapUtil;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UserUtil;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class ModifyUserInfoPresenterImpl implements IModifyUserInfoPresenter {
    /**
     * May be null; most response callbacks check it before use.
     */
    private IModifyUserInfoView iModifyUserInfoView;

    public ModifyUserInfoPresenterImpl(IModifyUserInfoView iModifyUserInfoView) {
        this.iModifyUserInfoView = iModifyUserInfoView;
    }

    @Override
    public void perEditCommitClick(int editRow, String info) {
        User user = UserUtil.getUser();
        // editRow picks the field to change; info carries the new value as text.
        switch (editRow){
            case 1:
                user.setNickname(info);
                break;
            case 2:
                // info must be a decimal integer string such as "1"; anything else makes
                // Integer.parseInt throw NumberFormatException before any request.
                user.setSex(Integer.parseInt(info));
                break;
            case 3:
                user.setBirthday(info);
                break;
            case 4:
                // Expects province and city separated by a space. For example, "A B" sets province
                // "A", city "B", and stores the whole "A B" through setCity. Text with no space
                // yields a one-element array, so index 1 throws ArrayIndexOutOfBoundsException.
                String siteArray[] = info.split(" ");
                user.setLoc_province(siteArray[0]);
                user.setLoc_city(siteArray[1]);
                user.setCity(info);
                break;
            case 5:
                // Here info is a local image path. The early return skips the plain post below,
                // because updateIconToServer sends its own post carrying the file.
                user.setIconurl(info);
                updateIconToServer(user);
                return;
            case 6:
                user.setWeixin(info);
                break;
            case 7:
                user.setQq(info);
                break;
            // An unknown row changes nothing and sends nothing.
            default:
                return;
        }

        // Null parts means the user is posted without any file.
        updateToServer(user, null);
    }

    @Override
    public void performCompleteClick(EditUserInfoActivity context) {
        // Required fields are checked in order: nickname, province, sex (0 counts as unset),
        // birthday. Only the first missing one is toasted, and MainActivity opens only when all
        // four are present.
        User user = UserUtil.getUser();
        String message = null;
        if(TextUtils.isEmpty(user.getNickname())){
            message = "请输入昵称";

        }else if(TextUtils.isEmpty(user.getLoc_province())){
            message = "请选择城市";

        }else if(user.getSex()==0){
            message = "请选择性别";

        }else if(TextUtils.isEmpty(user.getBirthday())){
            message = "请选择生日";

        }else{
            IntentUtils.showActivity(context, MainActivity.class);
            return;
        }
        ToastUtil.showToast(message);
    }

    @Override
    public void generateInviteCode(final Context context) {
        ChooseAlertDialogUtil.showTipDialog(context, EditUserMoreInfoActivity.inviteCodeDesc, "确定", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The request is built inside the dialog's click listener, so nothing is sent
                // until the dialog reports a click.
                EmptyParam reqParm = new EmptyParam("CODE0043");
                HttpClient httpClient = new HttpClient();
                httpClient.sendPost(reqParm, new ResponseHandler() {
                    @Override
                    public void onStart() {
                        if (iModifyUserInfoView != null) {
                            iModifyUserInfoView.showProgress();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (iModifyUserInfoView != null) {
                            iModifyUserInfoView.hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                    }

                    @Override
                    public void processResponseOkData() {
                        // The server returns the code as a quoted string, so quotes are stripped;
                        // for example "\"AB12\"" becomes AB12 before it is shown and cached.
                        data = data.replace("\"", "");
                        if (iModifyUserInfoView != null) {
                            iModifyUserInfoView.showToast("邀请码生成成功");
                            iModifyUserInfoView.generateInviteCodeSuccess(data);
                        }

                        // The new code is cached with state 0 after the view has been told.
                        InviteCodeResult inviteCodeResult = new InviteCodeResult();
                        inviteCodeResult.code = data;
                        inviteCodeResult.state = 0;
                        UserUtil.setInviteCode(inviteCodeResult);
                    }
                });
            }
        });

    }

    private void updateIconToServer(User user) {
        String icon = user.getIconurl();
        // An empty path sends nothing and shows no message.
        if (!TextUtils.isEmpty(icon)) {
            Bitmap bitmap = BitMapUtil.getLocalImageAdjustBitmap(icon, MyApplication.getInstance().getApplicationContext());
            // A null or recycled bitmap shows a toast asking for another image instead of
            // uploading.
            if (bitmap != null && !bitmap.isRecycled()) {
                // The image is compressed to BitMapUtil.usericonSize and written to a file, which
                // becomes the multipart body.
                bitmap = BitMapUtil.compressImage(bitmap, BitMapUtil.usericonSize);
                File file = BitMapUtil.saveBitmapFile(bitmap);

                RequestBody requestBody =  RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The form file name is the last path segment, URL-encoded; for example "/x/y/pic
                // 1.jpg" gives "pic+1.jpg".
                String filePath[]=icon.split("/");
                String fileName=filePath[filePath.length-1];
                MultipartBody.Part part = MultipartBody.Part.createFormData("file", URLEncoder.encode(fileName), requestBody);
                List<MultipartBody.Part> parts = new ArrayList<>();
                parts.add(part);

                updateToServer(user, parts);
            } else {
                ToastUtil.showToast("获取图片信息失败，请重新选择图片");
            }
        }
    }

    /**
     * Shared by field edits, where parts is null, and icon uploads, where it holds the image part
     * sent alongside the user.
     */
    public void updateToServer(final User user, final List<MultipartBody.Part> parts) {
        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(user, new ResponseHandler() {
            @Override
            public void onStart() {
                if (iModifyUserInfoView != null) {
                    iModifyUserInfoView.showProgress();
                }
            }

            @Override
            public void onComplete() {
                if (iModifyUserInfoView != null) {
                    iModifyUserInfoView.hideProgress();
                }
            }

            @Override
            public void onFailure(String error) {
                if (iModifyUserInfoView != null) {
                    iModifyUserInfoView.showToast(error);
                }
            }

            @Override
            public void processResponseOkData() {
                // When a file was sent, the response is the quoted icon URL. After the quotes are
                // stripped it replaces the local path, so the saved user keeps the server URL.
                if(parts != null && parts.size()>0){
                    String icon = data = data.replace("\"", "");
                    user.setIconurl(icon);
                }

                // Local storage is updated only after the server accepts the change.
                UserUtil.saveUserToLocal(user);
                if (iModifyUserInfoView != null) {
                    iModifyUserInfoView.editSuccess(user);
                    iModifyUserInfoView.showToast("修改成功");
                }
            }
        }, parts);
    }

    @Override
    public void updateUserFlag(final Map<String, List<Label>>  flagList) {
        // A Gson round trip turns each Label list into a LabelSuper list, carrying over fields
        // whose JSON names match; the converted map becomes the flagsStr text.
        Map<String, List<LabelSuper>> map = new Gson().fromJson(GsonUtil.toJson(flagList), new TypeToken<Map<String, List<LabelSuper>>>(){}.getType());
        UpdateUserFlagParam param = new UpdateUserFlagParam();
        param.flagsStr = GsonUtil.toJson(map);

        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(param, new ResponseHandler() {
            @Override
            public void processResponseOkData() {
                // On success the original Label map, not the converted one, is stored on the local
                // user.
                User user = UserUtil.getUser();
                user.setLabelMap(flagList);
                UserUtil.saveUserToLocal(user);
                iModifyUserInfoView.editSuccess(null);
            }
        });
    }

    @Override
    public void updateUserMateFlag(final Map<String, List<Label>> flagList) {
        // Same Label-to-LabelSuper conversion as updateUserFlag, sent with the mate-label request.
        Map<String, List<LabelSuper>> map = new Gson().fromJson(GsonUtil.toJson(flagList), new TypeToken<Map<String, List<LabelSuper>>>(){}.getType());
        UpdateUserMateFlagParam param = new UpdateUserMateFlagParam();
        param.flagsStr = GsonUtil.toJson(map);

        HttpClient httpClient = new HttpClient();
        httpClient.sendPost(param, new ResponseHandler() {
            @Override
            public void processResponseOkData() {
                User user = UserUtil.getUser();
                user.setMateLabelMap(flagList);
                UserUtil.saveUserToLocal(user);
                iModifyUserInfoView.editSuccess(null);

                // Only mate-label updates post this event, so subscribers can refresh home label
                // counts.
                EventBus.getDefault().post(new HomeLabelCountMessageEvent());

            }
        });
    }
}
