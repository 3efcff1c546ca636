/*
 * An EaseUser whose username is lower-cased first; a null username throws NullPointerException.
 */
package com.hyphenate.easeui.model;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser{

    public RobotUser(String username) {
        super(username.toLowerCase());
    }

}
