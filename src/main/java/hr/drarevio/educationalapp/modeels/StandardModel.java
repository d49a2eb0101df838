/*
 * Holds a standard's id and name as text, with getters only and nothing here assigning the fields.
 */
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

    public String getStandard_name() {
        return standard_name;
    }
}
