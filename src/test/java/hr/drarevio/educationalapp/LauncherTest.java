/*
 * Checks that starting the main menu with nobody logged in closes the menu at once and moves on to
 * a login screen whose username field, password field and login button are all visible.
 */
package hr.drarevio.educationalapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

public class LauncherTest extends AppTestBase {

    @Test
    public void withNoOneLoggedInTheLauncherOpensTheLoginForm() throws Exception {
        Activity launcher = start(MainMenuActivity.class);
        // The launcher does not stay open, so the next started activity is the first screen the
        // user sees.
        assertTrue(launcher.isFinishing());
        Activity next = follow();
        assertTrue(next instanceof UserFragment);
        assertEquals(View.VISIBLE, next.findViewById(R.id.usernametext).getVisibility());
        assertEquals(View.VISIBLE, next.findViewById(R.id.passwordtext).getVisibility());
        assertEquals(View.VISIBLE, next.findViewById(R.id.loginbutton).getVisibility());
    }
}
