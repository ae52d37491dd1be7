package com.zalranix.android.presentation.models;

import com.google.gson.annotations.SerializedName;
import com.oissela.software.multilevelexpindlistview.MultiLevelExpIndListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A book topic entry for a multi-level expandable list. Children form a tree, and indentation
 * tracks the depth.
 */
public class BookTopic extends ModelBase implements MultiLevelExpIndListAdapter.ExpIndData {

    /**
     * Title of the entry standing for all book topics.
     */
    public static String ALL_TOPIC_TITLE = "All Book Topics";

    /**
     * Title of the entry for books without a topic.
     */
    public static String NO_TOPIC_TITLE = "No Topic";

    /**
     * Id of the entry standing for all book topics.
     */
    public static final int ALL_TOPIC_ID = 0;

    /**
     * Parent id of the entry standing for all book topics.
     */
    public static final int ALL_TOPIC_PARENT_ID = -1;

    @SerializedName("title")
    private String mTitle;

    private int mIndentation; // Set the indentation level or 0 for parent
    private List<BookTopic> mChildren = new ArrayList<>();
    private boolean mIsGroup;
    private int mGroupSize;
    /**
     * Gson skips transient fields, so this never comes from JSON. It keeps the value set by the
     * constructor or by setParentId.
     */
    private transient int mParentId;
    private boolean mSelected;

    public BookTopic() {
        this.setIndentation(0);// Set the indentation level of this to 0, since it does not have a parent
        // New entries start as children of the all-topics entry.
        this.mParentId = BookTopic.ALL_TOPIC_ID;
    }

    public String getTitle() { return mTitle; }

    public void setTitle(String title) { mTitle = title;}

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

    public void setChildren(List<BookTopic> children) {
        // The list is copied, so later changes to the caller's list do not reach this entry.
        // Unlike addChild, this leaves the children's indentation as it is.
        this.mChildren = new ArrayList<>(children);
    }

    public boolean hasChildren() {
        return mChildren.size() > 0;
    }

    public void addChild(BookTopic child) {
        // Only the direct child's indentation is updated. Its own children keep their earlier
        // levels, so attach deeper entries after their parent is placed.
        mChildren.add(child);
        child.setIndentation(this.getIndentation() + 1); // The child sits one level deeper than this entry
    }
}
