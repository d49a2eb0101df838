/*
 * Sets up the shared ground for every test class: each test gets a new StubServer and an emptied
 * external storage folder, and the server is stopped only after the app's background work has
 * settled. The helpers copy how a user and the system drive the app. start builds a screen, follow
 * opens the screen the app last asked for, and waitUntil runs the main looper while AsyncTask
 * threads keep working. login chains these steps from the launcher through the login screen,
 * granting permissions on the way, and returns whichever screen is open at the end.
 */
package hr.drarevio.educationalapp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import hr.drarevio.stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app under Robolectric against the server stand-in, which each test starts afresh on
 * 127.0.0.1 and sets as the JVM's http proxy. Every test starts with empty external storage, as
 * on a fresh install; the folder stays the same across tests, as a device's does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Credentials passed to login() by the test classes that extend this one.
     */
    public static final String USER = "student@school.example";
    public static final String PASSWORD = "secret123";

    /**
     * Static, so static helpers in subclasses can reach it (server.queries(), server.emptyTable);
     * it is replaced before every test.
     */
    protected static StubServer server;
    /**
     * Created lazily on the first test of the JVM run and reused after that; only its contents are
     * cleared between tests.
     */
    private static File storage;

    @Before
    public void freshServerAndStorage() throws Exception {
        server = StubServer.start(0);
        server.useAsProxy();
        if (storage == null) {
            storage = Files.createTempDirectory("external").toFile();
        }
        // Clears the contents but keeps the folder itself, so the path passed to ShadowEnvironment
        // below stays the same.
        deleteContents(storage);
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
    }

    /**
     * Lets the app's background tasks end within the test, so that none of them posts its result
     * into the next test.
     */
    @After
    public void stopServer() throws Exception {
        // Waiting comes before stop() so that no task is still in the middle of a request when the
        // server goes away.
        waitForBackgroundTasks();
        server.stop();
    }

    /**
     * Quiet means the shared AsyncTask pool has no running thread and no queued task, and the main
     * looper has nothing due. Polling through waitUntil lets results posted by ending tasks run on
     * the main thread in the meantime.
     */
    public static void waitForBackgroundTasks() throws Exception {
        final ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitUntil(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty()
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Depth-first: a directory's children are deleted before the directory itself, because
     * File.delete does not remove a non-empty directory. The top folder is never deleted.
     */
    private static void deleteContents(File dir) {
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static SharedPreferences prefs() {
        // The app's preference file; tests read keys such as permissionFlag, mediumKey and
        // standardKey from it.
        return app().getSharedPreferences("homepreferences", Context.MODE_PRIVATE);
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(app(), screen));
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume, so its views are laid out and
        // usable on return.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Starts the screen that the app asked for last, as the system would.
     */
    public static Activity follow() throws Exception {
        // getNextStartedActivity removes the intent from the queue, so each call consumes one
        // start and a second call reaches the one after it.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        // Requires an explicit intent: the screen class is loaded from the intent's component
        // name.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return start(screen, intent);
    }

    /**
     * Waits for the app to start a screen, then starts it.
     */
    public static Activity followWhenStarted() throws Exception {
        // peek leaves the intent in the queue, so follow() then takes this same one.
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return follow();
    }

    /**
     * Lets the main thread run, with the background tasks going on meanwhile, until the condition
     * holds.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Thirty seconds of wall-clock time. Each round first runs every main-thread task that is
        // due, then checks the condition, then sleeps 20 ms so background threads can move on.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }

    public static void waitForToast(final String text) throws Exception {
        // Only the latest toast is compared: a matching toast that is followed by another one does
        // not count.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The latest dialog shown that holds the view.
     */
    public static Dialog dialogWith(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the end, so when several dialogs hold the id, the one shown last wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        throw new AssertionError("no dialog holds the view");
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Runs whatever the click posted, such as toasts, dialogs or started screens, before the
        // caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The login screen's first press asks for the phone and storage permissions; this answers them
     * as a user granting them would (WRITE_SETTINGS is no runtime permission: the system refuses
     * it), and gives the device its id.
     */
    public static void grantPhonePermission(UserFragment login) {
        // The grant is recorded in the shadow as well, so later permission checks in the app pass;
        // the device id gives the telephony lookup a value.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        TelephonyManager telephonyManager = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephonyManager).setDeviceId("356938035643809");
        // Permissions and results are paired by index. The third entry, WRITE_SETTINGS, is the one
        // marked denied.
        login.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_SETTINGS, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        Intent request = shadowOf(app()).peekNextStartedActivity();
        // An intent with no component is implicit, for example a system settings page. It is
        // dropped so that the next follow() reaches the app's own screen. Only the head of the
        // queue is checked.
        if (request != null && request.getComponent() == null) {
            shadowOf(app()).getNextStartedActivity();
        }
    }

    /**
     * Logs in through the launcher and the login screen as a user does, and returns the screen
     * the login opened.
     */
    public static Activity login(String user, String password) throws Exception {
        // The launcher forwards to the login screen, which follow() then builds.
        start(MainMenuActivity.class);
        final UserFragment login = (UserFragment) follow();
        // The permission round is skipped once permissionFlag is stored as true; on empty
        // preferences it defaults to false.
        if (!prefs().getBoolean("permissionFlag", false)) {
            click(login, R.id.loginbutton);
            grantPhonePermission(login);
        }
        type(login, R.id.usernametext, user);
        type(login, R.id.passwordtext, password);
        // Reset so that the wait below sees only toasts caused by this press.
        ShadowToast.reset();
        click(login, R.id.loginbutton);
        // Two outcomes are possible. On success the login screen finishes and starts the next
        // screen. On failure it stays open and shows a toast, and the login screen itself is
        // returned.
        waitUntil(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        Activity screen = login.isFinishing() ? follow() : login;
        // The home loads its lists, each with a toast; they end before the test goes on.
        waitForBackgroundTasks();
        return screen;
    }
}
