package com.xys.groupsoc.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.app.MyApplication;
import com.xys.groupsoc.common.BaseActivity;
import com.xys.groupsoc.http.parm.FindLoveParm;
import com.xys.groupsoc.presenter.home.impl.InitHomePresenterImpl;
import com.xys.groupsoc.ui.fragment.findlove.IntCircleUserFragment;
import com.xys.groupsoc.ui.fragment.findlove.UserListFragment;
import com.xys.groupsoc.ui.fragment.home.DynamicFragment;
import com.xys.groupsoc.ui.fragment.home.FindLoveFragment;
import com.xys.groupsoc.ui.fragment.home.MeFragment;
import com.xys.groupsoc.ui.fragment.other.H5Fragment;
import com.xys.groupsoc.util.UrlUtil;
import com.xys.groupsoc.util.UserUtil;
import com.xys.groupsoc.view.ToggleBottomFragmentView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    private static final String TAG = MainActivity.class.getSimpleName();
    @BindView(R.id.tfx_main_page)
    ToggleBottomFragmentView tfx_main_page;

    private DynamicFragment dynamicPageFragment;
    private MeFragment mePageFragment;
    private FindLoveFragment mUserListFragment;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_home;
    }

    @Override
    public void finish() {
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        super.finish();
    }

    @Override
    protected void initData() {
        new InitHomePresenterImpl().initData(this);
    }

    @Override
    protected void initView() {
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        if (UserUtil.isLoginEd()) {
            UserUtil.getUser().getId();
            UserUtil.getUser().getSex();
        }
        fragmentList.add(IntCircleUserFragment.newInstance(FindLoveParm.QueryAreaType.city.value));
        fragmentList.add(UserListFragment.newInstance(FindLoveParm.QueryAreaType.MeetUser.value));
        fragmentList.add(this.dynamicPageFragment = new DynamicFragment());
        fragmentList.add(H5Fragment.newInstance(UrlUtil.getConversationUrl()));
        fragmentList.add(new MeFragment());
        int imgRsIds[] = {R.drawable.radiobutton_image1, R.drawable.radiobutton_image2
                , R.drawable.radiobutton_image3,R.drawable.radiobutton_image4, R.drawable.radiobutton_image5};
        String[] titles={getResources().getString(R.string.home_button_value1),getResources().getString(R.string.home_button_value2),
                getResources().getString(R.string.home_button_value3),getResources().getString(R.string.home_button_value4)
                ,getResources().getString(R.string.home_button_value5)};
        tfx_main_page.initData(fragmentList, imgRsIds, titles, this);

    }

    @Override
    public void onActivityResult(int i, int resultCode, Intent data) {
        Log.i("onActivityResult", "MainActivity" + i + "," + resultCode);
        // The feed tab started the publish page (100) and reloads when it returns OK.
        dynamicPageFragment.onActivityResult(i, resultCode, data);

    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                MyApplication.getInstance().exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
