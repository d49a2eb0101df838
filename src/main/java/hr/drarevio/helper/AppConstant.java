/*
 * Holds app-wide state in static fields: exam progress and scoring, the selected exam, subject and
 * chapter, cached lists and maps, file paths, server addresses, and the string keys used for
 * stored preferences. Callers read and write these fields directly, and this class never resets
 * them, so one screen's writes are seen by the next for as long as the process lives. Paths are
 * built once at class load from StorageUtils.getpathCorrect() and external storage, so they
 * reflect storage as it was when the class was first used.
 */
package hr.drarevio.helper;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class AppConstant {

    public static String key = "ENCRYPTION_KEY_PLACEHOLDER";
    public static boolean flag_n = false;
    public static int chapterId = 0;
    public static int total_questions = 0;
    /**
     * Held as a float, so exam durations with fractional parts fit.
     */
    public static float exam_time = 0;
    public static String selected_exam;
    public static String selected_test;
    public static String selected_exam_type = "";
    public static String selected_chapter;
    public static String selected_subject = "";
    public static String study_subject;
    public static String study_chapter;
    /**
     * Starts at 0, so no marks are deducted for wrong answers unless a caller sets it.
     */
    public static int negative_marks = 0;
    public static StudentModel student = new StudentModel();
    /**
     * Both lists are created empty at load and shared; callers add to the same instances.
     */
    public static ArrayList<ExamModel> elist = new ArrayList<ExamModel>();
    public static ArrayList<ExamModel> updatelist = new ArrayList<ExamModel>();
    public static boolean insertion_flag = false;
    public static int last_exam_id = 0;
    public static int qcount = 0;
    public static ArrayList<Integer> user_ans = new ArrayList<Integer>();
    /**
     * Untyped list, so entries of any type can be added and callers must cast when reading.
     */
    public static ArrayList correct_ans = new ArrayList();
    public static ArrayList<String> sublist = new ArrayList<String>();
    /**
     * Maps a subject name to its list of chapters; a subject not yet added returns null from get.
     */
    static public HashMap<String, ArrayList<ChapterModel>> sub_exam_list_map = new HashMap<String, ArrayList<ChapterModel>>();

    /**
     * Score totals start at 0 and keep the last exam's values until overwritten.
     */
    public static float totalMarks = 0;
    public static float obtainedMarks = 0;
    public static float marks_percentage = 0;
    public static ArrayList<String> adlist = new ArrayList<String>();
    public static boolean resultview = false;
    public static int selected_test_Id = 0;
    public static long daytime = 0;
    public static String attended_string = new String();
    public static String answered_string = new String();
    public static int solved_question = 0;
    public static boolean data_check_flag = false;
    /**
     * Keyed by an integer id; the values are untyped lists, so readers must cast their entries.
     */
    public static HashMap<Integer, ArrayList> mapuserans = new HashMap<Integer, ArrayList>();
    public static HashMap<Integer, ArrayList> mapcorrectans = new HashMap<Integer, ArrayList>();
    /**
     * Stores a mark per integer id; get on a missing id returns null, which fails if unboxed into
     * a float.
     */
    public static HashMap<Integer, Float> mapMarks = new HashMap<Integer, Float>();
    /**
     * Null until assigned, unlike the lists above that are created at load.
     */
    public static ArrayList<NewsModel> newslist;
    public static ArrayList<TipModel> tiplist;

    /**
     * Prefix for media downloads: Downloder appends the folder id, question id and file name
     * directly, so this value must end with its own separator.
     */
    public static String server_url;


    // DATABASE PARAMENTERS
    public static String path = Environment.getExternalStorageDirectory().toString() + "/Home_Revise/testmodule.sqlite";
    public static String question_key = "QUESTION_KEY_PLACEHOLDER";

    /**
     * Ends with a slash so file names can be appended directly: if getpathCorrect() returns
     * /data/app, then DB_PATH is /data/app/ and file_name becomes
     * /data/app/system_mpsc/.iitjee.cs.
     */
    public static String DB_PATH = StorageUtils.getpathCorrect() + "/";
    public static String DB_NAME = "mpscdb.sqlite";
    /**
     * Lint warning about hard-coded storage paths is silenced for this field.
     */
    @SuppressLint("SdCardPath")
    public static String file = DB_PATH + "system_mpsc/m.cs";
    public static String file_name = DB_PATH + "system_mpsc/.iitjee.cs";
    public static String version_file_name = DB_PATH + "system_mpsc/.iitjee_version.txt";
    public static String MY_PATH = path;
    public static String server_mail = "support@study-app.example";
    public static String App_type = new String();
    public static int back_count = 0;
    public static boolean copy_flag = false;
    public static long TIMEOUT = 5000;

    public static int correct_ansr;
    public static int wrong_ansr;

    public static boolean r_flag = true;
    public static String image_dir;

    public static LinkedList<String> videoIdList;
    public static String currentVideoId;
    public static boolean back_flag = false;

    public static float productPrice;

    /**
     * These constants are key names for stored preferences, not the stored values themselves.
     */
    public static final String PHONE = "phoneKey";
    public static final String USERNAME = "userName";
    public static final String PASSWORD = "passwordKey";
    public static final String GENDER = "genderKey";
    public static final String EMAIL = "emailKey";
    public static final String BOARDID = "boardName";
    public static final String STANDARD = "standardKey";
    public static final String STANDARDID = "standardIdKey";
    public static final String USEROTP = "userOtpKey";

    public static boolean pingConnection = true;


    public static final String PERMISSIONFLAG = "permissionFlag";

    public static HashMap<String, String> boardList;
    public static HashMap<String, String> standardListOfBoard;
    public static HashMap<String, String> myStandardList;
    public static HashMap<String, String> MyboardList;


    public static String userName;
    /**
     * Final and false, so this constant can never change; the stored login state uses the
     * LOGINSTATUS key instead.
     */
    public static final boolean loginstatus = false;

    public static final String SUB_ID = "sub_id";
    public static final String SUBJECT = "sub_name";

    public static String contact1;
    public static final String USERID = "userId";
    public static boolean internetFlag = false;

    public static String contact2;
    public static String contact3;

    /**
     * These lists are null until a caller assigns them.
     */
    public static List<Integer> perQuestionMark;
    public static List<Integer> qlist;
    public static ArrayList<Integer> questionMarks;

    /**
     * Defaults to false until a caller sets it.
     */
    public static boolean APILEVEL;

    public static String Server_SMS_Receiver;
    public static String Server_Phone_No;

    public static final String bookUpdatePath = "http://www.study-app.example/bookreader/mpscupdatelist.php";
    public static final String MEDIUM = "mediumKey";
    public static String notification;
    public static Object examActivity;

    public static final String CURRENTCHAPTERNAME = "currentChapterNameKey";
    public static final String CURRENTSHIPPINGID = "shippingidKey";
    public static final String CONDITIONSTATUS = "termsAndConditionKey";
    public static final String LOGINSTATUS = "loginStatusKey";

    public static String news_data = DB_PATH + "system_mpsc/NewsOpni.html";
    public static String tip_date;
    public static String news_date;

    /**
     * Directory paths end with a slash, so file names are appended straight on.
     */
    public static final String syllabusPath = DB_PATH + "system_mpsc/syllabus/";
    public static final String notesPath = DB_PATH + "system_mpsc/notes/";
    public static final String homeWorkPath = DB_PATH + "system_mpsc/books/";

    /**
     * Name of the SharedPreferences file that the key constants above are written into.
     */
    public static final String MYPREFERENCES = "homepreferences";

    public static String jsonDailyQuotes = DB_PATH + "system_mpsc/DailyQuote.cs";
    public static String serverURLForNews = "http://study-app.example/AppGateway/compt/Jee/NewsOpni.html";
    public static String serverURLForQuotes = "http://study-app.example/AppGateway/compt/Jee/QuotesNewView.txt";


    public static final String oldquestionpaperpath = DB_PATH + "system_mpsc/oldquestionpaper/";

}
