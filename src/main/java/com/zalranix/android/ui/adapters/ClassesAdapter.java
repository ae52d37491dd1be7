/*
 * Backs a list view of group classes that pages in more data and can highlight one row. setClasses
 * replaces the data and addClasses appends to it. While maybeMore is true, one extra trailing row
 * shows a progress bar and, whenever its view is built, tells the listener to load more. Class
 * rows reuse a ClassHolder stored in the view's tag, and each bind gives the holder a fresh
 * MvpDelegate keyed by the class id, which links it to its ClassPresenter.
 */
package com.zalranix.android.ui.adapters;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpDelegate;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.arellomobile.mvp.presenter.ProvidePresenterTag;
import com.zalranix.android.R;
import com.zalranix.android.app.EskimosApp;
import com.zalranix.android.presentation.models.GroupClass;
import com.zalranix.android.presentation.presenters.ClassPresenter;
import com.zalranix.android.presentation.views.ClassView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ClassesAdapter extends MvpBaseAdapter
{
   public static final int CLASS_VIEW_TYPE = 0;
   /**
    * The view type values run from 0 to 1, matching getViewTypeCount returning 2.
    */
   public static final int PROGRESS_VIEW_TYPE = 1;

   private List<GroupClass> mClasses;
   /**
    * When true, getCount reports one extra row at index mClasses.size().
    */
   private boolean mMaybeMore;
   private OnScrollToBottomListener mScrollToBottomListener;
   /**
    * Position of the highlighted row; -1 matches no row, so nothing is highlighted.
    */
   private int mSelection = -1;

   public interface OnScrollToBottomListener
   {
      void onScrollToBottom();
   }


   public ClassesAdapter(MvpDelegate<?> parentDelegate, OnScrollToBottomListener listener)
   {
      super(parentDelegate, String.valueOf(CLASS_VIEW_TYPE));
      mScrollToBottomListener = listener;
      mClasses = new ArrayList<>();
   }

   public void setClasses(List<GroupClass> classes, boolean maybeMore)
   {
      // Copied, so later addClasses calls append to the adapter's own list and not to the
      // caller's.
      mClasses = new ArrayList<>(classes);
      dataSetChanged(maybeMore);
   }

   public void addClasses(List<GroupClass> classes, boolean maybeMore)
   {
      // Appends to the current list, and mMaybeMore is replaced rather than combined with the old
      // value.
      mClasses.addAll(classes);
      dataSetChanged(maybeMore);
   }

   public void setSelection(int position)
   {
      mSelection = position;
      notifyDataSetChanged();
   }

   private void dataSetChanged(boolean maybeMore)
   {
      mMaybeMore = maybeMore;
      notifyDataSetChanged();
   }

   @Override
   public int getItemViewType(int position)
   {
      // Index mClasses.size() is the progress row. It exists only while mMaybeMore is true,
      // because getCount bounds the positions. Example: 10 classes with maybeMore give a count of
      // 11, and position 10 is the progress row.
      return position == mClasses.size() ? PROGRESS_VIEW_TYPE : CLASS_VIEW_TYPE;
   }

   @Override
   public int getViewTypeCount()
   {
      return 2;
   }

   public int getClassesCount()
   {
      return mClasses.size();
   }

   @Override
   public int getCount()
   {
      return mClasses.size() + (mMaybeMore ? 1 : 0);
   }

   @Override
   public GroupClass getItem(int position)
   {
      // Returns null for the progress row, which getItemId maps to -1.
      return position < mClasses.size() ? mClasses.get(position) : null;
   }

   @Override
   public long getItemId(int position)
   {
      return getItem(position) != null ? getItem(position).getId() : -1;
   }

   @Override
   public View getView(final int position, View convertView, ViewGroup parent)
   {
      View rootView;
      ClassHolder classHolder;

      if (getItemViewType(position) == PROGRESS_VIEW_TYPE)
      {
         // Asking for the progress row's view is what triggers loading, so the listener fires on
         // every getView call for that position.
         if (mScrollToBottomListener != null)
            mScrollToBottomListener.onScrollToBottom();
         // A new ProgressBar is made every time, and convertView is ignored for this type.
         rootView = new ProgressBar(parent.getContext());
      }
      else
      {
         if (convertView != null)
         {
            rootView = convertView;
            // Reused rows carry their holder in the tag. Only class rows get here, because the
            // progress type is built separately.
            classHolder = (ClassHolder) rootView.getTag();
         }
         else
         {
            rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class, parent, false);
            classHolder = new ClassHolder(rootView);
            rootView.setTag(classHolder);
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(0xFFD4F7);
            gd.setStroke(1, 0x7FD4F7);
            // setBackground exists only from API 16 (JELLY_BEAN), so older releases use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            {
               //noinspection deprecation
               rootView.setBackgroundDrawable(gd);
            }
            else
            {
               rootView.setBackground(gd);
            }
         }
         // Rebinding on reuse moves the holder to the class at the new position.
         classHolder.bind(position, getItem(position));
      }

      return rootView;
   }

   /**
    * Holder for one class row. It is kept in the row view's tag, and its presenter and delegate
    * follow the id of the bound class.
    */
   public class ClassHolder implements ClassView
   {
      @InjectPresenter(type = PresenterType.WEAK)
      ClassPresenter      mClassPresenter;

      @BindView(R.id.item_class_image)
      CircleImageView     classImageView;
      @BindView(R.id.item_class_text_view_name)
      TextView            nameTextView;

      View                view;

      private GroupClass  mGroupClass;

      private MvpDelegate mMvpDelegate;

      @ProvidePresenterTag(presenterClass = ClassPresenter.class, type = PresenterType.WEAK)
      String provideClassPresenterTag()
      {
         return String.valueOf(mGroupClass.getId());
      }

      @ProvidePresenter(type = PresenterType.WEAK)
      ClassPresenter provideClassPresenter()
      {
         ClassPresenter presenter = new ClassPresenter();
         presenter.setClass(mGroupClass);
         return presenter;
      }

      ClassHolder(View convertView)
      {
         view = convertView;
         ButterKnife.bind(this, view);
      }

      void bind(int position, GroupClass gc)
      {
         // A reused holder first saves, detaches and destroys the delegate of its previous class,
         // so that presenter stops driving this row.
         if (getMvpDelegate() != null)
         {
            getMvpDelegate().onSaveInstanceState(getMvpDelegate().getChildrenSaveState());
            getMvpDelegate().onDetach();
            getMvpDelegate().onDestroyView();
            mMvpDelegate = null;
         }
         // Must be set before getMvpDelegate below, which keys the new delegate with this class's
         // id.
         mGroupClass = gc;

         getMvpDelegate().onCreate(getMvpDelegate().getChildrenSaveState());
         getMvpDelegate().onAttach();

         // The highlight is recomputed on every bind, so a recycled row does not keep another
         // row's highlight. This also replaces the GradientDrawable set when the row was created.
         // setSelection triggers this through notifyDataSetChanged.
         view.setBackgroundResource(position == mSelection ? R.color.colorAccent : android.R.color.transparent);
      }

      /* ClassView implementation */
      @Override
      public void showClass(GroupClass gc)
      {
         nameTextView.setText(gc.getName());
         // With no avatar URL the image is cleared, so a recycled row shows no other class's.
         if (!TextUtils.isEmpty(gc.getAvatarUrl()))
         {

            // Picasso loads the avatar asynchronously, resized to 80 by 80 pixels, and shows the
            // placeholder until the image arrives.
            Picasso.with(EskimosApp.getAppComponent().getContext())
                    .load(gc.getAvatarUrl()).resize(80, 80)
                    .placeholder(R.xml.progress_animation)
                    .into(classImageView);
         }
         else
         {
            classImageView.setImageDrawable(null);
         }
      }

      MvpDelegate getMvpDelegate()
      {
         // Null until a class is bound. After that there is one delegate per bind, a child of the
         // adapter's delegate under the class id, which is also the presenter tag.
         if (mGroupClass == null)
         {
            return null;
         }
         if (mMvpDelegate == null)
         {
            mMvpDelegate = new MvpDelegate(this);
            mMvpDelegate.setParentDelegate(ClassesAdapter.this.getMvpDelegate(), String.valueOf(mGroupClass.getId()));
         }
         return mMvpDelegate;
      }
   }
}
