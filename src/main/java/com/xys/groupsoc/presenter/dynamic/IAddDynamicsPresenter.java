/*
 * Declares one action, publishing a dynamic when the user clicks.
 */
package com.xys.groupsoc.presenter.dynamic;

public interface IAddDynamicsPresenter {

    void publishDynamicClick();

}
