/*
 * Drives the exam screens the way a user does and checks the state the app keeps in AppConstant
 * statics: the answers, the marks, the question position and the chapter lists. The helpers open
 * the practice list, tap a test, wait for the question counter, read the WebView HTML, tap option
 * views and pick popup-menu items. The expected names, counts and marks come from the data
 * StubServer serves, and each test logs in or opens the home screen first. Timers are driven by
 * moving the main looper's clock forward, not by waiting in real time.
 */
package hr.drarevio.educationalapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import hr.drarevio.helper.AppConstant;
import hr.drarevio.helper.QuestionModel;
import hr.drarevio.liveexam.InsertQuestion;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * Practice and chapter exams on the question database that login unzips: listing, taking,
 * marking, reviewing and the stored results.
 */
public class ExamTest extends AppTestBase {

    static TestListActivity practiceTests() throws Exception {
        // The type screen sends its request when the practice button is pressed; the list screen
        // is only started when the reply arrives, so it is waited for.
        PracticeExamTypeActivity type = start(PracticeExamTypeActivity.class);
        click(type, R.id.practicetype);
        return (TestListActivity) followWhenStarted();
    }

    static ExamActivity openTest(TestListActivity list, int position) throws Exception {
        ListView tests = (ListView) list.findViewById(R.id.listseltests);
        // The tapped row's child view is passed together with its position, and the position is
        // reused as the row id.
        tests.performItemClick(tests.getChildAt(position), position, position);
        ExamActivity exam = (ExamActivity) followWhenStarted();
        // The counter reading 1/total shows that the questions have loaded.
        showsQuestion(exam, 1);
        return exam;
    }

    static void showsQuestion(final ExamActivity exam, int number) throws Exception {
        // The counter reads "number/total", for example "2/3" for the second of three questions.
        // The total is read from AppConstant each time this is called.
        final String text = number + "/" + AppConstant.total_questions;
        waitUntil(() -> text.equals(((TextView) exam.findViewById(R.id.txtquedisplay)).getText().toString()));
    }

    static String page(ExamActivity exam) {
        // The question and its options are rendered as a single HTML page through
        // loadDataWithBaseURL; this returns the last page loaded.
        return shadowOf((WebView) exam.findViewById(R.id.webviewsolution)).getLastLoadDataWithBaseURL().data;
    }

    static void answer(ExamActivity exam, int option) {
        // option is the plain integer id set on the option view, not an R.id. The same number is
        // what the app stores in user_ans, so answer(exam, 2) records 2.
        exam.findViewById(option).performClick();
    }

    static void menu(ExamActivity exam, int item) {
        // Opens the popup the way a tap on the menu does, then calls its listener directly with
        // the item, as tapping that entry would.
        click(exam, R.id.menulayouts);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem menuItem = popup.getMenu().findItem(item);
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menuItem);
    }

    @Test
    public void practiceListsThePracticeExamsAndOldPapersShowTheirNotice() throws Exception {
        login(USER, PASSWORD);
        PracticeExamTypeActivity type = start(PracticeExamTypeActivity.class);
        click(type, R.id.oldtype);
        // The expected text ends with a space, and the comparison is exact.
        assertEquals("Old Question Papers Will Be Available Soon..!! ", ShadowToast.getTextOfLatestToast());

        click(type, R.id.practicetype);
        TestListActivity list = (TestListActivity) followWhenStarted();
        ListView tests = (ListView) list.findViewById(R.id.listseltests);
        // StubServer lists two practice tests.
        assertEquals(2, tests.getCount());
        assertEquals("Practice Test 1", tests.getItemAtPosition(0));
        assertEquals("Select Your Practice Exam", ((TextView) list.findViewById(R.id.txtopt)).getText().toString());
    }

    @Test
    public void aChaptersTestListsItsExamsAndAChapterWithoutExamsSaysSo() throws Exception {
        HomeTest.home();
        final ListView chapters = (ListView) ((MyVideoActivity) start(MyVideoActivity.class,
                new Intent(app(), MyVideoActivity.class).putExtra("subjectid", "1"))).findViewById(R.id.myvideolist);
        // Waits until both chapter rows are laid out before the first row's test link is tapped.
        waitUntil(() -> chapters.getChildCount() == 2);
        chapters.getChildAt(0).findViewById(R.id.chaptertesttext).performClick();
        TestListActivity list = (TestListActivity) followWhenStarted();
        assertEquals("Friction Test 1", ((ListView) list.findViewById(R.id.listseltests)).getItemAtPosition(0));
        assertEquals("Select Your Topicwise Exam", ((TextView) list.findViewById(R.id.txtopt)).getText().toString());

        PracticeExamTypeActivity practice = start(PracticeExamTypeActivity.class);
        // Set to 1 before the request is sent, so that the reply handled by practice opens the
        // subject tree checked below.
        PracticeExamTypeActivity.test_flag = 1;
        HashMap req = new HashMap();
        req.put("method", "getsubjectlist");
        req.put("subject", "Practice Exam");
        new CommonActivity.MyAsynchTaskExecutor(practice).execute(req);
        TestSubActivity subjects = (TestSubActivity) followWhenStarted();
        ExpandableListView tree = (ExpandableListView) subjects.findViewById(R.id.testsublist);
        assertEquals(2, tree.getExpandableListAdapter().getGroupCount());
        // With group 0 collapsed and group 1 expanded, the flat positions are: 0 for group 0, 1
        // for group 1, and 2 and 3 for group 1's two chapters. Position 3 is the chapter without
        // exams; position 2 has one.
        tree.expandGroup(1);
        tree.performItemClick(null, 3, 0);
        waitUntil(() -> "Selected Chapter does not have any exam".equals(ShadowToast.getTextOfLatestToast()));
        tree.performItemClick(null, 2, 0);
        // Only peeks at the started intent; chapterId and elist are set by the same reply.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(3, AppConstant.chapterId);
        assertEquals("Rational Numbers Test 1", AppConstant.elist.get(0).getExam_name());
    }

    @Test
    public void takingAnExamWalksTheQuestionsAndTheResultIsMarkedStoredAndReviewed() throws Exception {
        login(USER, PASSWORD);
        ExamActivity exam = openTest(practiceTests(), 0);
        assertTrue(page(exam).contains("Which force opposes"));
        assertTrue(page(exam).contains("2)Friction"));
        assertEquals("1 mark", ((TextView) exam.findViewById(R.id.txtMarks)).getText().toString());
        // The counter's layout is expected to have five children for this question.
        assertEquals(5, ((LinearLayout) exam.findViewById(R.id.textViedsggkj)).getChildCount());
        // One second of looper time on a ten-minute timer: 10:00 minus 1 s gives 00:09:59, which
        // matches the prefix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((TextView) exam.findViewById(R.id.txt_time)).getText().toString().startsWith("00:09:5"));

        // On the first question, "previous" only shows a toast and does not move.
        click(exam, R.id.examprevbutton);
        assertEquals("This is First Question", ShadowToast.getTextOfLatestToast());
        click(exam, R.id.examnextbutton);
        showsQuestion(exam, 2);
        assertEquals("2 marks", ((TextView) exam.findViewById(R.id.txtMarks)).getText().toString());
        click(exam, R.id.examprevbutton);
        showsQuestion(exam, 1);

        // Answering moves to the next question by itself. Option 2 is stored as the first answer
        // and option 1 as the second.
        answer(exam, 2);
        showsQuestion(exam, 2);
        answer(exam, 1);
        showsQuestion(exam, 3);
        assertEquals(Integer.valueOf(2), AppConstant.user_ans.get(0));
        assertEquals(Integer.valueOf(1), AppConstant.user_ans.get(1));

        // 59 more seconds pass. The remaining time is captured so it can be checked after the exam
        // screen is rebuilt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        String timeLeft = ((TextView) exam.findViewById(R.id.txt_time)).getText().toString();
        menu(exam, R.id.showquestiond);
        ShowQuestionsActivity summary = (ShowQuestionsActivity) follow();
        GridView numbers = (GridView) summary.findViewById(R.id.questiongrid);
        assertEquals(3, numbers.getCount());
        // Tapping number 1 finishes this exam screen and starts a new one at that question. The
        // time left and the answers carry over to it.
        numbers.performItemClick(numbers.getChildAt(0), 0, 0);
        assertTrue(exam.isFinishing());
        exam = (ExamActivity) follow();
        showsQuestion(exam, 1);
        assertEquals(timeLeft, ((TextView) exam.findViewById(R.id.txt_time)).getText().toString());
        assertEquals(Integer.valueOf(2), AppConstant.user_ans.get(0));

        click(exam, R.id.examnextbutton);
        showsQuestion(exam, 2);
        click(exam, R.id.examnextbutton);
        showsQuestion(exam, 3);
        // Next on the last question shows a toast and the submit dialog, whose yes button is
        // pressed below.
        click(exam, R.id.examnextbutton);
        assertEquals("This is last Question", ShadowToast.getTextOfLatestToast());
        dialogWith(R.id.btn_yes).findViewById(R.id.btn_yes).performClick();

        final ResultActivity result = (ResultActivity) followWhenStarted();
        // The questions are worth 1, 2 and 2 marks, 5 in total. Only the first answer is right, so
        // the score is 1.0 out of 5.0, and 1/5 gives 20.00 %.
        assertEquals("Marks : 1.0 / 5.0", ((TextView) result.findViewById(R.id.resultmarks)).getText().toString());
        assertEquals("Solved : 2 of 3", ((TextView) result.findViewById(R.id.resultsolved)).getText().toString());
        assertEquals("Percentage : 20.00 %", ((TextView) result.findViewById(R.id.resultpercentage)).getText().toString());

        waitUntil(() -> !result.isFinishing());
        final ShowStatActivity stats = start(ShowStatActivity.class);
        waitUntil(() -> ((ListView) stats.findViewById(R.id.statlist)).getAdapter() != null);
        String stored = (String) ((ListView) stats.findViewById(R.id.statlist)).getItemAtPosition(0);
        // The stored row uses whole marks and a one-decimal percentage ("20.0%"), while the result
        // screen shows two decimals.
        assertTrue(stored, stored.startsWith("Practice Test 1 | 1/5 marks | 2 of 3 solved | 20.0%"));

        click(result, R.id.resultreview);
        ExamActivity review = (ExamActivity) follow();
        showsQuestion(review, 1);
        assertTrue(page(review).contains("Solution:"));
        // In review the option views are disabled, so answers cannot be changed.
        assertFalse(review.findViewById(2).isEnabled());
    }

    @Test
    public void markingAcceptsLetterNumberAndRomanAnswers() throws Exception {
        login(USER, PASSWORD);
        ExamActivity exam = openTest(practiceTests(), 1);
        // The correct option id for each of the four questions. Answering all of them gives 6
        // marks, which is 100 %.
        int[] right = {3, 1, 3, 2};
        for (int i = 0; i < right.length; i++) {
            showsQuestion(exam, i + 1);
            answer(exam, right[i]);
        }
        assertTrue(page(exam).contains("Read the statement and choose the word that completes it.</br>"));
        dialogWith(R.id.btn_yes).findViewById(R.id.btn_yes).performClick();
        ResultActivity result = (ResultActivity) followWhenStarted();
        // obtainedMarks is a float, and a delta of 0 asks for an exact match.
        assertEquals(6.0f, AppConstant.obtainedMarks, 0);
        assertEquals("Percentage : 100.00 %", ((TextView) result.findViewById(R.id.resultpercentage)).getText().toString());
    }

    @Test
    public void exitAsksFirstTheScreenshotIsOfferedByMailAndTheTimersEndSubmits() throws Exception {
        login(USER, PASSWORD);
        ExamActivity exam = openTest(practiceTests(), 0);
        menu(exam, R.id.exit1);
        // Exit first asks for confirmation; pressing No leaves the exam open.
        dialogWith(R.id.btnexit_no).findViewById(R.id.btnexit_no).performClick();
        assertFalse(exam.isFinishing());

        // Cleared so that the next started intent is the one the screenshot item sends.
        shadowOf(app()).clearNextStartedActivities();
        menu(exam, R.id.screenshot);
        assertTrue(new File(AppConstant.DB_PATH + "/screenshot.png").length() > 0);
        // The started intent is a chooser, and the mail intent itself sits inside it under
        // EXTRA_INTENT.
        Intent mail = shadowOf(app()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", mail.getType());
        assertNotNull(mail.getParcelableExtra(Intent.EXTRA_STREAM));

        // Ten minutes of looper time runs out the exam timer, and the app then opens the result
        // screen by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(followWhenStarted() instanceof ResultActivity);

        menu(exam, R.id.exit1);
        // Exit with Yes still finishes the screen after the timer has submitted.
        dialogWith(R.id.btnexit_yes).findViewById(R.id.btnexit_yes).performClick();
        assertTrue(exam.isFinishing());
    }

    @Test
    public void aTappedTestIsAskedForOnceAndAnExitedExamSubmitsNothing() throws Exception {
        login(USER, PASSWORD);
        TestListActivity list = practiceTests();
        ListView tests = (ListView) list.findViewById(R.id.listseltests);
        // each request to the question database shows its own "Please wait..."
        int dialogs = ShadowDialog.getShownDialogs().size();
        tests.performItemClick(tests.getChildAt(0), 0, 0);
        // Only the dialogs shown after the tap are kept; exactly one progress dialog means the tap
        // made exactly one request.
        List<Dialog> waiting = ShadowDialog.getShownDialogs().subList(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(1, waiting.size());
        assertTrue(waiting.get(0) instanceof ProgressDialog);
        ExamActivity exam = (ExamActivity) followWhenStarted();
        showsQuestion(exam, 1);

        menu(exam, R.id.exit1);
        dialogWith(R.id.btnexit_yes).findViewById(R.id.btnexit_yes).performClick();
        assertTrue(exam.isFinishing());
        // After Yes on exit, running past the timer's end starts no screen, so an exited exam
        // submits nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        waitForBackgroundTasks();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void anExamNeedsTheRegistrationOrAConnection() throws Exception {
        // home() is used, not login(), so that the home screen is at hand for logging out from its
        // drawer.
        SubjectScreen home = HomeTest.home();
        ExamActivity exam = openTest(practiceTests(), 0);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.logoutmenu, 0);
        dialogWith(R.id.yesbutton).findViewById(R.id.yesbutton).performClick();
        // Even after logging out, "next" still reaches question 2 while a connection exists.
        click(exam, R.id.examnextbutton);
        showsQuestion(exam, 2);

        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, both buttons are refused with the same toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ShadowToast.reset();
        click(exam, R.id.examnextbutton);
        assertEquals("Please Turn On Your Internet Connection..!!", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(exam, R.id.examprevbutton);
        assertEquals("Please Turn On Your Internet Connection..!!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, AppConstant.qcount);
    }

    @Test
    public void aLiveQuestionIsStoredAndReadBack() throws Exception {
        login(USER, PASSWORD);
        InsertQuestion insert = Robolectric.buildActivity(InsertQuestion.class).setup().get();
        // Inserts a question through the live-exam screen's task; the requests below read it back.
        insert.new MyinsertAsyntask().execute();

        // A one-element array lets the callback lambda store the reply; waitUntil polls until it
        // is set.
        final HashMap[] result = new HashMap[1];
        HashMap req = new HashMap();
        req.put("method", "getlivequestionlist");
        req.put("examid", 55);
        new CommonActivity.MyAsynchTaskExecutor(hm -> result[0] = hm).execute(req);
        waitUntil(() -> result[0] != null);
        // The first id in the reply's qlist is the inserted question, which is then asked for by
        // that id.
        assertEquals(11211, ((ArrayList<Integer>) result[0].get("qlist")).get(0).intValue());

        result[0] = null;
        req = new HashMap();
        req.put("method", "getlivequedetails");
        req.put("qid", 11211);
        new CommonActivity.MyAsynchTaskExecutor(hm -> result[0] = hm).execute(req);
        waitUntil(() -> result[0] != null);
        QuestionModel question = (QuestionModel) ((ArrayList) result[0].get("queoptlist")).get(0);
        assertEquals("This is inserted", question.getQuestion());
        // The correct answer comes back as the string "2", not a number.
        assertEquals("2", question.getCorrect_ans());
    }
}
