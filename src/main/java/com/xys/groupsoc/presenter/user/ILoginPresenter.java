/*
 * Contract for QQ, WeiXin, Weibo and plain login clicks, plus one-key login from phone, token and
 * operator.
 */
package com.xys.groupsoc.presenter.user;

public interface ILoginPresenter {

    void performQQLoginClick();

    void performWeiXinLoginClick();

    void performWeiboLoginClick();

    void performLoginClick();

    void oneKeyLoginClick(String phone , String token ,String operator);
}
