/*
 * Drives the subject cart, the order form and the orders list end to end after logging in. The
 * helpers build on each other. cart() logs in and waits until the subject list shows its two rows.
 * orderForm() ticks both rows and presses buy to reach the form. fillOrder() puts a valid value in
 * every field, so each test can then spoil a single field. The tests rely on the server's two
 * subjects priced 500 and 600 and its plans at 1000, 1800 and 2500. They read back the toasts,
 * dialogs and saved preferences that the screens leave behind.
 */
package hr.drarevio.educationalapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.payUMoney.sdk.PayUmoneySdkInitilizer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying subjects or a plan, placing and paying the order, and the orders list, against the
 * server stand-in.
 */
public class ShopTest extends AppTestBase {

    /**
     * Opens the cart with a plain intent that carries no chapter or subject extras.
     */
    static ExpandableListActivity cart() throws Exception {
        return cart(new Intent(app(), ExpandableListActivity.class));
    }

    /**
     * Callers can pass their own intent so that extras such as cont, subjectid and chapterid reach
     * the cart.
     */
    static ExpandableListActivity cart(Intent intent) throws Exception {
        login(USER, PASSWORD);
        final ExpandableListActivity cart = start(ExpandableListActivity.class, intent);
        // The list fills only after the server replies, so any row read before two children appear
        // would be null.
        waitUntil(() -> ((ListView) cart.findViewById(R.id.expandsubjectlist)).getChildCount() == 2);
        return cart;
    }

    /**
     * Rows are read by child position, so row must be one of the rows currently laid out; with two
     * subjects that means 0 or 1.
     */
    static CheckBox subject(ExpandableListActivity cart, int row) {
        return (CheckBox) ((ListView) cart.findViewById(R.id.expandsubjectlist)).getChildAt(row).findViewById(R.id.subjectcheck);
    }

    static String total(ExpandableListActivity cart) {
        return ((TextView) cart.findViewById(R.id.expandtotalprice)).getText().toString();
    }

    /**
     * Ticking rows 0 and 1 gives 500 + 600, which is the 1100.0 total the order form later shows.
     */
    static Place_Order_Activity orderForm() throws Exception {
        ExpandableListActivity cart = cart();
        subject(cart, 0).setChecked(true);
        subject(cart, 1).setChecked(true);
        click(cart, R.id.expandbuybutton);
        return (Place_Order_Activity) follow();
    }

    /**
     * Every field gets a value that passes the form's checks: a six-digit pin, a ten-digit mobile
     * number and USER as the mail address. Tests overwrite one field afterwards to provoke exactly
     * one refusal.
     */
    static void fillOrder(Place_Order_Activity form) {
        type(form, R.id.ordernametext, "Test Student");
        type(form, R.id.oreraddresstext, "12 School Road");
        type(form, R.id.ordercitytext, "Pune");
        type(form, R.id.pintext, "411001");
        type(form, R.id.orderstatetext, "Maharashtra");
        type(form, R.id.ordermobiletext, "9876543210");
        type(form, R.id.ordermailtext, USER);
        type(form, R.id.ordercountrytext, "India");
    }

    @Test
    public void ticksAndPlansMakeTheTotalThatBuyHandsToTheOrderForm() throws Exception {
        ExpandableListActivity cart = cart();
        assertEquals("Science", ((TextView) ((ListView) cart.findViewById(R.id.expandsubjectlist)).getChildAt(0).findViewById(R.id.subjecttext)).getText());
        // The single-year plan is listed at 1000, and pressing buy with nothing chosen only shows
        // a toast and opens nothing.
        assertEquals("1000", ((TextView) cart.findViewById(R.id.singleyearcost)).getText().toString());
        click(cart, R.id.expandbuybutton);
        assertEquals("Dear User Please Select A Subject Or A Plan !!", ShadowToast.getTextOfLatestToast());

        // Subject totals add and subtract as rows change, and are shown as doubles: 500, then 500
        // + 600 = 1100, then 1100 - 500 = 600.
        subject(cart, 0).setChecked(true);
        assertEquals("500.0", total(cart));
        subject(cart, 1).setChecked(true);
        assertEquals("1100.0", total(cart));
        subject(cart, 0).setChecked(false);
        assertEquals("600.0", total(cart));

        ((RadioButton) cart.findViewById(R.id.twoyearradio)).setChecked(true);
        // Choosing a plan replaces the subject sum with the plan price of 1800 and unticks the
        // ticked subject, so a plan and subjects are never combined.
        assertEquals("1800.0", total(cart));
        assertEquals(false, subject(cart, 1).isChecked());
        ((RadioButton) cart.findViewById(R.id.singleyearradio)).setChecked(true);
        assertEquals("1000.0", total(cart));
        // Ticking a subject drops the chosen plan: the total falls from 1000 to the 500 of that
        // one subject, and the single-year radio is unchecked.
        subject(cart, 0).setChecked(true);
        assertEquals("500.0", total(cart));
        assertEquals(false, ((RadioButton) cart.findViewById(R.id.singleyearradio)).isChecked());

        ((RadioButton) cart.findViewById(R.id.threeyearradio)).setChecked(true);
        // With the three-year plan chosen, buy passes a price of 2500.0 and a product name made of
        // the plan label, a colon and the price.
        click(cart, R.id.expandbuybutton);
        Intent order = shadowOf(app()).getNextStartedActivity();
        assertEquals(Place_Order_Activity.class.getName(), order.getComponent().getClassName());
        assertEquals("2500.0", order.getStringExtra("price"));
        assertEquals("3 Year Plan:2500", order.getStringExtra("productname"));
    }

    @Test
    public void aTickedSubjectStaysTickedWhenDrawnAgainAndARowOpensItsVideos() throws Exception {
        ExpandableListActivity cart = cart();
        ListView list = (ListView) cart.findViewById(R.id.expandsubjectlist);
        subject(cart, 0).setChecked(true);
        // Asking the adapter for row 0 again rebuilds its view. The rebuilt box must still be
        // ticked, and ticking it again must not add the 500 a second time.
        CheckBox again = (CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.subjectcheck);
        assertTrue(again.isChecked());
        again.setChecked(true);
        assertEquals("500.0", total(cart));

        // Clicking the row itself, rather than its checkbox, opens that subject's videos with the
        // subject name as an extra.
        list.getChildAt(1).performClick();
        Intent videos = shadowOf(app()).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), videos.getComponent().getClassName());
        assertEquals("Mathematics", videos.getStringExtra("subject"));
    }

    @Test
    public void aChapterOrderKeepsItsIdsAndTakesAnyAddressAndMail() throws Exception {
        ExpandableListActivity cart = cart(new Intent(app(), ExpandableListActivity.class)
                .putExtra("cont", "topic").putExtra("subjectid", "1").putExtra("chapterid", "2"));
        // The cart is opened for a single chapter order carrying cont, subjectid and chapterid,
        // and those ids must survive as far as the order form.
        subject(cart, 0).setChecked(true);
        click(cart, R.id.expandbuybutton);
        Place_Order_Activity form = (Place_Order_Activity) follow();
        // The account button forwards the order's subjectid and chapterid to the profile screen.
        click(form, R.id.orderaccount);
        Intent profile = shadowOf(app()).getNextStartedActivity();
        assertEquals("1", profile.getStringExtra("subjectid"));
        assertEquals("2", profile.getStringExtra("chapterid"));

        fillOrder(form);
        // Address and mail are overwritten with punctuation, a non-ASCII letter, mixed case and a
        // trailing space, and the order must still go through.
        type(form, R.id.oreraddresstext, "Flat #12? Caf\u00e9 & Park");
        type(form, R.id.ordermailtext, "Student@Mail.School2.example ");
        click(form, R.id.orderbutton);
        // The test waits for the dialog whose message reads cancelled; the success toast seen
        // before it shows the order was stored first.
        waitUntil(() -> "cancelled".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertTrue(ShadowToast.showedToast("Congratulations!! Your Request has been successfully submitted."));
    }

    @Test
    public void theOrderFormRefusesBadFieldsAndAGoodOrderIsStoredAndListed() throws Exception {
        // Bad fields are tried one at a time, each after a fresh fillOrder, so each toast names
        // only the spoiled field: a mail with no @, a five-digit pin, then a five-digit mobile.
        Place_Order_Activity form = orderForm();
        assertEquals("1100.0", ((TextView) form.findViewById(R.id.totalproductpricetext)).getText().toString());
        click(form, R.id.orderbutton);
        assertEquals("Dear User All Fields Are Mandatory !!", ShadowToast.getTextOfLatestToast());
        fillOrder(form);
        type(form, R.id.ordermailtext, "student.school.example");
        click(form, R.id.orderbutton);
        assertEquals("Dear User Please Enter Valid Email Address!!", ShadowToast.getTextOfLatestToast());
        fillOrder(form);
        type(form, R.id.pintext, "41100");
        click(form, R.id.orderbutton);
        assertEquals("Dear User Please Enter 6 Digit PinCode!!", ShadowToast.getTextOfLatestToast());
        fillOrder(form);
        type(form, R.id.ordermobiletext, "98765");
        click(form, R.id.orderbutton);
        assertEquals("Dear User Please Enter 10 Digit Mobile Number!!", ShadowToast.getTextOfLatestToast());

        // Before any order is placed, the orders screen reports that there is no history.
        final MyOrdersActivity none = start(MyOrdersActivity.class);
        waitForToast("Dear User You Don't Have Any Order History");

        fillOrder(form);
        click(form, R.id.orderbutton);
        waitUntil(() -> "cancelled".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertTrue(ShadowToast.showedToast("Congratulations!! Your Request has been successfully submitted."));
        // The hash message is the latest toast, so payment preparation comes after the stored
        // order, and the server's first shipping id, 1, is kept in preferences.
        assertEquals("Please wait... Generating hash from server ... ", ShadowToast.getTextOfLatestToast());
        assertEquals("1", prefs().getString("shippingidKey", null));

        final MyOrdersActivity orders = start(MyOrdersActivity.class);
        final ListView list = (ListView) orders.findViewById(R.id.myorderlist);
        waitUntil(() -> list.getAdapter() != null);
        // The pack row lists each bought subject and its price, one per line with a trailing
        // newline, and an unpaid order stays Pending.
        TextView combo = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.combopacktextview);
        assertEquals("Science\nMathematics\n", combo.getText().toString());
        TextView prices = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.combopackprice);
        assertEquals("500\n600\n", prices.getText().toString());
        TextView status = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.orderstatustextview);
        assertEquals("Order Status : Pending", status.getText().toString());
    }

    @Test
    public void aPaidOrderIsMarkedPaidOnTheServer() throws Exception {
        // The payment screen is primed to return RESULT_OK with a payment id, so the order runs
        // through to the paid branch.
        PayUmoneySdkInitilizer.setNextResult(Activity.RESULT_OK, new Intent().putExtra("paymentId", "403993715521"));
        Place_Order_Activity form = orderForm();
        fillOrder(form);
        click(form, R.id.orderbutton);
        waitForToast("Payment Received Successfully !!");
        // After payment, the same first order is listed with the paid status.
        final ListView list = (ListView) start(MyOrdersActivity.class).findViewById(R.id.myorderlist);
        waitUntil(() -> list.getAdapter() != null);
        TextView status = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.orderstatustextview);
        assertEquals("Order Status : Successfull", status.getText().toString());
    }

    @Test
    public void anOrderThatCannotReachTheServerSaysSoAndStartsNoPayment() throws Exception {
        Place_Order_Activity form = orderForm();
        fillOrder(form);
        // Stopping the server before the click makes the order request fail, so no hash request
        // follows and no shipping id is saved.
        server.stop();
        click(form, R.id.orderbutton);
        waitForToast("Problem While Placing Order,Dear User Please Try Again!!");
        assertFalse(ShadowToast.showedToast("Please wait... Generating hash from server ... "));
        assertEquals(null, prefs().getString("shippingidKey", null));
    }
}
