/*
 * Shows one post with its comments in a single scrolling list: the post is drawn into a header
 * view, either straight from a parcelable "dynamics" extra or after DynamicsPresenterImpl fetches
 * it by id and calls loadDynamicDetailSuccess. CommentPresenterImpl loads comment pages into
 * loadCommentListSuccess, posts new comments into addCommentSuccess, and reads the typed text
 * through getInputContent. Reply mode is shared state: tapping a comment row stores its author in
 * mOriginCommentUserId and mOriginNickName, the send button passes that id to addComment, and
 * resetCommentInputHint leaves the mode. The views looked up in initView must exist before
 * initData, whose callbacks fill them.
 */
package com.xys.groupsoc.ui.activity.dynamic;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.entity.Comment;
import com.xys.groupsoc.http.entity.Dynamics;
import com.xys.groupsoc.http.parm.DynamicLikeParm;
import com.xys.groupsoc.http.parm.ReportIllegalParam;
import com.xys.groupsoc.presenter.dynamic.CommentPresenterImpl;
import com.xys.groupsoc.presenter.dynamic.DynamicsPresenterImpl;
import com.xys.groupsoc.ui.activity.LookupPictureActivity;
import com.xys.groupsoc.ui.activity.user.ReportIllegalActivity;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.ui.adapter.CommentAdapter;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.DialogUtil;
import com.xys.groupsoc.util.EnumUtil;
import com.xys.groupsoc.util.FormatUtil;
import com.xys.groupsoc.util.ImageUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.KeyboardUtils;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.ToastUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;
import com.xys.groupsoc.view.CircleImageView;
import com.xys.groupsoc.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情页面
 */
public class DynamicsDetailActivity extends BaseActivity implements ICommentView,IDynamicView {
    /**
     * Read only when no "dynamics" parcelable is passed; the post is then fetched by this id.
     */
    public static final String EXTRA_DYNAMICSID = "dynamicsid";// 提供动态id进入，联网取数据
    public static final String EXTRA_USERID = "userid";
    private static final String TAG = "DynamicsDetailActivity";

    private CircleImageView cv_item_usericon;
    private TextView tv_item_username;
    private TextView tv_item_time;
    private TextView tv_item_text;
    private ImageView iv_item_surname;
    private TextView iv_item_surnamecount;
    private ImageView iv_item_comment;
    private ImageView iv_item_share;
    private TextView iv_item_commentcount;
    private LinearLayout ll_dynamic_images;
    private TextView tv_item_city;
    private LinearLayout ll_area_sexage;
    private ImageView iv_me_sex;
    private TextView tv_me_age;
    /**
     * Holds two header views (post and comment count) ahead of the comment rows, so row positions
     * are offset by two.
     */
    private LoadMoreListView lv_comment_list;
    private EditText et_detial_commentinput;
    private CommentAdapter mCommentAdapter;
    private CommentPresenterImpl mPresenter;
    private TextView tv_text_commentcount;
    private List<Comment> mCommentList;
    /**
     * Taken from the parcelable's id or else from the id extra, and used for comment loading,
     * sending and reporting.
     */
    private String mDynamicId;
    private RelativeLayout rl_item_like;
    /**
     * Non-empty means reply mode and holds the userid of the comment being answered; null or empty
     * means a plain comment.
     */
    private String mOriginCommentUserId;
    /**
     * Copied into a returned reply in addCommentSuccess so the reply can show whom it answers.
     */
    private String mOriginNickName;
    /**
     * Author of the post, passed to the report screen; it stays null until post data is known.
     */
    private String mDynamicUserId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_dynamics_detial;
    }


    @Override
    protected void initView() {
        setCenterText("动态详情");
        setLeftImage(R.drawable.back_normal);
        setRightImage(R.drawable.icon_more_black);
        getIv_base_leftimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getIv_base_rightimage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userHomePageMoreButtonClick();
            }
        });
        lv_comment_list = (LoadMoreListView) findViewById(R.id.lv_comment_list);
        // Both layouts become list headers so they scroll with the comments, and they are added
        // before setAdapter, which older platform versions require.
        View header = View.inflate(this, R.layout.view_item_dynamics, null);
        View headerText = View.inflate(this, R.layout.view_item_text, null);
        lv_comment_list.addHeaderView(header);
        lv_comment_list.addHeaderView(headerText);

        tv_text_commentcount = (TextView) headerText.findViewById(R.id.tv_text_commentcount);
        cv_item_usericon = (CircleImageView) header.findViewById(R.id.cv_item_usericon);
        tv_item_username = (TextView) header.findViewById(R.id.tv_item_username);
        tv_item_time = (TextView) header.findViewById(R.id.tv_item_time);
        tv_item_text = (TextView) header.findViewById(R.id.tv_item_text);
        // The send button and input box belong to the activity layout, not the header, so they are
        // looked up on the activity.
        TextView tv_comment_send = (TextView) findViewById(R.id.tv_comment_send);
        iv_item_surname = (ImageView) header.findViewById(R.id.iv_item_surname);
        iv_item_comment = (ImageView) header.findViewById(R.id.iv_item_comment);
        iv_item_share = (ImageView) header.findViewById(R.id.iv_item_share);
        iv_item_surnamecount = (TextView) header.findViewById(R.id.iv_item_surnamecount);
        iv_item_commentcount = (TextView) header.findViewById(R.id.iv_item_commentcount);
        ll_dynamic_images = (LinearLayout) header.findViewById(R.id.ll_dynamic_images);
        rl_item_like = (RelativeLayout) header.findViewById(R.id.rl_item_like);
        tv_item_city = (TextView) header.findViewById(R.id.tv_item_city);
        iv_me_sex = (ImageView) header.findViewById(R.id.iv_me_sex);
        tv_me_age = (TextView) header.findViewById(R.id.tv_me_age);
        ll_area_sexage = (LinearLayout) header.findViewById(R.id.ll_area_sexage);
        et_detial_commentinput = (EditText) findViewById(R.id.et_detial_commentinput);

        mCommentList = new ArrayList<>();
        mCommentAdapter = new CommentAdapter(this, mCommentList);
        // Later updates edit mCommentList and then call notifyDataSetChanged on this adapter.
        lv_comment_list.setAdapter(mCommentAdapter);
        // Closed until the first page is in, or the first layout asks for page 0 a second time.
        lv_comment_list.setLoadMoreOpened(false);
        lv_comment_list.setLoadMorehDataListener(new LoadMoreListView.LoadMoreDataListener() {
            @Override
            public void loadMore() {
                // mPresenter is only created in initData, but this callback runs only after
                // load-more is opened by a first page.
                mPresenter.getCommentList(mDynamicId, true);
            }
        });

        // 发送评论
        tv_comment_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null target sends a plain comment; the presenter reads the text
                // through getInputContent.
                mPresenter.addComment(DynamicsDetailActivity.this, mDynamicId,mOriginCommentUserId);//有值表示设置了评论谁
            }
        });

        // 切换至普通评论回复
        iv_item_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the comment icon in the post header drops any reply target and clears
                // the input.
                resetCommentInputHint();
            }
        });

        // 点击评论回复该评论者，已在回复状态时切换至普通评论
        lv_comment_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.e(TAG,"onSelect:"+position);
                // In reply mode any tap only leaves the mode; a second tap is needed to choose a
                // new comment to answer.
                if(!TextUtils.isEmpty(mOriginCommentUserId)){
                    resetCommentInputHint();
                }else {
                    // Positions count the two headers, so position 2 is comment 0; headers and
                    // positions past the rows return early.
                    int indexAt = position - 2;
                    if(indexAt>=mCommentList.size()||indexAt<0){
                        return;
                    }
                    Comment comment = mCommentList.get(indexAt);
                    mOriginCommentUserId=""+comment.userid;//标记本次评论所针对的人userid
                    mOriginNickName = ""+comment.nickname;
                    // Text typed for a previous target is dropped when a new target is chosen.
                    et_detial_commentinput.setText("");
                    et_detial_commentinput.setHint("回复 "+comment.nickname+":");//评论框提示回复某人
                    KeyboardUtils.showKeyboard(et_detial_commentinput);
                }
            }
        });

        lv_comment_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Scrolling only hides the keyboard; typed text and reply mode are kept.
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    KeyboardUtils.hideKeyboard(et_detial_commentinput);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * 重置评论框
     */
    private void resetCommentInputHint() {
        et_detial_commentinput.setText("");//清空输入
        et_detial_commentinput.setHint("添加你的评论");//评论框状态恢复
        // Only the id decides reply mode; mOriginNickName is left as it is and overwritten on the
        // next row tap.
        mOriginCommentUserId = null;
        KeyboardUtils.hideKeyboard(et_detial_commentinput);//收起键盘
    }

    /**
     * 图片间距与图片边长
     */
    int margin = 0;
    /**
     * Both stay 0 until showDynamicsDetailData reads the dimensions just before calling
     * showImageList, which makes every thumbnail an imageHeight square.
     */
    int imageHeight = 0;
    @Override
    protected void initData() {
        // A passed Dynamics object wins over the id extra, and its id replaces whatever the extra
        // held.
        Dynamics dynamics = getIntent().getParcelableExtra("dynamics");
        mDynamicId=getIntent().getStringExtra(EXTRA_DYNAMICSID);
        if(dynamics!=null){
            mDynamicId=dynamics.id+"";
            mDynamicUserId=dynamics.userid+"";
            showDynamicsDetailData(dynamics);
        }else if(!TextUtils.isEmpty(mDynamicId)){
            mDynamicId=getIntent().getStringExtra(EXTRA_DYNAMICSID);
            DynamicsPresenterImpl dynamicsPresenter = new DynamicsPresenterImpl(this);
            dynamicsPresenter.loadDynamicDetailById(mDynamicId);
        }
        // Created after initView has set listeners that use it; those listeners only fire on user
        // action or load-more.
        mPresenter = new CommentPresenterImpl(this);
        // false here, unlike the true passed from the load-more listener, asks for the first page;
        // the result arrives in loadCommentListSuccess.
        mPresenter.getCommentList(mDynamicId,false);
    }

    /**
     * 填充动态详情
     * @param dynamics
     */
    private void showDynamicsDetailData(final Dynamics dynamics) {
        // 点赞或者取消赞,直接网络请求
        rl_item_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dy is the same object as dynamics, so each tap flips the state left by the
                // previous tap.
                Dynamics dy = dynamics;
                int likestate;
                // Example: isliked 0 and likecount 5 become isliked 1 and 6, and the request sends
                // isLike 1; a second tap returns to 0 and 5 and sends 0.
                if (dynamics.isliked == 0) {
                    iv_item_surname.setImageResource(R.drawable.icon_like_select);
                    dy.likecount++;
                    likestate = 1;
                } else {
                    iv_item_surname.setImageResource(R.drawable.icon_like_unselect);
                    dy.likecount--;
                    likestate = 0;
                }
                dy.isliked = likestate;
                iv_item_surnamecount.setText("" + dynamics.likecount);
                // 网络请求
                HttpClient httpClient = new HttpClient();
                DynamicLikeParm dynamicLikeParm = new DynamicLikeParm();
                dynamicLikeParm.dynamicsId = dynamics.id;
                dynamicLikeParm.isLike = dynamics.isliked;
                // The icon and count are changed before the request is sent, not after a reply.
                httpClient.sendPost(dynamicLikeParm, null);
            }
        });


        // 点击头像或昵称跳转用户主页
        cv_item_usericon.setOnClickListener(new View.OnClickListener() {
            // Both the avatar and the nickname open the author's homepage with the author's
            // userid.
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("userid", "" + dynamics.userid);
                IntentUtils.showActivity(DynamicsDetailActivity.this, UserHomepageActivity.class, bundle);
            }
        });
        tv_item_username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("userid", "" + dynamics.userid);
                IntentUtils.showActivity(DynamicsDetailActivity.this, UserHomepageActivity.class, bundle);

            }
        });

        // 填充动态内容
        tv_item_time.setText(FormatUtil.getVisitFormatDateTime(dynamics.timestamp));
        tv_item_username.setText(dynamics.nickname);
        iv_item_surnamecount.setText("" + dynamics.likecount);
        iv_item_commentcount.setText("" + dynamics.commentcount);
        tv_text_commentcount.setText("" + dynamics.commentcount);
        ImageUtil.bind(cv_item_usericon, UrlUtil.getWholeImageUrl(dynamics.iconurl), dynamics.sex);
        if (!TextUtils.isEmpty(dynamics.content)) {
            tv_item_text.setVisibility(View.VISIBLE);
            tv_item_text.setText(dynamics.content);
        } else {
            tv_item_text.setVisibility(View.GONE);
        }
        if (dynamics.isliked == 0) {
            iv_item_surname.setImageResource(R.drawable.icon_like_unselect);
        } else {
            iv_item_surname.setImageResource(R.drawable.icon_like_select);
        }

        // Age is shown only for a non-empty birthday giving a positive age; otherwise the view
        // keeps its layout visibility.
        if (!TextUtils.isEmpty(dynamics.birthday)) {
            int age = UserUtil.getUserAge(dynamics.birthday);
            if (age > 0) {
                tv_me_age.setVisibility(View.VISIBLE);
                tv_me_age.setText("" + age);
            }
        }
        // City likewise keeps its layout visibility when empty.
        if(!TextUtils.isEmpty(dynamics.city)){
            tv_item_city.setVisibility(View.VISIBLE);
            tv_item_city.setText(dynamics.city);
        }

        // Values other than 1 and 2 leave the icon, background and age colour as the layout sets
        // them.
        if (dynamics.sex == 1) {// 男
            iv_me_sex.setImageResource(R.drawable.male);
            ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_blue);
            tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_male));
        } else if (dynamics.sex == 2) {// 女
            iv_me_sex.setImageResource(R.drawable.female);
            ll_area_sexage.setBackgroundResource(R.drawable.bg_bt_rec_roundangle_red_light);
            tv_me_age.setTextColor(ResourcesUtil.getColor(R.color.app_age_female));

        }
        margin = (int)getResources().getDimension(R.dimen.x12);
        imageHeight = (int)getResources().getDimension(R.dimen.x328);
        showImageList(dynamics,ll_dynamic_images);
    }
    /**
     * 遍历图片列表,并动态创建布局
     *
     * @param dynamics
     * @param ll_parent
     */
    private void showImageList(final Dynamics dynamics, LinearLayout ll_parent) {
        // No images when the list is empty or "[]", or when splitting yields no entries, as with
        // ",".
        if (TextUtils.isEmpty(dynamics.imagelist) || dynamics.imagelist.equals("[]") || dynamics.imagelist.split(",").length <= 0) {// 没有图片
            ll_parent.setVisibility(View.GONE);
            return;
        }else{
            String image = dynamics.imagelist;
            // The smaller-image list is used for thumbnails when present; the viewer still
            // receives the whole dynamics object.
            if(!TextUtils.isEmpty(dynamics.imageList_smaller)){
                image = dynamics.imageList_smaller;
            }
            // Brackets are removed and the rest split on commas, so "[a.jpg,b.jpg]" gives two
            // entries used as they stand.
            final String[] imageArray = image.replace("[", "").replace("]", "").split(",");
            ll_parent.removeAllViews();
            ll_parent.setVisibility(View.VISIBLE);
            // Rows are n divided by 3, rounded up: 4 images give (3)/3+1 = 2 rows, 3 images give
            // 2/3+1 = 1 row.
            int lineCount = (imageArray.length - 1) / 3 + 1;// 总行数
            Log.i(TAG, "lineCount:" + lineCount);
            for (int line = 0; line < lineCount; line++) {// 遍历行
                LinearLayout ll_line = new LinearLayout(this);
                ll_line.setOrientation(LinearLayout.HORIZONTAL);//水平排列
                int remain = 3;//每行图片数
                // The last row holds n % 3 images, or 3 when that is 0: 4 images leave 1, 6 images
                // leave 3.
                if (line == (lineCount-1)) {// 最后一行可能不满3个，按实际数量布局
                    int last = imageArray.length % 3;
                    if (last != 0) {
                        remain = last;
                    }
                }
                for (int h = 0; h < remain; h++) {//遍历列
                    final ImageView imageView = new ImageView(this);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    LinearLayout.LayoutParams lLine = new LinearLayout.LayoutParams(
                            imageHeight, imageHeight);
                    // Only images after the first in a row get a left margin, so gaps appear
                    // between images only.
                    if(h>0){
                        lLine.setMargins(margin, 0, 0, 0);
                    }
                    // Row 1, column 0 gives index 3, the fourth image.
                    final int curImageListIndex = line * 3 + h;// 算出此时数组图片列表的下标
                    ImageUtil.bind(imageView, UrlUtil.getWholeImageUrl(imageArray[curImageListIndex]), dynamics.sex);
                    ll_line.addView(imageView, lLine);
                    // 查看大图
                    imageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            Bundle bundle = new Bundle();
                            // The viewer gets the whole post and the tapped index into its image
                            // list.
                            bundle.putParcelable("dynamics", dynamics);
                            bundle.putInt("EXTRA_FROM", EnumUtil.LookupBigImageFrom.Dynamic.value);// 来源动态
                            bundle.putInt("EXTRA_CURIMAGELISTINDEX",
                                    curImageListIndex);
                            IntentUtils.showActivity(DynamicsDetailActivity.this, LookupPictureActivity.class, bundle);
                        }
                    });
                }
                LinearLayout.LayoutParams lLinesPar = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
                // Only rows after the first get a top margin, spacing rows apart.
                if (line > 0) {// 距离上一排间距设置为x12
                    lLinesPar.setMargins(0, margin, 0, 0);
                }
                ll_parent.addView(ll_line, lLinesPar);
            }
        }
    }

    /**
     * 主页点击更多按钮
     */
    private void userHomePageMoreButtonClick() {
        // A bottom dialog with one report action opens the report screen with the post author,
        // post id and the dynamic-report channel.
        ChooseAlertDialogUtil.alertDialogBottom(this, "举报该条动态", null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("extra_otherUserId", mDynamicUserId);
                bundle.putString("extra_dynamicId", mDynamicId);
                bundle.putInt("extra_reportChannel", ReportIllegalParam.ReportChannel.DynamicReport.value);
                IntentUtils.showActivity(DynamicsDetailActivity.this, ReportIllegalActivity.class, bundle);
            }
        }, null);

    }





    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * Messages sent through IDynamicView's shotToast are not shown here.
     */
    @Override
    public void shotToast(String msg) {
    }

    @Override
    public void showProgress() {
        // Serves both presenters, since ICommentView and IDynamicView both declare the progress
        // methods.
        DialogUtil.showDialog("正在加载...", this);
    }

    @Override
    public void hideProgress() {
        DialogUtil.hideDialog(this);
    }

    @Override
    public void loadCommentListSuccess(List<Comment> results) {
        // A page of fewer than 10 closes load-more: 9 results close it, 10 keep it open.
        lv_comment_list.setLoadMoreOpened(results.size()<10?false:true);//不足10条时关闭加载更多
        // The shown rows are replaced by results rather than appended to.
        mCommentList.clear();
        mCommentList.addAll(results);
        mCommentAdapter.notifyDataSetChanged();
        // Ends the list's loading state after the rows are updated.
        lv_comment_list.onLoadMoreSuccess();
    }

    @Override
    public void onLoadMoreStart() {
    }

    @Override
    public void onLoadMoreEnd(boolean hasMore) {
    }

    @Override
    public void addCommentSuccess(Comment comment) {
        // A reply gets the nickname captured when its target row was tapped.
        if(comment.type==Comment.Type.AdditionalComments.value){
            comment.originNickName = mOriginNickName;
        }
        // The new comment goes to the top of the list.
        mCommentList.add(0,comment);
        mCommentAdapter.notifyDataSetChanged();
        // The input is cleared and reply mode left only after the comment is accepted.
        resetCommentInputHint();
    }

    @Override
    public String getInputContent() {
        // Read by the comment presenter when sending.
        return et_detial_commentinput.getText().toString();
    }

    @Override
    public void loadDynamicListSuccess(List<Dynamics> results) {

    }

    @Override
    public void loadDynamicDetailSuccess(Dynamics dynamics) {
        // A post fetched by id fills the header and sets the author used by the report screen.
        mDynamicUserId=dynamics.userid+"";
        showDynamicsDetailData(dynamics);
    }
}
