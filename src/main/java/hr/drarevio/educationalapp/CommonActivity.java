/*
 * Gathers static helpers for the exam screens, built around the shared AppConstant state, and one
 * AsyncTask that serves every exam data request. A caller builds a HashMap with a "method" key and
 * that method's arguments, and runs MyAsynchTaskExecutor with itself as the TaskListener. In
 * onTaskCompleted it reads the keys that the chosen handler put into the result map. setMapDefault
 * must run after AppConstant.qlist is filled, since it sizes the answer lists to it. getHTML wraps
 * an HTML fragment in a full page with a UTF-8 meta tag, a mobile viewport and basic styling.
 */
package hr.drarevio.educationalapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import hr.drarevio.helper.AppConstant;
import hr.drarevio.helper.ChapterModel;
import hr.drarevio.helper.ExamModel;
import hr.drarevio.helper.OptionModel;
import hr.drarevio.helper.QuestionModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Helpers shared by the exam screens: the centred toast, the registration check, the answer
 * lists, the question page and the task that answers requests from the question database.
 */
public class CommonActivity {

    /**
     * Shows a long toast centred on screen rather than at the default bottom position.
     */
    public static void toast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * True only while the account is logged in.
     */
    public static boolean checkRegistration(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppConstant.MYPREFERENCES, Context.MODE_PRIVATE);
        // An account that never logged in has no stored flag and reads as false.
        return sharedPreferences.getBoolean(AppConstant.LOGINSTATUS, false);
    }

    /**
     * Sizes user_ans (0 = unanswered) and correct_ans to the question list, keeping the entries
     * already there, and clears the answer maps.
     */
    public static void setMapDefault() {
        // Entries up to the new size are kept: with a qlist of 3, user_ans [2, 0, 1, 4] becomes
        // [2, 0, 1], and user_ans [2] becomes [2, 0, 0].
        int size = AppConstant.qlist.size();
        while (AppConstant.user_ans.size() < size) {
            AppConstant.user_ans.add(Integer.valueOf(0));
        }
        while (AppConstant.user_ans.size() > size) {
            // Removing from the end keeps each remaining answer at the same index as its question
            // in qlist.
            AppConstant.user_ans.remove(AppConstant.user_ans.size() - 1);
        }
        while (AppConstant.correct_ans.size() < size) {
            AppConstant.correct_ans.add("");
        }
        while (AppConstant.correct_ans.size() > size) {
            AppConstant.correct_ans.remove(AppConstant.correct_ans.size() - 1);
        }
        // Unlike the lists, the maps are emptied entirely, so anything left in them from a
        // previous exam is dropped.
        AppConstant.mapuserans.clear();
        AppConstant.mapcorrectans.clear();
        AppConstant.mapMarks.clear();
    }

    public static String getHTML(String body) {
        // The body is inserted as is, so it must already be HTML; the max-width rule caps images
        // at the view width.
        return "<html><head>"
                + "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/>"
                + "<style>body{font-family:sans-serif;font-size:16px;color:#000000;"
                + "background-color:#ffffff;margin:8px;} img{max-width:100%;}</style>"
                + "</head><body>" + body + "</body></html>";
    }

    /**
     * Answers one request map from the question database at AppConstant.MY_PATH, chosen by its
     * "method", and hands the result map to the listener. The result always holds "flag"; on a
     * failure flag is false and "msg" says why.
     */
    public static class MyAsynchTaskExecutor extends AsyncTask<HashMap, Void, HashMap> {

        /**
         * Receives the result map on the main thread; when the listener is an Activity, it also
         * hosts the progress dialog.
         */
        TaskListener listener;
        ProgressDialog progressDialog;

        public MyAsynchTaskExecutor(TaskListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A listener that is not an Activity, or one already finishing, gets no dialog, and
            // onPostExecute handles the null.
            if (listener instanceof Activity && !((Activity) listener).isFinishing()) {
                progressDialog = new ProgressDialog((Activity) listener);
                progressDialog.setMessage("Please wait...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }

        @Override
        protected HashMap doInBackground(HashMap... params) {
            HashMap result = new HashMap();
            // flag starts false, so every early return and every handler that does not reach its
            // end reports failure without setting it.
            result.put("flag", false);
            SQLiteDatabase db = null;
            try {
                HashMap req = params[0];
                // The file is checked first because openDatabase with OPEN_READWRITE does not
                // create a missing database and would throw.
                if (!new File(AppConstant.MY_PATH).exists()) {
                    result.put("msg", "Question database not found, please login again");
                    return result;
                }
                db = SQLiteDatabase.openDatabase(AppConstant.MY_PATH, null, SQLiteDatabase.OPEN_READWRITE);
                // text turns a missing method into "", which falls through to the Unknown request
                // branch.
                String method = text(req.get("method"));
                if (method.equals("getsubjectlist")) {
                    getSubjectList(db, req, result);
                } else if (method.equals("getexams")) {
                    getExams(db, req, result);
                } else if (method.equals("getquestionlist")) {
                    // Ordinary exams name their question and option tables in the request; the
                    // live methods fix them to live_question and live_answer.
                    getQuestionList(db, text(req.get("table")), req, result);
                } else if (method.equals("getquedetails")) {
                    getQuestionDetails(db, text(req.get("table")), text(req.get("table1")), req, result);
                } else if (method.equals("getlivequestionlist")) {
                    getQuestionList(db, "live_question", req, result);
                } else if (method.equals("getlivequedetails")) {
                    getQuestionDetails(db, "live_question", "live_answer", req, result);
                } else if (method.equals("saveresult")) {
                    saveResult(db, req, result);
                } else if (method.equals("getresults")) {
                    getResults(db, req, result);
                } else {
                    result.put("msg", "Unknown request");
                }
            } catch (Exception e) {
                // Any exception ends here with flag false and a generic msg, replacing any msg
                // already set. This includes an SQL error and a non-numeric value passed to number
                // in saveResult.
                System.out.println("Exception in MyAsynchTaskExecutor " + e);
                result.put("flag", false);
                result.put("msg", "Problem while reading the question database");
            } finally {
                if (db != null) {
                    // The database is opened per request and closed here, so no connection
                    // outlives the task.
                    db.close();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(HashMap result) {
            super.onPostExecute(result);
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                // the screen that showed the dialog is already gone
            }
            // The listener is called for failed requests too, and even when the dialog could not
            // be dismissed, so it must check flag.
            listener.onTaskCompleted(result);
        }

        private void getSubjectList(SQLiteDatabase db, HashMap req, HashMap result) {
            ArrayList<String> sublist = new ArrayList<String>();
            HashMap<String, ArrayList<ChapterModel>> hmExamList = new HashMap<String, ArrayList<ChapterModel>>();
            // Each subject runs its own chapters query, so N subjects cost N + 1 queries.
            Cursor subjects = db.rawQuery("SELECT subject_id, subject_name FROM subjects ORDER BY subject_id", null);
            try {
                while (subjects.moveToNext()) {
                    String name = subjects.getString(1);
                    ArrayList<ChapterModel> chapters = new ArrayList<ChapterModel>();
                    Cursor c = db.rawQuery("SELECT chapter_id, chapter_name FROM chapters WHERE subject_id = ? ORDER BY chapter_id",
                            new String[]{subjects.getString(0)});
                    try {
                        while (c.moveToNext()) {
                            ChapterModel chapter = new ChapterModel();
                            chapter.setChapter_id(c.getInt(0));
                            chapter.setChapter_name(c.getString(1));
                            chapters.add(chapter);
                        }
                    } finally {
                        c.close();
                    }
                    // Subject names are map keys, so two subjects with the same name share one
                    // entry and the later chapter list replaces the earlier, while sublist lists
                    // the name twice.
                    sublist.add(name);
                    hmExamList.put(name, chapters);
                }
            } finally {
                subjects.close();
            }
            // The request's "subject" value is matched against exam_type, not against a subject
            // id.
            ArrayList<ExamModel> elist = readExams(db, "SELECT exam_id, exam_name, marks, negative, exam_duration, image_dir, start_time, exam_date"
                    + " FROM exams WHERE exam_type = ? ORDER BY exam_id", text(req.get("subject")));
            result.put("sublist", sublist);
            result.put("hm_exam_list", hmExamList);
            result.put("elist", elist);
            result.put("flag", true);
        }

        private void getExams(SQLiteDatabase db, HashMap req, HashMap result) {
            ArrayList<ExamModel> elist = readExams(db, "SELECT exam_id, exam_name, marks, negative, exam_duration, image_dir, start_time, exam_date"
                    + " FROM exams WHERE chapter_id = ? ORDER BY exam_id", text(req.get("chapterid")));
            result.put("elist", elist);
            result.put("flag", true);
        }

        /**
         * Both exam queries must select the same eight columns in this order, because readExams
         * reads them by index 0 to 7.
         */
        private ArrayList<ExamModel> readExams(SQLiteDatabase db, String sql, String arg) {
            ArrayList<ExamModel> elist = new ArrayList<ExamModel>();
            Cursor c = db.rawQuery(sql, new String[]{arg});
            try {
                while (c.moveToNext()) {
                    ExamModel e = new ExamModel();
                    // text turns SQL NULLs, which getString returns as null, into "" and trims the
                    // rest, so no field of an ExamModel is null.
                    e.setExam_id(text(c.getString(0)));
                    e.setExam_name(text(c.getString(1)));
                    e.setMarks(text(c.getString(2)));
                    e.setNegative(text(c.getString(3)));
                    e.setExam_duration(text(c.getString(4)));
                    e.setImage_dir(text(c.getString(5)));
                    e.setStart_Time(text(c.getString(6)));
                    e.setExam_Date(text(c.getString(7)));
                    elist.add(e);
                }
            } finally {
                c.close();
            }
            return elist;
        }

        private void getQuestionList(SQLiteDatabase db, String table, HashMap req, HashMap result) {
            // qlist and perQuestionMarks are filled in step, ordered by que_id, so index i in each
            // refers to the same question.
            ArrayList<Integer> qlist = new ArrayList<Integer>();
            ArrayList<Integer> perQuestionMarks = new ArrayList<Integer>();
            Cursor c = db.rawQuery("SELECT que_id, marks FROM " + table + " WHERE exam_id = ? ORDER BY que_id",
                    new String[]{text(req.get("examid"))});
            try {
                while (c.moveToNext()) {
                    qlist.add(c.getInt(0));
                    perQuestionMarks.add(c.getInt(1));
                }
            } finally {
                c.close();
            }
            result.put("qlist", qlist);
            result.put("perQuestionMarks", perQuestionMarks);
            result.put("flag", true);
        }

        private void getQuestionDetails(SQLiteDatabase db, String table, String table1, HashMap req, HashMap result) {
            String qid = text(req.get("qid"));
            ArrayList queoptlist = new ArrayList();
            Cursor c = db.rawQuery("SELECT que_id, question, direction, marks, solution, url, correct_ans FROM " + table
                    + " WHERE que_id = ?", new String[]{qid});
            try {
                // A missing question returns with flag false and "Question not found", and the
                // option table is never queried.
                if (!c.moveToFirst()) {
                    result.put("msg", "Question not found");
                    return;
                }
                QuestionModel q = new QuestionModel();
                q.setQue_id(c.getInt(0));
                q.setQuestion(text(c.getString(1)));
                q.setDirection(text(c.getString(2)));
                q.setMarks(c.getInt(3));
                q.setSolution(text(c.getString(4)));
                q.setURL(text(c.getString(5)));
                q.setCorrect_ans(text(c.getString(6)));
                // The list is mixed: index 0 is the QuestionModel and every later entry is an
                // OptionModel in option_no order, so readers must cast by position.
                queoptlist.add(q);
            } finally {
                c.close();
            }
            Cursor o = db.rawQuery("SELECT option_no, option_text FROM " + table1 + " WHERE que_id = ? ORDER BY option_no",
                    new String[]{qid});
            try {
                while (o.moveToNext()) {
                    OptionModel option = new OptionModel();
                    option.setOption_no(o.getInt(0));
                    option.setOption(text(o.getString(1)));
                    queoptlist.add(option);
                }
            } finally {
                o.close();
            }
            result.put("queoptlist", queoptlist);
            result.put("flag", true);
        }

        private void saveResult(SQLiteDatabase db, HashMap req, HashMap result) {
            ContentValues values = new ContentValues();
            values.put("exam", text(req.get("exam")));
            values.put("test", text(req.get("test")));
            // number casts to Number, so obtained, total, solved, questions and percentage must be
            // present as numeric values; a missing or text value throws, and the request fails
            // with the generic message.
            values.put("obtained", number(req.get("obtained")));
            values.put("total", number(req.get("total")));
            // solved and questions are stored as whole numbers; a float such as 7.9 is truncated
            // to 7.
            values.put("solved", (int) number(req.get("solved")));
            values.put("questions", (int) number(req.get("questions")));
            values.put("percentage", number(req.get("percentage")));
            // The date uses the device's default time zone, and Locale.US keeps the text in
            // yyyy-MM-dd with ASCII digits.
            values.put("result_date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
            // insert returns -1 rather than throwing on a failed insert, so that case needs its
            // own message.
            if (db.insert("result", null, values) == -1) {
                result.put("msg", "Result could not be saved");
                return;
            }
            result.put("flag", true);
        }

        private void getResults(SQLiteDatabase db, HashMap req, HashMap result) {
            ArrayList<String> results = new ArrayList<String>();
            Cursor c = db.rawQuery("SELECT test, obtained, total, solved, questions, percentage, result_date FROM result"
                    + " WHERE exam = ? ORDER BY result_id DESC", new String[]{text(req.get("exam"))});
            try {
                while (c.moveToNext()) {
                    // Each row becomes one display line: test "Unit 1", obtained 18, total 20, 9
                    // of 10 solved and percentage 90 give "Unit 1 | 18/20 marks | 9 of 10 solved |
                    // 90.0% | ", followed by the stored date.
                    results.add(c.getString(0) + " | " + marks(c.getFloat(1)) + "/" + marks(c.getFloat(2)) + " marks | "
                            + c.getInt(3) + " of " + c.getInt(4) + " solved | "
                            + String.format(Locale.US, "%.1f", c.getFloat(5)) + "% | " + c.getString(6));
                }
            } finally {
                c.close();
            }
            result.put("results", results);
            result.put("flag", true);
        }

        private static String text(Object value) {
            // Used for both request values and cursor values; because of the trim, " 12 " and "12"
            // select the same rows.
            return value == null ? "" : value.toString().trim();
        }

        private static float number(Object value) {
            return ((Number) value).floatValue();
        }

        private static String marks(float value) {
            // Whole values drop the decimal part: 18.0 prints as "18", while 17.5 stays "17.5".
            return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
        }
    }
}
