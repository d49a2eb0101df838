/*
 * Mutable holder of an int id and three strings, stored and returned unchanged.
 */
package hr.drarevio.videoplayer;

/**
 * Holder for one video of the study section; video_url is the player's video id.
 */
public class VideoModel {

    /**
     * videoid is not what starts playback: VideoStandardActivity sends video_url to
     * ShowVideoActivity under the extra key videoid.
     */
    private int videoid;
    private String name;
    private String standard;
    private String video_url;

    public int getVideoid() {
        return videoid;
    }

    public void setVideoid(int videoid) {
        this.videoid = videoid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
