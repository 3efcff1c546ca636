/*
 * Maps the integer and string codes used for orders to named constants with Chinese descriptions,
 * in four enums: payment way, order type, order state and client pay state. Each lookup method
 * scans values() in order and falls back to a default constant instead of returning null, so
 * callers always get a usable value.
 */
package com.xys.groupsoc.util.pay;

/**
 * 订单相关枚举类
 */

public class OrderEnum {
    /**
     * 支付方式枚举
     */
    public enum PayWayType {
        All(0, "全部"),
        AliPay(1, "支付宝"),
        WeiXin(2, "微信"),
        ;
        private int value = 0;
        private String desc;

        PayWayType(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        /**
         * Returns the constant whose code equals value; unknown codes fall back to AliPay, so
         * getPayWayType(5) yields AliPay and a payment with an unrecognised way still goes through
         * the Alipay branch in PayProxy.pay.
         */
        public static PayWayType getPayWayType(int value) {
            for (PayWayType type : PayWayType.values()) {
                if (type.value == value)
                    return type;
            }
            return AliPay;
        }

        public String getDesc() {
            return desc;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 订单类型
     */
    public enum OrderType {
        OpenMembership(1, "开通服务-会员开通"),
        RenewMembership(2, "开通服务-会员续费"),
        OpenGreenLoadApply(3, "开通服务-打开匹配绿色通道"),//打开绿色申请
        AccountAuthorize(4, "账号认证"),
        GoodsAuthorize(5, "技能认证"),
        PaidPlay(6, "技能下单"),
        RewardPlatform(7, "打赏平台"),
        RewardUser(8, "打赏用户"),
        OneDayCPApply(9, "每日CP付费参与"),
        AccurateMembership(10, "精准匹配会员"),
        BuyCoin(11, "金币充值"),
        BuySKIN(12, "购买皮肤"),
        MeetApply(13, "约会申请"),
        SendChatGift(14, "送礼物聊天"),
        SendMeetGift(15, "送礼物约会"),
        ;
        private int value = 0;
        private String desc;

        OrderType(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        /**
         * Parses value as an integer on each pass and returns the matching type, for example "4"
         * gives AccountAuthorize; an unmatched number falls back to OpenMembership, and a
         * non-numeric string throws NumberFormatException on the first pass.
         */
        public static OrderType getOrderType(String value) {
            for (OrderType type : OrderType.values()) {
                if (type.value == Integer.parseInt(value))
                    return type;
            }
            return OpenMembership;
        }

        public String getDesc() {
            return desc;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 订单状态
     */
    public enum OrderState {
        NotPay("0", "未支付"),
        Payed("1", "已支付"),
        Delivered("2", "已发货"),
        Finished("3", "已完成"),
        Evaluated("4", "已评价"),
        Refunded("5", "已退款"),
        AppealChecking("6", "申诉审核中"),
        ;
        private String value;
        private String desc;

        OrderState(String value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        /**
         * Compares codes as strings, so "1" gives Payed, while " 1" or null finds no match and
         * gives the NotPay fallback.
         */
        public static OrderState getOrderState(String value) {
            for (OrderState state : OrderState.values()) {
                if (state.value.equals(value)) {
                    return state;
                }
            }
            return NotPay;
        }


        public String getDesc() {
            return desc;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Unlike the other enums, value and desc are public fields read directly, and there is no
     * lookup method from a code to a constant.
     */
    public enum PayState {
        NotStart(0, "未开始支付"),
        Paying(1, "正在支付"),
        ClientSuccess(2, "客户端支付成功"),
        ;

        PayState(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        public int value;
        public String desc;
    }
}
