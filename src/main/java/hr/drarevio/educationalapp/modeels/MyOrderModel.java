/*
 * Read-only record of one order. There are no setters, so the fields are only ever read here.
 */
package hr.drarevio.educationalapp.modeels;

/**
 * Holder for one placed order as "my orders" lists it. Prices and dates are the server's text.
 */
public class MyOrderModel {

    private String shipping_id;
    private String date_of_order;
    private String board;
    private String standard;
    /**
     * Price, shipping and total are separate strings, and nothing here adds them or checks that
     * the total is their sum.
     */
    private String product_price;
    private String shipping_charges;
    private String total_amount;
    /**
     * Payment status is the server's text, not checked against any fixed set of values.
     */
    private String payment_status;
    private String product_name;

    public String getShipping_id() {
        return shipping_id;
    }

    public String getDate_of_order() {
        return date_of_order;
    }

    public String getBoard() {
        return board;
    }

    public String getStandard() {
        return standard;
    }

    public String getProduct_price() {
        return product_price;
    }

    public String getShipping_charges() {
        return shipping_charges;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public String getProduct_name() {
        return product_name;
    }
}
