/*
 * Fills a titled grid floor from a list whose element type depends on floorType. It picks an
 * adapter and column count, and sets what happens when an item or the more button is clicked. User
 * and paid-play floors are passed on to OneFloorView. Album floors open the picture viewer for a
 * single item and AlbumActivity for the whole list, the latter for a result when the context is an
 * activity. isOwnAlbum decides from the hosting activity's intent whether that album opens for
 * editing.
 */
package com.xys.groupsoc.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.MeetSet;
import com.xys.groupsoc.bean.User;
import com.xys.groupsoc.http.entity.GiftReceiveRecordResult;
import com.xys.groupsoc.http.entity.PayRecommendUserResult;
import com.xys.groupsoc.http.entity.Resource;
import com.xys.groupsoc.ui.activity.LookupPictureActivity;
import com.xys.groupsoc.ui.activity.call.CallUserActivity;
import com.xys.groupsoc.ui.activity.gift.ReceiveGiftActivity;
import com.xys.groupsoc.ui.activity.user.AlbumActivity;
import com.xys.groupsoc.ui.adapter.AlbumDataAdapter;
import com.xys.groupsoc.ui.adapter.call.CallUserAdapter;
import com.xys.groupsoc.ui.adapter.gift.ReceiveGiftAdapter;
import com.xys.groupsoc.ui.adapter.paidplay.HomePgaeMeetSetAdapter;
import com.xys.groupsoc.ui.adapter.payuser.PayRecUserAdapter;
import com.xys.groupsoc.util.EnumUtil;
import com.xys.groupsoc.util.GsonUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;

import java.util.List;

/**
 * One titled floor of a home or profile page. Users (0) and paid plays (1) are OneFloorView's
 * floors; the other types show the matching adapter. A null title hides the title.
 */
public class SingleFloorView<T> extends OneFloorView<T> {
    public static final int FLOORTYPE_GIFT = 2;//收到礼物
    public static final int FLOORTYPE_CALLUSER = 4;//1v1视频用户
    public static final int FLOORTYPE_PAYRECUSER = 5;//推荐用户
    public static final int FLOORTYPE_MEETSET = 6;//约玩
    public static final int FLOORTYPE_ALBUM = 7;//相册
    /** UserHomepageActivity redraws the album from AlbumActivity's result under this code. */
    public static final int REQUEST_CODE_ALBUM = 1002;

    private TextView tv_single_title;
    private GridView gv_single_icon;
    private RelativeLayout rl_single_more;

    public SingleFloorView(Context context) {
        super(context);
        // The child ids are looked up right after the super constructor returns, so the floor
        // layout must already be in place by then.
        findViews();
    }

    public SingleFloorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        findViews();
    }

    public SingleFloorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        findViews();
    }

    private void findViews() {
        tv_single_title = (TextView) findViewById(R.id.tv_single_title);
        gv_single_icon = (GridView) findViewById(R.id.gv_single_icon);
        rl_single_more = (RelativeLayout) findViewById(R.id.rl_single_more);
    }

    @Override
    public void setData(String title, final List<T> list, int floorType) {
        // Reset first, because one view can be filled again with another type: the more button is
        // shown and the item listener cleared, and only the branches that need something else
        // change them.
        tv_single_title.setVisibility(title == null ? GONE : VISIBLE);
        rl_single_more.setVisibility(VISIBLE);
        gv_single_icon.setOnItemClickListener(null);
        if (floorType == FLOORTYPE_USER || floorType == FLOORTYPE_PAIDPLAY) {
            // These floors return here before setText, so their title text is left to
            // OneFloorView.
            super.setData(title, list, floorType);
            return;
        }
        tv_single_title.setText(title);
        final Context context = getContext();
        // Each cast assumes list holds the element type that floorType names. The casts are
        // unchecked, so a mismatch surfaces only when an element is read.
        switch (floorType) {
            case FLOORTYPE_GIFT:
                gv_single_icon.setAdapter(new ReceiveGiftAdapter((List<GiftReceiveRecordResult>) list, context));
                rl_single_more.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The records are of one receiver; an empty floor shows the current user's.
                        Bundle bundle = new Bundle();
                        if (!list.isEmpty()) {
                            bundle.putString(ReceiveGiftActivity.EXTRA_USERID, ((GiftReceiveRecordResult) list.get(0)).receiveUserId);
                        }
                        IntentUtils.showActivity(context, ReceiveGiftActivity.class, bundle);
                    }
                });
                break;
            case FLOORTYPE_CALLUSER:
                CallUserAdapter callUserAdapter = new CallUserAdapter((List<User>) list, context);
                callUserAdapter.setHorizontalList(true);
                gv_single_icon.setNumColumns(4);
                gv_single_icon.setAdapter(callUserAdapter);
                rl_single_more.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.showActivity(context, CallUserActivity.class);
                    }
                });
                break;
            case FLOORTYPE_PAYRECUSER:
                gv_single_icon.setNumColumns(1);
                gv_single_icon.setAdapter(new PayRecUserAdapter((List<PayRecommendUserResult>) list, context));
                // Recommended users get no more button, and the single column gives one row per
                // user.
                rl_single_more.setVisibility(GONE);
                break;
            case FLOORTYPE_MEETSET:
                gv_single_icon.setAdapter(new HomePgaeMeetSetAdapter((List<MeetSet>) list, context));
                gv_single_icon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes list directly, so the adapter must show the list in its
                        // own order.
                        MeetSet meetSet = (MeetSet) list.get(position);
                        // The detail page is a web page whose address is built from the meet set's
                        // id.
                        IntentUtils.showH5Activity(context, UrlUtil.getMeetSetDetailUrl(meetSet.id));
                    }
                });
                rl_single_more.setVisibility(GONE);
                break;
            case FLOORTYPE_ALBUM:
                AlbumDataAdapter albumDataAdapter = new AlbumDataAdapter(context);
                albumDataAdapter.setAdapterDataSinglePictureList((List<Resource>) list);
                // The adapter receives the pictures through its setter rather than its
                // constructor, before it is attached to the grid.
                gv_single_icon.setAdapter(albumDataAdapter);
                gv_single_icon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Shown like AlbumActivity shows one picture.
                        Resource resource = (Resource) list.get(position);
                        Bundle bundle = new Bundle();
                        // Both the full and the smaller url are sent, with the origin set to the
                        // head-icon case.
                        bundle.putString(LookupPictureActivity.EXTRA_USERHEADICON, resource.url);
                        bundle.putString(LookupPictureActivity.EXTRA_USERHEADICON_SMALLER, resource.smallUrl);
                        bundle.putInt(LookupPictureActivity.EXTRA_FROM, EnumUtil.LookupBigImageFrom.UserHeadIcon.value);
                        IntentUtils.showActivity(context, LookupPictureActivity.class, bundle);
                    }
                });
                rl_single_more.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The own album opens in edit mode; its result comes back to the activity.
                        Intent intent = new Intent(context, AlbumActivity.class);
                        // The whole list travels as JSON, so AlbumActivity receives the same
                        // pictures this floor shows.
                        intent.putExtra("albumGsonStr", GsonUtil.toJson(list));
                        intent.putExtra("isShowEdit", isOwnAlbum(context));
                        // Only an activity can receive the result under REQUEST_CODE_ALBUM; any
                        // other context starts the page without one.
                        if (context instanceof Activity) {
                            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_ALBUM);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /** As the profile page decides that it is the viewer's own: no other user's id given, or the viewer's own id. */
    private boolean isOwnAlbum(Context context) {
        // Unwraps context wrappers until an activity is found, since the view's context may wrap
        // the hosting activity.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            // Without an activity there is no intent to read, so the album is treated as someone
            // else's and opens without editing.
            return false;
        }
        String userId = ((Activity) context).getIntent().getStringExtra("userid");
        // Own when the extra is null or empty, or when a logged-in user's id equals it; with no
        // logged-in user, a non-empty id is never own.
        return TextUtils.isEmpty(userId) || (UserUtil.getUser() != null && UserUtil.getUser().getId().equals(userId));
    }
}
