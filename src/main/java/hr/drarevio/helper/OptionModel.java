/*
 * Mutable pair of an option's text and its int number; an unset option_no reads 0, not null, and
 * setters store values without checks.
 */
package hr.drarevio.helper;

/**
 * Holder for one option of a question: its text and its number.
 */
public class OptionModel {

    private String option;
    private int option_no;

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public int getOption_no() {
        return option_no;
    }

    public void setOption_no(int option_no) {
        this.option_no = option_no;
    }
}
