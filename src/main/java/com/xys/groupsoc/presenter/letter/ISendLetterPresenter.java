/*
 * Contract for sending a titled letter with text to a user.
 */
package com.xys.groupsoc.presenter.letter;

/**
 * 发送信件
 */
public interface ISendLetterPresenter {
    void sendLetter(String userId, String letterTitle, String letterText);
}
