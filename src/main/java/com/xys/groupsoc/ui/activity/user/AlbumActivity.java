/*
 * Personal album screen that shows a grid of pictures passed in as JSON. In edit mode it lets the
 * user add pictures from the device and delete them. mPictureList feeds the grid adapter, and in
 * edit mode it ends with a shared add tile. mSelectImageList keeps only the paths chosen on this
 * screen. Choosing a picture runs a storage-permission request, then the system chooser, then
 * onActivityResult, which appends the path and rebuilds the grid. Confirm sends the new paths to
 * the presenter, and addSuccess returns the whole list to the caller as JSON.
 */
package com.xys.groupsoc.ui.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.http.entity.Resource;
import com.xys.groupsoc.presenter.user.impl.AddUserImagePresenterImpl;
import com.xys.groupsoc.ui.activity.LookupPictureActivity;
import com.xys.groupsoc.ui.adapter.AlbumDataAdapter;
import com.xys.groupsoc.ui.view.user.IAddUserImageView;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.EnumUtil;
import com.xys.groupsoc.util.FileHelper;
import com.xys.groupsoc.util.FileUtil;
import com.xys.groupsoc.util.GsonUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.PermissionUtil;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UserUtil;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends BaseActivity implements IAddUserImageView {

    private static final String TAG = AlbumActivity.class.getSimpleName();
    private GridView gv_albumpicture_list;

    /**
     * Order is the pictures passed in, then pictures added here, then, in edit mode, the add tile.
     * The delete index math and the add-tile check both rely on this order.
     */
    private List<Resource> mPictureList = new ArrayList<>();
    /**
     * Paths in the order they were chosen. This list, not mPictureList, is what addImageClick
     * uploads.
     */
    private List<String> mSelectImageList = new ArrayList<>();

    private AlbumDataAdapter mAlbumDataAdapter;

    private boolean mIsShowEdit;




    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_show_album_picture;
    }

    @Override
    protected void initData() {
    }

    /**
     * One instance is removed and re-added, so the add tile can be taken out of the list and put
     * back at the end.
     */
    private Resource mAddIconResource = new Resource(true);

    private final AlbumDataAdapter.UserHandleListener mUserHandleListener = new AlbumDataAdapter.UserHandleListener() {
        @Override
        public void deleteItem(int position) {
            // mSelectImageList only holds newly chosen images, which sit after the pictures
            // passed in and before the add tile.
            int firstNewIndex = mPictureList.size() - 1 - mSelectImageList.size();
            // firstNewIndex is taken before the removal because it depends on the list size. For
            // example, 3 old pictures, 2 new ones and the tile give a size of 6, so firstNewIndex
            // is 6 - 1 - 2 = 3. Deleting position 4 then also removes index 1 of mSelectImageList.
            mPictureList.remove(position);
            if (position >= firstNewIndex) {
                mSelectImageList.remove(position - firstNewIndex);
            }
            mAlbumDataAdapter.notifyDataSetChanged();
        }
    };



    @Override
    protected void initView() {
        setCenterText("个人相册");
        setRightText("确定");
        setLeftImage(R.drawable.back_normal);
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The confirm text submits the new pictures instead of closing the screen.
        getTv_base_rightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addImageClick();
            }
        });
        gv_albumpicture_list = (GridView) findViewById(R.id.gv_albumpicture_list);

        Intent intent = getIntent();
        // albumGsonStr carries the existing pictures and isShowEdit turns on add and delete. A
        // missing edit flag means view-only.
        String albumGsonStr = intent.getStringExtra("albumGsonStr");
        mIsShowEdit = intent.getBooleanExtra("isShowEdit", false);
        if (!TextUtils.isEmpty(albumGsonStr)) {
            Gson gson = new Gson();
            // This replaces the empty list created with the field, so any entry added later goes
            // into the parsed list.
            mPictureList = gson.fromJson(albumGsonStr, new TypeToken<List<Resource>>() {
            }.getType());
        }
        // Without edit mode there is no add tile and the confirm text is hidden, so nothing can be
        // uploaded.
        if (mIsShowEdit) {
            mPictureList.add(mAddIconResource);
        } else {
            getTv_base_rightText().setVisibility(View.GONE);
        }

        mAlbumDataAdapter = new AlbumDataAdapter(this);
        mAlbumDataAdapter.setAdapterDataSinglePictureList(mPictureList);
        mAlbumDataAdapter.setShowDeleteBt(mIsShowEdit);
        mAlbumDataAdapter.setUserHandleListener(mUserHandleListener);
        gv_albumpicture_list.setAdapter(mAlbumDataAdapter);
        gv_albumpicture_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode the last position is the add tile.
                if (mIsShowEdit && position == mPictureList.size() - 1) {
                    choosePicture();
                } else {
                    // Opens a picture with its url and smallUrl. displayImage sets only userId and
                    // url on the entries it creates.
                    Resource resource = mPictureList.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("EXTRA_USERHEADICON", resource.url);
                    bundle.putString("EXTRA_USERHEADICON_SMALLER", resource.smallUrl);
                    bundle.putInt("EXTRA_FROM", EnumUtil.LookupBigImageFrom.UserHeadIcon.value);
                    IntentUtils.showActivity(AlbumActivity.this, LookupPictureActivity.class, bundle);
                }
            }
        });
    }

    /**
     * A new presenter is created on each tap and gets every path chosen so far. Its success
     * arrives in addSuccess.
     */
    private void addImageClick() {
        AddUserImagePresenterImpl addUserImagePresenter = new AddUserImagePresenterImpl(this);
        addUserImagePresenter.addImageRequest(mSelectImageList);
    }

    /**
     * 选择图片
     */
    private void choosePicture() {
        // Only write access is checked here, but once the user agrees in the tip dialog, write and
        // read are both requested.
        if (!PermissionUtil.isHavePermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            ChooseAlertDialogUtil.showTipDialog(this, "软件想要申请存储权限", "申请您的存储权限，以便读取您本地的图片来添加动态图片", "同意", "拒绝",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AndPermission.with(AlbumActivity.this)
                                    .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                                    .onGranted(new Action() {
                                        @Override
                                        public void onAction(List<String> permissions) {
                                            LogUtil.e(TAG, "onGranted:" + permissions);
                                            FileUtil.openImageChooserActivity(AlbumActivity.this, REQUEST_CODE_CHOOSE_IMAGE);
                                        }
                                    }).onDenied(new Action() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    LogUtil.e(TAG, "onDenied:" + permissions);
                                    ToastUtil.showToast(ResourcesUtil.getString(R.string.nopermission_storage_tips));
                                    // If the user has blocked the prompt for good, the app's
                                    // system settings page is opened, since asking again would not
                                    // show a dialog.
                                    if (AndPermission.hasAlwaysDeniedPermission(AlbumActivity.this, permissions)) {
                                        AndPermission.permissionSetting(AlbumActivity.this).execute();
                                        ToastUtil.showToast(ResourcesUtil.getString(R.string.nopermission_storage_to_setting));
                                    }
                                }
                            }).start();
                        }
                    });
        } else {
            // The chooser's result comes back in onActivityResult under REQUEST_CODE_CHOOSE_IMAGE.
            FileUtil.openImageChooserActivity(this, REQUEST_CODE_CHOOSE_IMAGE);
        }
    }


    /**
     * onActivityResult compares against this code to tell the image chooser's result apart.
     */
    private static final int REQUEST_CODE_CHOOSE_IMAGE = 0;

    private void displayImage() {
        // The add tile is removed, the newly selected path is added, and the tile goes back on the
        // end so it stays last.
        mPictureList.remove(mAddIconResource);
        // Only the last path is added, because earlier picks are already in mPictureList.
        // onActivityResult adds a path before calling here, so the list has at least one entry.
        // For example, with size 3 this is subList(2, 3).
        for (String imagePath : mSelectImageList.subList(mSelectImageList.size() - 1, mSelectImageList.size())) {
            Resource resource = new Resource();
            // Integer.parseInt throws if the stored user id is not a decimal number.
            resource.userId = Integer.parseInt(UserUtil.getUser().getId());
            resource.url = imagePath;
            mPictureList.add(resource);
        }
        mPictureList.add(mAddIconResource);
        // A new adapter is built with the same delete button flag and delete listener.
        mAlbumDataAdapter = new AlbumDataAdapter(this);
        mAlbumDataAdapter.setAdapterDataSinglePictureList(mPictureList);
        mAlbumDataAdapter.setShowDeleteBt(mIsShowEdit);
        mAlbumDataAdapter.setUserHandleListener(mUserHandleListener);
        gv_albumpicture_list.setAdapter(mAlbumDataAdapter);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showProgress() {
        DialogUtil.showDialog("请稍等...", this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }

    @Override
    public void addSuccess() {
        // Only after the user confirms the dialog is the result returned and the screen closed.
        ChooseAlertDialogUtil.showTipDialog(this, "操作成功", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The add tile is removed first, so the returned JSON holds only real pictures.
                mPictureList.remove(mAddIconResource);
                Intent intent = getIntent();
                // The result goes under pictureListGsonStr, not the albumGsonStr key used for
                // input, on the same intent that started this screen.
                intent.putExtra("pictureListGsonStr", GsonUtil.toJson(mPictureList));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.i(TAG, "requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Any other request, or a cancelled chooser, is ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_IMAGE) {
            if (data != null && data.getData() != null && !TextUtils.isEmpty(data.getData().getPath())) {
                // The content URI is turned into a file path, because the upload list stores
                // paths.
                String path = FileHelper.getFileAbsolutePath(this, data.getData());
                mSelectImageList.add(path);
                displayImage();
            }
        }
    }
}
