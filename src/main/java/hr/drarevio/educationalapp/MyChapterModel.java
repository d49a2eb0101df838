package hr.drarevio.educationalapp;

import hr.drarevio.educationalapp.modeels.MyNewSubjectChapterModel;

/**
 * One chapter of a subject as the chapter list loads it. The fields are those of
 * MyNewSubjectChapterModel.
 */
public class MyChapterModel extends MyNewSubjectChapterModel {
}
