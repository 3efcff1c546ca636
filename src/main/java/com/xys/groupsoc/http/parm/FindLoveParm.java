/*
 * Search filters with paging for a user list, plus a nested QueryAreaType enum that maps ints to
 * area scopes. getTranCode returns the tranCode field, falling back to "CODE0014" when that field
 * is null or empty.
 */
package com.xys.groupsoc.http.parm;

import android.text.TextUtils;

public class FindLoveParm implements IAPIParams{
    public int sex;
    public int ageMax;
    public int ageMin;
    public String city;
    public String province;
    public int pageIndex;
    public int pageSize;
    public String userid;
    public int cityType;
    public int isCircleRec;//1,不推荐,表示个人资料改变会重新推荐 2,推荐但不需要刷新 3,不推荐,不需要刷新,只显示关注圈子的人

    public int age;
    public String tranCode;


    public enum QueryAreaType{
        country(0,"全国"),
        city(1,"城市"),
        cityAccurate(2, "城市精准"),
        homeRecommend(3,"首页推荐"),
        MeetUser(4,"约会用户");

        public int value;
        public String desc;
        QueryAreaType(int value, String desc){
            this.value = value;
            this.desc = desc;
        }

        /**
         * Linear scan of all constants. For example, 3 returns homeRecommend, while an unknown
         * value such as 9 falls back to country.
         */
        public static QueryAreaType getQueryAreaType(int value){
            for (QueryAreaType type : values()){
                if (type.value == value)
                    return type;
            }

            return country;
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty. So a fresh FindLoveParm reports
     * "CODE0014" until a non-empty code is set.
     */
    public String getTranCode(){
        return TextUtils.isEmpty(tranCode)?"CODE0014":tranCode;
    }

    public void setTranCode(String tranCode){
        this.tranCode = tranCode;
    }
}
