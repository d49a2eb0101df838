/*
 * Keeps a local SQLite copy of downloadable study files and videos: five tables created on first
 * open, with the notes table seeded from NOTES. Server lists come in through updateBookFromServer,
 * updateSyllabusFromServer, updateOldQuestionPaper and updateVideos, which insert one row per
 * item. The getMax methods return the row with the highest id, or an empty model when the table is
 * empty. After a download, the update methods that take a subject, standard or book write the
 * local path, and the get methods read rows back in id order. All access goes through the private
 * helpers at the end.
 */
package hr.drarevio.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import hr.drarevio.bookreader.BookModel;
import hr.drarevio.syllabus.SyllabusModel;
import hr.drarevio.videoplayer.VideoModel;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * The study section's own database (DB_PATH + DB_NAME): books, syllabus, old question papers,
 * notes and videos, each row with the link to fetch and, once downloaded, its local path.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Seed rows in groups of four: standard, book name, subject, link. The length must stay a
     * multiple of four, because onCreate reads four entries per step.
     */
    private static final String[] NOTES = {
            "10th", "Science Notes", "Science", "http://www.studyapp.example/bookreader/notes/science_notes.pdf",
            "10th", "Mathematics Notes", "Mathematics", "http://www.studyapp.example/bookreader/notes/mathematics_notes.pdf",
            "9th", "Science Notes", "Science", "http://www.studyapp.example/bookreader/notes/science_9_notes.pdf"};

    public DatabaseHelper(Context context) {
        // The full path is passed as the database name, so the file lives at DB_PATH + DB_NAME.
        // The version is 1.
        super(context, AppConstant.DB_PATH + AppConstant.DB_NAME, null, 1);
        // The four file folders are created on every construction. mkdirs returns false for a
        // folder that already exists, and that result is ignored.
        for (String folder : new String[]{AppConstant.syllabusPath, AppConstant.notesPath, AppConstant.oldquestionpaperpath, AppConstant.homeWorkPath}) {
            new File(folder).mkdirs();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // bookid and id are INTEGER PRIMARY KEY. An insert without one gets the next rowid, and an
        // insert with an existing one fails.
        db.execSQL("CREATE TABLE books (bookid INTEGER PRIMARY KEY, book TEXT, subject TEXT, standard TEXT, link TEXT, localpath TEXT)");
        db.execSQL("CREATE TABLE syllabus (id INTEGER PRIMARY KEY, subject TEXT, link TEXT, localpath TEXT)");
        db.execSQL("CREATE TABLE oldquestionpaper (id INTEGER PRIMARY KEY, subject TEXT, link TEXT, localpath TEXT)");
        db.execSQL("CREATE TABLE notes (bookid INTEGER PRIMARY KEY, standard TEXT, book TEXT, subject TEXT, link TEXT, localpath TEXT)");
        // The video table has no localpath column, so videos are stored as links only.
        db.execSQL("CREATE TABLE video (videoid INTEGER PRIMARY KEY, name TEXT, standard TEXT, video_url TEXT)");
        // Steps four at a time, with i = 0, 4, 8 seeding three notes rows. No bookid is given, so
        // on a new table they get 1, 2 and 3, and localpath stays null until updateNotes.
        for (int i = 0; i < NOTES.length; i += 4) {
            db.execSQL("INSERT INTO notes (standard, book, subject, link) VALUES (?, ?, ?, ?)",
                    new Object[]{NOTES[i], NOTES[i + 1], NOTES[i + 2], NOTES[i + 3]});
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Reads only the row with the highest bookid through readBooks. An empty table returns a new
     * BookModel with default fields.
     */
    public BookModel getMaxBookId() {
        LinkedList<BookModel> books = readBooks("SELECT bookid, book, subject, standard, link, localpath FROM books ORDER BY bookid DESC LIMIT 1");
        return books.isEmpty() ? new BookModel() : books.getFirst();
    }

    public BookModel getMaxBookIdOfSyllabus() {
        // Same lookup on the syllabus table through maxIdOf, whose id lands in bookid.
        return maxIdOf("syllabus");
    }

    public BookModel getMaxBookIdOfOldQuestionPaper() {
        return maxIdOf("oldquestionpaper");
    }

    public VideoModel getMaxVideoId() {
        // Highest videoid through readVideos. An empty table gives a new VideoModel.
        LinkedList<VideoModel> videos = readVideos("SELECT videoid, name, standard, video_url FROM video ORDER BY videoid DESC LIMIT 1");
        return videos.isEmpty() ? new VideoModel() : videos.getFirst();
    }

    /**
     * Each book is its own insert. A failure is logged and makes the result false, but the loop
     * goes on: three books whose second id already exists store the first and third and return
     * false. localpath is not set, so it starts null.
     */
    public boolean updateBookFromServer(List<BookModel> books) {
        boolean result = true;
        for (BookModel book : books) {
            ContentValues values = new ContentValues();
            values.put("bookid", book.getBookid());
            values.put("book", book.getBook());
            values.put("subject", book.getSubject());
            values.put("standard", book.getStandard());
            values.put("link", book.getLink());
            result &= insert("books", values);
        }
        return result;
    }

    /**
     * Only id, subject and link are stored; insertFiles does the work.
     */
    public boolean updateSyllabusFromServer(List<BookModel> books) {
        return insertFiles("syllabus", books);
    }

    public boolean updateOldQuestionPaper(List<BookModel> books) {
        return insertFiles("oldquestionpaper", books);
    }

    /**
     * Same rules as updateBookFromServer, so a duplicate videoid fails that row only.
     */
    public boolean updateVideos(List<VideoModel> videos) {
        boolean result = true;
        for (VideoModel video : videos) {
            ContentValues values = new ContentValues();
            values.put("videoid", video.getVideoid());
            values.put("name", video.getName());
            values.put("standard", video.getStandard());
            values.put("video_url", video.getVideo_url());
            result &= insert("video", values);
        }
        return result;
    }

    /**
     * The stored syllabus files, or null when there are none.
     */
    public LinkedList<SyllabusModel> getSubjectsFromSyllabus() {
        return readFiles("syllabus");
    }

    /**
     * The stored old question papers, or null when there are none.
     */
    public LinkedList<SyllabusModel> getQuestionPapersList() {
        return readFiles("oldquestionpaper");
    }

    public boolean updateSyllabus(String subject, SyllabusModel syllabusModel) {
        // Matches by subject, so every row with that subject gets the same path. Returns false
        // when no row matches.
        return setLocalPath("syllabus", "subject = ?", new String[]{subject}, syllabusModel.getLocalpath());
    }

    public boolean updateOldQuestionPaper(String subject, SyllabusModel syllabusModel) {
        return setLocalPath("oldquestionpaper", "subject = ?", new String[]{subject}, syllabusModel.getLocalpath());
    }

    public LinkedList<String> getStandardsOfNotes() {
        LinkedList<String> standards = new LinkedList<String>();
        // DISTINCT drops repeats. ORDER BY compares text, so "10th" sorts before "9th" because '1'
        // comes before '9'.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT DISTINCT standard FROM notes ORDER BY standard", null);
        // On a fresh cursor moveToNext goes to the first row, so the loop reads every row and ends
        // at once on an empty result.
        while (cursor.moveToNext()) {
            standards.add(cursor.getString(0));
        }
        cursor.close();
        return standards;
    }

    public LinkedList<BookModel> getBooksFromNotes(String standard) {
        // The standard is a bound argument. An unknown standard gives an empty list, not null.
        return readBooks("SELECT bookid, book, subject, standard, link, localpath FROM notes WHERE standard = ? ORDER BY bookid", standard);
    }

    public boolean updateNotes(String standard, BookModel bookModel) {
        // Both standard and bookid must match, and the id is passed as text because selection
        // arguments are Strings.
        return setLocalPath("notes", "standard = ? AND bookid = ?", new String[]{standard, String.valueOf(bookModel.getBookid())}, bookModel.getLocalpath());
    }

    public LinkedList<BookModel> getBooks() {
        return readBooks("SELECT bookid, book, subject, standard, link, localpath FROM books ORDER BY bookid");
    }

    public boolean updateBook(BookModel bookModel) {
        // True only when a row with that bookid exists.
        return setLocalPath("books", "bookid = ?", new String[]{String.valueOf(bookModel.getBookid())}, bookModel.getLocalpath());
    }

    public LinkedList<VideoModel> getVideos() {
        return readVideos("SELECT videoid, name, standard, video_url FROM video ORDER BY videoid");
    }

    /**
     * Serves syllabus and oldquestionpaper, which share the id, subject, link and localpath
     * columns. The table name is concatenated, and its callers pass only those two names. The id
     * goes into bookid, while book and standard stay unset.
     */
    private BookModel maxIdOf(String table) {
        BookModel bookModel = new BookModel();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, subject, link, localpath FROM " + table + " ORDER BY id DESC LIMIT 1", null);
        // moveToFirst is false on an empty table, which leaves the new model's defaults.
        if (cursor.moveToFirst()) {
            bookModel.setBookid(cursor.getInt(0));
            bookModel.setSubject(cursor.getString(1));
            bookModel.setLink(cursor.getString(2));
            bookModel.setLocalpath(cursor.getString(3));
        }
        cursor.close();
        return bookModel;
    }

    /**
     * Shared by the syllabus and old-paper updates. bookid goes into id, and book and standard are
     * not stored.
     */
    private boolean insertFiles(String table, List<BookModel> books) {
        boolean result = true;
        for (BookModel book : books) {
            ContentValues values = new ContentValues();
            values.put("id", book.getBookid());
            values.put("subject", book.getSubject());
            values.put("link", book.getLink());
            result &= insert(table, values);
        }
        return result;
    }

    private boolean insert(String table, ContentValues values) {
        try {
            // insertOrThrow throws on a constraint failure such as a duplicate key. Both that and
            // a -1 result count as false.
            return getWritableDatabase().insertOrThrow(table, null, values) != -1;
        } catch (Exception e) {
            // The exception is logged and swallowed, so callers only see false.
            Log.e("DatabaseHelper", "insert into " + table + " failed", e);
            return false;
        }
    }

    private boolean setLocalPath(String table, String where, String[] args, String localPath) {
        ContentValues values = new ContentValues();
        values.put("localpath", localPath);
        // update returns the number of rows changed, and any count above zero counts as success.
        return getWritableDatabase().update(table, values, where, args) > 0;
    }

    private LinkedList<SyllabusModel> readFiles(String table) {
        LinkedList<SyllabusModel> files = new LinkedList<SyllabusModel>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT subject, link, localpath FROM " + table + " ORDER BY id", null);
        while (cursor.moveToNext()) {
            SyllabusModel syllabusModel = new SyllabusModel();
            syllabusModel.setSubject(cursor.getString(0));
            syllabusModel.setLink(cursor.getString(1));
            syllabusModel.setLocalpath(cursor.getString(2));
            files.add(syllabusModel);
        }
        cursor.close();
        // An empty result becomes null here, while readBooks and readVideos return an empty list,
        // so callers of the two file getters must check for null.
        return files.isEmpty() ? null : files;
    }

    /**
     * Column indexes 0 to 5 follow the order bookid, book, subject, standard, link, localpath, and
     * every sql passed in must select them in that order.
     */
    private LinkedList<BookModel> readBooks(String sql, String... args) {
        LinkedList<BookModel> books = new LinkedList<BookModel>();
        // With no varargs, args is an empty array, which matches SQL that has no placeholders.
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        while (cursor.moveToNext()) {
            BookModel bookModel = new BookModel();
            bookModel.setBookid(cursor.getInt(0));
            bookModel.setBook(cursor.getString(1));
            bookModel.setSubject(cursor.getString(2));
            bookModel.setStandard(cursor.getString(3));
            bookModel.setLink(cursor.getString(4));
            bookModel.setLocalpath(cursor.getString(5));
            books.add(bookModel);
        }
        cursor.close();
        return books;
    }

    /**
     * Indexes 0 to 3 follow videoid, name, standard, video_url, the order both getMaxVideoId and
     * getVideos select.
     */
    private LinkedList<VideoModel> readVideos(String sql) {
        LinkedList<VideoModel> videos = new LinkedList<VideoModel>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            VideoModel videoModel = new VideoModel();
            videoModel.setVideoid(cursor.getInt(0));
            videoModel.setName(cursor.getString(1));
            videoModel.setStandard(cursor.getString(2));
            videoModel.setVideo_url(cursor.getString(3));
            videos.add(videoModel);
        }
        cursor.close();
        return videos;
    }
}
