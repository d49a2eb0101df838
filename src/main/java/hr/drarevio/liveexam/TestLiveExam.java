/*
 * Each method opens the SQLite file at AppConstant.MY_PATH afresh and closes it before returning,
 * so no handle outlives a call. notificationPrintText maps each notification row to a
 * Notification, and Update_Question writes a whole list inside one transaction. Both catch every
 * exception and only print it, so a caller sees an empty or partial list, or an unchanged table,
 * but never an error.
 */
package hr.drarevio.liveexam;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import hr.drarevio.helper.AppConstant;
import hr.drarevio.helper.Notification;
import hr.drarevio.helper.QuestionModel;

import java.util.ArrayList;

/**
 * Reads the stored notifications and stores live-exam questions, both in the question database
 * at AppConstant.MY_PATH. Call it off the main thread when the work is large.
 */
public class TestLiveExam {

    Context context;

    public TestLiveExam(Context context) {
        this.context = context;
    }

    /**
     * The stored notifications, newest first. Empty when the database is missing or fails.
     */
    public ArrayList<Notification> notificationPrintText() {
        ArrayList<Notification> list = new ArrayList<Notification>();
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = SQLiteDatabase.openDatabase(AppConstant.MY_PATH, null, SQLiteDatabase.OPEN_READWRITE);
            // Ties on date fall back to the higher notification_id first, so the order is stable
            // between calls.
            c = db.rawQuery("SELECT title, description, date FROM notification ORDER BY date DESC, notification_id DESC", null);
            while (c.moveToNext()) {
                Notification notification = new Notification();
                // Columns are read by position 0 to 2, matching the SELECT's column order;
                // changing the query means changing these indexes.
                notification.setTitle(c.getString(0));
                notification.setDescription(c.getString(1));
                notification.setDate(c.getString(2));
                list.add(notification);
            }
        } catch (Exception e) {
            System.out.println("Exception in notificationPrintText " + e);
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return list;
    }

    /**
     * Stores each question in the live table, replacing a row with the same que_id.
     */
    public void Update_Question(ArrayList<QuestionModel> questions) {
        // A null list throws at the loop, is printed below and writes nothing; an empty list
        // commits an empty transaction.
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(AppConstant.MY_PATH, null, SQLiteDatabase.OPEN_READWRITE);
            // One transaction covers the whole list: if any row throws, endTransaction runs
            // without setTransactionSuccessful and every row of this call is rolled back.
            db.beginTransaction();
            try {
                for (QuestionModel q : questions) {
                    ContentValues values = new ContentValues();
                    values.put("que_id", q.getQue_id());
                    values.put("exam_id", q.getExam_id());
                    values.put("chapter_id", q.getChapter_id());
                    values.put("subject_id", q.getSubject_id());
                    values.put("question", q.getQuestion());
                    values.put("direction", q.getDirection());
                    values.put("marks", q.getMarks());
                    values.put("solution", q.getSolution());
                    values.put("url", q.getURL());
                    values.put("correct_ans", q.getCorrect_ans());
                    values.put("answer_type", q.getAnswer_type());
                    // CONFLICT_REPLACE removes a row clashing on a unique key before inserting, so
                    // the same que_id sent twice keeps only the last values.
                    db.insertWithOnConflict("live_question", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            System.out.println("Exception in Update_Question " + e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }
}
