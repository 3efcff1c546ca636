/*
 * Shows a list of album pictures from a caller-supplied list of Resource entries, with an optional
 * delete button on each picture. An entry flagged isAdd is drawn as a plus tile. The view passes
 * this adapter to a DeleteImagePresenterImpl as its IDeleteImageView. A delete on an entry that
 * has a server id goes through that presenter under a fresh integer key. The presenter reports
 * back through deleteSuccess with that key, and the matching entry is then taken out of the list.
 * Entries without an id are handed to the UserHandleListener by position instead.
 */
package com.xys.groupsoc.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.xys.groupsoc.R;
import com.xys.groupsoc.http.entity.Resource;
import com.xys.groupsoc.presenter.user.impl.DeleteImagePresenterImpl;
import com.xys.groupsoc.ui.view.user.IDeleteImageView;
import com.xys.groupsoc.util.ImageUtil;
import com.xys.groupsoc.view.RoundRectImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.x;

public class AlbumDataAdapter extends BaseAdapter implements IDeleteImageView{


    @Override
    public void showToast(String message) {

    }

    @Override
    public void deleteSuccess(int which) {
        // which is the key the delete was sent with; its entry goes wherever it sits in the list now.
        Resource deleted = pendingDeletes.remove(which);
        // An unknown key, for example one already handled, changes nothing and triggers no
        // refresh.
        if (deleted != null) {
            // List.remove(Object) drops the first element equal to the stored resource, wherever
            // it has moved since the click.
            singlePictures.remove(deleted);
            notifyDataSetChanged();
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    public interface UserHandleListener {
        void deleteItem(int which);
    }

    private List<Resource> singlePictures;

    private Context context;
    private boolean isShowDeleteBt = false;
    private DeleteImagePresenterImpl deleteImagePresenter;
    /**
     * Maps each key sent to the presenter to the resource it deletes. An entry stays here until
     * deleteSuccess comes back with its key.
     */
    private final Map<Integer, Resource> pendingDeletes = new HashMap<>();
    /**
     * Incremented on every click, so two taps on the same picture send keys 0 and 1 as separate
     * requests.
     */
    private int nextDeleteKey;
    UserHandleListener userHandleListener;

    public AlbumDataAdapter(Context context) {
        this.context = context;
        deleteImagePresenter = new DeleteImagePresenterImpl(this);
    }

    public void setShowDeleteBt(boolean showDeleteBt) {
        isShowDeleteBt = showDeleteBt;
    }

    @Override
    public int getCount() {
        // setAdapterDataSinglePictureList must have been called before the view asks for a count.
        return singlePictures.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setAdapterDataSinglePictureList(List<Resource> singlePictures) {
        // Keeps the caller's list itself, so later removals in deleteSuccess also change the
        // caller's list. No refresh is triggered here.
        this.singlePictures = singlePictures;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        if (convertView != null) {
            holder = (MyHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.view_item_album, null);
            holder = new MyHolder();
            holder.iv_album_iamge = (RoundRectImageView) convertView.findViewById(R.id.iv_album_iamge);
            holder.rl_album_delete = (RelativeLayout) convertView.findViewById(R.id.rl_album_delete);
            convertView.setTag(holder);
        }

        // Set again on every bind because a recycled row may carry the previous picture's
        // visibility.
        if (isShowDeleteBt) {
            holder.rl_album_delete.setVisibility(View.VISIBLE);
        } else {
            holder.rl_album_delete.setVisibility(View.GONE);
        }
        final Resource resource = singlePictures.get(position);
        // The add tile always hides the delete button, overriding the choice made just above.
        if (resource.isAdd) {
            holder.iv_album_iamge.setImageResource(R.drawable.icon_image_add);
            holder.rl_album_delete.setVisibility(View.GONE);
        } else {
            // Entries with a server id load their smallUrl through ImageUtil. Entries without one
            // load their url through xUtils.
            if (resource.id != null) {
                ImageUtil.bind(holder.iv_album_iamge, resource.smallUrl);
            } else {
                x.image().bind(holder.iv_album_iamge, resource.url);
            }
            if (isShowDeleteBt) {
                holder.rl_album_delete.setVisibility(View.VISIBLE);
            }
        }

        holder.rl_album_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resource.id != null) {
                    int key = nextDeleteKey++;
                    pendingDeletes.put(key, resource);
                    deleteImagePresenter.deleteImage(resource.id + "", key);
                } else {
                    if (userHandleListener != null) {
                        // position is the one captured when this row was bound.
                        userHandleListener.deleteItem(position);
                    }
                }
            }
        });
        return convertView;
    }

    private class MyHolder {
        RoundRectImageView iv_album_iamge;
        RelativeLayout rl_album_delete;
    }


    public void setUserHandleListener(UserHandleListener userHandleListener) {
        this.userHandleListener = userHandleListener;
    }

}
