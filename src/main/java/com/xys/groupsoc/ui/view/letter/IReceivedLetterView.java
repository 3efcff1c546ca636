/*
 * Declares two callbacks: one delivers the received LetterResult list, and the other signals that
 * marking all letters as read succeeded.
 */
package com.xys.groupsoc.ui.view.letter;

import com.xys.groupsoc.http.entity.LetterResult;
import com.xys.groupsoc.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IReceivedLetterView extends IBaseVIew {

    void loadReceivedLetterListSuccess(List<LetterResult> results);

    void makeAllReadSuccess();
}
