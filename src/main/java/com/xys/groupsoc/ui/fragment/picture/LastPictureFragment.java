/*
 * Shows Resource entries queried from Bmob in a grid, newest first, and opens
 * SingleImageDetailActivity for a tapped picture. onCreateView inflates the layout and then calls
 * initView. initView starts the asynchronous query and sets the click listener. The query callback
 * replaces singlePictures and sets the adapter, and the click listener reads that same list by
 * position.
 */
package com.xys.groupsoc.ui.fragment.picture;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.xys.groupsoc.R;
import com.xys.groupsoc.http.entity.Resource;
import com.xys.groupsoc.ui.activity.LookupPictureActivity;
import com.xys.groupsoc.ui.activity.SingleImageDetailActivity;
import com.xys.groupsoc.ui.adapter.AlbumDataAdapter;
import com.xys.groupsoc.util.EnumUtil;

import java.util.ArrayList;
import java.util.List;

public class LastPictureFragment extends Fragment {

    private static final String TAG = "LastPictureFragment";
    /**
     * Root view set in onCreateView; initView looks the grid up from it, so it must be assigned
     * first.
     */
    private View inflate;
    /**
     * Starts as an empty list so it is never null, and is replaced by the query result.
     */
    private List<Resource> singlePictures;

    private void initView () {
        // Declared final so the query callback and the click listener can both use it.
        final GridView gv_album_list = (GridView) inflate.findViewById(R.id.gv_lastpicture_list);

        singlePictures = new ArrayList<>();
        //创建查询对象
        BmobQuery<Resource> query = new BmobQuery<Resource>();
        //按创建时间降序
        query.order("-createdAt");
        //调用查询方法
        query.findObjects(new FindListener<Resource>() {
            @Override
            public void done(final List<Resource> list, BmobException e) {
                Log.i(TAG,"list:"+list);
                // A null or empty result, including one that comes with an error, leaves the grid
                // without an adapter and the list empty.
                if (list != null && list.size() > 0) {
                    singlePictures = list;
                    // Builds a new adapter each time the callback runs, fed the same list that the
                    // click handler indexes.
                    AlbumDataAdapter adapter = new AlbumDataAdapter(getContext());
                    adapter.setAdapterDataSinglePictureList(singlePictures);
                    gv_album_list.setAdapter(adapter);
                }
            }
        });


        // position indexes singlePictures, which matches the adapter's list; before the result
        // arrives the grid has no items to tap.
        gv_album_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Resource singlePictureBean = singlePictures.get(position);
                //点击图片跳转到详情界面
                Intent intent = new Intent(getActivity(), SingleImageDetailActivity.class);
                // Marks the request as a user-head-icon view and passes the full and small URLs
                // under the matching extras.
                intent.putExtra(LookupPictureActivity.EXTRA_FROM, EnumUtil.LookupBigImageFrom.UserHeadIcon.value);
                intent.putExtra(LookupPictureActivity.EXTRA_USERHEADICON, singlePictureBean.url);
                intent.putExtra(LookupPictureActivity.EXTRA_USERHEADICON_SMALLER, singlePictureBean.smallUrl);
                startActivity(intent);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the container adds the returned view itself.
        inflate = inflater.inflate(R.layout.fragment_last_picture, container, false);
        initView();
        return inflate;
    }
}
