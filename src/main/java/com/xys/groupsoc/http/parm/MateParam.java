/*
 * Own and other label maps, each keyed by string to a Label list, plus sex, the checked box values
 * and a grade id. getTranCode returns "CODE0172".
 */
package com.xys.groupsoc.http.parm;

import com.xys.groupsoc.bean.Label;

import java.util.List;
import java.util.Map;

public class MateParam implements IAPIParams{
    public Map<String,List<Label>> ownLabelMap;
    public Map<String,List<Label>> otherLabelMap;


    public int sex;////0代表评价女 1代表评价男
    public String boxTypeStr;//评价勾选的值
    public int gradeId;////评价等级ID

    public String getTranCode(){
        return "CODE0172";
    }
}
