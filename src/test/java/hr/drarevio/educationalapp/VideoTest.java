/*
 * Covers chapters, topics, videos and several smaller screens, mostly after logging in. chapters()
 * opens the first subject of the home grid and waits for its two chapters. playing() reads back
 * the text the player view shows, which names the video being played, so tests can tell which
 * video a click chose. Premium offers are reached through dialogs found by one of their views, and
 * they must open the cart with the ids of the locked item.
 */
package hr.drarevio.educationalapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;

import hr.drarevio.educationalapp.adapters.CustomSpinnerAdapter;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Chapters, topics and videos, and the smaller screens, logged in against the server stand-in.
 */
public class VideoTest extends AppTestBase {

    /**
     * The chapter list fills from the server, so rows are touched only after both chapters are
     * drawn.
     */
    static MyVideoActivity chapters(SubjectScreen home) throws Exception {
        GridView subjects = (GridView) home.findViewById(R.id.subjectgrid);
        subjects.getChildAt(0).performClick();
        final MyVideoActivity chapters = (MyVideoActivity) follow();
        waitUntil(() -> ((ListView) chapters.findViewById(R.id.myvideolist)).getChildCount() == 2);
        return chapters;
    }

    /**
     * The view must be the player itself, because it is cast to YouTubePlayerView and its text is
     * read.
     */
    static String playing(View player) {
        return ((YouTubePlayerView) player).getText().toString();
    }

    @Test
    public void aSubjectListsItsChaptersWithTheirActions() throws Exception {
        MyVideoActivity chapters = chapters(HomeTest.home());
        // Subject 1 is the first grid entry, and row 1 is its second chapter.
        assertEquals("1", chapters.getIntent().getStringExtra("subjectid"));
        ListView list = (ListView) chapters.findViewById(R.id.myvideolist);
        View row = list.getChildAt(1);
        assertEquals("Life Processes", ((TextView) row.findViewById(R.id.chaptertitletext)).getText().toString());
        assertEquals("Watch video", ((TextView) row.findViewById(R.id.watchvideotext)).getText().toString());
        // Waiting for the latest dialog to close makes sure loading has ended before the test
        // checks that no failure toast appeared.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowToast.showedToast("Problem While Loading Chapters Please Try Again"));

        // Topics covered opens the topic screen with this row's chapter id 2, and watch video
        // opens the video list.
        row.findViewById(R.id.topiccoveredtext).performClick();
        Intent topics = shadowOf(app()).getNextStartedActivity();
        assertEquals(MyTopicCoveredActivity.class.getName(), topics.getComponent().getClassName());
        assertEquals("2", topics.getStringExtra("chapterid"));
        row.findViewById(R.id.watchvideotext).performClick();
        assertEquals(VideoDetailActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // With no network the refresh must warn and stop the spinner. The listener is read by
        // reflection from SwipeRefreshLayout's private mListener field, because the view has no
        // public way to fire it.
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) chapters.findViewById(R.id.myvideorefresh);
        refresh.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        assertEquals("Dear User Please Turn On Your Internet Connection !!", ShadowToast.getTextOfLatestToast());
        assertEquals(false, refresh.isRefreshing());
    }

    @Test
    public void topicsCoveredOfferThePremiumPlans() throws Exception {
        login(USER, PASSWORD);
        final MyTopicCoveredActivity topics = start(MyTopicCoveredActivity.class, new Intent(app(), MyTopicCoveredActivity.class)
                .putExtra("chapterid", "1").putExtra("subjectid", "1").putExtra("chaptername", "Chemical Reactions"));
        final ListView list = (ListView) topics.findViewById(R.id.topiccoveredlistview);
        // The topic list is ready only once its adapter is set and both topics are drawn.
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals("Ch. Chemical Reactions", ((TextView) topics.findViewById(R.id.chapternametextview)).getText().toString());
        // Clicking the second topic shows the premium dialog. Its link opens the cart with chapter
        // 1 and finishes the topics screen.
        list.getChildAt(1).findViewById(R.id.topiccoveredtextview).performClick();
        Dialog premium = dialogWith(R.id.premiumtext);
        premium.findViewById(R.id.premiumtext).performClick();
        Intent offer = shadowOf(app()).getNextStartedActivity();
        assertEquals(ExpandableListActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("1", offer.getStringExtra("chapterid"));
        assertTrue(topics.isFinishing());
    }

    @Test
    public void freeTopicsPlayAndLockedOnesOfferThePremiumPlans() throws Exception {
        login(USER, PASSWORD);
        final VideoDetailActivity videos = start(VideoDetailActivity.class, new Intent(app(), VideoDetailActivity.class)
                .putExtra("chapterid", "3").putExtra("subjectid", "2").putExtra("chaptername", "Real Numbers"));
        final ListView list = (ListView) videos.findViewById(R.id.videodetaillist);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 2);
        // The first topic plays at once. The second opens the premium dialog, which starts the
        // cart with cont set to video and leaves the first video playing.
        list.getChildAt(0).findViewById(R.id.videonametextview).performClick();
        assertEquals("Playing video: vid_c3_t1", playing(videos.findViewById(R.id.videodetailplayer)));

        list.getChildAt(1).findViewById(R.id.videonametextview).performClick();
        dialogWith(R.id.premiumtext).findViewById(R.id.premiumtext).performClick();
        Intent offer = shadowOf(app()).getNextStartedActivity();
        assertEquals(ExpandableListActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("video", offer.getStringExtra("cont"));
        assertEquals("Playing video: vid_c3_t1", playing(videos.findViewById(R.id.videodetailplayer)));
    }

    @Test
    public void aPopularVideoPlaysAndTheListSwitchesIt() throws Exception {
        login(USER, PASSWORD);
        // The video named in the intent plays at start, and picking the third list row switches
        // the player to that row's video.
        final ShowVideoActivity show = start(ShowVideoActivity.class, new Intent(app(), ShowVideoActivity.class).putExtra("videoid", "vid_intro_02"));
        assertEquals("Playing video: vid_intro_02", playing(show.findViewById(R.id.showvideoplayer)));
        final ListView list = (ListView) show.findViewById(R.id.showvideolist);
        waitUntil(() -> list.getAdapter() != null && list.getChildCount() == 3);
        list.getChildAt(2).performClick();
        assertEquals("Playing video: vid_intro_03", playing(show.findViewById(R.id.showvideoplayer)));

        // Favorites show three slides in a pager. Tapping the first opens the show-video screen
        // with its id and finishes favorites.
        final FavoriteVideoActivity favorites = start(FavoriteVideoActivity.class);
        final ViewPager pager = (ViewPager) favorites.findViewById(R.id.favoriteviewpager);
        waitUntil(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        assertEquals(3, pager.getAdapter().getCount());
        pager.getChildAt(0).findViewById(R.id.sliderimageid).performClick();
        Intent video = shadowOf(app()).getNextStartedActivity();
        assertEquals(ShowVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("vid_intro_01", video.getStringExtra("videoid"));
        assertTrue(favorites.isFinishing());
    }

    @Test
    public void theHomeVideoGridOpensTheDemoVideos() throws Exception {
        // The second item of the home video grid opens the revise video screen.
        SubjectScreen home = HomeTest.home();
        GridView videos = (GridView) home.findViewById(R.id.videogrid);
        assertEquals("Video1", ((TextView) videos.getChildAt(0).findViewById(R.id.videogridname)).getText().toString());
        videos.performItemClick(videos.getChildAt(1), 1, 1);
        assertTrue(follow() instanceof HomeReviseVideoActivity);
    }

    @Test
    public void theSmallerScreensOpenAndDrawWhatTheyAreGiven() throws Exception {
        HostoryeActivity history = start(HostoryeActivity.class);
        // buttons and opens are paired by index. Each button is clicked on a newly started history
        // screen, so the clicks do not depend on one another.
        int[] buttons = {R.id.videosbutton, R.id.videosbutton2, R.id.historyaccount, R.id.historybuy, R.id.historyback};
        Class[] opens = {ExpandableListActivity.class, ExpandableListActivity.class, EditProfileFragment.class, Place_Order_Activity.class, SubjectScreen.class};
        for (int i = 0; i < buttons.length; i++) {
            click(start(HostoryeActivity.class), buttons[i]);
            assertEquals(opens[i].getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        }

        SubjectViseVideoListActivity subject = start(SubjectViseVideoListActivity.class,
                new Intent(app(), SubjectViseVideoListActivity.class).putExtra("subject", "Science"));
        // The heading ends with a space followed by the subject passed in the intent.
        assertTrue(((TextView) subject.findViewById(R.id.subjectnameselected)).getText().toString().endsWith(" Science"));

        // The adapters are built directly with one row of data and a null image, and getView with
        // a null parent must still inflate and fill the row.
        NewsCustomList news = new NewsCustomList(history, new String[]{"Exam"}, new String[]{"Exam on Monday"}, new Bitmap[]{null});
        View row = news.getView(0, null, null);
        assertEquals("Exam", ((TextView) row.findViewById(R.id.txtnewheader)).getText().toString());
        assertEquals("Exam on Monday", ((TextView) row.findViewById(R.id.txtnewdetail)).getText().toString());

        // The spinner adapter draws each language as a radio button labelled with its name.
        CustomSpinnerAdapter spinner = new CustomSpinnerAdapter(history, new String[]{"English", "Marathi"});
        assertEquals(2, spinner.getCount());
        assertEquals("Marathi", ((RadioButton) spinner.getView(1, null, null).findViewById(R.id.myradiobutton)).getText().toString());
    }

    @Test
    public void aChapterWithoutTopicsShowsTheMessageAndNoBlankTopic() throws Exception {
        // With the topics table emptied, the screen shows the connection-problem toast and adds no
        // blank row.
        server.emptyTable("topics");
        login(USER, PASSWORD);
        MyTopicCoveredActivity topics = start(MyTopicCoveredActivity.class, new Intent(app(), MyTopicCoveredActivity.class)
                .putExtra("chapterid", "1").putExtra("subjectid", "1").putExtra("chaptername", "Chemical Reactions"));
        waitForToast("Problem While Connecting To Server Please Try Again");
        assertEquals(0, ((ListView) topics.findViewById(R.id.topiccoveredlistview)).getCount());
    }
}
