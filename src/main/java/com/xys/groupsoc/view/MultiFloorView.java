/*
 * A vertical stack of SingleFloorView "floors", one for each item in the list, rebuilt from
 * scratch on each setData call. Only type MULTIFLOOR_PAIDPLAY fills the floors: each item is cast
 * to PaidPlayHomeResult and its typeName and list are passed on. With any other type, the floors
 * are added but left without data.
 */
package com.xys.groupsoc.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.xys.groupsoc.R;
import com.xys.groupsoc.http.entity.PaidPlayHomeResult;

import java.util.List;

public class MultiFloorView<T> extends LinearLayout {
    private static final String TAG = MultiFloorView.class.getSimpleName();
    public final static int MULTIFLOOR_PAIDPLAY =1;
    private Context mContext;
    LinearLayout ll_floor;
    private Activity activity;


    public MultiFloorView(Context context) {
        super(context);
        init(context);
    }

    public MultiFloorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiFloorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // The cast requires an Activity context; any other context makes construction throw
        // ClassCastException.
        activity = (Activity) context;
        LinearLayout inflate = (LinearLayout) LinearLayout.inflate(context, R.layout.layout_mulit_floor,this);
        ll_floor = (LinearLayout) inflate.findViewById(R.id.ll_floor);

    }

    public void setData(List<T> list ,int type){
        // Clearing first makes repeated setData calls replace the floors instead of appending to
        // them.
        ll_floor.removeAllViews();

        LinearLayout.LayoutParams lp;
        for (int i = 0; i < list.size(); i++) {
            SingleFloorView sfv = new SingleFloorView(getContext());
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, so the gap is 20px regardless of screen density.
            lp.bottomMargin=20;
            sfv.setEnabled(false);
            ll_floor.addView(sfv,lp);
            if(type==MULTIFLOOR_PAIDPLAY){
                // For this type, every list item must be a PaidPlayHomeResult, or the cast throws.
                PaidPlayHomeResult listBean = (PaidPlayHomeResult) list.get(i);
                sfv.setData(listBean.typeName  ,listBean.list,1);
            }
        }
    }
}
