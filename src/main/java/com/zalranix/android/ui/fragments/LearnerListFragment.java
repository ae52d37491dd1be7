/*
 * Shows a list of learners passed in through the fragment arguments and lets the user pick one.
 * getInstance stores the array in the arguments, the presenter factory reads it back and gives it
 * to the presenter, and the presenter returns it through showLearners for the adapter. Picking a
 * learner row, pressing back or tapping the toolbar's navigation button is passed to the
 * presenter. The toolbar belongs to the activity and is shared, so this fragment retitles it and
 * clears its menu.
 */
package com.zalranix.android.ui.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.zalranix.android.R;
import com.zalranix.android.presentation.models.Learner;
import com.zalranix.android.presentation.presenters.LearnerListPresenter;
import com.zalranix.android.presentation.views.LearnerListView;
import com.zalranix.android.ui.adapters.LearnerListAdapter;
import com.zalranix.android.ui.common.BackButtonListener;
import com.zalranix.android.ui.common.RouterProvider;

public class LearnerListFragment extends MvpAppCompatFragment implements LearnerListView,
        BackButtonListener, LearnerListAdapter.OnScrollToBottomListener {

    @InjectPresenter
    LearnerListPresenter mLearnerListPresenter;

    @BindView(R.id.learner_list_progress_bar)
    ProgressBar mLearnerListProgressBar;

    @BindView(R.id.learner_list_view)
    ListView mLearnerListView;

    @BindView(R.id.learner_list_text_view_no_learners)
    TextView mNoLearnersTextView;

    private LearnerListAdapter mLearnerListAdapter;

    private AlertDialog mErrorDialog;

    /**
     * Bundle key used by both getInstance and provideLearnerListPresenter; the two must use this
     * same constant.
     */
    private static final String EXTRA_LEARNERS = "extra_leaners";

    private Toolbar toolbar;

    /**
     * The argument array as read by the presenter factory; no other method here reads it.
     */
    Learner[] mLearners;

    /**
     * Arguments must come from getInstance; without them getArguments() is null and this throws
     * NullPointerException. mLearners is assigned only here; a recreated fragment gets the
     * learners from the retained presenter's view state instead.
     */
    @ProvidePresenter
    LearnerListPresenter provideLearnerListPresenter() {
        LearnerListPresenter presenter =
                new LearnerListPresenter(((RouterProvider) getActivity()).getRouter());

        mLearners = (Learner[]) getArguments().getParcelableArray(EXTRA_LEARNERS);

        presenter.setLearners(mLearners);

        return presenter;
    }

    public static LearnerListFragment getInstance(Learner[] learners) {
        LearnerListFragment fragment = new LearnerListFragment();

        Bundle args = new Bundle();
        // The array is stored as given; a null array comes back as null and is passed to the
        // presenter as null.
        args.putParcelableArray(EXTRA_LEARNERS, learners);

        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_leaner_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The toolbar comes from the activity's layout, not this fragment's view, and is kept for
        // onActivityCreated.
        toolbar = getActivity().findViewById(R.id.toolbar);

        ButterKnife.bind(this, view);

        mLearnerListAdapter = new LearnerListAdapter(getMvpDelegate(), this);
        mLearnerListView.setAdapter(mLearnerListAdapter);
        // The no-learners text shows whenever the adapter has no rows.
        mLearnerListView.setEmptyView(mNoLearnersTextView);

        mLearnerListView.setOnItemClickListener((parent, view1, position, id) -> {
            // Only learner rows are selectable; other row types are ignored.
            if (mLearnerListAdapter.getItemViewType(position) != LearnerListAdapter.LEARNER_LIST_VIEW_TYPE)
                return;

            Learner learner = mLearnerListAdapter.getItem(position);

            mLearnerListPresenter.onLearnerSelection(learner);
        });

        mNoLearnersTextView.setText(getResources().getString(R.string.text_no_learners_found));

        // Retitles the shared toolbar and clears its menu items, such as the search item
        // BrowseSessionFragment inflates, so they do not stay on this screen.
        toolbar.setTitle(R.string.text_learners);
        toolbar.getMenu().clear();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Replaces the toolbar's navigation click handler, which a drawer toggle may have set, so
        // the navigation button goes back through the presenter just like the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLearnerListPresenter.onBackPressed();
            }
        });
    }

    @Override
    public void showLearners(Learner[] learners) {
        mLearnerListAdapter.setLearners(learners);
    }

    @Override
    public boolean onBackPressed() {
        // Always returns true; leaving the screen is left to the presenter.
        mLearnerListPresenter.onBackPressed();
        return true;
    }

    @Override
    public void onScrollToBottom() {
    }
}
