/*
 * Callback through which a web view reports that its pull-to-refresh has finished.
 */
package com.tortemex.fread.bookstore.view.storecontrol;

public interface PullRefreshListener {

	public void onComplete();

}
