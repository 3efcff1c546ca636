/*
 * Common view callbacks: a message toast and showing or hiding progress.
 */
package com.xys.groupsoc.ui.activity.dynamic;

/**
 * function:公用bv
 */

public interface IBaseVIew {

    void showToast(String content);

    void showProgress();

    void hideProgress();
}
