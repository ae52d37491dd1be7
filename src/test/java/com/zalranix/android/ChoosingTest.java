/*
 * Drives the choosing flow on screen: the drawer menu, then the class list, a class's learners,
 * the book list with its search and filter screen, and on to the reading session and browse
 * screens. The helpers chain in a fixed order: openMainMenu, then openClasses, then openBooks.
 * Each checks for the expected fragment before the next tap, so a test that starts deeper depends
 * on every earlier step. Choices pass between screens through MiscueSessionUtils (class, learner,
 * book and the stored band and topic filter), and the tests read them back to see what a tap
 * stored. Server traffic is counted from the app's own log table.
 */
package com.zalranix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.zalranix.android.database.MiscueSessionDataSource;
import com.zalranix.android.database.models.LogEntry;
import com.zalranix.android.presentation.common.AuthUtils;
import com.zalranix.android.presentation.common.MiscueSessionUtils;
import com.zalranix.android.presentation.models.AccessToken;
import com.zalranix.android.presentation.models.Book;
import com.zalranix.android.presentation.models.GroupClass;
import com.zalranix.android.ui.adapters.BookListAdapter;
import com.zalranix.android.ui.adapters.ClassesAdapter;
import com.zalranix.android.ui.fragments.BookListFilterFragment;
import com.zalranix.android.ui.fragments.BookListFragment;
import com.zalranix.android.ui.fragments.BrowseSessionFragment;
import com.zalranix.android.ui.fragments.LearnerListFragment;
import com.zalranix.android.ui.fragments.MainMenuFragment;
import com.zalranix.android.ui.fragments.MiscueSessionFragment;
import com.zalranix.android.ui.fragments.StartSessionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChoosingTest extends AppFlowTest {

    private void openMainMenu() {
        // The wait runs until the menu fragment is the current screen, so callers can tap its
        // buttons straight after.
        main.findViewById(R.id.drawer_main_menu).performClick();
        Ui.waitFor(() -> screen() instanceof MainMenuFragment);
    }

    /**
     * Asserts with no wait after the tap, so it expects the start-session fragment to be current
     * as soon as tap returns.
     */
    private void openClasses() {
        openMainMenu();
        tap(R.id.start_session_button);
        assertTrue(screen() instanceof StartSessionFragment);
    }

    /** Class "Year 2 Owls", learner "Dan Evans": the book list. */
    private void openBooks() {
        openClasses();
        tapRow(R.id.list_view, 1);
        tapRow(R.id.learner_list_view, 1);
        assertTrue(screen() instanceof BookListFragment);
    }

    private List<String> shownBooks() {
        // Reads the adapter rather than the laid-out rows, so the names follow whatever search or
        // filter the adapter holds, in its order, including rows not on screen.
        BookListAdapter adapter = (BookListAdapter) ((android.widget.ListView) view(R.id.list_view)).getAdapter();
        // The condition is already true; the call sits here before the adapter is read so it sees
        // the latest query.
        Ui.waitFor(() -> true);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(adapter.getItem(i).getName());
        }
        return names;
    }

    private int classRequests() {
        // Opens and closes its own data source on every call, so it can be polled repeatedly
        // inside a wait without leaving a connection open.
        MiscueSessionDataSource dataSource = new MiscueSessionDataSource(main);
        dataSource.open();
        int count = 0;
        for (LogEntry entry : dataSource.getAllLogEntries()) {
            // Only request entries count: responses to /api/Classes are logged too but start
            // differently.
            if (entry.getEntryText().startsWith("API REQUEST") && entry.getEntryText().contains("/api/Classes")) {
                count++;
            }
        }
        dataSource.close();
        return count;
    }

    @Test
    public void classesComeFromTheServerAndPullToRefreshReloadsThem() throws Exception {
        openClasses();
        // Two classes are expected once the first load completes; the request count is taken only
        // after that, as the baseline for the refresh.
        Ui.waitFor(() -> rows(R.id.list_view) == 2);
        int requests = classRequests();

        SwipeRefreshLayout refresh = view(R.id.list_swipe_refresh_layout);
        // Reflection reads the layout's private mListener so the refresh callback can be fired
        // directly, as a pull gesture would. This relies on the support library keeping that field
        // name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Waits for a new logged class request and for the spinner to stop, so the row count
        // checked next comes from the reloaded data, not the first load.
        Ui.waitFor(() -> classRequests() > requests && !refresh.isRefreshing());
        assertEquals(2, rows(R.id.list_view));

        // the progress row shown while more may come is no class: a tap on it stays here
        ((StartSessionFragment) screen()).setClasses(Arrays.asList(MiscueSessionUtils.getGroupClassArray()), true);
        // Position 2 is past the two classes, so it is the extra progress row that the true flag
        // adds.
        tapRow(R.id.list_view, 2);
        assertTrue(screen() instanceof StartSessionFragment);
    }

    @Test
    public void aRecycledClassRowWithoutAnAvatarShowsNoImage() {
        openClasses();
        ListView list = view(R.id.list_view);
        ClassesAdapter adapter = (ClassesAdapter) list.getAdapter();
        Gson gson = new Gson();
        // The first class carries an avatar URL and the second none; that difference is all the
        // recycling check needs.
        adapter.setClasses(Arrays.asList(
                gson.fromJson("{\"id\":7,\"name\":\"Year 3\",\"avatarUrl\":\"http://127.0.0.1:9/a.png\"}", GroupClass.class),
                gson.fromJson("{\"id\":8,\"name\":\"Year 4\"}", GroupClass.class)), false);
        // A null convertView makes the adapter inflate a fresh row, which gets a drawable for the
        // class with an avatar.
        View row = adapter.getView(0, null, list);
        ImageView image = (ImageView) row.findViewById(R.id.item_class_image);
        assertNotNull(image.getDrawable());
        // The same row view is handed back for the class without an avatar. Its image must be
        // cleared, or the first class's picture would stay on the second row.
        adapter.getView(1, row, list);
        assertNull(image.getDrawable());
    }

    @Test
    public void aServerErrorShowsTheErrorDialog() {
        // The token is stored before the screen opens so the class request goes out with it. The
        // test expects that request to end in the response-error dialog, not in a class list.
        AuthUtils.setToken(new Gson().fromJson("{\"access_token\":\"old\"}", AccessToken.class));
        openClasses();
        Ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(main.getString(R.string.text_response_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /**
     * Wraps Shadows.shadowOf for dialogs because this file has no static import of it; the shadow
     * exposes the dialog's message text.
     */
    private static org.robolectric.shadows.ShadowAlertDialog shadowOf(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog);
    }

    @Test
    public void choosingAClassListsItsLearners() {
        openClasses();
        tapRow(R.id.list_view, 1);
        assertTrue(screen() instanceof LearnerListFragment);
        // Three rows are the learners of the chosen class; the next line shows the tap also stored
        // the class as the current one.
        assertEquals(3, rows(R.id.learner_list_view));
        assertEquals("Year 2 Owls", MiscueSessionUtils.getGroupClass().getName());

        // a rotation keeps the list
        mainController.recreate();
        // recreate builds a new activity instance, so main has to be fetched again; the old
        // reference points at the destroyed one.
        main = mainController.get();
        // Waits for both the fragment and its view, since the list is only there again once the
        // restored fragment has recreated its view.
        Ui.waitFor(() -> screen() instanceof LearnerListFragment && screen().getView() != null);
        assertEquals(3, rows(R.id.learner_list_view));
    }

    private int bandColourOfRow(int row) throws Exception {
        android.widget.ListView list = view(R.id.list_view);
        // Waits until more children are laid out than the index, e.g. row 1 needs at least two, so
        // getChildAt does not return null.
        Ui.waitFor(() -> list.getChildCount() > row);
        Object state = list.getChildAt(row).findViewById(R.id.item_book_layout).getBackground().getConstantState();
        // The band colour is the background stroke, held in the drawable state's private
        // mStrokeColors field, so it is read by reflection and its default colour returned.
        Field strokeColors = state.getClass().getDeclaredField("mStrokeColors");
        strokeColors.setAccessible(true);
        return ((ColorStateList) strokeColors.get(state)).getDefaultColor();
    }

    @Test
    public void choosingALearnerListsTheBooksAndSearchNarrowsThem() throws Exception {
        openBooks();
        Ui.waitFor(() -> shownBooks().size() == 4);
        assertEquals("Dan Evans", MiscueSessionUtils.getCurrentLearner().getDisplayName());
        // The first two rows carry different band colours, so the check shows the colour follows
        // each book's band rather than one shared value.
        assertEquals(Color.parseColor("#F48FB1"), bandColourOfRow(0));
        assertEquals(Color.parseColor("#E53935"), bandColourOfRow(1));

        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        // The search box is the action view of the toolbar's search item, so it is only reachable
        // once the book list's menu has been created.
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.browse_session_menu_item_search).getActionView();
        // setQuery with submit false still fires the text-change listener, so the list narrows as
        // it would while typing.
        search.setQuery("hen", false);
        assertEquals(Arrays.asList("The Red Hen"), shownBooks());
        // SHADE finds a book whose title does not contain it, so matching ignores case and looks
        // beyond the title.
        search.setQuery("SHADE", false);
        assertEquals(Arrays.asList("Sam and the Sun"), shownBooks());
        search.setQuery("", false);
        assertEquals(4, shownBooks().size());
    }

    @Test
    public void booksShowWhenNoBandsAreStored() {
        MiscueSessionUtils.clearAllData();
        openBooks();
        ListView list = view(R.id.list_view);
        // Counts laid-out children, not adapter items, so the four books must actually render when
        // no band data is stored.
        Ui.waitFor(() -> list.getChildCount() == 4);
    }

    private RecyclerView filterList(int id) {
        RecyclerView list = view(id);
        // Forcing a measure and layout at a fixed 1000x2000 size creates view holders for the
        // visible positions. Without it, findViewHolderForAdapterPosition has nothing to return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private View filterRow(int listId, int position, int viewId) {
        // Re-lays out on every call so the holders match the adapter's current items, e.g. after a
        // collapse changes the count. A position with no holder gives a null and fails here.
        return filterList(listId).findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    @Test
    public void theFilterTicksGroupsCollapsesThemAndItsChoiceNarrowsTheBooks() {
        openBooks();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.book_list_filter, 0);
        Ui.waitFor(() -> screen() instanceof BookListFilterFragment);
        // Four band rows and five topic rows; topic row 0 is the all-topics entry, which the next
        // steps use as a group toggle.
        assertEquals(4, filterList(R.id.book_bands_recycler_view).getAdapter().getItemCount());
        assertEquals(5, filterList(R.id.book_topics_recycler_view).getAdapter().getItemCount());

        // everything starts ticked; unticking "All Book Topics" unticks every topic
        filterRow(R.id.book_topics_recycler_view, 0, R.id.item_book_band_filter_selected_check).performClick();
        // All five rows, the all-topics entry included, must be unticked after the single tap on
        // row 0.
        for (int i = 0; i < 5; i++) {
            assertTrue(!((CheckBox) filterRow(R.id.book_topics_recycler_view, i, R.id.item_book_band_filter_selected_check)).isChecked());
        }
        filterRow(R.id.book_topics_recycler_view, 1, R.id.item_book_band_filter_selected_check).performClick(); // No Topic
        filterRow(R.id.book_topics_recycler_view, 3, R.id.item_book_band_filter_selected_check).performClick(); // Weather

        // The expand icon on band row 0 collapses that group to its header, so the count drops
        // from 4 to 1; a second tap brings back all 4.
        filterRow(R.id.book_bands_recycler_view, 0, R.id.item_book_band_filter_expand_icon).performClick();
        assertEquals(1, filterList(R.id.book_bands_recycler_view).getAdapter().getItemCount());
        filterRow(R.id.book_bands_recycler_view, 0, R.id.item_book_band_filter_expand_icon).performClick();
        assertEquals(4, filterList(R.id.book_bands_recycler_view).getAdapter().getItemCount());

        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.book_list_filter_done, 0);
        Ui.waitFor(() -> screen() instanceof BookListFragment);
        // Topic titles are stored in upper case, which is why the later tests pass upper-case
        // titles.
        assertTrue(MiscueSessionUtils.getBookFilterTopicTitleArray().containsAll(Arrays.asList("NO TOPIC", "WEATHER")));
        assertEquals(Arrays.asList("Sam and the Sun", "A Trip to the Sea"), shownBooks());

        // back from the filter screen leaves the choice as it was
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.book_list_filter, 0);
        Ui.waitFor(() -> screen() instanceof BookListFilterFragment);
        // Unticking every topic and then pressing back must discard the change: the book list
        // still shows the two books chosen before.
        filterRow(R.id.book_topics_recycler_view, 0, R.id.item_book_band_filter_selected_check).performClick();
        main.onBackPressed();
        Ui.waitFor(() -> screen() instanceof BookListFragment);
        assertEquals(Arrays.asList("Sam and the Sun", "A Trip to the Sea"), shownBooks());
    }

    private BookListAdapter adapterUnder(List<Integer> bands, List<String> topics) {
        // The filter is saved before the adapter is built and fed, since the checks below expect
        // setBooks to show only the books that match the stored choice.
        MiscueSessionUtils.saveBookFilterBandIdArray(bands);
        MiscueSessionUtils.saveBookFilterTopicTitleArray(topics);
        BookListAdapter adapter = new BookListAdapter(((BookListFragment) screen()).getMvpDelegate(), null);
        // getBookArray is the book list the app stored after loading, so openBooks must have run
        // first.
        adapter.setBooks(Arrays.asList(MiscueSessionUtils.getBookArray()), false);
        return adapter;
    }

    private List<String> booksUnder(List<Integer> bands, List<String> topics) {
        return names(adapterUnder(bands, topics));
    }

    /**
     * Same as shownBooks but for any adapter and without the wait, since these adapters are built
     * directly and not attached to a list.
     */
    private static List<String> names(BookListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(adapter.getItem(i).getName());
        }
        return names;
    }

    @Test
    public void storedBandsAndTopicsDecideWhichBooksShow() {
        openBooks();
        Ui.waitFor(() -> shownBooks().size() == 4);
        // The all-topics label is upper-cased to match how topic titles are stored.
        String all = main.getString(R.string.text_all_book_topics).toUpperCase();

        // Band id 0 with all topics shows all four books, so 0 stands for every band.
        assertEquals(4, booksUnder(Arrays.asList(0), Arrays.asList(all)).size());
        assertEquals(Arrays.asList("Sam and the Sun", "A Trip to the Sea"), booksUnder(Arrays.asList(2), Arrays.asList(all)));
        assertEquals(Arrays.asList("The Red Hen"), booksUnder(Arrays.asList(0), Arrays.asList("ANIMALS")));
        assertEquals(Arrays.asList("A Trip to the Sea"), booksUnder(Arrays.asList(0), Arrays.asList("NO TOPIC")));
        assertEquals(Arrays.asList("Big Bus"), booksUnder(Arrays.asList(3), Arrays.asList("ANIMALS", "TRANSPORT")));
        // An empty stored band list shows nothing, unlike an empty band array passed to filter
        // below.
        assertEquals(0, booksUnder(new ArrayList<>(), Arrays.asList(all)).size());

        // the adapter's own filter by text, band ids and topic titles
        BookListAdapter adapter = adapterUnder(Arrays.asList(0), Arrays.asList(all));
        // Empty text, band 2 and an empty topic array give the band-2 books, so an empty topic
        // array here excludes nothing.
        adapter.filter("", new int[]{2}, new String[]{});
        assertEquals(Arrays.asList("Sam and the Sun", "A Trip to the Sea"), names(adapter));
        // Text narrows further within the band: of the two band-2 books only one matches sea.
        adapter.filter("sea", new int[]{2}, new String[]{});
        assertEquals(Arrays.asList("A Trip to the Sea"), names(adapter));
        // Null text and an empty band array are accepted. Mixed-case Transport still finds the
        // book, so the topic comparison ignores case.
        adapter.filter(null, new int[]{}, new String[]{"Transport"});
        assertEquals(Arrays.asList("Big Bus"), names(adapter));
    }

    @Test
    public void choosingABookStoresTheChoiceAndOpensTheSession() {
        openBooks();
        // Row 2 is the third book. Tapping it must store it as the current book and replace the
        // list with the session screen.
        tapRow(R.id.list_view, 2);
        assertTrue(screen() instanceof MiscueSessionFragment);
        Book book = MiscueSessionUtils.getCurrentBook();
        assertEquals("A Trip to the Sea", book.getName());
        assertEquals("Year 2 Owls", MiscueSessionUtils.getGroupClass().getName());
        assertEquals("Dan Evans", MiscueSessionUtils.getCurrentLearner().getDisplayName());
        // The session toolbar shows the learner's display name, not the book title.
        assertEquals("Dan Evans", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(bookText().startsWith("A Trip to the Sea"));
    }

    private String bookText() {
        return ((android.widget.TextView) view(R.id.miscue_session_book_content_text_view)).getText().toString().trim();
    }

    @Test
    public void resumeAndBrowseOpenTheirScreens() {
        openBooks();
        // Tapping the first book starts a session, so the resume button afterwards has one to
        // reopen, checked by its text.
        tapRow(R.id.list_view, 0);
        openMainMenu();
        tap(R.id.resume_session_button);
        assertTrue(screen() instanceof MiscueSessionFragment);
        assertTrue(bookText().startsWith("The Red Hen"));

        openMainMenu();
        tap(R.id.browse_session_button);
        assertTrue(screen() instanceof BrowseSessionFragment);
    }
}
