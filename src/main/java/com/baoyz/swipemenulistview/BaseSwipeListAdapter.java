/*
 * Adapter base letting every row swipe unless subclasses override this check.
 */
package com.baoyz.swipemenulistview;

import android.widget.BaseAdapter;

abstract public class BaseSwipeListAdapter extends BaseAdapter {

    public boolean getSwipEnableByPosition(int position) {
        return true;
    }
}
