/*
 * Stands in for com.jwenfeng.library.pulltorefresh.BaseRefreshListener of the jwenfeng
 * PullToRefresh library, which no package registry serves. Only the members this app calls.
 */
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {

    /** The user pulled down past the threshold. */
    void refresh();

    /** The user pulled up at the end of the content. */
    void loadMore();
}
