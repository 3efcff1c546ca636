/*
 * Lists Resource entries from Bmob in a grid ordered by like count, highest first, and opens
 * SingleImageDetailActivity for the picture tapped. onCreateView inflates the layout and then runs
 * initView. initView sends the asynchronous query and installs the click listener. The query
 * callback swaps in the result list and sets the adapter, and the listener looks items up in that
 * list by position.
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

public class MostPopularPictureFragment extends Fragment {
    private static final String TAG = "MostPopularPicture";
    /**
     * Root view from onCreateView; initView finds the grid in it, so it has to be set before
     * initView runs.
     */
    private View inflate;
    /**
     * Initialised to an empty list so taps never meet null; the query result replaces it.
     */
    private List<Resource> singlePictures;

    private void initView () {
        // final so that both anonymous classes below can reference the grid.
        final GridView gv_album_list = (GridView) inflate.findViewById(R.id.gv_mostpicture_list);

        singlePictures = new ArrayList<>();
        //创建查询对象
        final BmobQuery<Resource> query = new BmobQuery<Resource>();
        //按点赞数降序
        query.order("-loveCount");
        //调用查询方法
        query.findObjects(new FindListener<Resource>() {
            @Override
            public void done(final List<Resource> list, BmobException e) {
                Log.i(TAG,"list:"+list);
                // A null or empty result, including one returned with an error, leaves the list
                // empty and sets no adapter.
                if (list != null && list.size() > 0) {
                    singlePictures = list;
                    // A new adapter is created on each callback, holding the same list that the
                    // click handler reads.
                    AlbumDataAdapter adapter = new AlbumDataAdapter(getContext());
                    adapter.setAdapterDataSinglePictureList(singlePictures);
                    gv_album_list.setAdapter(adapter);
                }
            }
        });


        // position maps directly into singlePictures, which the adapter also shows; until the
        // result arrives there are no items to tap.
        gv_album_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Resource singlePictureBean = singlePictures.get(position);
                //点击图片跳转到详情界面
                Intent intent = new Intent(getActivity(), SingleImageDetailActivity.class);
                // Sends the user-head-icon origin value together with the full-size and small URLs
                // of the tapped picture.
                intent.putExtra(LookupPictureActivity.EXTRA_FROM, EnumUtil.LookupBigImageFrom.UserHeadIcon.value);
                intent.putExtra(LookupPictureActivity.EXTRA_USERHEADICON, singlePictureBean.url);
                intent.putExtra(LookupPictureActivity.EXTRA_USERHEADICON_SMALLER, singlePictureBean.smallUrl);
                startActivity(intent);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, since the container attaches the returned view.
        inflate = inflater.inflate(R.layout.fragment_most_popular_picture, container, false);
        initView();
        return inflate;
    }
}
