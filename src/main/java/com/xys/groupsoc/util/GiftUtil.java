/*
 * Supplies fixed in-memory gift catalogues: a four-item chat list, the current sixteen-item list,
 * a deprecated list with the same entries but other drawables, and a lookup by id. Every call
 * builds a fresh ArrayList, so a change one caller makes to its list never reaches another. Only
 * the current list is searched by getGiftById.
 */
package com.xys.groupsoc.util;

import com.xys.groupsoc.R;
import com.xys.groupsoc.bean.Gift;

import java.util.ArrayList;
import java.util.List;

public class GiftUtil {

    /**
     * Chat ids "1" to "4" also exist in the main list, so getGiftById("2") returns the main-list
     * 青春永驻, not the chat 棒棒糖.
     */
    static List<Gift> generateChatGiftList() {
        List<Gift> list = new ArrayList<Gift>();

        list.add(new Gift("1", "爱心", 10, R.drawable.icon_gift_chat1));
        list.add(new Gift("2", "棒棒糖", 30, R.drawable.icon_gift_chat2));
        list.add(new Gift("3", "咖啡", 60, R.drawable.icon_gift_chat3));
        // This entry alone has 0 as its third constructor argument.
        list.add(new Gift("4", "约会火箭", 0, R.drawable.icon_gift_chat4));

        return list;
    }

    /**
     * 注意：号码必须用阿拉伯数字不能是汉字
     */
    static List<Gift> generateGiftList() {
        // getGiftById matches ids with String.equals, so "01" or " 1" never finds the gift with id
        // "1".
        List<Gift> list = new ArrayList<Gift>();

        list.add(new Gift("1", "玫瑰花", 1, R.drawable.gift_1));
        list.add(new Gift("2", "青春永驻", 1, R.drawable.gift_2));
        list.add(new Gift("3", "棒棒糖", 1, R.drawable.gift_3));
        list.add(new Gift("4", "比心", 5, R.drawable.gift_4));
        list.add(new Gift("5", "么么哒", 10, R.drawable.gift_5));
        list.add(new Gift("6", "幸运草", 5, R.drawable.gift_6));
        list.add(new Gift("7", "胡萝卜", 58, R.drawable.gift_7));
        list.add(new Gift("8", "汉堡", 298, R.drawable.gift_8));
        list.add(new Gift("9", "巧克力", 1, R.drawable.gift_9));
        list.add(new Gift("10", "电影", 1, R.drawable.gift_10));
        list.add(new Gift("11", "吉他", 1, R.drawable.gift_11));
        list.add(new Gift("12", "烛光晚餐", 6, R.drawable.gift_12));
        list.add(new Gift("13", "名牌包包", 28, R.drawable.gift_13));
        list.add(new Gift("14", "同心锁", 68, R.drawable.gift_14));
        list.add(new Gift("15", "钻戒", 388, R.drawable.gift_15));
        list.add(new Gift("16", "红酒", 666, R.drawable.gift_16));

        return list;
    }

    @Deprecated
    static List<Gift> generateGiftListOld() {
        // Ids, names and numbers match generateGiftList; only the icon_gift_* drawables differ,
        // and nothing here calls it.
        List<Gift> list = new ArrayList<Gift>();

        list.add(new Gift("1", "玫瑰花", 1, R.drawable.icon_gift_1));
        list.add(new Gift("2", "青春永驻", 1, R.drawable.icon_gift_2));
        list.add(new Gift("3", "棒棒糖", 1, R.drawable.icon_gift_3));
        list.add(new Gift("4", "比心", 5, R.drawable.icon_gift_4));
        list.add(new Gift("5", "么么哒", 10, R.drawable.icon_gift_5));
        list.add(new Gift("6", "幸运草", 5, R.drawable.icon_gift_6));
        list.add(new Gift("7", "胡萝卜", 58, R.drawable.icon_gift_7));
        list.add(new Gift("8", "汉堡", 298, R.drawable.icon_gift_8));
        list.add(new Gift("9", "巧克力", 1, R.drawable.icon_gift_9));
        list.add(new Gift("10", "电影", 1, R.drawable.icon_gift_10));
        list.add(new Gift("11", "吉他", 1, R.drawable.icon_gift_11));
        list.add(new Gift("12", "烛光晚餐", 6, R.drawable.icon_gift_12));
        list.add(new Gift("13", "名牌包包", 28, R.drawable.icon_gift_13));
        list.add(new Gift("14", "同心锁", 68, R.drawable.icon_gift_14));
        list.add(new Gift("15", "钻戒", 388, R.drawable.icon_gift_15));
        list.add(new Gift("16", "红酒", 666, R.drawable.icon_gift_16));

        return list;
    }

    public static Gift getGiftById(String id) {
        // The whole list is rebuilt on every lookup and scanned in order. An unknown id returns
        // null, and so does a null id, since equals(null) is false.
        List<Gift> list = generateGiftList();
        for (Gift gift : list) {
            if (gift.id.equals(id)) {
                return gift;
            }
        }
        return null;

    }

}
