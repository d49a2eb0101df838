/*
 * Mutable holder of three strings whose setters store values unchanged with no checks; a caller
 * tells a downloaded file from one not yet fetched by testing getLocalpath() for null.
 */
package hr.drarevio.syllabus;

/**
 * Holder for one syllabus or question paper file. localpath stays null until the file is downloaded.
 */
public class SyllabusModel {

    private String subject;
    private String link;
    private String localpath;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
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
