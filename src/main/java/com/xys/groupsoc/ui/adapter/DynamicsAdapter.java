/*
 * Binds a list of Dynamics posts into ListView rows and keeps each row's child views in a MyHolder
 * stored as the row's tag. When the list is empty, getView inflates a single empty-state row. Ad
 * entries get a blank View, and every other post goes to showDynamicViewData, which fills in the
 * text, the avatar, the like and follow state, an optional goods card, and a grid of three images
 * per row built by showImageList. Each bind attaches fresh OnClickListener instances that hold the
 * current Dynamics and holder. Likes and follows change that Dynamics object in place and update
 * the row at once. setmUserHomePage and setOnItemMoreClickListener control the more button and
 * receive its taps.
 */
package com.xys.groupsoc.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.xys.groupsoc.R;
import com.xys.groupsoc.http.HttpClient;
import com.xys.groupsoc.http.entity.Dynamics;
import com.xys.groupsoc.http.parm.DynamicLikeParm;
import com.xys.groupsoc.presenter.user.impl.UserHomePagePresenterImpl;
import com.xys.groupsoc.ui.activity.LookupPictureActivity;
import com.xys.groupsoc.ui.activity.dynamic.DynamicsDetailActivity;
import com.xys.groupsoc.ui.activity.meet.MeetSetMyPublishActivity;
import com.xys.groupsoc.ui.activity.user.LoginActivity;
import com.xys.groupsoc.ui.activity.user.UserHomepageActivity;
import com.xys.groupsoc.util.BitMapUtil;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.EnumUtil;
import com.xys.groupsoc.util.FormatUtil;
import com.xys.groupsoc.util.ImageUtil;
import com.xys.groupsoc.util.IntentUtils;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.ResourcesUtil;
import com.xys.groupsoc.util.SendGiftAlertDialogUtil;
import com.xys.groupsoc.util.ShareUtil;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;
import com.xys.groupsoc.view.CircleImageView;

import java.io.File;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 类描述：动态列表adapter
 */
public class DynamicsAdapter extends BaseAdapter {

    private static final String TAG = "DynamicsAdapter";
    /**
     * Gap in pixels between images in a grid row and between grid rows. It is resolved once from a
     * dimension resource in the constructor.
     */
    private int margin = 0;
    /**
     * Held by reference, not copied, so the adapter reads, and through clicks mutates, the
     * caller's own Dynamics objects.
     */
    private List<Dynamics> dynamicsList;
    private Context context;
    /**
     * Side length in pixels of each square grid image, and also the height of each grid row.
     */
    private int imageHeight = 0;
    private OnItemMoreClickListener onItemMoreClickListener;
    /**
     * getCount writes this every time it runs, and getView reads it right after calling getCount.
     */
    private boolean mIsShowEmpty = false;
    /**
     * The more button can only become visible when this is true. It defaults to false.
     */
    private boolean mUserHomePage = false;

    /**
     * Both pixel sizes are read here and never again, so a change to the dimension resources needs
     * a new adapter.
     */
    public DynamicsAdapter(List<Dynamics> dynamicsList, Context context) {
        this.dynamicsList = dynamicsList;
        this.context = context;
        margin = (int) context.getResources().getDimension(R.dimen.x12);
        imageHeight = (int) context.getResources().getDimension(R.dimen.x328);
    }

    /**
     * 动态View
     * @param convertView
     * @param dynamics
     * @return
     */
    private View showDynamicViewData(View convertView, Dynamics dynamics){
        MyHolder myHolder = null;
        if (convertView != null) {//不为空
            // A recycled row carries its MyHolder as its tag. A view without one falls through and
            // is inflated again below.
            myHolder = (MyHolder) convertView.getTag();//得到tag对象
        }
        if (myHolder == null) {//空
            convertView = View.inflate(context, R.layout.view_item_dynamics, null);//解析layout
            myHolder = new MyHolder();

            myHolder.cv_item_usericon = (CircleImageView) convertView.findViewById(R.id.cv_item_usericon);//用户头像
            myHolder.tv_item_username = (TextView) convertView.findViewById(R.id.tv_item_username);//用户名
            myHolder.tv_item_time = (TextView) convertView.findViewById(R.id.tv_item_time);//时间
            myHolder.tv_item_text = (TextView) convertView.findViewById(R.id.tv_item_text);//文字内容
            myHolder.iv_item_surname = (ImageView) convertView.findViewById(R.id.iv_item_surname);//点赞
            myHolder.iv_item_comment = (ImageView) convertView.findViewById(R.id.iv_item_comment);//评论按钮
            myHolder.iv_item_share = (ImageView) convertView.findViewById(R.id.iv_item_share);//分享
            myHolder.tv_item_surnamecount = (TextView) convertView.findViewById(R.id.iv_item_surnamecount);//点赞数量
            myHolder.tv_item_commentcount = (TextView) convertView.findViewById(R.id.iv_item_commentcount);//评论数量
            myHolder.rl_item_like = (RelativeLayout) convertView.findViewById(R.id.rl_item_like);//点赞布局layout
            myHolder.rl_item_comment = (RelativeLayout) convertView.findViewById(R.id.rl_item_comment);//评论布局layout
            myHolder.rl_item_gift = (RelativeLayout) convertView.findViewById(R.id.rl_item_gift);//礼物布局layout
            myHolder.ll_dynamic_images = (LinearLayout) convertView.findViewById(R.id.ll_dynamic_images);//图片布局layout
            myHolder.tv_item_city = (TextView) convertView.findViewById(R.id.tv_item_city);//城市
            myHolder.iv_me_sex = (ImageView) convertView.findViewById(R.id.iv_me_sex);//性别
            myHolder.tv_me_age = (TextView) convertView.findViewById(R.id.tv_me_age);//年龄
            myHolder.ll_area_sexage = (LinearLayout) convertView.findViewById(R.id.ll_area_sexage);//地区年龄布局
            myHolder.tv_item_more = (ImageView) convertView.findViewById(R.id.tv_item_more);//更多
            myHolder.rl_item_goods = (RelativeLayout) convertView.findViewById(R.id.rl_item_goods);
            myHolder.iv_item_dyimg = (ImageView) convertView.findViewById(R.id.iv_item_dyimg);
            myHolder.iv_item_title = (TextView) convertView.findViewById(R.id.iv_item_title);
            myHolder.iv_item_subtitle = (TextView) convertView.findViewById(R.id.iv_item_subtitle);
            myHolder.rv_item_new = (ImageView) convertView.findViewById(R.id.rv_item_new);
            myHolder.iv_item_sex = (ImageView) convertView.findViewById(R.id.iv_item_sex);
            myHolder.tv_add = (TextView) convertView.findViewById(R.id.tv_add);
            myHolder.rl_item_meet = (RelativeLayout) convertView.findViewById(R.id.rl_item_meet);
            myHolder.rl_item_share = (RelativeLayout) convertView.findViewById(R.id.rl_item_share);
            myHolder.rl_item_all = (RelativeLayout) convertView.findViewById(R.id.rl_item_all);
            myHolder.rl_item_appqr = (RelativeLayout) convertView.findViewById(R.id.rl_item_appqr);

            convertView.setTag(myHolder);//屏幕view和对象绑定
        }
        //自定义控件监听事件
        myHolder.tv_item_text.setOnClickListener(new OnClickListener(dynamics, myHolder));
        // New listeners are built on every bind because each one captures the Dynamics shown now.
        // Keeping the old ones would make a recycled row act on the post it showed before.
        myHolder.rl_item_like.setOnClickListener(new OnClickListener(dynamics, myHolder));
        myHolder.rl_item_comment.setOnClickListener(new OnClickListener(dynamics, myHolder));
        myHolder.rl_item_gift.setOnClickListener(new OnClickListener(dynamics, myHolder));

        myHolder.cv_item_usericon.setOnClickListener(new OnClickListener(dynamics, myHolder));//用户头像
        myHolder.tv_item_username.setOnClickListener(new OnClickListener(dynamics, myHolder));//用户名
        myHolder.tv_item_more.setOnClickListener(new OnClickListener(dynamics, myHolder));//更多
        myHolder.tv_add.setOnClickListener(new OnClickListener(dynamics, myHolder));
        myHolder.rl_item_share.setOnClickListener(new OnClickListener(dynamics, myHolder));
        myHolder.rl_item_meet.setOnClickListener(new OnClickListener(dynamics, myHolder));

        //设置数据

        String iconUrl = "";
        if(!TextUtils.isEmpty(dynamics.iconurl_smaller)){//取小图数据，如果没有则取大图数据
            iconUrl = dynamics.iconurl_smaller;
            // Double-quote characters around the stored path are removed before UrlUtil builds the
            // full image URL. The same is done for the large-image fallback.
            iconUrl = iconUrl.replace("\"", "");
        }else {
            if(TextUtils.isEmpty(dynamics.iconurl)){
                iconUrl = "";
            }else {
                iconUrl = dynamics.iconurl;
                iconUrl = iconUrl.replace("\"", "");
            }
        }
        // With no URL at all the avatar shows the default head.
        if(!TextUtils.isEmpty(iconUrl)){
            ImageUtil.bind(myHolder.cv_item_usericon, UrlUtil.getWholeImageUrl(iconUrl), dynamics.sex);//绑定用户头像,并显示性别icon
        }else {
            myHolder.cv_item_usericon.setImageResource(R.drawable.icon_default_head);
        }

        if(!TextUtils.isEmpty(dynamics.nickname)){
            myHolder.tv_item_username.setText(dynamics.nickname);//用户名
        }else {
            // With no nickname, the row shows 用户 followed by the numeric user id, for example
            // 用户42.
            myHolder.tv_item_username.setText("用户"+dynamics.userid);
        }
        myHolder.tv_item_time.setText(FormatUtil.getVisitFormatDateTime(dynamics.timestamp));//时间，把时间令牌转化为时间字符串
        // The int counts are turned into strings by concatenation, because setText(int) would
        // treat the number as a string resource id.
        myHolder.tv_item_surnamecount.setText(dynamics.likecount+"");//赞的数量
        myHolder.tv_item_commentcount.setText(dynamics.commentcount+"");//评论数量
        if(!TextUtils.isEmpty(dynamics.content)){//如果内容存在
            myHolder.tv_item_text.setVisibility(View.VISIBLE);
            myHolder.tv_item_text.setText(dynamics.content);//文字内容
        }else {//如果内容不存在就隐藏文字内容
            myHolder.tv_item_text.setVisibility(View.GONE);
        }
        if(dynamics.isliked == 0){//是否点赞
            myHolder.iv_item_surname.setImageResource(R.drawable.icon_unlike_dynamic);
        }else {
            myHolder.iv_item_surname.setImageResource(R.drawable.icon_like_dynamic);
        }

        // The age is hidden first so a recycled row never keeps the previous post's age. It is
        // shown again only when the birthday gives an age above zero.
        myHolder.tv_me_age.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(dynamics.birthday)){
            int age = UserUtil.getUserAge(dynamics.birthday);//年龄
            if(age > 0){
                myHolder.tv_me_age.setVisibility(View.VISIBLE);
                myHolder.tv_me_age.setText(age+"");
            }
        }
        // Same reset-then-show pattern as the age, so an empty city leaves the field hidden.
        myHolder.tv_item_city.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(dynamics.city)){//城市
            myHolder.tv_item_city.setVisibility(View.VISIBLE);
            myHolder.tv_item_city.setText(dynamics.city);
        }
        // 1 and 2 set a sex icon. Other values restore the layout's icon.
        if(dynamics.sex == 1){//性别
            myHolder.iv_item_sex.setImageResource(R.drawable.icon_sex_boy);
        }else if(dynamics.sex == 2){
            myHolder.iv_item_sex.setImageResource(R.drawable.icon_sex_girl);
        }else {
            myHolder.iv_item_sex.setImageResource(R.drawable.icon_sex_boy);
        }
        //是否是添加关注
        if(dynamics.isfollow==1){
            myHolder.tv_add.setText(ResourcesUtil.getString(R.string.followed));
        }else {
            myHolder.tv_add.setText(ResourcesUtil.getString(R.string.follow));
        }
        //个人主页中，自己的动态或超级管理员显示更多
        if(UserUtil.isLoginEd() && mUserHomePage){
            if((String.valueOf(dynamics.userid).equals(UserUtil.getUser().getId())) || UserUtil.isSuperAdmin()) {
                myHolder.tv_item_more.setVisibility(View.VISIBLE);
            }
        }
        if (dynamics.type == 1) {
            //显示商品
            myHolder.rl_item_goods.setVisibility(View.VISIBLE);
            x.image().bind(myHolder.iv_item_dyimg, dynamics.shareImgUrl);
            myHolder.iv_item_title.setText(dynamics.shareTitle);
            myHolder.iv_item_subtitle.setText(dynamics.shareRemark);
            myHolder.rl_item_goods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the goods page only when UserUtil.isAccountCanDoHandleNotIdCard passes
                    // for this context. Otherwise the tap does nothing here.
                    if (UserUtil.isAccountCanDoHandleNotIdCard(context)){
                        IntentUtils.showH5Activity(context,UrlUtil.getGoodsDetailUrl(dynamics.shareUrl));
                    }
                }
            });

        } else {
            //不显示商品
            myHolder.rl_item_goods.setVisibility(View.GONE);
        }
        // 显示图片列表
        showImageList(dynamics, myHolder.ll_dynamic_images);
        // Returns either the recycled view or the one inflated above; both now carry the holder
        // tag.
        return convertView;
    }

    /**
     * @function 显示图片列表
     * @param dynamics
     * @param ll_dynamic_images
     */
    private void showImageList(final Dynamics dynamics, LinearLayout ll_dynamic_images){
        // The grid is hidden in three cases: imagelist is null or empty, it is the literal [], or
        // it splits on commas into no entries, as a string of only commas does. The check looks at
        // imagelist even when the URLs shown come from imageList_smaller.
        if(TextUtils.isEmpty(dynamics.imagelist) || dynamics.imagelist.equals("[]") || dynamics.imagelist.split(",").length <= 0){//如果图片数组为空，隐藏图片列表
            ll_dynamic_images.setVisibility(View.GONE);
            return;
        }
        String imageListStr = dynamics.imagelist;
        // When present, the smaller list is used for display. The viewer still gets the whole
        // post, and the tapped index counts positions in this displayed list.
        if(!TextUtils.isEmpty(dynamics.imageList_smaller)){
            imageListStr = dynamics.imageList_smaller;
        }
        // Brackets and spaces are removed before splitting. For example, [a.jpg, b.jpg] becomes
        // a.jpg,b.jpg, which gives two entries.
        imageListStr = imageListStr.replace("[", "");
        imageListStr = imageListStr.replace("]", "");
        imageListStr = imageListStr.replace(" ", "");
        final String[] imageList = imageListStr.split(",");
        // 布局可能被复用，先移除已有的view
        ll_dynamic_images.removeAllViews();
        // Shown again here because an earlier bind of this recycled row may have set it to GONE.
        ll_dynamic_images.setVisibility(View.VISIBLE);
        // This is the ceiling of count divided by three. Seven images give (7-1)/3+1 = 3 rows, and
        // three images give 1 row.
        int lineCount = (imageList.length - 1) / 3 + 1;//需要多少行，每一行显示3个图片
        Log.i(TAG, "lineCount:"+lineCount);
        for(int i=0; i<lineCount; i++){//一行行进入
            LinearLayout ll_image_container = new LinearLayout(context);//动态创建新的一行layout
            ll_image_container.setOrientation(LinearLayout.HORIZONTAL);//方向水平
            int curLineImageCount = 3;//每一行显示3个图片
            if(i == lineCount -1){//如果是最后一行
                // With seven images, the last row holds 7 % 3 = 1 image. With six, the remainder
                // is 0, so the last row is set back to a full 3.
                curLineImageCount = imageList.length % 3;//那么需要显示的图片数量就是图片数量对3取余数
                if(curLineImageCount == 0){//如果取余以后的数值等于0那么就显示3个图片
                    curLineImageCount = 3;
                }
            }
            for(int j=0; j<curLineImageCount; j++){//一个图片个图片进入
                ImageView imageView = new ImageView(context);
                // Each image is a fixed square of imageHeight on both sides. Images after the
                // first in a row get margin on their left.
                LinearLayout.LayoutParams imageLP = new LinearLayout.LayoutParams(imageHeight, imageHeight);//创建layout参数对象
                if(j > 0){//如果不是第一个就给这个视图添加左边距
                    imageLP.setMargins(margin, 0, 0, 0);
                }
                // Row 1, column 2 gives index 1*3+2 = 5. The value is final so each click listener
                // reports its own image's index.
                final int curImageListIndex = i*3 + j;//图片在列表中的位置：行号*每行3个+列号
                // 绑定URL对应的图片
                ImageOptions imageOptions = new ImageOptions.Builder().build();
                x.image().bind(imageView, UrlUtil.getWholeImageUrl(imageList[curImageListIndex]), imageOptions);
                ll_image_container.addView(imageView, imageLP);
                //imageview的监听事件，查看图片
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The bundle carries the whole parcelled post, the tapped index, and the
                        // Dynamic origin value from EnumUtil.LookupBigImageFrom.
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("dynamics", dynamics);
                        bundle.putInt("EXTRA_CURIMAGELISTINDEX", curImageListIndex);//当前位置
                        bundle.putInt("EXTRA_FROM", EnumUtil.LookupBigImageFrom.Dynamic.value);
                        IntentUtils.showActivity(context, LookupPictureActivity.class, bundle);
                    }
                });
            }
            // Each row spans the full width and is imageHeight tall. Rows after the first get
            // margin on top.
            LinearLayout.LayoutParams lineLL_imagecontainer = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  imageHeight);//每一行是动态图片的布局参数
            if(i > 0){//如果不是第一行就给这一行添加上边距
                lineLL_imagecontainer.setMargins(0, margin, 0, 0);
            }
            ll_dynamic_images.addView(ll_image_container, lineLL_imagecontainer);
        }
    }
    @Override
    public int getCount() {
        // An empty list still reports one row so that getView can show the empty-state layout. The
        // flag records which case applied.
        if(dynamicsList.size() == 0){//长度为0，为空的时候，单独为空加载
            mIsShowEmpty = true;
            return 1;
        }
        mIsShowEmpty = false;
        return dynamicsList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {// 循环的时候传进来的
        Log.i("position",position+"");
        // getCount runs again here, so the flag matches the list's size at this moment.
        if(getCount() == 1 && mIsShowEmpty){//这个为空的时候
            // The empty-state view is inflated anew on every call and ignores convertView.
            View view = View.inflate(context, R.layout.empty_layout, null);
            view.setVisibility(View.VISIBLE);
            TextView emptyText = (TextView) view.findViewById(R.id.empty_view);
            emptyText.setText("还没有发过动态哦！");
            return view;
        }
        final Dynamics dynamics = dynamicsList.get(position);
        // For ad entries the try block only logs. Both the catch and the fall-through after it
        // return a plain empty View.
        if(dynamics.isAd){
            //显示广告位置
            try {
                LogUtil.e(TAG, "显示广告位置：" + (position/15));
            }catch (Exception e){
                LogUtil.e(TAG, "异常：" + e);
                e.printStackTrace();
                return new View(context);
            }
        }else{
            //显示动态
            return showDynamicViewData(convertView, dynamics);
        }

        return new View(context);
    }

    /**
     * One listener type serves the avatar, name, like, comment, gift, more, follow, meet, share
     * and text views. onClick chooses the action by the clicked view's id. Inside this adapter the
     * name hides View.OnClickListener, which is why the goods card and grid images use the
     * qualified name.
     */
    class OnClickListener implements View.OnClickListener{//监听类

        Dynamics dynamics;//动态对象
        MyHolder myHolder;

        public OnClickListener(Dynamics dynamics, MyHolder myHolder) {
            this.dynamics = dynamics;
            this.myHolder = myHolder;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = null;
            // Ids not matched by any case end the switch with no action.
            switch (v.getId()){
                case R.id.cv_item_usericon://用户头像
                case R.id.tv_item_username://用户名
                    //个人主页显示
                    bundle = new Bundle();
                    bundle.putString("userid", dynamics.userid+"");
                    IntentUtils.showActivity(context, UserHomepageActivity.class, bundle);
                    break;
                case R.id.rl_item_like://点赞布局
                    // A user who is not logged in is sent to the login screen, and the post is
                    // left unchanged.
                    if(!UserUtil.isLoginEd()){
                        IntentUtils.showActivity(context, LoginActivity.class);
                    }else{
                        // The like toggles locally first. For example, likecount 4 with isliked 0
                        // becomes 5 and 1, and a second tap returns it to 4 and 0. The analytics
                        // event fires only when liking.
                        if(dynamics.isliked == 0){//如果还未点赞
                            myHolder.iv_item_surname.setImageResource(R.drawable.icon_like_dynamic);
                            dynamics.likecount += 1;//点赞数加1
                            dynamics.isliked = 1;//标记为已点赞
                            MobclickAgent.onEvent(context, "110");
                        }else{//已点赞，取消点赞
                            myHolder.iv_item_surname.setImageResource(R.drawable.icon_unlike_dynamic);
                            dynamics.likecount -= 1;//点赞数减1
                            dynamics.isliked = 0;//标记为未点赞
                        }
                        myHolder.tv_item_surnamecount.setText(dynamics.likecount+"");
                        // The request sends the updated isliked, so 1 asks to like and 0 asks to
                        // unlike. No callback is passed, so nothing here reacts to the response.
                        HttpClient httpClient = new HttpClient();
                        DynamicLikeParm parm = new DynamicLikeParm();
                        parm.dynamicsId = dynamics.id;
                        parm.isLike = dynamics.isliked;
                        httpClient.sendPost(parm, null);
                    }
                    break;
                case R.id.tv_item_more://显示更多删除按钮的点击事件
                    if(onItemMoreClickListener != null){
                        // indexOf returns the first element equal to this post, or -1 if the post
                        // is no longer in the list. The listener receives that position.
                        int position = dynamicsList.indexOf(dynamics);
                        onItemMoreClickListener.onClick(position);
                    }
                    break;
                case R.id.tv_item_text://文字内容
                case R.id.rl_item_comment://评论布局
                    // Tapping the text and tapping the comment area both open the detail screen
                    // with the whole post parcelled.
                    Bundle bundle1 = new Bundle();
                    bundle1.putParcelable("dynamics", dynamics);
                    IntentUtils.showActivity(context, DynamicsDetailActivity.class, bundle1);
                    break;
                case R.id.rl_item_meet://个人会客
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("userid", dynamics.userid+"");
                    IntentUtils.showActivity(context, MeetSetMyPublishActivity.class, bundle2);
                    break;
                case R.id.tv_add://加关注
                    // A new presenter is built on every tap, with null as its first argument and
                    // this adapter's context.
                    UserHomePagePresenterImpl presenter = new UserHomePagePresenterImpl(null,context);
                    // The presenter gets isfollow from before the click; the label and the
                    // flag flip, so the next tap sends the opposite.
                    presenter.addFollowClick(dynamics.userid+"",dynamics.isfollow);
                    if(dynamics.isfollow==1){
                        myHolder.tv_add.setText(ResourcesUtil.getString(R.string.follow));
                    }else {
                        myHolder.tv_add.setText(ResourcesUtil.getString(R.string.followed));
                    }
                    dynamics.isfollow = dynamics.isfollow == 1 ? 0 : 1;
                    break;
                case R.id.rl_item_gift://打赏面板
                    // A new gift dialog is built on every tap. A successful send shows a
                    // confirmation dialog through ChooseAlertDialogUtil.
                    SendGiftAlertDialogUtil sendGiftAlertDialogUtil = new SendGiftAlertDialogUtil(context);
                    sendGiftAlertDialogUtil.showSendGiftDialog(dynamics.userid+"");
                    sendGiftAlertDialogUtil.setOnGiftOnClickListener(new SendGiftAlertDialogUtil.OnSendGiftListener(){

                        @Override
                        public void onSendGiftSuccess() {
                            new ChooseAlertDialogUtil(context).showSendSuccessAlertDialog("送礼物成功", "发送礼物成功，谢谢你的鼓励", null);
                        }
                    });
                    break;
                case R.id.rl_item_share://分享视图
                    // rl_item_appqr is visible during the createBitmap3 call on rl_item_all and
                    // the sharing that follows. It is hidden again afterwards, so the row on
                    // screen ends unchanged.
                    myHolder.rl_item_appqr.setVisibility(View.VISIBLE);
                    // The capture size comes from the x500 dimension. The resulting bitmap is
                    // saved to a file, and that file's absolute path is handed to ShareUtil.
                    Bitmap bitmap = BitMapUtil.createBitmap3(myHolder.rl_item_all, (int) ResourcesUtil.getDimension(R.dimen.x500));
                    File file = BitMapUtil.saveBitmapFile(bitmap);
                    ShareUtil.showShareOneImg(file.getAbsolutePath(),context);
                    myHolder.rl_item_appqr.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Keeps the child views found once per inflated row, so rebinding a recycled row skips the
     * findViewById calls.
     */
    class MyHolder{

        CircleImageView cv_item_usericon;
        TextView tv_item_username;
        TextView tv_item_time;
        TextView tv_item_text;
        ImageView iv_item_surname;
        ImageView iv_item_comment;
        ImageView iv_item_share;
        TextView tv_item_surnamecount;
        TextView tv_item_commentcount;
        RelativeLayout rl_item_like;
        RelativeLayout rl_item_comment;
        RelativeLayout rl_item_gift;
        LinearLayout ll_dynamic_images;
        ImageView iv_me_sex;
        ImageView iv_me_auth;
        ImageView iv_me_vip;
        ImageView iv_item_mem;
        TextView tv_item_city;
        TextView tv_me_age;
        LinearLayout ll_area_sexage;
        ImageView tv_item_more;
        RelativeLayout rl_item_goods;
        ImageView iv_item_dyimg;
        TextView iv_item_title;
        TextView iv_item_subtitle;
        ImageView rv_item_new;
        ImageView iv_item_sex;
        TextView tv_add;
        RelativeLayout rl_item_meet;
        RelativeLayout rl_item_share;
        RelativeLayout rl_item_all;
        RelativeLayout rl_item_appqr;
    }

    /**
     * The listener gets the list position of the post whose more button was tapped. Passing null
     * turns the callback off.
     */
    public void setOnItemMoreClickListener(OnItemMoreClickListener onItemMoreClickListener) {
        this.onItemMoreClickListener = onItemMoreClickListener;
    }

    /**
     * Read only while rows are being bound, so rows already on screen reflect a change only after
     * they are bound again.
     */
    public void setmUserHomePage(boolean mUserHomePage) {
        this.mUserHomePage = mUserHomePage;
    }

    /**
     * The position passed is the result of dynamicsList.indexOf for the tapped post.
     */
    public interface OnItemMoreClickListener{
        void onClick(int position);
    }

}
