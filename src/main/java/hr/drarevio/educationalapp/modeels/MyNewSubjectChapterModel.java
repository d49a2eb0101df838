/*
 * Holds one chapter entry (its id, its title and the id of the subject it belongs to) as strings
 * set and read through plain accessors with no validation.
 */
package hr.drarevio.educationalapp.modeels;

public class MyNewSubjectChapterModel {

    private String my_chapter_id;
    private String my_chapter_title;
    /**
     * Links the chapter to its subject by id rather than by reference.
     */
    private String my_sub_id;

    public String getMy_chapter_id() {
        return my_chapter_id;
    }

    public void setMy_chapter_id(String my_chapter_id) {
        this.my_chapter_id = my_chapter_id;
    }

    public String getMy_sub_id() {
        return my_sub_id;
    }

    public void setMy_sub_id(String my_sub_id) {
        this.my_sub_id = my_sub_id;
    }

    public String getMy_chapter_title() {
        return my_chapter_title;
    }

    public void setMy_chapter_title(String my_chapter_title) {
        this.my_chapter_title = my_chapter_title;
    }
}
