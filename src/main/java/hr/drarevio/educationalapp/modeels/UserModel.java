/*
 * Mutable bean with a getter and a setter per account field. Every field starts null and stays
 * null until its setter runs, so a caller building a request must set every field that request
 * needs.
 */
package hr.drarevio.educationalapp.modeels;

/**
 * Holder for the account fields sent to the server on login, registration and profile update.
 */
public class UserModel {

    private String userName;
    /**
     * Stored as given; nothing here transforms it.
     */
    private String password;
    private String mobileNumber;
    private String email;
    /**
     * Standard and boardId are text, like the ids in StandardModel and BoardModel.
     */
    private String standard;
    private String userid;
    private String boardId;
    private String gender;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getBoardId() {
        return boardId;
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
