/*
 * Holds a subject's id, name, image address and price, all as text with getters only.
 */
package hr.drarevio.educationalapp.modeels;

/**
 * Holder for one subject of a standard. The price is kept as the server's text.
 */
public class SubjectModel {

    private String sub_id;
    private String sub_name;
    private String image_url;
    /**
     * The price is text, so any arithmetic on it needs parsing first.
     */
    private String sub_price;

    public String getSub_id() {
        return sub_id;
    }

    public String getSub_name() {
        return sub_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getSub_price() {
        return sub_price;
    }
}
