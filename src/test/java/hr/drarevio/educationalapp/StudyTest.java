/*
 * Covers the study menu, the update that copies books, syllabus files, old question papers and
 * videos from the server into the local database, and the download, encrypted storage and reading
 * of the listed files. Most tests call update() first, because the file lists are empty until it
 * has run. downloadAndOpen() and rowsKeepTheirOwnFiles() then drive any of the list screens
 * through the same Download and Open row button. Results are checked on disk at the AppConstant
 * paths and through DatabaseHelper. The last test calls Downloder directly to see where question
 * images are written.
 */
package hr.drarevio.educationalapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;

import hr.drarevio.bookreader.EncryptDecrypt;
import hr.drarevio.bookreader.PdfrenderActivity;
import hr.drarevio.bookreader.StandardListFragment;
import hr.drarevio.educationalapp.modeels.LoadDataFromServer;
import hr.drarevio.helper.AppConstant;
import hr.drarevio.helper.DatabaseHelper;
import hr.drarevio.helper.Downloder;
import hr.drarevio.notes.NotesActivity;
import hr.drarevio.notes.NotesFileActivity;
import hr.drarevio.oldquestionpapers.OldQuestionPaperActivity;
import hr.drarevio.syllabus.SyllabusActivity;
import hr.drarevio.videoplayer.VideoStandardActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The study section: its menu, the update from the server, and the downloaded files, kept
 * encrypted and read back through the PDF reader.
 */
public class StudyTest extends AppTestBase {

    /**
     * Toasts are cleared first so the wait below sees only this press. Waiting on the video
     * message alone and then checking all four relies on video being reported last.
     */
    static void update() throws Exception {
        StudyActivity study = start(StudyActivity.class);
        ShadowToast.reset();
        click(study, R.id.bookupdate);
        waitUntil(() -> ShadowToast.showedToast("No video updates are available !!") || ShadowToast.showedToast("videos updated Updated Successfully !!"));
    }

    /**
     * Reads the status button of a row that is laid out; getChildAt only covers visible children.
     */
    static Button rowButton(Activity screen, int list, int row) {
        return (Button) ((ListView) screen.findViewById(list)).getChildAt(row).findViewById(R.id.statusbuton);
    }

    @Test
    public void theStudyMenuOpensEachSection() throws Exception {
        // entries and sections are paired by index: each menu entry must start its own section and
        // finish the menu.
        int[] entries = {R.id.studybooks, R.id.videos, R.id.syllabus, R.id.oldquestionpaper, R.id.studynotes};
        Class[] sections = {StandardListFragment.class, VideoStandardActivity.class, SyllabusActivity.class, OldQuestionPaperActivity.class, NotesActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // A fresh menu is started for every entry because each click finishes the previous
            // one.
            StudyActivity study = start(StudyActivity.class);
            click(study, entries[i]);
            assertEquals(sections[i].getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
            assertTrue(study.isFinishing());
        }
    }

    @Test
    public void updateStoresWhatIsNewAndASecondPressFindsNone() throws Exception {
        update();
        for (String text : new String[]{"Books Updated Successfully !!", "Syllabus Updated Successfully !!",
                "Old Question Paper Updated Successfully !!", "videos updated Updated Successfully !!"}) {
            assertTrue(text, ShadowToast.showedToast(text));
        }
        DatabaseHelper db = new DatabaseHelper(app());
        // After one update the highest stored ids are 3 for books, 2 for syllabus files and 2 for
        // videos, and there are 2 question papers.
        assertEquals(3, db.getMaxBookId().getBookid());
        assertEquals(2, db.getMaxBookIdOfSyllabus().getBookid());
        assertEquals(2, db.getQuestionPapersList().size());
        assertEquals(2, db.getMaxVideoId().getVideoid());

        // A second update finds nothing newer and adds no rows, so the book count stays at 3.
        update();
        for (String text : new String[]{"No Book Updates are Available !!", "No Syllabus Updates are Available !!",
                "No Old Question Paper updates are available !!", "No video updates are available !!"}) {
            assertTrue(text, ShadowToast.showedToast(text));
        }
        assertEquals(3, db.getBooks().size());
    }

    /**
     * Downloads the first row's file, checks that it is kept encrypted, opens it in the reader
     * and returns the reader.
     */
    static PdfrenderActivity downloadAndOpen(Class<? extends Activity> screen, Intent intent, int list, String path) throws Exception {
        // The screen is started again at each step so that the button shows the stored state
        // rather than the view that was clicked.
        assertEquals("Download", rowButton(start(screen, intent), list, 0).getText().toString());
        rowButton(start(screen, intent), list, 0).performClick();
        // Any toast marks the end of the download. The stored bytes must not begin with the PDF
        // signature, which shows the file is kept encrypted.
        waitUntil(() -> ShadowToast.shownToastCount() > 0);
        byte[] stored = Files.readAllBytes(new File(path).toPath());
        assertFalse(new String(stored, "ISO-8859-1").startsWith("%PDF"));

        // Once the download is recorded the row reads Open, and opening it finishes the list and
        // shows page one of a two-page document.
        Activity list2 = start(screen, intent);
        Button open = rowButton(list2, list, 0);
        assertEquals("Open", open.getText().toString());
        open.performClick();
        assertTrue(list2.isFinishing());
        PdfrenderActivity reader = (PdfrenderActivity) follow();
        assertEquals("Page 1 of 2", ((TextView) reader.findViewById(R.id.pdfpagetext)).getText().toString());
        return reader;
    }

    @Test
    public void aSyllabusDownloadIsEncryptedRecordedAndOpensInTheReader() throws Exception {
        // Before any update the syllabus screen has nothing to list and says so.
        start(SyllabusActivity.class);
        assertEquals("No data found,This Feature will be available soon !!", ShadowToast.getTextOfLatestToast());
        update();

        SyllabusActivity syllabus = start(SyllabusActivity.class);
        assertEquals("Science", ((TextView) ((ListView) syllabus.findViewById(R.id.syllabusfilelist)).getChildAt(0).findViewById(R.id.filenametext)).getText().toString());
        // The active network is removed so that the row click meets the no-connection toast; it is
        // then restored for the download.
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        rowButton(syllabus, R.id.syllabusfilelist, 0).performClick();
        assertEquals("Please Turn On Your Internet Connection!! ", ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        ShadowToast.reset();

        // Decrypting the stored file must give back a real PDF, and the database must record the
        // same path for the first syllabus entry.
        String path = AppConstant.syllabusPath + "syllabus_1.pdf";
        PdfrenderActivity reader = downloadAndOpen(SyllabusActivity.class, new Intent(app(), SyllabusActivity.class), R.id.syllabusfilelist, path);
        File plain = new File(app().getCacheDir(), "check.pdf");
        assertTrue(EncryptDecrypt.decryptFile(path, plain.getPath()));
        assertTrue(new String(Files.readAllBytes(plain.toPath()), "ISO-8859-1").startsWith("%PDF"));
        assertEquals(path, new DatabaseHelper(app()).getSubjectsFromSyllabus().get(0).getLocalpath());
        click(reader, R.id.pdfnext);
        assertEquals("Page 2 of 2", ((TextView) reader.findViewById(R.id.pdfpagetext)).getText().toString());
        // Pressing back in the reader starts the list screen it came from again.
        reader.onBackPressed();
        assertEquals(SyllabusActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());

        // With the recorded file deleted, Open reports File Not Found instead of starting the
        // reader.
        new File(path).delete();
        rowButton(start(SyllabusActivity.class), R.id.syllabusfilelist, 0).performClick();
        assertEquals("File Not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOldQuestionPaperDownloadsAndOpens() throws Exception {
        // The paper list is empty until update has run, and stale toasts are cleared so the
        // download wait sees only its own.
        update();
        ShadowToast.reset();
        downloadAndOpen(OldQuestionPaperActivity.class, new Intent(app(), OldQuestionPaperActivity.class), R.id.questionpaperlist,
                AppConstant.oldquestionpaperpath + "paper_1.pdf").onBackPressed();
        assertEquals(OldQuestionPaperActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notesListTheirStandardsThenTheirFilesWhichDownloadAndOpen() throws Exception {
        // Notes need no update. Two standards are listed, and the first, 10th, passes its standard
        // in a bundle to the files screen, which lists two files.
        NotesActivity notes = start(NotesActivity.class);
        ListView standards = (ListView) notes.findViewById(R.id.notesstandardlist);
        assertEquals(2, standards.getCount());
        standards.performItemClick(standards.getChildAt(0), 0, 0);
        Intent files = shadowOf(app()).getNextStartedActivity();
        assertEquals("10th", files.getBundleExtra("bookBundle").getString("standard"));
        assertEquals(2, ((ListView) start(NotesFileActivity.class, files).findViewById(R.id.notesfilelist)).getCount());

        // Returning from the reader must carry the same standard bundle back, so the files screen
        // can rebuild its list.
        downloadAndOpen(NotesFileActivity.class, files, R.id.notesfilelist, AppConstant.notesPath + "science_notes.pdf").onBackPressed();
        Intent back = shadowOf(app()).getNextStartedActivity();
        assertEquals(NotesFileActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("10th", back.getBundleExtra("bookBundle").getString("standard"));
    }

    /**
     * Builds the intent for the 10th-standard notes files by clicking the first standard, for
     * tests that need it outside the notes flow.
     */
    static Intent notesOf10th() {
        ListView standards = (ListView) start(NotesActivity.class).findViewById(R.id.notesstandardlist);
        standards.performItemClick(standards.getChildAt(0), 0, 0);
        return shadowOf(app()).getNextStartedActivity();
    }

    /**
     * A redraw while the first row downloads leaves the path on that row; the second row, drawn
     * into the first row's view as a scrolling list hands it back, shows and fetches its own file.
     */
    static void rowsKeepTheirOwnFiles(Class<? extends Activity> screen, Intent intent, int list, String second) throws Exception {
        // First half: while row 0 downloads, row 1 is drawn fresh. Afterwards only row 0 reads
        // Open, so the redraw did not pass the finished path to row 1.
        ListView rows = (ListView) start(screen, intent).findViewById(list);
        ShadowToast.reset();
        rowButton(rows, 0).performClick();
        rows.getAdapter().getView(1, null, rows);
        waitUntil(() -> ShadowToast.shownToastCount() > 0);
        rows = (ListView) start(screen, intent).findViewById(list);
        assertEquals("Open", rowButton(rows, 0).getText().toString());
        assertEquals("Download", rowButton(rows, 1).getText().toString());

        // Second half: row 1 is drawn into row 0's view, as a scrolling list reuses views. The
        // reused view must show row 1's name and button and download row 1's own file.
        View row = rows.getAdapter().getView(1, rows.getChildAt(0), rows);
        assertEquals(second, ((TextView) row.findViewById(R.id.filenametext)).getText().toString());
        Button button = (Button) row.findViewById(R.id.statusbuton);
        assertEquals("Download", button.getText().toString());
        ShadowToast.reset();
        button.performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Open", rowButton(start(screen, intent), list, 1).getText().toString());
    }

    /**
     * An overload that takes the ListView directly, for a screen whose list is already at hand.
     */
    static Button rowButton(ListView rows, int row) {
        return (Button) rows.getChildAt(row).findViewById(R.id.statusbuton);
    }

    @Test
    public void recycledRowsAndRedrawsKeepEachRowToItsOwnFile() throws Exception {
        // The notes standards adapter must also reset a reused view: row 1 drawn into row 0's view
        // shows 9th.
        ListView standards = (ListView) start(NotesActivity.class).findViewById(R.id.notesstandardlist);
        View row = standards.getAdapter().getView(1, standards.getChildAt(0), standards);
        assertEquals("9th", ((TextView) row.findViewById(R.id.medium)).getText().toString());

        // Notes files are listed without an update; syllabus and question papers need one, so
        // update runs between them.
        rowsKeepTheirOwnFiles(NotesFileActivity.class, notesOf10th(), R.id.notesfilelist, "Mathematics Notes");
        update();
        rowsKeepTheirOwnFiles(SyllabusActivity.class, new Intent(app(), SyllabusActivity.class), R.id.syllabusfilelist, "Mathematics");
        rowsKeepTheirOwnFiles(OldQuestionPaperActivity.class, new Intent(app(), OldQuestionPaperActivity.class), R.id.questionpaperlist, "Mathematics");
    }

    @Test
    public void aDownloadCutOffMidwayIsNotRecorded() throws Exception {
        update();
        // From here on the server cuts file bodies short. Each screen must report the failure and
        // leave its first row as Download, so a partial file is never recorded as present.
        server.dropFilesMidway();
        Class[] screens = {NotesFileActivity.class, SyllabusActivity.class, OldQuestionPaperActivity.class};
        Intent[] intents = {notesOf10th(), new Intent(app(), SyllabusActivity.class), new Intent(app(), OldQuestionPaperActivity.class)};
        int[] lists = {R.id.notesfilelist, R.id.syllabusfilelist, R.id.questionpaperlist};
        for (int i = 0; i < screens.length; i++) {
            ShadowToast.reset();
            rowButton(start(screens[i], intents[i]), lists[i], 0).performClick();
            waitForToast("Unable to download book");
            assertEquals("Download", rowButton(start(screens[i], intents[i]), lists[i], 0).getText().toString());
        }
    }

    @Test
    public void booksDownloadIntoTheirFolderAndOpen() throws Exception {
        // Before update the book list is empty. Afterwards book_1 downloads into the homework
        // folder, and the database records that path for the first book.
        start(StandardListFragment.class);
        assertEquals("No data found,This Feature will be available soon !!", ShadowToast.getTextOfLatestToast());
        update();
        ShadowToast.reset();
        downloadAndOpen(StandardListFragment.class, new Intent(app(), StandardListFragment.class), R.id.booklist,
                AppConstant.homeWorkPath + "book_1.pdf");
        assertEquals(AppConstant.homeWorkPath + "book_1.pdf", new DatabaseHelper(app()).getBooks().get(0).getLocalpath());
    }

    @Test
    public void aStoredVideoPlaysInThePlayer() throws Exception {
        update();
        VideoStandardActivity videos = start(VideoStandardActivity.class);
        ListView list = (ListView) videos.findViewById(R.id.videostandardlist);
        // Each entry shows the title with its standard in parentheses, and clicking the first
        // plays its video id in the player.
        assertEquals("Science Revision (10th)", list.getItemAtPosition(0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        ShowVideoActivity player = (ShowVideoActivity) follow();
        assertEquals("Playing video: vid_upd_01", ((YouTubePlayerView) player.findViewById(R.id.showvideoplayer)).getText().toString());
    }

    @Test
    public void theSyllabusUpdatesListShowsTheServersSubjectsOrSaysThereAreNone() throws Exception {
        // The list's adapter is set only after the server replies, hence the wait. With the server
        // stopped, the screen reports that there are no updates.
        final LoadDataFromServer updates = start(LoadDataFromServer.class);
        waitUntil(() -> ((ListView) updates.findViewById(R.id.mobile_list)).getAdapter() != null);
        ListView list = (ListView) updates.findViewById(R.id.mobile_list);
        assertEquals(2, list.getCount());
        assertEquals("Science", list.getItemAtPosition(0));

        server.stop();
        start(LoadDataFromServer.class);
        waitForToast("No Syllabus Updates are Available !!");
    }

    @Test
    public void questionFilesLandOnlyInExistingQuestionFoldersAndStayInside() throws Exception {
        // Question images are fetched from the set server URL, and only question numbers that
        // already have a folder under system_mpsc and the exam id receive files.
        AppConstant.server_url = "http://files.example/questions/";
        File question = new File(AppConstant.DB_PATH + "system_mpsc/7/101");
        question.mkdirs();
        HashMap res = new HashMap();
        // Question 101 has one plain file name and one that climbs two folders up; question 102
        // has no folder.
        res.put(101, new String[]{"figure.png", "../../escape.png"});
        res.put(102, new String[]{"other.png"});
        Downloder.download(7, res, new ArrayList<Integer>(Arrays.asList(101, 102)));

        // The plain file lands in its folder. The climbing name is written neither one nor two
        // levels up, and no folder is created for 102.
        assertTrue(new File(question, "figure.png").length() > 0);
        assertFalse(new File(AppConstant.DB_PATH + "system_mpsc/7/escape.png").exists());
        assertFalse(new File(AppConstant.DB_PATH + "system_mpsc/escape.png").exists());
        assertFalse(new File(AppConstant.DB_PATH + "system_mpsc/7/102").exists());

        // An exam id without a folder gets nothing at all, not even the folder itself.
        Downloder.download(8, res, new ArrayList<Integer>(Arrays.asList(101)));
        assertFalse(new File(AppConstant.DB_PATH + "system_mpsc/8").exists());
    }
}
