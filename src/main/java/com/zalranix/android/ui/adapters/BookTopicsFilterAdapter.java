/*
 * Shows a tree of book topics as an indented, expandable list of checkboxes and keeps the checked
 * set consistent across levels. setBookTopics copies the incoming list, marks topics as selected
 * from the titles held by MiscueSessionUtils, and hands them to the base adapter.
 * getSelectedBookTopics later reads the choice back as upper-cased titles, and a selected topic is
 * reported in place of its descendants. Each row holder gets its own MvpDelegate keyed by the
 * topic id, which is rebuilt on every bind, and a click toggles the topic, copies the new state
 * down to its children and then updates its ancestors.
 */
package com.zalranix.android.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpDelegate;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.arellomobile.mvp.presenter.ProvidePresenterTag;
import com.oissela.software.multilevelexpindlistview.MultiLevelExpIndListAdapter;
import com.zalranix.android.R;
import com.zalranix.android.app.EskimosApp;
import com.zalranix.android.presentation.common.MiscueSessionUtils;
import com.zalranix.android.presentation.models.BookTopic;
import com.zalranix.android.presentation.presenters.BookTopicFilterPresenter;
import com.zalranix.android.presentation.views.BookTopicFilterView;

import java.util.ArrayList;
import java.util.List;

public class BookTopicsFilterAdapter extends MvpBaseMultiLevelExpIndListAdapter
{
   /**
    * Copy of the list passed to setBookTopics. The selection walks start here and recurse into
    * children, while getParentBookTopic searches only this list itself.
    */
   private List<BookTopic>                              mBookTopicList;
   /**
    * Used by the expand icon to turn a row view into its current adapter position.
    */
   private RecyclerView                                 mRecyclerView;
   /**
    * Indent per tree level, in dp. onBindViewHolder scales it by screen density to get pixels.
    */
   private final int                                    mPaddingDP = 50;

   public BookTopicsFilterAdapter(MvpDelegate<?> parentDelegate, RecyclerView recyclerView)
   {
      super(parentDelegate, String.valueOf(0));
      this.mRecyclerView = recyclerView;
   }

   public void setBookTopics(List<BookTopic> bookTopicList)
   {
      // Copying keeps later changes to the caller's list out of the adapter. The BookTopic objects
      // are shared, so selection flags end up set on the caller's topics as well.
      this.mBookTopicList = new ArrayList<>(bookTopicList);
      // Flags are set before the topics reach the base adapter and notifyDataSetChanged, so the
      // first bind already shows the saved choice.
      setSelectedTopics();
      addAll(mBookTopicList);
      dataSetChanged();
   }

   private void setSelectedTopics()
   {
      List<String> bookTopicTitleList = MiscueSessionUtils.getBookFilterTopicTitleArray();
      String allBooksTopicTitle = EskimosApp.getAppComponent().getContext().getResources().getString(R.string.text_all_book_topics).toUpperCase();
      // If no titles are saved, or the saved titles include the all-topics title, every topic is
      // selected. Otherwise only matching topics and their subtrees are selected. Example: with
      // saved titles ["HISTORY"], a topic titled History becomes selected together with all its
      // children.
      if (bookTopicTitleList != null && !bookTopicTitleList.contains(allBooksTopicTitle))
      {
         for (BookTopic bookTopic : mBookTopicList)
         {
            // Only the topic title is upper-cased here, so the saved titles must already be upper
            // case, which is the form getSelectedBookTopics produces.
            if (bookTopicTitleList.contains(bookTopic.getTitle().toUpperCase()))
            {
               bookTopic.setSelected(true);
               if (bookTopic.hasChildren())
               {
                  // A matched topic selects its whole subtree, so its descendants need no title
                  // check of their own.
                  selectAllTopics(bookTopic, true);
               }
            }
            else if (bookTopic.hasChildren())
            {
               // An unmatched parent stays unselected itself, but its children are still searched
               // for matches.
               setSelectedTopics(bookTopic, bookTopicTitleList);
            }
         }
      }
      else
      {
         selectAllTopics(true);
      }
   }

   /**
    * Applies the same matching as the top-level walk to the children of parentBookTopic, recursing
    * level by level.
    */
   protected void setSelectedTopics(BookTopic parentBookTopic, List<String> bookTopicTitleList)
   {
      if (!parentBookTopic.hasChildren())
         return;
      for (BookTopic bookTopic : (List<BookTopic>) (List) parentBookTopic.getChildren())
      {
         if (bookTopicTitleList.contains(bookTopic.getTitle().toUpperCase()))
         {
            bookTopic.setSelected(true);
            if (bookTopic.hasChildren())
            {
               selectAllTopics(bookTopic, true);
            }
         }
         else if (bookTopic.hasChildren())
         {
            setSelectedTopics(bookTopic, bookTopicTitleList);
         }
      }
   }

   /**
    * Sets every descendant of parentBookTopic to selectAll; the parent's own flag is left
    * unchanged.
    */
   protected void selectAllTopics(BookTopic parentBookTopic, boolean selectAll)
   {
      if (!parentBookTopic.hasChildren())
         return;
      for (BookTopic bookTopic : (List<BookTopic>) (List) parentBookTopic.getChildren())
      {
         bookTopic.setSelected(selectAll);
         if (bookTopic.hasChildren())
         {
            selectAllTopics(bookTopic, selectAll);
         }
      }
   }

   /**
    * Sets each listed topic and all of its descendants to selectAll.
    */
   protected void selectAllTopics(boolean selectAll)
   {
      for (BookTopic bookTopic : mBookTopicList)
      {
         bookTopic.setSelected(selectAll);
         selectAllTopics(bookTopic, selectAll);
      }
   }

   /**
    * Returns the title of the highest selected topic on each branch. A selected topic stands for
    * its whole subtree, and only unselected parents are searched further. Example: if Science is
    * selected and has children Physics and Biology, only SCIENCE is returned.
    */
   public List<String> getSelectedBookTopics()
   {
      List<String> bookTopicTitleList = new ArrayList<>();
      for (BookTopic bookTopic : mBookTopicList)
      {
         if (bookTopic.isSelected())
         {
            bookTopicTitleList.add(bookTopic.getTitle().toUpperCase());
         }
         else if (bookTopic.hasChildren())
         {
            bookTopicTitleList.addAll(getSelectedBookTopics(bookTopic));
         }
      }
      return bookTopicTitleList;
   }

   /**
    * Applies the same rule to the children of parentBookTopic. Callers reach it only for topics
    * that have children.
    */
   private List<String> getSelectedBookTopics(BookTopic parentBookTopic)
   {
      List<String> bookTopicTitleList = new ArrayList<>();
      for (BookTopic bookTopic : (List<BookTopic>) (List) parentBookTopic.getChildren())
      {
         if (bookTopic.isSelected())
         {
            bookTopicTitleList.add(bookTopic.getTitle().toUpperCase());
         }
         else if (bookTopic.hasChildren())
         {
            bookTopicTitleList.addAll(getSelectedBookTopics(bookTopic));
         }
      }

      return bookTopicTitleList;
   }

   private void dataSetChanged()
   {
      notifyDataSetChanged();
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
   {
      // attachToRoot is false because RecyclerView adds the row itself; the parent is passed only
      // so the layout params are resolved.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_band_filter, parent, false);
      return new BookTopicFilterHolder(view, this);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
   {
      BookTopicFilterHolder bookTopicFilterHolder = (BookTopicFilterHolder) holder;
      BookTopic bookTopic = (BookTopic) this.getItemAt(position);
      // Padding grows linearly with depth. Indentation 2 gives a left padding of 2 * 50 = 100 dp.
      if (bookTopic.getIndentation() == 0)
      {
         bookTopicFilterHolder.setPaddingLeft(0);
      }
      else
      {
         // Multiplying by density converts dp to pixels, and the cast drops any fraction. On a
         // screen with density 2.0, indentation 1 gives 1 * 50 * 2 = 100 px.
         bookTopicFilterHolder.setPaddingLeft((int) (bookTopic.getIndentation() * mPaddingDP
               * bookTopicFilterHolder.mView.getResources().getDisplayMetrics().density));
      }
      bookTopicFilterHolder.bind(bookTopic);
   }

   /**
    * Holds one row. The title and the checkbox toggle selection, and the expand icon toggles the
    * group. The presenter and the delegate are tied to the id of the bound topic.
    */
   public class BookTopicFilterHolder extends RecyclerView.ViewHolder implements BookTopicFilterView
   {
      /**
       * Filled in through the presenter binder once this holder's delegate attaches.
       */
      @InjectPresenter(type = PresenterType.WEAK)
      BookTopicFilterPresenter      mBookTopicFilterPresenter;
      @BindView(R.id.item_book_band_filter_title_text_view)
      TextView                      mTitleTextView;
      @BindView(R.id.item_book_band_filter_selected_check)
      CheckBox                      mSelectedCheck;
      @BindView(R.id.item_book_band_filter_expand_icon)
      ImageView                     mExpandImage;

      /**
       * Root view of the row, also used for padding and to look up the row's adapter position.
       */
      View                          mView;

      private BookTopic             mBookTopic;
      private BookTopicsFilterAdapter mAdapter;

      /**
       * Created lazily by getMvpDelegate for the current topic and dropped on each rebind.
       */
      private MvpDelegate           mMvpDelegate;

      @ProvidePresenterTag(presenterClass = BookTopicFilterPresenter.class, type = PresenterType.WEAK)
      String provideBookTopicFilterTag()
      {
         // Uses the topic id as the tag, so it is valid only once mBookTopic is set.
         return String.valueOf(mBookTopic.getId());
      }

      @ProvidePresenter(type = PresenterType.WEAK)
      BookTopicFilterPresenter provideBookTopicFilterPresenter()
      {
         BookTopicFilterPresenter presenter = new BookTopicFilterPresenter();
         // Each new presenter is given the topic that is bound at the moment it is created.
         presenter.setBookTopic(mBookTopic);
         return presenter;
      }

      public BookTopicFilterHolder(View view, BookTopicsFilterAdapter adapter)
      {
         super(view);
         mView = view;
         mAdapter = adapter;
         // Fills the @BindView fields; this must happen before bind uses them.
         ButterKnife.bind(this, mView);
      }

      void bind(BookTopic bookTopic)
      {
         // A recycled holder first saves, detaches and destroys the delegate of its previous
         // topic, so the old presenter stops driving this view. getMvpDelegate returns null only
         // for a holder that has never been bound.
         if (getMvpDelegate() != null)
         {
            getMvpDelegate().onSaveInstanceState(getMvpDelegate().getChildrenSaveState());
            getMvpDelegate().onDetach();
            getMvpDelegate().onDestroyView();
            mMvpDelegate = null;
         }
         // Must be set before getMvpDelegate below, which keys the new delegate with this topic's
         // id.
         mBookTopic = bookTopic;

         mTitleTextView.setText(mBookTopic.getTitle());
         mSelectedCheck.setChecked(mBookTopic.isSelected());

         // Creating and attaching the new delegate links this holder to the presenter stored under
         // the topic's tag.
         getMvpDelegate().onCreate(getMvpDelegate().getChildrenSaveState());
         getMvpDelegate().onAttach();
      }

      @Override
      public void showBookTopic(BookTopic bookTopic)
      {
         // Reads mBookTopic rather than the bookTopic argument, so the row shows whichever topic
         // was bound last.
         mTitleTextView.setText(mBookTopic.getTitle());
         // A click on the title acts like a click on the checkbox.
         mTitleTextView.setOnClickListener(view -> checkOnClick());
         mSelectedCheck.setChecked(mBookTopic.isSelected());
         mSelectedCheck.setOnClickListener(view -> checkOnClick());

         if (mBookTopic.hasChildren())
         {
            mExpandImage.setVisibility(View.VISIBLE);
            mExpandImage.setImageResource(mBookTopic.isGroup() ? R.drawable.ic_expand_less : R.drawable.ic_expand_more);
            mExpandImage.setOnClickListener(new View.OnClickListener()
            {
               @Override
               public void onClick(View v)
               {
                  // The position is read at click time because the row may have moved since it was
                  // bound.
                  int position = mRecyclerView.getChildAdapterPosition(mView);
                  mAdapter.toggleGroup(position);
               }
            });
         }
         else
         {
            // GONE instead of INVISIBLE, so leaf rows reserve no space for the icon; a recycled
            // row that used to have children loses its icon here.
            mExpandImage.setVisibility(View.GONE);
         }
      }

      /**
       * Returns null until a topic is bound. After that it creates at most one delegate per bind,
       * as a child of the adapter's delegate under the topic id.
       */
      MvpDelegate getMvpDelegate()
      {
         if (mBookTopic == null)
         {
            return null;
         }
         if (mMvpDelegate == null)
         {
            mMvpDelegate = new MvpDelegate(this);
            mMvpDelegate.setParentDelegate(BookTopicsFilterAdapter.this.getMvpDelegate(), String.valueOf(mBookTopic.getId()));
         }
         return mMvpDelegate;
      }

      /**
       * Toggles this row, copies the new state to all descendants, then adjusts ancestors. A
       * parentId above ALL_TOPIC_PARENT_ID marks a nested topic.
       */
      protected void checkOnClick()
      {
         boolean isChecked = !mBookTopic.isSelected();
         mBookTopic.setSelected(isChecked);
         mSelectedCheck.setChecked(isChecked);

         if (mBookTopic.hasChildren())
         {
            selectChildren(mBookTopic);
            mAdapter.notifyDataSetChanged();
         }
         if (mBookTopic.getParentId() > BookTopic.ALL_TOPIC_PARENT_ID)
         {
            if (mBookTopic.isSelected())
            {
               // Selecting this topic may complete a parent whose children are now all selected.
               selectParent(mBookTopic);
            }
            else
            {
               // Unselecting clears every ancestor, because a parent can no longer stand for all
               // of its children.
               unselectParent(mBookTopic);
            }
         }
         // A full refresh, so the ancestor and descendant rows redraw with their new flags.
         BookTopicsFilterAdapter.this.notifyDataSetChanged();
      }

      /**
       * Copies the flag of bookTopic to every descendant, depth first.
       */
      private void selectChildren(BookTopic bookTopic)
      {
         for (MultiLevelExpIndListAdapter.ExpIndData expIndData : bookTopic.getChildren())
         {
            BookTopic child = (BookTopic) expIndData;
            child.setSelected(bookTopic.isSelected());
            selectChildren(child);
         }
      }

      /**
       * Linear search of mBookTopicList by id, where the first match wins. It returns null when no
       * listed topic has that id, and that null ends both upward walks.
       */
      private BookTopic getParentBookTopic(BookTopic bookTopic)
      {
         BookTopic parent = null;
         for (BookTopic p : mBookTopicList)
         {
            if (p.getId() == bookTopic.getParentId())
            {
               parent = p;
               break;
            }
         }
         return parent;
      }

      /**
       * Selects the parent only when all of its children are selected, then repeats one level up.
       * The walk continues even when the parent stays unselected.
       */
      private void selectParent(BookTopic bookTopic)
      {
         BookTopic parentBookTopic = getParentBookTopic(bookTopic);
         if (parentBookTopic == null)
         {
            return;
         }

         int selectedCount = 0;
         for (MultiLevelExpIndListAdapter.ExpIndData data : parentBookTopic.getChildren())
         {
            BookTopic child = (BookTopic) data;
            if (child.isSelected())
            {
               selectedCount++;
            }
         }

         // Example: the parent has 3 children and 2 were already selected. Checking the third
         // makes selectedCount 3, which equals size 3, so the parent becomes selected.
         if (selectedCount == parentBookTopic.getChildren().size())
         {
            parentBookTopic.setSelected(true);
         }

         selectParent(parentBookTopic);
      }

      private void unselectParent(BookTopic bookTopic)
      {
         // Clears each ancestor in turn until a parent id is not found in mBookTopicList.
         BookTopic parentBookTopic = getParentBookTopic(bookTopic);
         if (parentBookTopic == null)
         {
            return;
         }

         parentBookTopic.setSelected(false);
         unselectParent(parentBookTopic);
      }

      public void setPaddingLeft(int paddingLeft)
      {
         // Sets all four paddings: the left one to paddingLeft and the other three to 0.
         mView.setPadding(paddingLeft, 0, 0, 0);
      }
   }
}
