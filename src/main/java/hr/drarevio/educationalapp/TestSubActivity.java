/*
 * Builds a two-level list of subjects and their chapters from the shared state in AppConstant.
 * Tapping a chapter records it in AppConstant and sends a getexams request through
 * CommonActivity.MyAsynchTaskExecutor, with this activity as the listener. onTaskCompleted reads
 * the reply map and either opens TestListActivity with AppConstant.elist filled or shows a toast.
 * AppConstant.selected_exam_type goes into every request, so it must be set before a chapter is
 * tapped.
 */
package hr.drarevio.educationalapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;

import hr.drarevio.helper.AppConstant;
import hr.drarevio.helper.ChapterModel;
import hr.drarevio.helper.ExamModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The subjects of AppConstant.sublist, each opening its chapters from sub_exam_list_map. A chapter
 * asks the question database for its exams and lists them in TestListActivity.
 */
public class TestSubActivity extends Activity implements TaskListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_test_sub);

        // groups and children follow the order of AppConstant.sublist, so groupPosition indexes
        // both. children is final because the click listener reads it.
        List<Map<String, String>> groups = new ArrayList<Map<String, String>>();
        final List<List<Map<String, String>>> children = new ArrayList<List<Map<String, String>>>();
        for (String subject : AppConstant.sublist) {
            Map<String, String> group = new HashMap<String, String>();
            group.put("name", subject);
            groups.add(group);
            List<Map<String, String>> chapters = new ArrayList<Map<String, String>>();
            ArrayList<ChapterModel> chapterModels = AppConstant.sub_exam_list_map.get(subject);
            // A subject with no entry in sub_exam_list_map still shows as a group, with no
            // chapters under it.
            if (chapterModels != null) {
                for (ChapterModel chapterModel : chapterModels) {
                    Map<String, String> chapter = new HashMap<String, String>();
                    chapter.put("name", chapterModel.getChapter_name());
                    // The int id is stored as text because the adapter maps hold Strings, and
                    // onChildClick parses it back: 7 becomes "7" and then 7 again.
                    chapter.put("id", String.valueOf(chapterModel.getChapter_id()));
                    chapters.add(chapter);
                }
            }
            children.add(chapters);
        }

        ExpandableListView listView = (ExpandableListView) findViewById(R.id.testsublist);
        // Both levels show the "name" key in android.R.id.text1 of the platform's built-in row
        // layouts.
        listView.setAdapter(new SimpleExpandableListAdapter(this,
                groups, android.R.layout.simple_expandable_list_item_1, new String[]{"name"}, new int[]{android.R.id.text1},
                children, android.R.layout.simple_list_item_1, new String[]{"name"}, new int[]{android.R.id.text1}));
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Map<String, String> chapter = children.get(groupPosition).get(childPosition);
                // AppConstant.chapterId is also the chapter VideoDetailActivity falls back to when
                // it gets no "chapterid" extra.
                AppConstant.chapterId = Integer.parseInt(chapter.get("id"));
                AppConstant.selected_chapter = chapter.get("name");
                HashMap req = new HashMap();
                req.put("method", "getexams");
                // The chapter id goes into the request as an Integer, not as text.
                req.put("chapterid", AppConstant.chapterId);
                req.put("examtype", AppConstant.selected_exam_type);
                new CommonActivity.MyAsynchTaskExecutor(TestSubActivity.this).execute(req);
                // Returning true marks the click as handled.
                return true;
            }
        });

        ImageView backImageView = (ImageView) findViewById(R.id.testsubbackarray);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onTaskCompleted(HashMap hm) {
        // On success "elist" holds the exams. Otherwise "msg" holds the text to show.
        if ((Boolean) hm.get("flag")) {
            AppConstant.elist = (ArrayList<ExamModel>) hm.get("elist");
            // An empty exam list opens nothing and only tells the user.
            if (AppConstant.elist.size() > 0) {
                startActivity(new Intent(this, TestListActivity.class));
            } else {
                CommonActivity.toast(this, "Selected Chapter does not have any exam");
            }
        } else {
            CommonActivity.toast(this, (String) hm.get("msg"));
        }
    }
}
