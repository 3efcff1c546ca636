/*
 * Contract for deleting one letter identified by its id.
 */
package com.xys.groupsoc.presenter.letter;

/**
 * 删除信件
 */
public interface IDeleteLetterPresenter {
    void deleteLetter(String letterId);
}
