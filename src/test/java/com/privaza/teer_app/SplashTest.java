/*
 * Runs Splash under Robolectric, once from empty preferences and once with a stored "Logged" flag,
 * and checks the host it saves, the service it starts and which activity it opens next.
 */
package com.privaza.teer_app;

import static org.junit.Assert.assertEquals;

import com.privaza.teer_app.Login.Login_Activity;
import com.privaza.teer_app.Login.Login_Activity_MPIN;
import com.privaza.teer_app.Services.MyService;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTest {

    @Test
    public void freshInstallPointsAtTheServerAndOpensLogIn() {
        start(Splash.class);

        assertEquals(Utils.BASE_URL, prefs().getString("host", ""));
        // getNextStartedService takes the earliest service start recorded by the application's
        // shadow, so MyService must be the first service Splash starts.
        assertEquals(MyService.class.getName(), shadowOf((android.app.Application) app()).getNextStartedService().getComponent().getClassName());
        assertEquals(Login_Activity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void signedInUserGoesToTheMpinScreen() {
        prefs().edit().putString("Logged", "true").commit();

        start(Splash.class);

        assertEquals(Login_Activity_MPIN.class.getName(), nextStarted().getComponent().getClassName());
    }
}
