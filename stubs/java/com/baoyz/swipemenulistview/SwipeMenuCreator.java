/*
 * Stand-in for the SwipeMenuListView library, which no registry here serves: fills each row's menu.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
