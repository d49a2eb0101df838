/*
 * Mutable holder for a chapter's numeric id and name. TestSubActivity turns the int id into text
 * for its list maps and parses it back when a chapter is tapped.
 */
package hr.drarevio.helper;

/**
 * Holder for one chapter of the question database: its id and name.
 */
public class ChapterModel {

    /**
     * Defaults to 0 until setChapter_id runs.
     */
    private int chapter_id;
    private String chapter_name;

    public int getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }
}
