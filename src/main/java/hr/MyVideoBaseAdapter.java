/*
 * Builds one list row per chapter for MyVideoActivity, each with three tappable labels. The watch
 * and topic labels take their text from MyVideoActivity.status and open VideoDetailActivity or
 * MyTopicCoveredActivity through chapterIntent, which passes the chapter id, the adapter's subject
 * id and the chapter title. Before acting, the watch and test labels store the chapter id as an
 * int in the shared AppConstant.chapterId. The test label also sets AppConstant.selected_exam,
 * then hands control back to the hosting activity's performTestOperation.
 */
package hr;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hr.drarevio.educationalapp.MyChapterModel;
import hr.drarevio.educationalapp.MyTopicCoveredActivity;
import hr.drarevio.educationalapp.MyVideoActivity;
import hr.drarevio.educationalapp.R;
import hr.drarevio.educationalapp.VideoDetailActivity;
import hr.drarevio.helper.AppConstant;

import java.util.List;

/**
 * MyVideoActivity's rows: one chapter each, with its videos, its topics and its test. The context
 * must be the MyVideoActivity that shows the list.
 */
public class MyVideoBaseAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and start screens; the test label casts it to MyVideoActivity, so any
     * other Context fails there with a ClassCastException.
     */
    Context context;
    List<MyChapterModel> chapters;
    String subjectId;

    public MyVideoBaseAdapter(Context context, List<MyChapterModel> chapters, String subjectId) {
        this.context = context;
        this.chapters = chapters;
        this.subjectId = subjectId;
    }

    @Override
    public int getCount() {
        return chapters.size();
    }

    @Override
    public Object getItem(int position) {
        return chapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, not chapter ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        View rowView = LayoutInflater.from(context).inflate(R.layout.my_video_row, parent, false);
        final MyChapterModel chapter = chapters.get(position);
        ((TextView) rowView.findViewById(R.id.chaptertitletext)).setText(chapter.getMy_chapter_title());

        TextView watchVideoTextView = (TextView) rowView.findViewById(R.id.watchvideotext);
        watchVideoTextView.setText(MyVideoActivity.status[0]);
        watchVideoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getMy_chapter_id must hold a decimal integer, or parseInt throws
                // NumberFormatException inside the click handler.
                AppConstant.chapterId = Integer.parseInt(chapter.getMy_chapter_id());
                context.startActivity(chapterIntent(VideoDetailActivity.class, chapter));
            }
        });

        TextView topicCoveredTextView = (TextView) rowView.findViewById(R.id.topiccoveredtext);
        topicCoveredTextView.setText(MyVideoActivity.status[1]);
        topicCoveredTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(chapterIntent(MyTopicCoveredActivity.class, chapter));
            }
        });

        rowView.findViewById(R.id.chaptertesttext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConstant.chapterId = Integer.parseInt(chapter.getMy_chapter_id());
                AppConstant.selected_exam = "Topicwise Exam";
                // The hosting activity runs the test flow itself, reading the chapter id and exam
                // type just stored in AppConstant.
                MyVideoActivity myVideoActivity = (MyVideoActivity) context;
                myVideoActivity.performTestOperation(myVideoActivity);
            }
        });
        return rowView;
    }

    /**
     * All three extras are strings: for chapter "7" of subject "3" the intent carries chapterid
     * "7", subjectid "3" and the chapter title as chaptername.
     */
    private Intent chapterIntent(Class<?> screen, MyChapterModel chapter) {
        Intent intent = new Intent(context, screen);
        intent.putExtra("chapterid", chapter.getMy_chapter_id());
        intent.putExtra("subjectid", subjectId);
        intent.putExtra("chaptername", chapter.getMy_chapter_title());
        return intent;
    }
}
