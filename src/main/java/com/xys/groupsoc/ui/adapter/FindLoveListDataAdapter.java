/*
 * Adds nothing to RecommendUserAdapter except a constructor that forwards the users and context
 * and a setter that keeps no state.
 */
package com.xys.groupsoc.ui.adapter;

import android.content.Context;

import com.xys.groupsoc.bean.User;

import java.util.List;

/**
 * The user grid of the discovery lists: RecommendUserAdapter's cells (avatar, name, age, city).
 */
public class FindLoveListDataAdapter extends RecommendUserAdapter {

    public FindLoveListDataAdapter(List<User> userList, Context context) {
        super(userList, context);
    }

    /**
     * The list's FindLoveParm.QueryAreaType value; the cells show the city for every type.
     */
    public void setAreaType(int areaType) {
    }
}
