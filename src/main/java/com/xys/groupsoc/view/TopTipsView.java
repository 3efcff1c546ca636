/*
 * A tip banner with a title, a content line and a close icon. Its views are looked up by id in
 * init, and the close icon forwards to an optional listener. setData fills the texts, and
 * setHorseRaceLampText turns the content line into an endlessly scrolling marquee.
 */
package com.xys.groupsoc.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xys.groupsoc.R;
import com.xys.groupsoc.util.LogUtil;

/**
 * 首页提示和跑马灯
 */
public class TopTipsView extends RelativeLayout {

    private static final String TAG = TopTipsView.class.getSimpleName();

    private TextView tv_tips_title;
    private TextView tv_tips_content;
    private ImageView iv_account_close;

    public interface OnCloseClickListener {
        void onClose();
    }

    /**
     * Stays null until set; the close icon's click handler checks for null before calling it.
     */
    OnCloseClickListener onCloseClickListener;

    public void setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
    }

    public TopTipsView(Context context) {
        super(context);
        init(context, null);
    }

    public TopTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TopTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * All constructors inflate the same layout into this view and log each construction through
     * LogUtil.
     */
    private void init(Context context, AttributeSet attrs) {
        LogUtil.e(TAG, "init");
        View view = RelativeLayout.inflate(context, R.layout.view_top_tips, this);
        tv_tips_title = (TextView) view.findViewById(R.id.tv_tips_title);
        tv_tips_content = (TextView) view.findViewById(R.id.tv_tips_content);
        iv_account_close = (ImageView) view.findViewById(R.id.iv_account_close);
        iv_account_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCloseClickListener != null) {
                    onCloseClickListener.onClose();
                }
            }
        });
    }


    /**
     * @param title   为空则不显示
     * @param content
     */
    public void setData(String title, String content) {

        if (!TextUtils.isEmpty(title)) {
            tv_tips_title.setText(title);
        }
        tv_tips_content.setText(content);
    }


    /**
     *
     * 设置跑马灯文字
     *
     * @param content
     */
    public void setHorseRaceLampText(String content) {

        tv_tips_content.setText(content);

        // 设置跑马灯效果
        tv_tips_content.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        // 设置单行
        tv_tips_content.setSingleLine(true);

        // 设置选中状态
        tv_tips_content.setSelected(true);

        // 设置可获取焦点
        tv_tips_content.setFocusable(true);

        // 设置触摸模式下可获取焦点
        tv_tips_content.setFocusableInTouchMode(true);

        // 重复次数 -1 为一直滚动
        tv_tips_content.setMarqueeRepeatLimit(-1);

        // 添加内容
        tv_tips_content.setText(content);
    }
}
