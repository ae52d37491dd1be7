package com.zalranix.android.presentation.models;

import com.google.gson.annotations.SerializedName;
import com.oissela.software.multilevelexpindlistview.MultiLevelExpIndListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A book band entry for a multi-level expandable list. Children form a tree, and indentation
 * tracks the depth.
 */
public class BookBand extends ModelBase implements MultiLevelExpIndListAdapter.ExpIndData {

    /**
     * Id of the entry standing for all book bands.
     */
    public static final int ALL_BANDS_ID = 0;

    /**
     * Parent id of the entry standing for all book bands.
     */
    public static final int ALL_BANDS_PARENT_ID = -1;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("position")
    private int mPosition;

    @SerializedName("hexColor")
    private String mHexColor;

    private int mIndentation; // Set the indentation level or 0 for parent
    private List<BookBand> mChildren = new ArrayList<>();
    private boolean mIsGroup;
    private int mGroupSize;
    /**
     * Gson skips transient fields, so this never comes from JSON. It keeps the value set by the
     * constructor or by setParentId.
     */
    private transient int mParentId;
    private boolean mSelected;

    public BookBand() {
        this.setIndentation(0);// Set the indentation level of this to 0, since it does not have a parent
        // New entries start as children of the all-bands entry.
        this.mParentId = BookBand.ALL_BANDS_ID;
    }

    public String getTitle() { return mTitle; }

    public void setTitle(String title) { mTitle = title;}

    public String getHexColor() {
        return mHexColor;
    }

    public int getPosition() { return mPosition; }

    public int getParentId() {
        return mParentId;
    }

    public void setParentId(int parentId) {
        mParentId = parentId;
    }

    @Override
    public List<? extends MultiLevelExpIndListAdapter.ExpIndData> getChildren() {
        return mChildren;
    }

    @Override
    public boolean isGroup() {
        return mIsGroup;
    }

    @Override
    public void setIsGroup(boolean isGroup) {
        mIsGroup = isGroup;
    }

    @Override
    public void setGroupSize(int groupSize) {
        mGroupSize = groupSize;
    }

    public int getIndentation() {
        return mIndentation;
    }

    public void setIndentation(int indentation) {
        mIndentation = indentation;
    }

    public boolean isSelected() { return mSelected; }

    public void setSelected(boolean selected) { mSelected = selected; }

    public void setChildren(List<BookBand> children) {
        // The list is copied, so later changes to the caller's list do not reach this entry.
        // Unlike addChild, this leaves the children's indentation as it is.
        this.mChildren = new ArrayList<>(children);
    }

    public boolean hasChildren() {
        return mChildren.size() > 0;
    }

    public void addChild(BookBand child) {
        // Only the direct child's indentation is updated. Its own children keep their earlier
        // levels, so attach deeper entries after their parent is placed.
        mChildren.add(child);
        child.setIndentation(this.getIndentation() + 1); // The child sits one level deeper than this entry
    }
}
