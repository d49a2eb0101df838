/*
 * Checks the home screen after a full login: its lists filled from StubServer, the board and
 * standard choices saved to preferences, and the drawer and header icons starting their screens or
 * share intents. home() is the shared entry point, and ExamTest uses it too. The expected texts
 * and counts match what StubServer serves. Most checks read the started-activity queue of the
 * shadow application, which is cleared first so that each assertion sees the intent from the
 * action just before it.
 */
package hr.drarevio.educationalapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import hr.drarevio.livenotification.NewsListView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen with its drawer, the notifications and the query screen, logged in against the
 * server stand-in.
 */
public class HomeTest extends AppTestBase {

    static SubjectScreen home() throws Exception {
        // Waits for the slider's adapter as well, so the home's loads have landed before a test
        // looks at the screen.
        final SubjectScreen home = (SubjectScreen) login(USER, PASSWORD);
        final RecyclerView slider = (RecyclerView) home.findViewById(R.id.recycler_view);
        waitUntil(() -> slider.getAdapter() != null);
        return home;
    }

    @Test
    public void homeShowsTheStandardsSubjectsBoardsAndSliderWithTheirImages() throws Exception {
        SubjectScreen home = home();
        final GridView subjects = (GridView) home.findViewById(R.id.subjectgrid);
        // Two subjects and three board entries, with CBSE at position 1 already selected.
        assertEquals(2, subjects.getAdapter().getCount());
        final Spinner boards = (Spinner) home.findViewById(R.id.homeboardspinner);
        assertEquals(3, boards.getCount());
        assertEquals("CBSE", boards.getItemAtPosition(1));
        assertEquals("CBSE", boards.getSelectedItem());
        RecyclerView slider = (RecyclerView) home.findViewById(R.id.recycler_view);
        assertEquals(3, slider.getAdapter().getItemCount());

        // Images load asynchronously, so the first subject's image is waited for; the slide's
        // image is checked only after that.
        waitUntil(() -> ((ImageView) subjects.getChildAt(0).findViewById(R.id.subjectimage)).getDrawable() != null);
        View slide = slider.getLayoutManager().findViewByPosition(0);
        assertNotNull(((ImageView) slide.findViewById(R.id.imageview)).getDrawable());

        slide.findViewById(R.id.imageview).performClick();
        Intent video = shadowOf(app()).getNextStartedActivity();
        assertEquals(ShowVideoActivity.class.getName(), video.getComponent().getClassName());
        // Tapping a slide opens the video screen and passes the slide's video id as the "videoid"
        // extra.
        assertEquals("vid_intro_01", video.getStringExtra("videoid"));
    }

    @Test
    public void pickingABoardThenAStandardStoresThemAndReloadsTheSubjects() throws Exception {
        SubjectScreen home = home();
        final Spinner boards = (Spinner) home.findViewById(R.id.homeboardspinner);
        final Spinner standards = (Spinner) home.findViewById(R.id.homestandardspinner);
        // A touch comes before setSelection, as it would with a real user's pick.
        boards.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        boards.setSelection(2);
        // Picking board 2 reloads the standards; the list is waited for until it has three
        // entries.
        waitUntil(() -> standards.getCount() == 3);
        assertEquals("12th", standards.getItemAtPosition(2));

        standards.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing the standard stores the board name, the standard name and the standard's id.
        assertEquals("State Board", prefs().getString("mediumKey", null));
        assertEquals("12th", prefs().getString("standardKey", null));
        assertEquals("5", prefs().getString("standardIdKey", null));
        final GridView subjects = (GridView) home.findViewById(R.id.subjectgrid);
        // The subject list is reloaded for the new standard and now holds only Biology.
        waitUntil(() -> subjects.getAdapter().getCount() == 1);
        assertEquals("Biology", SubjectScreen.mysubjectList.get(0).getSub_name());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndShareTheirText() throws Exception {
        SubjectScreen home = home();
        NavigationView drawer = (NavigationView) home.findViewById(R.id.nav_view);
        // Cleared so that each assertion below reads the intent from the drawer action just before
        // it.
        shadowOf(app()).clearNextStartedActivities();

        drawer.getMenu().performIdentifierAction(R.id.querymenu, 0);
        assertEquals(QueryActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.myorder, 0);
        assertEquals(MyOrdersActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.termsandconditionmenu, 0);
        assertEquals(MyTermsAndConditionActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        drawer.getMenu().performIdentifierAction(R.id.testresult, 0);
        // The result screen is started after a delay, which 1.5 s of looper time covers; the exam
        // type is also set to "Practice Exam".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(ShowStatActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Practice Exam", hr.drarevio.helper.AppConstant.selected_exam);

        drawer.getMenu().performIdentifierAction(R.id.referfriend, 0);
        // Refer-a-friend starts a chooser, and the share intent with its text is inside it under
        // EXTRA_INTENT.
        Intent refer = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(refer.getStringExtra(Intent.EXTRA_TEXT).startsWith("Home Revise Educational App !!"));
        click(home, R.id.shareapp);
        Intent share = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Download Link"));

        click(home, R.id.cartimageview);
        assertEquals(ExpandableListActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.subjectprofile);
        assertEquals(EditProfileFragment.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.notificationiconview);
        assertEquals(NewsListView.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationsShowTheStoredOnesAndARowSharesItsText() throws Exception {
        login(USER, PASSWORD);
        NewsListView news = start(NewsListView.class);
        ListView list = (ListView) news.findViewById(R.id.list1);
        // Three stored notifications are listed.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        String title = ((android.widget.TextView) row.findViewById(R.id.title)).getText().toString();
        assertTrue(title.length() > 0);

        shadowOf(app()).clearNextStartedActivities();
        row.findViewById(R.id.share).performClick();
        Intent share = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text holds "-" followed by the row's title.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("-" + title));
    }

    @Test
    public void aQueryReachesTheServerAndItsAnswerIsShown() throws Exception {
        login(USER, PASSWORD);
        QueryActivity query = start(QueryActivity.class);
        click(query, R.id.querysendbutton);
        // An empty query is refused with a toast before anything is sent.
        assertEquals("Dear User Please Write Your Query !!", ShadowToast.getTextOfLatestToast());

        type(query, R.id.querytext, "When is the next practice exam?");
        click(query, R.id.querysendbutton);
        waitForToast("Your Query Has Been Submitted, We Will Contact You Soon");
        // StubServer records the text it received, and the field is emptied after the query is
        // sent.
        assertEquals("When is the next practice exam?", server.queries().get(0));
        assertEquals("", ((EditText) query.findViewById(R.id.querytext)).getText().toString());
    }

    @Test
    public void aStandardWithoutSubjectsShowsTheMessageAndNoBlankSubject() throws Exception {
        // Emptied before home(), so the first subject load gets no rows: a toast is shown and the
        // grid stays empty, with no blank entry.
        server.emptyTable("subjects");
        SubjectScreen home = home();
        assertTrue(ShadowToast.showedToast("Problem While Connecting To Server Please Try Again"));
        assertEquals(0, ((GridView) home.findViewById(R.id.subjectgrid)).getCount());
    }
}
