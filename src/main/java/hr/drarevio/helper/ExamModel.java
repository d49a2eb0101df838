/*
 * Mutable bean of eight String fields. Each getter returns, and each setter stores, the reference
 * as given. Nothing is checked or converted, so every field reads null until it is set.
 */
package hr.drarevio.helper;

/**
 * Holder for one exam of the question database. Numbers are kept as text and parsed by the caller.
 */
public class ExamModel {

    private String exam_id;
    private String exam_name;
    /**
     * marks and negative are text even when they hold numbers, and an unset one is null rather
     * than 0, so a parse must handle both null and non-numeric values.
     */
    private String marks;
    private String negative;
    private String exam_duration;
    private String image_dir;
    /**
     * start_Time and exam_Date are two separate strings, and no format is enforced on either of
     * them here.
     */
    private String start_Time;
    private String exam_Date;

    public String getExam_id() {
        return exam_id;
    }

    public void setExam_id(String exam_id) {
        this.exam_id = exam_id;
    }

    public String getExam_name() {
        return exam_name;
    }

    public void setExam_name(String exam_name) {
        this.exam_name = exam_name;
    }

    public String getMarks() {
        return marks;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public String getNegative() {
        return negative;
    }

    public void setNegative(String negative) {
        this.negative = negative;
    }

    public String getExam_duration() {
        return exam_duration;
    }

    public void setExam_duration(String exam_duration) {
        this.exam_duration = exam_duration;
    }

    public String getImage_dir() {
        return image_dir;
    }

    public void setImage_dir(String image_dir) {
        this.image_dir = image_dir;
    }

    public String getStart_Time() {
        return start_Time;
    }

    public void setStart_Time(String start_Time) {
        this.start_Time = start_Time;
    }

    public String getExam_Date() {
        return exam_Date;
    }

    public void setExam_Date(String exam_Date) {
        this.exam_Date = exam_Date;
    }
}
