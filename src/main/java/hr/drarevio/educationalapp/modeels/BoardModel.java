/*
 * Holds a board's id and name as text. There are only getters, so nothing in this class assigns
 * the fields.
 */
package hr.drarevio.educationalapp.modeels;

/**
 * Holder for one board as the server sends it: its id and name.
 */
public class BoardModel {

    private String board_id;
    private String board_name;

    public String getBoard_id() {
        return board_id;
    }

    public String getBoard_name() {
        return board_name;
    }
}
