package com.zalranix.android.presentation.presenters;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.arellomobile.mvp.InjectViewState;
import com.zalranix.android.R;
import com.zalranix.android.app.EskimosApp;
import com.zalranix.android.database.MiscueSessionDataSource;
import com.zalranix.android.database.models.Miscue;
import com.zalranix.android.database.models.MiscueSession;
import com.zalranix.android.presentation.EskimosService;
import com.zalranix.android.presentation.common.MiscueSessionUtils;
import com.zalranix.android.presentation.common.NetworkUtils;
import com.zalranix.android.presentation.models.Book;
import com.zalranix.android.presentation.models.ComprehensionSlider;
import com.zalranix.android.presentation.models.ErrorModel;
import com.zalranix.android.presentation.models.GroupClass;
import com.zalranix.android.presentation.models.Learner;
import com.zalranix.android.presentation.views.MiscueSessionView;
import com.zalranix.android.ui.Screens;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;

import ru.terrakok.cicerone.Router;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Presenter for miscue session screen
 */
@InjectViewState
public class MiscueSessionPresenter extends BasePresenter<MiscueSessionView> {

    private final static String TAG = "MiscueSessionPresenter";

    /**
     * for injecting Retrofit services
     */
    @Inject EskimosService mEskimosService;
    @Inject Retrofit mRetrofit; // for error handling

    private Router router;
    private boolean mIsInitialized = false;
    private Learner mLearner;
    private String mLearnerDisplayName;
    private GroupClass mGroupClass;
    private String mGroupClassName;
    private Book mBook;
    private ComprehensionSlider[] mComprehensionSliders;

    private int mLearnerId;     // current learner id
    private String mLearnerPortraitUrl;// current learner portrait url

    private int mMiscueSessionServerId; // session id on server
    private long mMiscueSessionId; // session stored in DB id

    // flag if some changes happened on screen
    private boolean mHasSessionChanges = false;

    private String mAudioFileName = null;
    private String mAudioFileServerName = null;

    private boolean mIsSynchronized;
    private boolean mIsDeleted;

    private MediaRecorder mRecorder = null;
    private MediaPlayer mPlayer = null;


    /**
     * initializing with router
     */
    public MiscueSessionPresenter(Router router) {
        super();

        // AppComponent is created before
        EskimosApp.getAppComponent().inject(this);

        this.router = router;
        mMiscueSessionServerId = 0;
    }

    /**
     * setting data to show in MiscueSessionPresenter for a new session
     */
    public void setData() {

        // The presenter outlives view recreation, so a repeated call returns here and keeps the
        // data already loaded.
        if (mIsInitialized) {
            return;
        }
        mIsInitialized = true;

        mLearner = MiscueSessionUtils.getCurrentLearner();
        mGroupClass = MiscueSessionUtils.getGroupClass();
        mBook = MiscueSessionUtils.getCurrentBook();

        mLearnerDisplayName = mLearner.getDisplayName();
        mGroupClassName = mGroupClass.getName();
        mLearnerId = mLearner.getId();
        mLearnerPortraitUrl = mLearner.getPortraitUrl();

        getViewState().showData(mLearnerDisplayName, mGroupClassName, mBook);

        mComprehensionSliders = MiscueSessionUtils.getComprehensionSliderArray();
        // Index 4 is the default slider, so the array must have at least five entries.
        getViewState().initComprehensiveSlider(mComprehensionSliders[4]);
    }


    /**
     * setting data to show in MiscueSessionPresenter from a stored session
     * @param sessionId
     */
    public void setData(long sessionId) {

        // The flag is set only after the stored session is read, so a failure while reading leaves
        // the presenter uninitialised.
        if (mIsInitialized) {
            return;
        }

        MiscueSessionDataSource sessionDataSource = new MiscueSessionDataSource(
                EskimosApp.getAppComponent().getContext());
        sessionDataSource.open();
        MiscueSession session = sessionDataSource.getMiscueSessionById(sessionId);
        sessionDataSource.close();

        mIsInitialized = true;

        mMiscueSessionServerId = session.getServerId();
        mMiscueSessionId = session.getId();
        mAudioFileServerName = session.getServerAudioPath();
        mAudioFileName = session.getAudioPath();

        mGroupClass = MiscueSessionUtils.getGroupClassByName(session.getClassName());
        // Either lookup may return null when the class or learner is no longer in the current
        // data; the fields below then fall back to the values stored with the session.
        mLearner = MiscueSessionUtils.getLearnerById(mGroupClass, session.getLearnerId()); // we can get current learner from stored data
        mBook = MiscueSessionUtils.getBookById(session.getBookId());

        mLearnerDisplayName = mLearner == null ? session.getLearnerDisplayName() : mLearner.getDisplayName();
        mGroupClassName = mGroupClass == null ? session.getClassName() : mGroupClass.getName();
        mLearnerId = mLearner == null ? session.getLearnerId() : mLearner.getId();
        mLearnerPortraitUrl = mLearner == null ? session.getLearnerPhotoPath() : mLearner.getPortraitUrl();

        mIsSynchronized = session.isServerSynchronised();
        mIsDeleted = session.isDeleted();

        getViewState().showData(mLearnerDisplayName, mGroupClassName, mBook, session);

        mComprehensionSliders = MiscueSessionUtils.getComprehensionSliderArray();

        // A stored slider id of 0 means no slider was saved, so the default index 4 is used. A
        // stored id that matches no slider leaves the slider uninitialised.
        if (session.getComprehensionSliderId() == 0) {
            getViewState().initComprehensiveSlider(mComprehensionSliders[4]);
        } else {
            ComprehensionSlider slider = getComprehensiveSliderById(session.getComprehensionSliderId());
            if (slider != null) {
                getViewState().initComprehensiveSlider(slider);
            }
        }
    }


    /**
     * getting comprehension slider object by id
     * @param id
     * @return
     */
    private ComprehensionSlider getComprehensiveSliderById(int id) {
        // Linear scan that returns the first slider with this id, or null if none matches.
        for (ComprehensionSlider slider : mComprehensionSliders) {
            if (id == slider.getId()) {
                return slider;
            }
        }

        return null;
    }

    /**
     * getting comprehension slider object by value for API
     * @param value
     * @return
     */
    public ComprehensionSlider getComprehensiveSliderByThresholdValue(int value) {
        for (ComprehensionSlider slider : mComprehensionSliders) {
            // A slider matches when the value is ten below its high threshold. For example, a high
            // threshold of 50 matches a value of 40. The first match wins, and null means no
            // match.
            if (value == slider.getThresholdHigh() - 10) {
                return slider;
            }
        }

        return null;
    }

    /**
     * getting comprehension slider description by value for API
     * @param value
     * @return
     */
    public String getComprehensiveSliderDescription(int value) {
        ComprehensionSlider slider = getComprehensiveSliderByThresholdValue(value);
        // Returns an empty string rather than null when no slider matches the value.
        return slider != null ? slider.getDescription() : "";
    }

    /**
     * just an event from snackbar
     */
    public void closeError() {
        getViewState().hideError();
    }

    /**
     * just an event from save changes warning snackbar
     */
    public void closeSaveChangesWarning() {
        getViewState().hideSaveChangesWarning();
    }


    /**
     * just a dummy to set flag
     */
    public void setChangesFlag() {
        setChangesFlag(true);
    }


    /**
     * setting the changes flag
     */
    public void setChangesFlag(boolean hasChanges) {
        mHasSessionChanges = hasChanges;
    }


    /**
     * just a dummy to handle back press (should display accept changes screen snackbar to user)
     */
    public void onBackPressed() {
        // With unsaved changes the view shows a warning and stays open; otherwise the screen
        // closes at once.
        if (mHasSessionChanges) {
            getViewState().showSaveChangesWarning();
        } else {
            closeMiscueSession();
        }
    }


    /**
     * just a dummy to close miscue session screen
     */
    public void closeMiscueSession() {
        router.exit();
    }


    /**
     * just a method for centralizing save route
     */
    public void onMiscueSessionSave(String notes, int comprehensionSliderThresholdValue, String audioFileName, List<Miscue> miscueList) {

        // showing progress
        getViewState().showProgress();
        // Recording is stopped first so the audio file is finished before its duration is read and
        // it is uploaded.
        stopAudioRecording();

        MiscueSession session = new MiscueSession();

        session.setNotes(notes);
        session.setDateTime(new Date());

        // Integer division rounds down to tens before matching, so 47 becomes 40 and matches a
        // slider whose high threshold is 50. The slider id stays unset when no slider matches.
        ComprehensionSlider slider = getComprehensiveSliderByThresholdValue(comprehensionSliderThresholdValue / 10 * 10); // round to tens method
        if (slider != null) {
            session.setComprehensionSliderId(slider.getId());
        }

        // A session that was never recorded stores an empty path instead of null.
        session.setAudioPath(mAudioFileName == null ? "" : mAudioFileName);
        session.setServerAudioPath(mAudioFileServerName);

        // this miscue list contains custom offsets, but we need offset related to book text
        MiscueSessionUtils.addMiscuesOffset(miscueList, mBook);
        session.setMiscueList(miscueList);

        session.setBookId(mBook.getId());
        session.setBookTitle(mBook.getName());

        session.setLearnerDisplayName(mLearnerDisplayName);
        session.setLearnerId(mLearnerId);
        session.setLearnerPhotoPath(mLearnerPortraitUrl);

        session.setClassName(mGroupClassName);

        // Both ids are carried so a save can update an existing row or server record instead of
        // creating a new one.
        session.setServerId(mMiscueSessionServerId);
        session.setId(mMiscueSessionId);

        // This is set to true only after the server accepts the session, so a local-only save
        // stays marked for later sync.
        session.setServerSynchronised(false); // so we'll sync this sess later if need
        session.setDeleted(mIsDeleted);

        // When offline, the session is written only to the local database, and the presence of a
        // local id chooses update or insert.
        if (!NetworkUtils.isOnline(EskimosApp.getAppComponent().getContext())) {
            MiscueSessionDataSource sessionDataSource = new MiscueSessionDataSource(
                    EskimosApp.getAppComponent().getContext());
            sessionDataSource.open();

            // save to local DB new or update existed
            if (session.getId() > 0) {
                sessionDataSource.updateMiscueSession(session);
            } else {
                sessionDataSource.createMiscueSession(session); // so we can synchronise it later
            }
            sessionDataSource.close();

            getViewState().hideProgress();
            // returning to sessions browse screen
            router.newRootScreen(Screens.BROWSE_SESSION_SCREEN);

            return;
        }

        // Without an audio file the upload is skipped and the session is posted directly.
        if (mAudioFileName == null || mAudioFileName.isEmpty()) {
            postSessionToServer(session); // sending json data further
            return;
        }

        // The duration is read from the local file and is set only when audio exists.
        session.setAudioDuration(MiscueSessionUtils.getAudioDuration(mAudioFileName));

        // uploading audio file to server
        String cdnUrl = MiscueSessionUtils.getCDNUrl();
        if (cdnUrl != null && !cdnUrl.isEmpty()) {
            postAudioFileToServer(cdnUrl, mAudioFileName, session);
        } else {
            getViewState().hideProgress();
            getViewState().showError("Can't upload audio file to server. CDN server url is empty!");
        }
    }


    /**
     * an observer for audio session files saving
     * @param cdnUrl
     * @param audioFile
     * @param session
     */
    private void postAudioFileToServer(String cdnUrl, String audioFile, MiscueSession session) {

        // The audio is uploaded first because the session must carry the server's audio name. The
        // first returned name replaces the server audio path before the session is posted.
        unsubscribeOnDestroy(mEskimosService.saveAudioFile(cdnUrl + "/api/MiscueSessions", audioFile, session.getServerAudioPath())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                    if (responseBody.isSuccessful()) {
                        session.setServerAudioPath(responseBody.body().getNames().get(0));

                        postSessionToServer(session);
                    } else {
                        getViewState().hideProgress();
                        getViewState().showError(EskimosApp.getAppComponent().getContext().getResources().getString(R.string.text_response_error));
                    }
                }, throwable -> {

                    // HTTP errors show the server's own message; any other failure shows a generic
                    // response error.
                    if (throwable instanceof HttpException) {
                        handleHttpException((HttpException) throwable);
                        return;
                    }

                    getViewState().hideProgress();
                    getViewState().showError(EskimosApp.getAppComponent().getContext().getResources().getString(R.string.text_response_error));
                }));
    }


    /**
     * an observer for audio session saving
     * @param session
     */
    private void postSessionToServer(MiscueSession session) {

        unsubscribeOnDestroy(mEskimosService.saveMiscueSession(session)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                    // The response body holds the server id, which is stored with the session.
                    session.setServerId(responseBody.body().intValue());

                    // local DB access
                    MiscueSessionDataSource sessionDataSource = new MiscueSessionDataSource(
                            EskimosApp.getAppComponent().getContext());
                    sessionDataSource.open();

                    session.setServerSynchronised(true);

                    // save to local DB new or update existed, chosen by the local id as offline
                    if (session.getId() > 0) {
                        sessionDataSource.updateMiscueSession(session);
                    } else {
                        sessionDataSource.createMiscueSession(session);
                    }
                    sessionDataSource.close();

                    getViewState().hideProgress();
                    // returning to sessions browse screen
                    router.newRootScreen(Screens.BROWSE_SESSION_SCREEN);

                }, throwable -> {

                    if (throwable instanceof HttpException) {
                        handleHttpException((HttpException) throwable);
                        return;
                    }

                    getViewState().hideProgress();
                    getViewState().showError(EskimosApp.getAppComponent().getContext().getResources().getString(R.string.text_save_session_error));
                }));
    }

    /**
     * Hides the progress, then parses the error body into ErrorModel with Retrofit's converter.
     * Any failure, such as an unparsable or missing body, falls back to the generic response error.
     */
    private void handleHttpException(HttpException throwable) {
        getViewState().hideProgress();
        try {
            Converter<ResponseBody, ErrorModel> errorConverter =
                    mRetrofit.responseBodyConverter(ErrorModel.class, new Annotation[0]);
            ErrorModel error = errorConverter.convert(throwable.response().errorBody());
            getViewState().showError(error.getErrorDescription());
        } catch (Exception e) {
            getViewState().showError(EskimosApp.getAppComponent().getContext().getResources().getString(R.string.text_response_error));
        }
    }


    /**
     * audio-recording start/finish event
     */
    public void startAudioRecording() {

        // The same call toggles recording: with no recorder it starts one, otherwise it stops and
        // releases the current one.
        if (mRecorder == null) {
            // preparing file to store audio data
            if (mAudioFileName == null || mAudioFileName.isEmpty()) {
                mAudioFileName = EskimosApp.getAppComponent().getContext().getFilesDir().getAbsolutePath();
                mAudioFileName += String.format("/learner_%s_book_%s_audio.3gp", mLearnerId, mBook.getId());
            }

            mRecorder = new MediaRecorder();
            // MediaRecorder needs this order: source, then output format, then encoder, then
            // prepare and start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mRecorder.setOutputFile(mAudioFileName);
            // A zero limit on duration or size leaves that limit off.
            mRecorder.setMaxDuration(0);
            mRecorder.setMaxFileSize(0L);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

            try {
                mRecorder.prepare();
                mRecorder.start();
            } catch (IOException e) {
                mRecorder.release();
                mRecorder = null;
                getViewState().showError("Can't record data");
                return;
            }

            // The changes flag is set only once recording has actually started.
            mHasSessionChanges = true;
            getViewState().onStartRecording();
        } else {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;

            getViewState().onStopRecording();
        }
    }


    /**
     * audio-recording stop event
     */
    public void stopAudioRecording() {
        if (mRecorder != null) {
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;

            getViewState().onStopRecording();
        }
    }


    /**
     * audio-playing start event
     */
    public void startAudioPlaying() {
        // The player is kept between plays and released by stopAudioPlaying or onDestroy.
        if (mPlayer == null){
            mPlayer = new MediaPlayer();
        }

        try {
            mPlayer.setDataSource(mAudioFileName);
            mPlayer.prepare();
            mPlayer.start();
            // Resetting on completion puts the player back to idle, which setDataSource needs when
            // it is played again.
            mPlayer.setOnCompletionListener(mediaPlayer -> {
                mPlayer.reset();
                getViewState().onStopPlaying();
            });
        } catch (IOException e) {
            getViewState().showError("Can't play data");
            return;
        }

        getViewState().onStartPlaying();
    }


    /**
     * audio-playing pause/unpause event
     */
    public void pauseAudioPlaying() {
        // The same call toggles between pause and resume, and the view is told which state it is
        // now in.
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                getViewState().onPausePlaying(true);
            } else {
                mPlayer.start();
                getViewState().onPausePlaying(false);
            }
        }
    }


    /**
     * audio-playing stop event
     */
    public void stopAudioPlaying() {
        // The player is released here, so the next play creates a new one.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;

            getViewState().onStopPlaying();
        }
    }


    /**
     * Frees the recorder and the player when the screen is gone for good.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
