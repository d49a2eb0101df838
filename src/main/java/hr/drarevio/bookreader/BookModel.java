/*
 * Carries one file's database row between DatabaseHelper and the list screens; nothing here checks
 * or converts the values it holds.
 */
package hr.drarevio.bookreader;

/**
 * Holder for one downloadable file (book, syllabus, paper or notes). localpath stays null until the file is downloaded.
 */
public class BookModel {

    private int bookid;
    private String book;
    private String subject;
    private String standard;
    private String link;
    /**
     * StandardListFragment tests this for null to choose between Download and Open, sets it to the
     * download path before encryption, and resets it to null when the download fails.
     */
    private String localpath;

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public String getBook() {
        return book;
    }

    public void setBook(String book) {
        this.book = book;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLocalpath() {
        return localpath;
    }

    public void setLocalpath(String localpath) {
        this.localpath = localpath;
    }
}
