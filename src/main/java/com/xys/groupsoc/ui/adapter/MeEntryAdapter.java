/*
 * Builds one entry cell for each HomeInfoEntry on the personal page, showing an icon, a name and
 * an optional unread badge. A new layout is inflated per row. The icon comes either from a remote
 * image URL or from a local drawable resource.
 */
package com.xys.groupsoc.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.HomeInfoEntry;
import com.xys.groupsoc.util.ImageUtil;
import com.xys.groupsoc.util.UrlUtil;

import java.util.List;

/**
 * 个人界面入口适配器
 */
public class MeEntryAdapter extends BaseAdapter {
    private Context context;
    private List<HomeInfoEntry> homeinfoList;

    public MeEntryAdapter(List<HomeInfoEntry> homeinfoList,Context context){
        this.homeinfoList=homeinfoList;
        this.context=context;
    }

    @Override
    public int getCount() {
        return homeinfoList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final HomeInfoEntry entry=homeinfoList.get(i);
        View layout= View.inflate(context,R.layout.view_item_me_entry,null);
        //找出布局文件中用来显示主按钮图片的ImageView
        ImageView icon_img=(ImageView)layout.findViewById(R.id.iv_icon_img);
        //找出布局文件用来显示图标下的按钮名称的TextView
        TextView nametv=(TextView)layout.findViewById(R.id.tv_icon_name);
        TextView unreadcounttv=(TextView)layout.findViewById(R.id.tv_top_notifycount);
        // A non-empty icon URL takes precedence over the resource id. A relative URL is expanded
        // by UrlUtil before binding. If there is neither a URL nor a resource id, the icon stays
        // as the freshly inflated layout defines it.
        if(!TextUtils.isEmpty(entry.getIconurl())){
            ImageUtil.bind(icon_img, UrlUtil.getWholeImageUrl(entry.getIconurl()));
        }else if(entry.getIconResourceId()!=0){
            icon_img.setImageResource(entry.getIconResourceId());
        }
        nametv.setText(entry.getName());
        // The unread text is shown exactly as given, for example "3". A null or empty string hides
        // the badge with GONE, so it takes no room.
        if(!TextUtils.isEmpty(entry.getUnReadMsg())){
            unreadcounttv.setVisibility(View.VISIBLE);
            unreadcounttv.setText(entry.getUnReadMsg());
        }else{
            unreadcounttv.setVisibility(View.GONE);
        }
        return layout;
    }
}
