/*
 * Checks where the splash screen leads. With no stored name and phone, it moves on to
 * LoginActivity and finishes itself. After both preferences are set, a fresh splash moves on to
 * DashboardActivity instead.
 */
package com.oblario.apps.ROYELCASH2;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestBase {

    @Test
    public void splashOpensLoginOnAFreshInstallAndTheDashboardOnceLoggedIn() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        idle(1500);
        follow(LoginActivity.class);
        idle(200);
        assertTrue(splash.isFinishing());

        Preferences.setString("name", "Rahim", context);
        Preferences.setString("phone", PHONE, context);
        Robolectric.setupActivity(SplashActivity.class);
        idle(1500);
        follow(DashboardActivity.class);
    }
}
