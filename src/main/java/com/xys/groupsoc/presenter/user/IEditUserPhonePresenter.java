/*
 * Contract to commit a phone number, either alone or together with a code.
 */
package com.xys.groupsoc.presenter.user;

public interface IEditUserPhonePresenter {

    void commit(String phone);

    void commit(String phone, String code);
}
