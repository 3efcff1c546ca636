/*
 * Public-field container that groups label lists under a category-type key, alongside lists of
 * user rights and membership rights.
 */
package com.xys.groupsoc.http.entity;

import com.xys.groupsoc.bean.Label;
import com.xys.groupsoc.bean.MembershipRight;

import java.util.List;
import java.util.Map;

public class HomeMatchInfoResult {

    /**
     * key =》 标签大类type
     * value =》 标签list
     */
    public Map<String, List<Label>> mateLabelMap;

    public List<UserRightResult> userRightResultList;

    public List<MembershipRight> membershipRightList;

}
