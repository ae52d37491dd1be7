/*
 * Fills a list view with session rows grouped under day headers, each row drawn by its own
 * MiscueSessionItemPresenter through showMiscueSessionItem. setSessions keeps two copies of the
 * data: the full list and the visible list. filter rebuilds the visible list from the full one by
 * learner name, and deleteItem trims both. getView reuses row views through the holder kept in the
 * view's tag, decides whether the row opens a new day, and calls bind. bind swaps the holder's
 * presenter delegate for one keyed by the session id under the adapter's delegate.
 */
package com.zalranix.android.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.zalranix.android.database.models.MiscueSession;
import com.zalranix.android.presentation.presenters.MiscueSessionItemPresenter;
import com.zalranix.android.presentation.views.MiscueSessionItemView;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MiscueSessionListAdapter extends MvpBaseAdapter {
    private List<MiscueSession> mMiscueSessionList;
    /**
     * Unfiltered copy that filter reads from; it stays null until setSessions is called.
     */
    private List<MiscueSession> mInitialMiscueSessionList;
    private int mSelection = -1;
    private OnScrollToBottomListener mScrollToBottomListener;

    public static final int SESSION_LIST_VIEW_TYPE = 0;
    public static final int PROGRESS_VIEW_TYPE = 1;


    public MiscueSessionListAdapter(MvpDelegate<?> parentDelegate, OnScrollToBottomListener scrollToBottomListener) {
        super(parentDelegate, String.valueOf(SESSION_LIST_VIEW_TYPE));
        this.mScrollToBottomListener = scrollToBottomListener;
        mMiscueSessionList = new ArrayList<>();
    }

    public void setSessions(List<MiscueSession> sessionList) {
        mMiscueSessionList = new ArrayList<MiscueSession>(sessionList);
        // Two separate copies are kept, so clearing or trimming the visible list in filter never
        // touches the full list.
        mInitialMiscueSessionList = new ArrayList<>(sessionList);
        dataSetChanged();
    }

    public void setSelection(int position) {
        mSelection = position;
        notifyDataSetChanged();
    }

    public void filter(String name){
        mMiscueSessionList.clear();
        // An empty or null query restores every session. Otherwise matching ignores case and keeps
        // the full list's order: for example, the query "ANN" keeps any display name containing
        // "ann" in any case.
        if(name == null || name.isEmpty()){
            mMiscueSessionList = new ArrayList<>(mInitialMiscueSessionList);
        } else {
            for(MiscueSession miscueSession : mInitialMiscueSessionList){
                if(miscueSession.getLearnerDisplayName().toLowerCase().contains(name.toLowerCase())) {
                    mMiscueSessionList.add(miscueSession);
                }
            }
        }
        notifyDataSetChanged();
    }

    private void dataSetChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to the size is treated as the loading row: with 5 sessions, positions 0
        // to 4 are session rows and 5 would be PROGRESS_VIEW_TYPE.
        if (position == mMiscueSessionList.size()) {
            return PROGRESS_VIEW_TYPE;
        }

        return SESSION_LIST_VIEW_TYPE;
    }

    public int getSessionsCount() {
        return mMiscueSessionList.size();
    }

    @Override
    public int getCount() {
        return mMiscueSessionList.size();
    }

    @Override
    public MiscueSession getItem(int i) {
        return mMiscueSessionList.get(i);
    }

    public void deleteItem(int position){
        // Removes by position from the visible list, then removes the same object from the full
        // list, so a later empty filter does not bring it back.
        MiscueSession session = mMiscueSessionList.remove(position);
        mInitialMiscueSessionList.remove(session);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        return getItem(i).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The loading row is never recycled: a new ProgressBar is built each time, and the
        // listener is told the end was reached.
        if (getItemViewType(position) == PROGRESS_VIEW_TYPE) {
            if (mScrollToBottomListener != null) {
                mScrollToBottomListener.onScrollToBottom();
            }
            return new ProgressBar(viewGroup.getContext());
        }

        MiscueSessionItemHolder holder;
        if (view != null) {
            holder = (MiscueSessionItemHolder) view.getTag();
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_miscue_session, viewGroup, false);
            holder = new MiscueSessionItemHolder(view);
            view.setTag(holder);
        }

        // A date header is shown for the first item and whenever the day changes
        MiscueSession currentItem = getItem(position);
        MiscueSession previousItem = null;
        boolean showHeader;
        if (position > 0) {
            previousItem = getItem(position - 1);
            // Both times are cut to midnight before comparing. Sessions at 09:00 and 17:30 on one
            // day compare equal, so the second gets no header; 23:50 followed by 00:10 the next
            // day differ, so the second gets one. Only the row directly above is checked, so a day
            // split into separate runs gets a header at the start of each run.
            showHeader = getZeroTimeDate(previousItem.getDateTime())
                    .compareTo(getZeroTimeDate(currentItem.getDateTime())) != 0;
        } else {
            showHeader = true;
        }
        holder.bind(position, currentItem, showHeader);
        return view;
    }

    private Date getZeroTimeDate(Date date) {
        // Uses the default calendar and time zone, so "same day" follows the device's local day.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    public class MiscueSessionItemHolder implements MiscueSessionItemView {
        @BindView(R.id.item_session_learner_image)
        ImageView learnerImageView;

        @BindView(R.id.item_session_learner_display_name_text_view)
        TextView learnerDisplayNameTextView;

        @BindView(R.id.item_session_book_title_text_view)
        TextView bookTitleTextView;

        @BindView(R.id.item_session_not_uploaded)
        TextView notUploadedTextView;

        @BindView(R.id.item_session_class_name_text_view)
        TextView classNameTextView;

        @BindView(R.id.item_session_time_text_view)
        TextView sessionTimeTextView;

        @BindView(R.id.item_session_date_header)
        TextView dateHeaderTextView;

        @BindView(R.id.item_session_audio_record_image)
        ImageView audioRecordImageView;

        @InjectPresenter(type = PresenterType.WEAK)
        MiscueSessionItemPresenter mMiscueSessionItemPresenter;

        private MiscueSession mMiscueSession;
        private MvpDelegate mMvpDelegate;
        View view;
        private boolean mShowDateHeader;

        @ProvidePresenterTag(presenterClass = MiscueSessionItemPresenter.class, type = PresenterType.WEAK)
        String provideMiscueSessionItemPresenterTag() {
            // Presenters are looked up by session id; this reads mMiscueSession, so it only works
            // after bind has set it.
            return String.valueOf(mMiscueSession.getId());
        }

        @ProvidePresenter(type = PresenterType.WEAK)
        MiscueSessionItemPresenter provideMiscueSessionItemPresenter() {
            MiscueSessionItemPresenter presenter = new MiscueSessionItemPresenter();
            presenter.setSession(mMiscueSession);
            return presenter;
        }

        MiscueSessionItemHolder(View aView) {
            view = aView;
            ButterKnife.bind(this, aView);
        }

        void bind(int position, MiscueSession miscueSession, boolean showDateHeader) {
            // Tear down the delegate of the previously bound session before rebinding
            if (getMvpDelegate() != null) {
                getMvpDelegate().onSaveInstanceState(getMvpDelegate().getChildrenSaveState());
                getMvpDelegate().onDetach();
                getMvpDelegate().onDestroyView();
                // Dropping the reference makes the next getMvpDelegate call build a delegate keyed
                // by the new session id; without it the row would stay tied to the previous
                // session's presenter.
                mMvpDelegate = null;
            }

            mMiscueSession = miscueSession;
            // Stored for showMiscueSessionItem, which reads it instead of taking it as a
            // parameter.
            mShowDateHeader = showDateHeader;

            // mMiscueSession must be set first, because getMvpDelegate returns null while it is
            // null and the tag and factory methods read it.
            getMvpDelegate().onCreate(getMvpDelegate().getChildrenSaveState());
            getMvpDelegate().onAttach();
            // With mSelection 3, row 3 gets the accent colour and all others transparent, which
            // also clears a highlight left on a recycled view.
            view.setBackgroundResource(position == mSelection ? R.color.colorAccent
                    : android.R.color.transparent);
        }

        @Override
        public void showMiscueSessionItem(MiscueSession miscueSession) {
            Picasso.with(EskimosApp.getAppComponent().getContext())
                    .load(miscueSession.getLearnerPhotoPath())
                    .resize(80, 80)
                    .placeholder(R.xml.progress_animation)
                    .into(learnerImageView);
            learnerDisplayNameTextView.setText(miscueSession.getLearnerDisplayName());
            bookTitleTextView.setText(miscueSession.getBookTitle());
            // The not-uploaded label is hidden when isServerSynchronised is true and shown
            // otherwise.
            notUploadedTextView.setVisibility(miscueSession.isServerSynchronised()
                    ? View.GONE : View.VISIBLE);
            classNameTextView.setText(miscueSession.getClassName());
            // A 24-hour clock, so a session at half past five in the afternoon shows as 17:30.
            SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm",
                    Locale.getDefault());
            sessionTimeTextView.setText(timeFormatter.format(miscueSession.getDateTime()));
            // Full weekday name, two-digit day and short month name, in the device locale.
            SimpleDateFormat dateFormatter = new SimpleDateFormat("EEEE dd MMM",
                    Locale.getDefault());
            // Both branches set the visibility, since a recycled view may still show the previous
            // row's header.
            if (mShowDateHeader) {
                dateHeaderTextView.setVisibility(View.VISIBLE);
                dateHeaderTextView.setText(dateFormatter.format(miscueSession.getDateTime()));
            } else {
                dateHeaderTextView.setVisibility(View.GONE);
            }
            // Without audio the icon is hidden and the class name and time are pinned to the right
            // edge; with audio they sit left of the icon. Each branch removes the other branch's
            // rule (a value of 0 removes it), because a recycled row may still carry it from an
            // earlier session.
            if (miscueSession.getAudioPath().isEmpty()) {
                audioRecordImageView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) classNameTextView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.LEFT_OF, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                classNameTextView.setLayoutParams(layoutParams);
                layoutParams = (RelativeLayout.LayoutParams) sessionTimeTextView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.LEFT_OF, 0);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                sessionTimeTextView.setLayoutParams(layoutParams);
            } else {
                audioRecordImageView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) classNameTextView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.item_session_audio_record_image);
                classNameTextView.setLayoutParams(layoutParams);
                layoutParams = (RelativeLayout.LayoutParams) sessionTimeTextView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.item_session_audio_record_image);
                sessionTimeTextView.setLayoutParams(layoutParams);
            }
        }

        MvpDelegate getMvpDelegate() {
            if (mMiscueSession == null) {
                return null;
            }

            if (mMvpDelegate == null) {
                mMvpDelegate = new MvpDelegate<>(this);
                // Nested under the adapter's delegate with the session id as key, so each
                // session's presenter state is kept apart.
                mMvpDelegate.setParentDelegate(MiscueSessionListAdapter.this.getMvpDelegate(),
                        String.valueOf(mMiscueSession.getId()));
            }

            return mMvpDelegate;
        }
    }

    public interface OnScrollToBottomListener {
        void onScrollToBottom();
    }
}
