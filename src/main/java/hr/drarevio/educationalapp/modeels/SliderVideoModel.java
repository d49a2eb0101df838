/*
 * Carries one video entry for a slider: an id, a name, three URLs and an image bitmap. The fields
 * are public as well as exposed through getters and setters, so callers can write them either way.
 * The bitmap starts null until a caller loads and sets it.
 */
package hr.drarevio.educationalapp.modeels;

import android.graphics.Bitmap;

public class SliderVideoModel {

    public String pop_vid_id;
    public String name;
    public String video_image_url;
    public String video_play_image_url;
    public String video_url;
    /**
     * Holds decoded pixels in memory, unlike the URL fields, which are only text pointing at
     * remote files.
     */
    public Bitmap imageBitmap;


    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public String getPop_vid_id() {
        return pop_vid_id;
    }

    public void setPop_vid_id(String pop_vid_id) {
        this.pop_vid_id = pop_vid_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideo_image_url() {
        return video_image_url;
    }

    public void setVideo_image_url(String video_image_url) {
        this.video_image_url = video_image_url;
    }

    public String getVideo_play_image_url() {
        return video_play_image_url;
    }

    public void setVideo_play_image_url(String video_play_image_url) {
        this.video_play_image_url = video_play_image_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
