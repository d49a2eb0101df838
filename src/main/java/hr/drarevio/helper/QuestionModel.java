/*
 * Mutable bean whose eleven fields TestLiveExam.Update_Question copies one for one into the
 * columns of live_question, so a field added here is stored only once that method puts it too.
 * Accessors store and return values with no checks.
 */
package hr.drarevio.helper;

/**
 * Holder for one question with its correct answer, marks and solution.
 */
public class QuestionModel {

    /**
     * que_id is the value Update_Question relies on to replace an earlier copy of the same
     * question; left unset it is 0, like every int field here.
     */
    private int que_id;
    private String question;
    private String correct_ans;
    private String solution;
    /**
     * Stored under the lower-case column url.
     */
    private String URL;
    private String answer_type;
    /**
     * marks is an int here, while ExamModel keeps its marks as text.
     */
    private int marks;
    private String direction;
    private int chapter_id;
    /**
     * exam_id, chapter_id and subject_id are plain ints, not references to other objects, and each
     * reads 0 when unset.
     */
    private int exam_id;
    private int subject_id;

    public int getQue_id() {
        return que_id;
    }

    public void setQue_id(int que_id) {
        this.que_id = que_id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getCorrect_ans() {
        return correct_ans;
    }

    public void setCorrect_ans(String correct_ans) {
        this.correct_ans = correct_ans;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getAnswer_type() {
        return answer_type;
    }

    public void setAnswer_type(String answer_type) {
        this.answer_type = answer_type;
    }

    public int getMarks() {
        return marks;
    }

    public void setMarks(int marks) {
        this.marks = marks;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public int getExam_id() {
        return exam_id;
    }

    public void setExam_id(int exam_id) {
        this.exam_id = exam_id;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }
}
