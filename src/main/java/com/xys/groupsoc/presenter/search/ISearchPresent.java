/*
 * Contract for running a search from a single text query.
 */
package com.xys.groupsoc.presenter.search;

public interface ISearchPresent {

    void search(String msg) ;
}
