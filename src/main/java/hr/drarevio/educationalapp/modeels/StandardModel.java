package hr.drarevio.educationalapp.modeels;

/**
 * Holder for one standard of a board: its id and name.
 */
public class StandardModel {

    private String standard_id;
    private String standard_name;

    public String getStandard_id() {
        return standard_id;
    }

    public void setStandard_id(String standard_id) {
        this.standard_id = standard_id;
    }

    public String getStandard_name() {
        return standard_name;
    }

    public void setStandard_name(String standard_name) {
        this.standard_name = standard_name;
    }
}
