/*
 * Describes one topic by name, a free or paid marker and a video URL, all plain strings with
 * getters and setters and no checks on their values.
 */
package hr.drarevio.educationalapp.modeels;

public class TopicModel {

    private String topic_name;
    private String free_paid;
    private String video_url;

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public String getFree_paid() {
        return free_paid;
    }

    public void setFree_paid(String free_paid) {
        this.free_paid = free_paid;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
