/*
 * Fills a list view with learner rows, each drawn by its own LearnerPresenter through the holder's
 * showLearner. setLearners replaces the data and setSelection picks the highlighted row. getView
 * reuses row views through the holder kept in the view's tag and calls bind on it. bind closes the
 * presenter delegate left by the previous learner and opens a new one keyed by the new learner's
 * id under the adapter's delegate, so the framework finds or builds that learner's presenter.
 */
package com.zalranix.android.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.zalranix.android.presentation.models.Learner;
import com.zalranix.android.presentation.presenters.LearnerPresenter;
import com.zalranix.android.presentation.views.LearnerView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LearnerListAdapter extends MvpBaseAdapter {
    private List<Learner> mLearnerList;
    /**
     * Highlighted row index; -1 matches no position, so no row is highlighted until setSelection
     * is called.
     */
    private int mSelection = -1;
    private OnScrollToBottomListener mScrollToBottomListener;

    public static final int LEARNER_LIST_VIEW_TYPE = 0;
    public static final int PROGRESS_VIEW_TYPE = 1;


    public LearnerListAdapter(MvpDelegate<?> parentDelegate, OnScrollToBottomListener scrollToBottomListener) {
        super(parentDelegate, String.valueOf(LEARNER_LIST_VIEW_TYPE));
        this.mScrollToBottomListener = scrollToBottomListener;
        mLearnerList = new ArrayList<>();
    }

    public void setLearners(Learner[] learners) {
        mLearnerList = new ArrayList<Learner>(Arrays.asList(learners));
        dataSetChanged();
    }

    public void setSelection(int position) {
        mSelection = position;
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
        // A position equal to the size is treated as the loading row: with 3 learners, positions 0
        // to 2 are learner rows and 3 would be PROGRESS_VIEW_TYPE.
        if (position == mLearnerList.size()) {
            return PROGRESS_VIEW_TYPE;
        }

        return LEARNER_LIST_VIEW_TYPE;
    }

    public int getLearnersCount() {
        return mLearnerList.size();
    }

    @Override
    public int getCount() {
        return mLearnerList.size();
    }

    @Override
    public Learner getItem(int i) {
        return mLearnerList.get(i);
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

        LearnerHolder holder;
        // A recycled view already carries its holder in the tag, so inflating and finding child
        // views happen only for new rows.
        if (view != null) {
            holder = (LearnerHolder) view.getTag();
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_learner, viewGroup, false);
            holder = new LearnerHolder(view);
            view.setTag(holder);
        }

        holder.bind(position, getItem(position));

        return view;
    }

    public class LearnerHolder implements LearnerView {
        @BindView(R.id.item_learner_text_view_name)
        TextView nameTextView;

        @BindView(R.id.item_learner_image)
        ImageView learnerImageView;

        @InjectPresenter(type = PresenterType.WEAK)
        LearnerPresenter mLearnerPresenter;

        private Learner mLearner;
        private MvpDelegate mMvpDelegate;
        View view;

        @ProvidePresenterTag(presenterClass = LearnerPresenter.class, type = PresenterType.WEAK)
        String provideLearnerPresenterTag() {
            // Presenters are looked up by learner id; this reads mLearner, so it only works after
            // bind has set it.
            return String.valueOf(mLearner.getId());
        }

        @ProvidePresenter(type = PresenterType.WEAK)
        LearnerPresenter provideLearnerPresenter() {
            LearnerPresenter presenter = new LearnerPresenter();
            presenter.setLearner(mLearner);
            return presenter;
        }

        LearnerHolder(View aView) {
            view = aView;
            ButterKnife.bind(this, aView);
        }

        void bind(int position, Learner learner) {
            // Tear down the delegate of the previously bound learner before rebinding
            if (getMvpDelegate() != null) {
                getMvpDelegate().onSaveInstanceState(getMvpDelegate().getChildrenSaveState());
                getMvpDelegate().onDetach();
                getMvpDelegate().onDestroyView();
                // Dropping the reference makes the next getMvpDelegate call build a delegate keyed
                // by the new learner's id; without it the row would stay tied to the old learner's
                // presenter.
                mMvpDelegate = null;
            }

            mLearner = learner;
            // mLearner must be set before this, because getMvpDelegate returns null while it is
            // null and the tag and factory methods read it.
            getMvpDelegate().onCreate(getMvpDelegate().getChildrenSaveState());
            getMvpDelegate().onAttach();
            // With mSelection 2, row 2 gets the accent colour and every other row transparent,
            // which also clears a highlight left on a recycled view.
            view.setBackgroundResource(position == mSelection ? R.color.colorAccent : android.R.color.transparent);
        }

        @Override
        public void showLearner(Learner learner) {
            nameTextView.setText(learner.getDisplayName());
            Picasso.with(EskimosApp.getAppComponent().getContext())
                    .load(learner.getPortraitUrl())
                    .resize(80, 80)
                    .placeholder(R.xml.progress_animation)
                    .into(learnerImageView);
        }

        /**
         * Returns null until a learner is bound, which bind uses to skip teardown on a fresh
         * holder.
         */
        MvpDelegate getMvpDelegate() {
            if (mLearner == null) {
                return null;
            }

            if (mMvpDelegate == null) {
                mMvpDelegate = new MvpDelegate<>(this);
                mMvpDelegate.setParentDelegate(LearnerListAdapter.this.getMvpDelegate(), String.valueOf(mLearner.getId()));
            }

            return mMvpDelegate;
        }
    }

    public interface OnScrollToBottomListener {
        void onScrollToBottom();
    }
}
