/*
 * Runs the app from its main menu, or through the login screen when the start.user system property
 * is set, and reports the screen it ends on. show() prints the latest toast and every visible text
 * or hint. It then lays the window out at 480 by 800 and writes it as a PNG under target, named
 * after the activity class.
 */
package hr.drarevio.educationalapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as a phone's launcher would, against the server stand-in, and shows where it
 * lands: the texts of that screen and a picture of it under target/. With -Dstart.user and
 * -Dstart.password it also logs in through the login screen and shows the home screen.
 * Run: mvn -q test -Dtest=StartApp [-Dstart.user=... -Dstart.password=...]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        // Without start.user the launcher is followed to whatever it opens; start.password falls
        // back to empty when absent.
        String user = System.getProperty("start.user");
        Activity screen;
        if (user == null) {
            start(MainMenuActivity.class);
            screen = follow();
        } else {
            screen = login(user, System.getProperty("start.password", ""));
            if (screen instanceof SubjectScreen) {
                final View grid = screen.findViewById(R.id.subjectgrid);
                // The subject grid fills from the server. The wait also ends once more than two
                // toasts have shown, so a failed load still leaves a screen to capture.
                waitUntil(() -> ((ViewGroup) grid).getChildCount() > 0 || ShadowToast.shownToastCount() > 2);
                // The pause and the idle let replies that arrive after the first grid children run
                // on the main thread before the picture is taken.
                Thread.sleep(2500);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        show(screen);
    }

    static void show(Activity screen) throws Exception {
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
        }
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        // The decor view is measured and laid out by hand at exactly 480 by 800, so that draw has
        // a size to paint into that matches the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", screen.getClass().getSimpleName() + ".png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is not visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // A text view with empty text prints its hint in brackets instead, so empty input
            // fields still show their labels.
            if (text.length() > 0) {
                System.out.println(text);
            } else if (hint != null) {
                System.out.println("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
