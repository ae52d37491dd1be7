/*
 * Stand-in for the multi-level expandable indented list library, which no registry here serves.
 * A RecyclerView adapter over a flat list of items; a group's children follow it in the list, and
 * toggleGroup hides them (the group is then collapsed: isGroup() is true) or shows them again.
 */
package com.oissela.software.multilevelexpindlistview;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public abstract class MultiLevelExpIndListAdapter extends RecyclerView.Adapter {

    public interface ExpIndData {
        List<? extends ExpIndData> getChildren();

        boolean isGroup();

        void setIsGroup(boolean isGroup);

        void setGroupSize(int groupSize);
    }

    private final List<ExpIndData> mData = new ArrayList<>();

    public void addAll(List<? extends ExpIndData> data) {
        mData.addAll(data);
    }

    public ExpIndData getItemAt(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /** Collapses an expanded group, or expands a collapsed one. */
    public void toggleGroup(int position) {
        ExpIndData group = mData.get(position);
        if (group.isGroup()) {
            List<ExpIndData> shown = new ArrayList<>();
            addShownChildren(group, shown);
            mData.addAll(position + 1, shown);
            group.setIsGroup(false);
            group.setGroupSize(0);
            notifyItemRangeInserted(position + 1, shown.size());
        } else {
            Set<ExpIndData> descendants = Collections.newSetFromMap(new IdentityHashMap<>());
            addDescendants(group, descendants);
            int removed = 0;
            while (position + 1 < mData.size() && descendants.contains(mData.get(position + 1))) {
                mData.remove(position + 1);
                removed++;
            }
            group.setIsGroup(true);
            group.setGroupSize(removed);
            notifyItemRangeRemoved(position + 1, removed);
        }
        notifyItemChanged(position);
    }

    private static void addShownChildren(ExpIndData item, List<ExpIndData> out) {
        for (ExpIndData child : item.getChildren()) {
            out.add(child);
            if (!child.isGroup()) {
                addShownChildren(child, out);
            }
        }
    }

    private static void addDescendants(ExpIndData item, Set<ExpIndData> out) {
        for (ExpIndData child : item.getChildren()) {
            out.add(child);
            addDescendants(child, out);
        }
    }
}
