/*
 * Holds one complementary product record as four string fields, read and written through plain
 * getters and setters with no checks, so each value stays text and may be null until set.
 */
package hr.drarevio.educationalapp.modeels;

public class ComplementoryModel {

    private String comp_product_id;
    private String comp_std;
    /**
     * Kept as text, so any arithmetic on the price needs the caller to parse it first.
     */
    private String price;
    private String sub_year;

    public String getComp_product_id() {
        return comp_product_id;
    }

    public void setComp_product_id(String comp_product_id) {
        this.comp_product_id = comp_product_id;
    }

    public String getComp_std() {
        return comp_std;
    }

    public void setComp_std(String comp_std) {
        this.comp_std = comp_std;
    }

    public String getSub_year() {
        return sub_year;
    }

    public void setSub_year(String sub_year) {
        this.sub_year = sub_year;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
