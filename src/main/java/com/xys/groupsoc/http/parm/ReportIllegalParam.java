/*
 * Report parameters: content, target dynamic and user ids, contact details, a nullable channel and
 * a text description. A nested ReportChannel enum maps ints to channel kinds, and getTranCode
 * returns "CODE0038".
 */
package com.xys.groupsoc.http.parm;

/**
 * 举报非法参数
 */
public class ReportIllegalParam implements IAPIParams {
    public String content;
    public String dynamicId;
    public String otherUserid;
    public String phone;
    public String email;
    public Integer channel;
    public String decs;// 文字描述

    public String getTranCode(){
        return "CODE0038";
    }

    public enum ReportChannel{
        Suggestion(1,"提交建议"),
        UserReport(2,"用户举报"),
        DynamicReport(3,"动态举报"),
        BreakdownReport(4,"报告故障");

        public int value;
        public String desc;
        ReportChannel(int value, String desc){
            this.value = value;
            this.desc = desc;
        }

        /**
         * Linear scan over all channels. For example, 3 yields DynamicReport, while an unmatched
         * value such as 0 falls back to Suggestion.
         */
        public static ReportChannel getReportChannel(int value){
            for (ReportChannel channel : values()){
                if (channel.value == value)
                    return channel;
            }

            return Suggestion;
        }
    }
}
