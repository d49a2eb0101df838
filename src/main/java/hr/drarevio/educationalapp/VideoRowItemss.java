/*
 * Holds one row's title, which the constructor sets once.
 */
package hr.drarevio.educationalapp;

/**
 * One text row of the chapter video list.
 */
public class VideoRowItemss {

    private String title;

    public VideoRowItemss(String title) {
        this.title = title;
    }
}
