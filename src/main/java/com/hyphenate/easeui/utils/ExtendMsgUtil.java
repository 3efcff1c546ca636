/*
 * Reads the custom string attributes on chat messages and turns them into user profiles and goods
 * cards. Profile reads use the sender's name and icon attributes and store the result through
 * IMUserUtil. When an attribute can't be read, they fall back to the stored copy. Goods reads take
 * two passes: getGoodsInfoFromEMMessage checks the numeric type attribute and keeps its layout
 * index, then getGoodsDetailInfoFromEMMessage maps that index to one of three card shapes and
 * fills it from more attributes. getGoodsUrlFromMsg runs both passes to pull out the card's link.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.IMGoodsMsg;
import com.hyphenate.easeui.model.IMUserInfo;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 扩展 消息的处理
public class ExtendMsgUtil {
    private final static Class<ExtendMsgUtil> TAG = ExtendMsgUtil.class;
    public static ExtendMsgUtil extendMsgUtil;

    protected static ExtendMsgUtil getInstance() {
        if (extendMsgUtil == null) {
            extendMsgUtil = new ExtendMsgUtil();
        }
        return extendMsgUtil;
    }

    /**
     * Null or empty gives "". A value starting with "http" (so "https" too) is kept as is.
     * Anything else is treated as relative and appended to FILE_IMAGE_URL, which IMUserUtil.init
     * sets; with prefix "img/", icon "u1.png" becomes "img/u1.png".
     */
    private static String getHeadimgurl(String icon) {
        if (TextUtils.isEmpty(icon)) {
            return "";
        }
        if (icon.startsWith("http")) {
            return icon;
        } else {
            return IMUserUtil.FILE_IMAGE_URL + icon;
        }
    }

    /**
     * The expanded address goes to the IMUserInfo constructor, while the raw icon value is kept as
     * the short icon URL. The sender's username becomes the storage key.
     */
    public static IMUserInfo getUserInfoFromEMMessageAttribute(EMMessage emMessage) {
        IMUserInfo imUserInfo = null;
        try {
            String name = emMessage.getStringAttribute("name");
            String icon = emMessage.getStringAttribute("icon");

            String headimgurl = getHeadimgurl(icon);
            imUserInfo = new IMUserInfo(name, headimgurl, "");
            imUserInfo.setShortIconUrl(icon);
            imUserInfo.setUsername(emMessage.getFrom());

            // 保存 userInfo
            IMUserUtil.getInstance().saveIMUserInfo(imUserInfo);

        } catch (HyphenateException e) {
            e.printStackTrace();
        }

        // This is null only when an attribute read threw before the profile was built. In that
        // case the profile stored under the sender's username is looked up through IM.userUtil()
        // instead.
        if (imUserInfo == null) {
            // 从本地获取
            imUserInfo = IM.userUtil().getIMUserInfo(emMessage.getFrom());
        }

        return imUserInfo;
    }

    /**
     * 判断App在Debug还是Release模式
     */
    private static boolean isApkInDebug(Context mContext) {
        // Any exception, such as one from a null context, is reported as not debuggable.
        try {
            ApplicationInfo info = mContext.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

            return false;
        }
    }


    /**
     * Every character must pass Character.isDigit, which also accepts non-ASCII digits: "123" is
     * true, "12a" stops at 'a' and is false, and "" is true because the loop never runs. A null
     * argument throws NullPointerException.
     */
    public static boolean isNumeric(String str) {
        for (int i = 0; i < str.length(); i++) {
            System.out.println(str.charAt(i));
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取消息里 商品/理财/活动 详细信息
     */
    public IMGoodsMsg getGoodsDetailInfoFromEMMessage(EMMessage eMMessage) {
        // A null from the first pass, meaning the type was unreadable, non-numeric or ALL_TYPE,
        // falls straight through to the final return null.
        IMGoodsMsg mmIMGoodsMsg = getGoodsInfoFromEMMessage(eMMessage);

        if (mmIMGoodsMsg != null) {

            int goodsType = mmIMGoodsMsg.getGoodsType();

            IMGoodsMsg.GoodsLayoutType layoutType = IMGoodsMsg.GoodsLayoutType.getLayoutType("" + goodsType);
            // An attribute read that throws drops the whole card and returns null. A layout type
            // that none of the three branches handles also returns null.
            try {
                if (layoutType == IMGoodsMsg.GoodsLayoutType.NormalGoods) {
                    // 普通商品
                    String description = eMMessage.getStringAttribute("description");
                    String img = eMMessage.getStringAttribute("img");
                    String title = eMMessage.getStringAttribute("title");
                    String url = eMMessage.getStringAttribute("url");
                    IMGoodsMsg.GoodsMsgGeneral goodsMsgGeneral = new IMGoodsMsg.GoodsMsgGeneral(title, url, description, "", img, "");
                    IMGoodsMsg mmIMGoodsMsgDetail = new IMGoodsMsg(goodsType);
                    mmIMGoodsMsgDetail.setDetail(goodsMsgGeneral);
                    return mmIMGoodsMsgDetail;
                } else if (layoutType == IMGoodsMsg.GoodsLayoutType.Bankinancing) {
                    // 理财
                    String description = eMMessage.getStringAttribute("description");
                    String url = eMMessage.getStringAttribute("url");
                    String prdctnm = eMMessage.getStringAttribute("prdctnm");
                    String expcpftratechar = eMMessage.getStringAttribute("expcpftratechar");

                    String prdctminrsgamt = eMMessage.getStringAttribute("prdctminrsgamt");
                    String prdctintdays = eMMessage.getStringAttribute("prdctintdays");
                    String prdctstnm = eMMessage.getStringAttribute("prdctstnm");
                    String prdctpftcgynm = eMMessage.getStringAttribute("prdctpftcgynm");

                    // 标签显示
                    List<String> tagList = new ArrayList<>();
                    // Tags come in this order: the status name and the profit category name when
                    // non-empty, then the product name, which is added even when empty.
                    if (!TextUtils.isEmpty(prdctstnm)) {
                        tagList.add(prdctstnm);
                    }

                    if (!TextUtils.isEmpty(prdctpftcgynm)) {
                        tagList.add(prdctpftcgynm);
                    }

                    tagList.add(prdctnm);

                    // 可预期收益比率
                    // 购买起点
                    // 计息间隔日

                    Map<String, String> simpleInfoMap = new HashMap<>();
                    // Only non-empty figures get an entry, so the map holds zero to three rows.
                    // HashMap iteration doesn't follow the order of these puts.
                    if (!TextUtils.isEmpty(expcpftratechar)) {
                        simpleInfoMap.put("预期收益率", expcpftratechar);
                    }
                    if (!TextUtils.isEmpty(prdctminrsgamt)) {
                        simpleInfoMap.put("起售金额", prdctminrsgamt);
                    }
                    if (!TextUtils.isEmpty(prdctintdays)) {
                        simpleInfoMap.put("计息天数", prdctintdays);
                    }

                    IMGoodsMsg.GoodsMsgFinancing goodsMsgFinancing = new IMGoodsMsg.GoodsMsgFinancing(prdctnm, url, tagList, simpleInfoMap, "");
                    IMGoodsMsg mmIMGoodsMsgDetail = new IMGoodsMsg(goodsType);
                    mmIMGoodsMsgDetail.setDetail(goodsMsgFinancing);
                    return mmIMGoodsMsgDetail;

                } else if (layoutType == IMGoodsMsg.GoodsLayoutType.Activity) {
                    // 活动
                    String description = eMMessage.getStringAttribute("description");
                    String img = eMMessage.getStringAttribute("img");
                    String url = eMMessage.getStringAttribute("url");

                    IMGoodsMsg.GoodsMsgActivity goodsMsgActivity = new IMGoodsMsg.GoodsMsgActivity(url, description, img);
                    IMGoodsMsg mmIMGoodsMsgDetail = new IMGoodsMsg(goodsType);
                    mmIMGoodsMsgDetail.setDetail(goodsMsgActivity);
                    return mmIMGoodsMsgDetail;
                }

            } catch (HyphenateException e) {
                e.printStackTrace();
            }

        }
        return null;
    }


    /**
     * Reads nothing but the type attribute and returns a shell holding its layout index. Returns
     * null when the read throws, the text isn't all digits, or the type maps to ALL_TYPE.
     */
    public IMGoodsMsg getGoodsInfoFromEMMessage(EMMessage eMMessage) {
        IMGoodsMsg mmIMGoodsMsg = null;
        try {
            String type = eMMessage.getStringAttribute("type");
            boolean numeric = isNumeric(type);
            if (numeric) {
                IMGoodsMsg.GoodsLayoutType layoutType = IMGoodsMsg.GoodsLayoutType.getLayoutType(type);
                if (layoutType != IMGoodsMsg.GoodsLayoutType.ALL_TYPE) {
                    mmIMGoodsMsg = new IMGoodsMsg();
                    mmIMGoodsMsg.setGoodsType(layoutType.getIndex());
                }
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        return mmIMGoodsMsg;
    }


    public String getGoodsUrlFromMsg(EMMessage eMMessage) {
        IMGoodsMsg mmIMGoodsMsg = getGoodsInfoFromEMMessage(eMMessage);
        String urlStr = null;
        if (mmIMGoodsMsg != null) {
            IMGoodsMsg.GoodsLayoutType layoutType = IMGoodsMsg.GoodsLayoutType.getLayoutType("" + mmIMGoodsMsg.getGoodsType());
            if (layoutType == IMGoodsMsg.GoodsLayoutType.NormalGoods) {
                // 普通商品
                IMGoodsMsg goodsDetailInfoFromEMMessage = getGoodsDetailInfoFromEMMessage(eMMessage);
                if (goodsDetailInfoFromEMMessage != null) {
                    // The cast matches the GoodsMsgGeneral that the NormalGoods branch of
                    // getGoodsDetailInfoFromEMMessage stores; the two branches below pair up the
                    // same way.
                    IMGoodsMsg.GoodsMsgGeneral detail = (IMGoodsMsg.GoodsMsgGeneral) goodsDetailInfoFromEMMessage.getDetail();
                    urlStr = detail.getUrl();
                }
            } else if (layoutType == IMGoodsMsg.GoodsLayoutType.Bankinancing) {
                //区别 商品 和 理财
                IMGoodsMsg goodsDetailInfoFromEMMessage = getGoodsDetailInfoFromEMMessage(eMMessage);
                if (goodsDetailInfoFromEMMessage != null) {
                    IMGoodsMsg.GoodsMsgFinancing detail = (IMGoodsMsg.GoodsMsgFinancing) goodsDetailInfoFromEMMessage.getDetail();
                    urlStr = detail.getUrl();
                }
            } else if (layoutType == IMGoodsMsg.GoodsLayoutType.Activity) {
                IMGoodsMsg goodsDetailInfoFromEMMessage = getGoodsDetailInfoFromEMMessage(eMMessage);
                if (goodsDetailInfoFromEMMessage != null) {
                    IMGoodsMsg.GoodsMsgActivity detail = (IMGoodsMsg.GoodsMsgActivity) goodsDetailInfoFromEMMessage.getDetail();
                    urlStr = detail.getUrl();
                }
            }
        }
        return urlStr;
    }

    /**
     * @param eMMessage 获取 另一方 UserInfo
     */
    public IMUserInfo getOtherUserInfoFromEMMessage(EMMessage eMMessage) {
        IMUserInfo imUserInfo;
        // For a received message the other party is the sender, read from the message attributes.
        // For a sent message it is the recipient, looked up only among stored profiles by getTo().
        if (eMMessage.direct() == EMMessage.Direct.RECEIVE) {
            imUserInfo = getUserInfoFromEMMessageAttribute(eMMessage);
            if (imUserInfo != null) {
                IMUserUtil.getInstance().saveIMUserInfo(imUserInfo);
            }
        } else {
            imUserInfo = IM.userUtil().getIMUserInfo(eMMessage.getTo());
        }
        return imUserInfo;
    }
}
