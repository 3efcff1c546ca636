/*
 * Describes a goods message sent in the IM chat as an int type code plus one detail object whose
 * class is the type parameter. Two enums give labelled index numbers: GoodsType for the kind of
 * goods, and GoodsLayoutType for the display layout, with a lookup from text index to layout.
 * Three nested detail classes hold the data for the layouts (GoodsMsgGeneral, GoodsMsgFinancing
 * and GoodsMsgActivity), and any of them can serve as T. Nothing in the class ties goodsType to
 * the detail's class, so callers must keep the two in step.
 */
package com.hyphenate.easeui.model;

import java.util.List;
import java.util.Map;

/**
 * IM聊天界面 发送的商品信息，
 *
 * @param <T> 指定一种类型的商品信息
 */
public class IMGoodsMsg<T> {
    /**
     * 商品类型
     */
    private int goodsType;
    /**
     * 商品具体明细，此处使用一种类型
     */
    private T detail;

    /**
     * Leaves goodsType at 0, which matches no GoodsType index, and leaves detail null until the
     * setters run.
     */
    public IMGoodsMsg() {
    }

    /**
     * detail stays null until setDetail is called.
     */
    public IMGoodsMsg(int goodsType) {
        this.goodsType = goodsType;
    }

    public T getDetail() {
        return detail;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public void setDetail(T detail) {
        this.detail = detail;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    @Override
    public String toString() {
        return "IMGoodsMsg [goodsType=" + goodsType + ", detail=" + detail + "]";
    }


    /**
     * 商品信息枚举，一共有5种类型
     * 平台活动，热门商品，优质店铺，银行理财，新类型
     */
    public enum GoodsType {
        /**
         * Indexes run 1 to 5 in declaration order, so index equals ordinal() + 1 as long as the
         * order is kept and setIndex is never called.
         */
        APlatformActivity("平台活动", 1),
        HotCommodities("热门商品", 2),
        HighQualityShop("优质店铺", 3),
        BankFinancing("银行理财", 4),
        newType("新类型，只有图片和评论", 5),
        ;
        private String name;
        private int index;

        GoodsType(String name, int index) {
            this.name = name;
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        /**
         * Enum constants are single shared instances, so setIndex or setName changes the value
         * seen by every user of that constant for the rest of the process.
         */
        public void setIndex(int index) {
            this.index = index;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            // Joins index and name with an underscore, e.g. HotCommodities prints as 2_热门商品.
            return index + "_" + name;
        }

        ;


    }

    /**
     * 商品布局样式的枚举 有四种类型
     */
    public enum GoodsLayoutType {
        /**
         * ALL_TYPE, with index -1 and an empty name, is the fallback getLayoutType returns when no
         * constant matches.
         */
        ALL_TYPE("", -1),
        NormalGoods("普通商品", 1),
        Bankinancing("银行理财", 2),
        Activity("活动", 3),
        ;

        private String name;
        private int index;

        GoodsLayoutType(String name, int index) {
            this.name = name;
            this.index = index;
        }

        // 根据index获取对应的商品布局的枚举类型
        public static GoodsLayoutType getLayoutType(String indexText) {
            // Walks the constants in declaration order and returns the first whose index equals
            // the parsed number, e.g. "2" gives Bankinancing and "-1" gives ALL_TYPE by a direct
            // match.
            for (GoodsLayoutType index : GoodsLayoutType.values()) {
                // parseInt runs once per constant. Null or non-numeric text such as "abc" throws
                // NumberFormatException instead of falling back to ALL_TYPE, and so does text with
                // spaces such as " 2".
                if (index.index == Integer.parseInt(indexText)) {
                    return index;
                }
            }
            // Reached for any parsed number with no matching index, such as "7".
            return ALL_TYPE;
        }

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            // Same index_name form as GoodsType, e.g. NormalGoods prints as 1_普通商品.
            return index + "_" + name;
        }
    }

    /**
     * 商品信息，文字+图片+标题，用于 平台活动，热门商品，和优质店铺 展示样式
     */
    public static class GoodsMsgGeneral {
        /**
         * 商品标题
         */
        private String title;
        /**
         * 商品图片链接
         */
        private String url;
        /**
         * 商品描述
         */
        private String description;
        /**
         * 商品金额
         */
        private String comment;

        /**
         * 图片
         */
        private String iconUrl;

        /**
         * 热门商品中右下角文本
         */
        private String remain;

        /**
         * Stores all six arguments as given. Since they are all Strings, the argument order must
         * match title, url, description, comment, iconUrl, remain.
         */
        public GoodsMsgGeneral(String title, String url, String description, String comment, String iconUrl, String remain) {
            this.title = title;
            this.url = url;
            this.description = description;
            this.comment = comment;
            this.iconUrl = iconUrl;
            this.remain = remain;
        }

        public String getComment() {
            return comment;
        }

        public String getDescription() {
            return description;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getRemain() {
            return remain;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setRemain(String remain) {
            this.remain = remain;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            // Prints only title, description and comment; url, iconUrl and remain are left out.
            return "GoodsMsgGeneral [title=" + title + ", description=" + description + ", comment=" + comment + "]";
        }
    }

    /**
     * 商品信息，文字+图片+标题+key/value 用于银行理财的展示样式
     */
    public static class GoodsMsgFinancing {
        /**
         * 商品标题
         */
        private String title;
        /**
         * 商品图片链接
         */
        private String url;
        /**
         * 商品描述列表
         */
        private List<String> descriptionList;
        /**
         * 属性列表
         */
        private Map<String, String> propertyList;

        /**
         * 适合的普通文本 拼接 银行名称	xxx
         */
        private String remain;

        /**
         * The fifth argument, named property, is stored in remain. The list and map are kept by
         * reference, so later changes the caller makes to them show through the getters.
         */
        public GoodsMsgFinancing(String title, String url, List<String> descriptionList, Map<String, String> propertyList, String property) {
            this.title = title;
            this.url = url;
            this.descriptionList = descriptionList;
            this.propertyList = propertyList;
            this.remain = property;
        }

        public List<String> getDescriptionList() {
            return descriptionList;
        }

        public Map<String, String> getPropertyList() {
            return propertyList;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setDescriptionList(List<String> descriptionList) {
            this.descriptionList = descriptionList;
        }

        public void setPropertyList(Map<String, String> propertyList) {
            this.propertyList = propertyList;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            // Leaves url out of the printed form; the list and map print through their own
            // toString.
            return "GoodsMsgFinancing [title=" + title + ", descriptionList=" + descriptionList + ", propertyList="
                    + propertyList + "]";
        }
    }

    /**
     * 商品信息，文字+图片 用于平铺的活动横幅展示样式
     */
    public static class GoodsMsgActivity {
        /**
         * 具体商品跳转的链接
         */
        private String url;
        /**
         * 商品描述
         */
        private String description;

        /**
         * 图片链接
         */
        private String img;

        /**
         * Stores the link, description and image as given. This class has no toString override, so
         * printing it shows Object's default form.
         */
        public GoodsMsgActivity(String url, String description, String img) {
            this.url = url;
            this.description = description;
            this.img = img;
        }

        public String getDescription() {
            return description;
        }


        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }


        public void setDescription(String description) {
            this.description = description;

        }

        public void setImg(String img) {
            this.img = img;
        }


        public void setUrl(String url) {
            this.url = url;
        }

    }
}
