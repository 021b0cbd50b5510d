/*
 * Single-method client interface that maps a backup list name to a view name string.
 */
package com.alrebex.rooban.userInterface;

public interface HDUIClient {

    //上下滑动白名单
    String getScrollWhiteListViewName(String backupListName);
}
