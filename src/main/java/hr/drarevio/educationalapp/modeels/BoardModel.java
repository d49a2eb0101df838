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

    public void setBoard_id(String board_id) {
        this.board_id = board_id;
    }

    public String getBoard_name() {
        return board_name;
    }

    public void setBoard_name(String board_name) {
        this.board_name = board_name;
    }
}
