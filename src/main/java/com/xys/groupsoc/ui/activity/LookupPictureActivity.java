package com.xys.groupsoc.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wang.avi.AVLoadingIndicatorView;
import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.AlbumCategory;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.http.entity.Dynamics;
import com.xys.groupsoc.util.BitMapUtil;
import com.xys.groupsoc.util.ChooseAlertDialogUtil;
import com.xys.groupsoc.util.EnumUtil;
import com.xys.groupsoc.util.LogUtil;
import com.xys.groupsoc.util.UrlUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class LookupPictureActivity extends BaseActivity {

    private static final String TAG=LookupPictureActivity.class.getSimpleName();
    public static final String EXTRA_FROM="EXTRA_FROM";//用来区分  在各种不同的地方,以相同的方式显示大图的地方，并分别处理其handling
    public static final String EXTRA_CURIMAGELISTINDEX="EXTRA_CURIMAGELISTINDEX";
    public static final String EXTRA_USERHEADICON="EXTRA_USERHEADICON";
    public static final String EXTRA_USERHEADICON_SMALLER="EXTRA_USERHEADICON_SMALLER";

    private ViewPager vp_picture_image;
    private List<String> imageUrls=new ArrayList<String>(),imageUrls_smaller=new ArrayList<String>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_lookup_picture;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setHeadViewDisable();
        vp_picture_image=(ViewPager)findViewById(R.id.vp_picture_image);
        EnumUtil.LookupBigImageFrom from=EnumUtil.LookupBigImageFrom.getFrom(getIntent().getIntExtra(EXTRA_FROM,-1));

        switch (from){
            case Album:{
                AlbumCategory albumCategory=(AlbumCategory)getIntent().getParcelableExtra("albumCategory");
                if(albumCategory!=null)
                    imageUrls=albumCategory.getPictureList();
                break;
            }
            case UserHeadIcon:{
                String userHeadIconUrl=getIntent().getStringExtra(EXTRA_USERHEADICON);
                String userHeadIconUrl_smaller=getIntent().getStringExtra(EXTRA_USERHEADICON_SMALLER);
                if(!TextUtils.isEmpty(userHeadIconUrl))
                    imageUrls.add(userHeadIconUrl);
                if(!TextUtils.isEmpty(userHeadIconUrl_smaller))
                    imageUrls_smaller.add(userHeadIconUrl_smaller);

                break;
            }
            case Dynamic:{
                Dynamics dynamics=(Dynamics)getIntent().getParcelableExtra("dynamics");
                if(dynamics!=null&&!TextUtils.isEmpty(dynamics.imagelist)){
                    String[] urlArray=dynamics.imagelist.replace("[","").replace("]","").replace(" ","").split(",");//将"[" 去掉,组装合适的格式
                    imageUrls.addAll(Arrays.asList(urlArray));
                    if(!TextUtils.isEmpty(dynamics.imageList_smaller)){
                        urlArray=dynamics.imageList_smaller.replace("[","").replace("]","").replace(" ","").split(",");//将"[" 去掉,组装合适的格式
                        imageUrls_smaller.addAll(Arrays.asList(urlArray));
                    }

                }
                break;
            }
            default:
                break;
        }

        MyViewPageAdapter myViewPageAdapter=new MyViewPageAdapter();
        vp_picture_image.setAdapter(myViewPageAdapter);
        if(imageUrls.size()>1)
            initViewPageCircle(imageUrls.size());

        int index=getIntent().getIntExtra(EXTRA_CURIMAGELISTINDEX,0);
        vp_picture_image.setCurrentItem(index);

    }

    private int previousSelectedPosition=0;
    private void initViewPageCircle(final int size) {
        final LinearLayout ll_home_point = (LinearLayout) findViewById(R.id.ll_home_point);

        for (int i = 0; i < size; i++) {
            View view = new View(this);
            view.setBackgroundResource(R.drawable.selector_bg_point);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30,
                    30);
            if (i != 0) {
                params.leftMargin = 10;
            }
            view.setEnabled(false);
            ll_home_point.addView(view, params);

        }
        //滑动时高亮当前页对应的指示点
        vp_picture_image.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int positon, float positionOffset, int positionOffsetPixels) {
                int mPostion = positon % size;
                ll_home_point.getChildAt(previousSelectedPosition).setEnabled(false);
                ll_home_point.getChildAt(mPostion).setEnabled(true);
                previousSelectedPosition = mPostion;

            }

            @Override
            public void onPageScrollStateChanged(int positon) {

            }
        });
    }

    class MyViewPageAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view==o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View mainView= View.inflate(LookupPictureActivity.this,R.layout.view_img_loadimg,null);
            final ImageView iv_loadimg_img=(ImageView) mainView.findViewById(R.id.iv_loadimg_img);
            final AVLoadingIndicatorView ai_loadimg_loading=(AVLoadingIndicatorView)mainView.findViewById(R.id.ai_loadimg_loading);
            LogUtil.e(TAG,"imageUrl:"+imageUrls.get(position));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            String loadUrl_small=imageUrls.get(position);
            if(position<imageUrls_smaller.size()&&!TextUtils.isEmpty(imageUrls_smaller.get(position)))
                loadUrl_small=imageUrls_smaller.get(position);


            // The full image hides the loading view once it is done, whether or not the small one loaded.
            final Callback.CommonCallback<Drawable> hideLoading = new Callback.CommonCallback<Drawable>() {
                @Override
                public void onSuccess(Drawable drawable) {

                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {
                    ai_loadimg_loading.hide();
                }
            };
            x.image().bind(iv_loadimg_img, UrlUtil.getWholeImageUrl(loadUrl_small), new Callback.CommonCallback<Drawable>() {
                @Override
                public void onSuccess(final Drawable drawable) {
                    ImageOptions options=new ImageOptions.Builder().setLoadingDrawable(drawable).build();//加载 缓存中的小图
                    x.image().bind(iv_loadimg_img, UrlUtil.getWholeImageUrl(imageUrls.get(position)), options, hideLoading);
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    x.image().bind(iv_loadimg_img, UrlUtil.getWholeImageUrl(imageUrls.get(position)), hideLoading);
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });

            iv_loadimg_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            iv_loadimg_img.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onImageLongClick(iv_loadimg_img);
                    return true;
                }
            });
            mainView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onImageLongClick(iv_loadimg_img);
                    return true;
                }
            });
            mainView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(mainView);
            return mainView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }
    }

    private void onImageLongClick(final ImageView iv_loadimg_img) {
        ChooseAlertDialogUtil.alertDialogBottom(this,"保存",null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BitMapUtil.saveImageViewFileToGallery(iv_loadimg_img);
            }
        }, null);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
