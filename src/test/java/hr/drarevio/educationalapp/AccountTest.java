/*
 * Drives the login, reminder, registration, terms, logout and profile screens through the
 * AppTestBase helpers. Each test starts a screen, types and clicks, and waits for background
 * requests. It then asserts on the latest toast, on the screen reached next through follow() and
 * on the shared preferences. Stopping server makes requests fail, and clearing the active network
 * info makes the device count as offline. The preference keys checked, such as loginStatusKey,
 * userId, standardKey, standardIdKey and mediumKey, are what login, registration and profile saves
 * must leave behind.
 */
package hr.drarevio.educationalapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.support.design.widget.NavigationView;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import hr.drarevio.helper.AppConstant;
import hr.drarevio.webserviceoperation.ServiceCallFunction;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Login, password reminder, new account with the terms, logout and profile, through their
 * screens against the server stand-in.
 */
public class AccountTest extends AppTestBase {

    /**
     * The first click only asks for READ_PHONE_STATE. A result with any denied entry, here three
     * of four, is refused with a toast and leaves permissionFlag unset. With permission granted,
     * the second click logs in and closes the login screen. It must then have stored the account's
     * id, name, standard, standard id and board, and left the database file at
     * AppConstant.MY_PATH.
     */
    @Test
    public void loginAsksForThePhonePermissionThenLogsInAndOpensTheHome() throws Exception {
        start(MainMenuActivity.class);
        UserFragment login = (UserFragment) follow();
        click(login, R.id.loginbutton);
        String[] asked = shadowOf(login).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[0]);
        int granted = PackageManager.PERMISSION_GRANTED, denied = PackageManager.PERMISSION_DENIED;
        login.onRequestPermissionsResult(1, asked, new int[]{granted, denied, denied, denied});
        assertEquals("Dear User you Have Denied The Permission,Please Grant Permissions To App", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("permissionFlag", false));

        grantPhonePermission(login);
        type(login, R.id.usernametext, USER);
        type(login, R.id.passwordtext, PASSWORD);
        click(login, R.id.loginbutton);
        // Login completes after a background request, so the test waits for the screen to finish
        // before checking results.
        waitUntil(login::isFinishing);

        assertEquals("Login Successfull !!", ShadowToast.getTextOfLatestToast());
        assertTrue(follow() instanceof SubjectScreen);
        assertTrue(prefs().getBoolean("loginStatusKey", false));
        // userId and standardIdKey are stored as strings, so the asserts compare "1" and "2", not
        // ints.
        assertEquals("1", prefs().getString("userId", null));
        assertEquals("Test Student", prefs().getString("userName", null));
        assertEquals("10th", prefs().getString("standardKey", null));
        assertEquals("2", prefs().getString("standardIdKey", null));
        assertEquals("CBSE", prefs().getString("mediumKey", null));
        assertTrue(new File(AppConstant.MY_PATH).exists());
    }

    /**
     * The first two refusals are read straight after the click, with no wait, so they come from
     * checks made before any request. The wrong password needs waitForToast because its answer
     * comes back from server. The no-connection click reuses the typed fields and is refused at
     * once.
     */
    @Test
    public void loginRefusesAdminMalformedEmailNoConnectionAndAWrongPassword() throws Exception {
        start(MainMenuActivity.class);
        UserFragment login = (UserFragment) follow();
        grantPhonePermission(login);

        type(login, R.id.usernametext, "admin");
        type(login, R.id.passwordtext, "admin");
        click(login, R.id.loginbutton);
        assertEquals("Dear User Please Enter Valid Username and Password..!!", ShadowToast.getTextOfLatestToast());

        // This address has no @, so it fails the email check.
        type(login, R.id.usernametext, "student.school.example");
        type(login, R.id.passwordtext, PASSWORD);
        click(login, R.id.loginbutton);
        assertEquals("Dear User Please Enter Valid Email Address !!", ShadowToast.getTextOfLatestToast());

        type(login, R.id.usernametext, USER);
        type(login, R.id.passwordtext, "wrong");
        click(login, R.id.loginbutton);
        waitForToast("Invalid Username Or Password");
        // A refused password leaves the login screen open and loginStatusKey unset.
        assertFalse(login.isFinishing());
        assertFalse(prefs().getBoolean("loginStatusKey", false));

        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null active network info makes ConnectionDetector.isConnectionAvailable return false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(login, R.id.loginbutton);
        assertEquals("Dear User Please Turn On Your Internet Connection..!!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A null device id from TelephonyManager must not block login, and an email typed in mixed
     * case still logs in.
     */
    @Test
    public void aPhoneWithoutDeviceIdLogsInWithAnEmailInCapitals() throws Exception {
        start(MainMenuActivity.class);
        UserFragment login = (UserFragment) follow();
        grantPhonePermission(login);
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
        type(login, R.id.usernametext, "Student@School.Example");
        type(login, R.id.passwordtext, PASSWORD);
        click(login, R.id.loginbutton);
        waitUntil(login::isFinishing);
        assertTrue(follow() instanceof SubjectScreen);
    }

    @Test
    public void forgotPasswordSendsTheReminderToAKnownEmailOnly() throws Exception {
        // Each click on forgottext shows a new dialog, so the latest one is fetched again before
        // every entry; only the known email gets the sent message.
        UserFragment login = start(UserFragment.class);
        click(login, R.id.forgottext);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.mailidss)).setText(USER);
        dialog.findViewById(R.id.submitbutton).performClick();
        waitForToast("Your Password Has Been Sent On Your Email Address!!");

        click(login, R.id.forgottext);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.mailidss)).setText("nobody@school.example");
        dialog.findViewById(R.id.submitbutton).performClick();
        waitForToast("Email Id Is Not Registered");

        // With server stopped the request fails, the retry toast appears, and the dialog must be
        // closed rather than left showing.
        server.stop();
        click(login, R.id.forgottext);
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.mailidss)).setText(USER);
        dialog.findViewById(R.id.submitbutton).performClick();
        waitForToast("Dear User Please Try Again !!");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Registering is refused until the terms are agreed. After agreeing, an email already taken is
     * refused, also when typed in different case. A new email registers and returns to the login
     * screen, and that account then logs in with the default standard.
     */
    @Test
    public void newAccountNeedsTheTermsThenRegistersAndCanLogIn() throws Exception {
        UserFragment login = start(UserFragment.class);
        grantPhonePermission(login);
        click(login, R.id.newaccount);
        final LoginFragment form = (LoginFragment) follow();
        final Spinner standards = (Spinner) form.findViewById(R.id.registerstandardspinner);
        // The standards spinner fills after a background load, so the test waits for an entry;
        // CBSE and 9th are the defaults shown.
        waitUntil(() -> standards.getCount() > 0);
        assertEquals("CBSE", ((Spinner) form.findViewById(R.id.registerboardspinner)).getSelectedItem());
        assertEquals("9th", standards.getSelectedItem());

        fill(form, "new.student@school.example");
        click(form, R.id.registerbutton);
        assertEquals("Dear User Please Accept Terms And Conditions !!", ShadowToast.getTextOfLatestToast());

        click(form, R.id.registertermstext);
        // Agreeing stores termsAndConditionKey and opens a new LoginFragment, which loads its
        // standards again, hence the second wait.
        TermsAndConditionActivity terms = (TermsAndConditionActivity) follow();
        ((CheckBox) terms.findViewById(R.id.termsandconditioncheckbox)).setChecked(true);
        click(terms, R.id.termsandconditionbutton);
        assertTrue(prefs().getBoolean("termsAndConditionKey", false));
        final LoginFragment agreed = (LoginFragment) follow();
        waitUntil(() -> ((Spinner) agreed.findViewById(R.id.registerstandardspinner)).getCount() > 0);

        fill(agreed, USER);
        click(agreed, R.id.registerbutton);
        waitForToast("Email Id Already Registered");
        // Resets the toasts so the next waitForToast cannot be satisfied by the identical message
        // already shown.
        ShadowToast.reset();
        fill(agreed, "Student@School.Example");
        click(agreed, R.id.registerbutton);
        waitForToast("Email Id Already Registered");

        fill(agreed, "new.student@school.example");
        click(agreed, R.id.registerbutton);
        waitForToast("Registration Successfull");
        assertTrue(follow() instanceof UserFragment);

        // standardKey 9th shows that the untouched default standard was the one registered.
        assertTrue(login("new.student@school.example", "pass1234") instanceof SubjectScreen);
        assertEquals("9th", prefs().getString("standardKey", null));
    }

    /**
     * Only the email varies between calls; name, password pass1234 and mobile number stay the
     * same, which is why the new account logs in with pass1234.
     */
    private static void fill(Activity form, String email) {
        type(form, R.id.registernametext, "New Student");
        type(form, R.id.registermailtext, email);
        type(form, R.id.registerpasswordtext, "pass1234");
        type(form, R.id.registermobiletext, "9123456780");
    }

    /**
     * Clicking without the checkbox stores nothing and starts no activity. Once agreed, a fresh
     * instance opens with both the button and the checkbox disabled.
     */
    @Test
    public void termsOnceAgreedStayAgreedAndDisabled() throws Exception {
        MyTermsAndConditionActivity terms = start(MyTermsAndConditionActivity.class);
        click(terms, R.id.termsandconditionbutton);
        assertFalse(prefs().getBoolean("termsAndConditionKey", false));
        assertNull(shadowOf(app()).getNextStartedActivity());

        ((CheckBox) terms.findViewById(R.id.termsandconditioncheckbox)).setChecked(true);
        click(terms, R.id.termsandconditionbutton);
        assertTrue(follow() instanceof LoginFragment);

        MyTermsAndConditionActivity again = start(MyTermsAndConditionActivity.class);
        assertFalse(again.findViewById(R.id.termsandconditionbutton).isEnabled());
        assertFalse(again.findViewById(R.id.termsandconditioncheckbox).isEnabled());
    }

    /**
     * Logout goes through the navigation menu and a yes/no dialog. Afterwards MainMenuActivity
     * routes to UserFragment, and after a new login it routes to SubjectScreen.
     */
    @Test
    public void logoutReturnsToTheLoginAndTheLauncherFollowsTheLoginState() throws Exception {
        SubjectScreen home = (SubjectScreen) login(USER, PASSWORD);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.logoutmenu, 0);
        dialogWith(R.id.yesbutton).findViewById(R.id.yesbutton).performClick();
        assertEquals("Logout is Successfull..!!", ShadowToast.getTextOfLatestToast());
        // With a default of true, a missing key would fail the assert, so logout must store false
        // rather than remove the key.
        assertFalse(prefs().getBoolean("loginStatusKey", true));
        assertTrue(follow() instanceof UserFragment);

        start(MainMenuActivity.class);
        assertTrue(follow() instanceof UserFragment);
        assertTrue(login(USER, PASSWORD) instanceof SubjectScreen);
        start(MainMenuActivity.class);
        assertTrue(follow() instanceof SubjectScreen);
    }

    /**
     * A lone space in the mobile field is refused as blank. A valid save updates phoneKey,
     * standardKey and the account on server, which is checked by logging in with the new password.
     * With server stopped the form never fills, so saving reports blank fields.
     */
    @Test
    public void editProfileRefusesBlankFieldsAndUpdatesTheServerAndThePreferences() throws Exception {
        login(USER, PASSWORD);
        final EditProfileFragment profile = start(EditProfileFragment.class);
        final Spinner standards = (Spinner) profile.findViewById(R.id.standardspin);
        // Waits until more than one standard has loaded, so that the index 2 picked below exists.
        waitUntil(() -> standards.getCount() > 1);
        // The board's pick loads the standards once more, with its toast.
        waitForBackgroundTasks();
        assertEquals(USER, ((EditText) profile.findViewById(R.id.profilemailtext)).getText().toString());

        type(profile, R.id.mobilenumber, " ");
        click(profile, R.id.saveprofilebutton);
        assertEquals("Dear User Please Check Some Fields Are Blank !!", ShadowToast.getTextOfLatestToast());

        type(profile, R.id.mobilenumber, "9000000001");
        type(profile, R.id.passwordedit, "newpass1");
        // Index 2 is the entry saved as 12th, as the standardKey check shows.
        standards.setSelection(2);
        click(profile, R.id.saveprofilebutton);
        waitForToast("Profile Updated Successfully !!");
        assertTrue(follow() instanceof UserFragment);
        assertEquals("9000000001", prefs().getString("phoneKey", null));
        assertEquals("12th", prefs().getString("standardKey", null));

        // loginUser is called directly with the new password to read the account back from server,
        // proving mobileno and standard changed there and not only in the preferences.
        JSONObject account = new ServiceCallFunction().loginUser(
                "http://api.app-server.example/application/login.php?data=" + USER + "?newpass1?1", new JSONObject());
        assertEquals("9000000001", account.getString("mobileno"));
        assertEquals("12th", account.getString("standard"));

        server.stop();
        EditProfileFragment offline = start(EditProfileFragment.class);
        // The loading dialog must close even when the request fails; the form then holds no
        // values.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(offline, R.id.saveprofilebutton);
        assertEquals("Dear User Please Check Some Fields Are Blank !!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Switching to the second board cuts the standards from three to two, and the second standard
     * is saved with a password holding #, ? and a space. A later login with that password must
     * work, and the profile screen must then preselect State Board.
     */
    @Test
    public void aProfileSavedWithAnotherBoardAndAPasswordWithHashAndQuestionMarkShowsThatBoardAfterLogin() throws Exception {
        login(USER, PASSWORD);
        EditProfileFragment profile = start(EditProfileFragment.class);
        final Spinner standards = (Spinner) profile.findViewById(R.id.standardspin);
        waitUntil(() -> standards.getCount() == 3);
        ((Spinner) profile.findViewById(R.id.boardspinner)).setSelection(1);
        waitUntil(() -> standards.getCount() == 2);
        standards.setSelection(1);
        // #, ? and a space would end or split a URL query if sent as typed, so this password tests
        // how it is passed on save and on login.
        type(profile, R.id.passwordedit, "my#pass?1 x");
        click(profile, R.id.saveprofilebutton);
        waitForToast("Profile Updated Successfully !!");
        assertEquals("State Board", prefs().getString("mediumKey", null));
        assertEquals("5", prefs().getString("standardIdKey", null));

        UserFragment login = (UserFragment) follow();
        type(login, R.id.usernametext, USER);
        type(login, R.id.passwordtext, "my#pass?1 x");
        click(login, R.id.loginbutton);
        waitUntil(login::isFinishing);
        // A new profile screen after the re-login must show the saved board once both boards have
        // loaded.
        final Spinner boards = (Spinner) start(EditProfileFragment.class).findViewById(R.id.boardspinner);
        waitUntil(() -> boards.getCount() == 2);
        assertEquals("State Board", boards.getSelectedItem());
    }

    /**
     * Choosing another board while server is stopped must show a new loading dialog, close it
     * again, and leave the standards list empty.
     */
    @Test
    public void aBoardPickedWhenTheServerCannotBeReachedEndsItsWait() throws Exception {
        final LoginFragment form = start(LoginFragment.class);
        final Spinner standards = (Spinner) form.findViewById(R.id.registerstandardspinner);
        waitUntil(() -> standards.getCount() > 0);
        // Counting the shown dialogs first lets the wait require a new dialog rather than the one
        // from the first load.
        final int shown = ShadowDialog.getShownDialogs().size();
        server.stop();
        ((Spinner) form.findViewById(R.id.registerboardspinner)).setSelection(1);
        waitUntil(() -> ShadowDialog.getShownDialogs().size() > shown && !ShadowDialog.getLatestDialog().isShowing());
        // The failed reload clears the standards loaded earlier instead of keeping them.
        assertEquals(0, standards.getCount());
    }
}
