package com.hyphenate.easeui.utils;

/**
 * The app's entry to the IM helpers of this package, whose getInstance() is not public.
 */
public class IM {

    /**
     * Call after EaseUI.init: sets the image base url and registers the IM listeners.
     */
    public static void init(String imageBaseUrl) {
        IMUserUtil.getInstance().init(imageBaseUrl);
        MsgListenerUtil.getInstance().init();
    }

    public static IMUserUtil userUtil() {
        return IMUserUtil.getInstance();
    }

    public static MsgListenerUtil msgListenerUtil() {
        return MsgListenerUtil.getInstance();
    }

    public static ExtendMsgUtil extendMsgUtil() {
        return ExtendMsgUtil.getInstance();
    }
}
