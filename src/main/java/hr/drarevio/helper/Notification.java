/*
 * Mutable bean of three strings, filled by TestLiveExam.notificationPrintText from the title,
 * description and date columns. Setters store values unchanged and nothing is checked, so any
 * field may be null.
 */
package hr.drarevio.helper;

/**
 * Holder for one notification: its title, text and date.
 */
public class Notification {

    private String title;
    private String description;
    private String date;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
