/*
 * Mutable bean that collects one order's buyer, address, product and amount fields, each a String
 * with a getter and a setter. Every field is null until set, and nothing links them. totalAmount
 * is not derived from productPrice and shippingCharges, so whoever fills the form must keep the
 * three consistent: a price of 500 with 50 shipping needs "550" set as the total.
 */
package hr.drarevio.educationalapp.modeels;

/**
 * Holder for the fields of one order form.
 */
public class UserOrder {

    private String userId;
    private String productId;
    /**
     * Kept as text, in whatever format the caller sets.
     */
    private String dateOdOrder;
    private String totalAmount;
    private String address;
    private String city;
    /**
     * Prices are text, so no rounding or parsing happens here.
     */
    private String productPrice;
    private String shippingCharges;
    private String country;
    private String emailAddress;
    /**
     * Kept as text, so a leading + or 0 survives.
     */
    private String mobilenumber;
    private String name;
    /**
     * Kept as a String, which keeps leading zeros such as "012345".
     */
    private String pincode;
    private String state;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getDateOdOrder() {
        return dateOdOrder;
    }

    public void setDateOdOrder(String dateOdOrder) {
        this.dateOdOrder = dateOdOrder;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getShippingCharges() {
        return shippingCharges;
    }

    public void setShippingCharges(String shippingCharges) {
        this.shippingCharges = shippingCharges;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getMobilenumber() {
        return mobilenumber;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
