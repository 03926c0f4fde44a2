/*
 * Drives the login, password recovery and sign-up screens through Robolectric against the database
 * that AppTestBase empties before each test. The tests check toasts, field errors, stored
 * preferences and database nodes. Each helper starts from a fresh LoginActivity, types into fields
 * and clicks, then idles the main looper so database callbacks have run before any assertion.
 * storeUser provides the single known account at PHONE that most cases need. The sign-up cases
 * create a second phone number and inspect both nodes afterwards.
 */
package com.oblario.apps.ROYELCASH2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.accountkit.ui.AccountKitActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class AccountTest extends AppTestBase {

    /**
     * The account that login and recovery compare against. Its deviceId device-R later serves as a
     * refer code, and its balance is the text "4.5".
     */
    private void storeUser() {
        db().child("users").child(PHONE).setValue(new User("Rahim", PHONE, "secret1", "device-R", "", "rahim@mail.co.uk", "4.5"));
    }

    /**
     * Returns the activity so callers can check field errors and whether it is finishing; idle(0)
     * lets the asynchronous lookup answer first.
     */
    private LoginActivity logIn(String phone, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.loginEditTextPhoneNo, phone);
        type(login, R.id.loginEditTextPassword, password);
        login.findViewById(R.id.loginButton).performClick();
        idle(0);
        return login;
    }

    @Test
    public void logInStoresTheUserAndOpensTheDashboard() {
        storeUser();
        LoginActivity login = logIn(PHONE, "secret1");
        assertEquals("Welcome Rahim", ShadowToast.getTextOfLatestToast());
        assertEquals("Rahim", Preferences.getString("name", context));
        assertEquals(PHONE, Preferences.getString("phone", context));
        // The stored text "4.5" must arrive as the float 4.5 under the BALANCE key.
        assertEquals(4.5f, Preferences.getFloat(BALANCE, context), 0);
        assertTrue(login.isFinishing());
        // follow also asserts that the next started activity is the dashboard.
        follow(DashboardActivity.class);
    }

    @Test
    public void logInRefusesAnUnknownPhoneAWrongPasswordAndAnEmptyPhone() {
        // This runs before storeUser, so the database is empty and the first refusal is for an
        // unknown phone.
        logIn(PHONE, "secret1");
        assertEquals("User not exist", ShadowToast.getTextOfLatestToast());
        storeUser();
        logIn("0987654321", "secret1");
        assertEquals("User not exist", ShadowToast.getTextOfLatestToast());
        logIn(PHONE, "secret2");
        assertEquals("Invalid password", ShadowToast.getTextOfLatestToast());
        LoginActivity login = logIn("", "secret1");
        assertEquals("Mobile No. required!", ((EditText) login.findViewById(R.id.loginEditTextPhoneNo)).getError());
        // No refusal may leave a name behind; the empty string is Preferences' default for an
        // absent key.
        assertEquals("", Preferences.getString("name", context));
    }

    private ForgotPasswordActivity askPassword(String phone, String email) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Reaching recovery through the login link also checks that the link starts
        // ForgotPasswordActivity.
        login.findViewById(R.id.loginTextViewForgotPassword).performClick();
        ForgotPasswordActivity forgot = follow(ForgotPasswordActivity.class);
        type(forgot, R.id.editTextPhoneNo, phone);
        type(forgot, R.id.editTextEmailId, email);
        forgot.findViewById(R.id.loginButton).performClick();
        idle(0);
        return forgot;
    }

    @Test
    public void forgotPasswordShowsItOnlyWhenPhoneAndEmailMatch() {
        storeUser();
        // A wrong email gives the mismatch toast and leaves passwordFound hidden.
        TextView found = askPassword(PHONE, "other@mail.com").findViewById(R.id.passwordFound);
        assertEquals("Email Id not matches with phone no", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, found.getVisibility());

        found = askPassword(PHONE, "rahim@mail.co.uk").findViewById(R.id.passwordFound);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals("Your password\nsecret1", found.getText().toString());
        // The Response log tag may carry the node key but never the password.
        assertFalse(ShadowLog.getLogsForTag("Response").toString().contains("secret1"));
    }

    /**
     * Fills every field and clicks without idling, so each caller decides what follows: a field
     * error or the verification screen.
     */
    private SignUpActivity fillSignUp(String email, String referCode) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.loginTextViewSignup).performClick();
        SignUpActivity signUp = follow(SignUpActivity.class);
        type(signUp, R.id.signUpEditTextName, "Karim");
        type(signUp, R.id.loginEditTextPhoneNo, "01711111111");
        type(signUp, R.id.loginEditTextEmailId, email);
        type(signUp, R.id.loginEditTextPassword, "secret3");
        type(signUp, R.id.signUpEditTextReferCode, referCode);
        signUp.findViewById(R.id.signUpButton).performClick();
        return signUp;
    }

    /** Takes the verification screen's answer back to sign up: its button when verify, else back. */
    private void verify(SignUpActivity signUp, boolean verify) {
        // The intent that sign-up started is given to a real AccountKitActivity, and its result
        // code and data are fed back to sign-up as Android would return them.
        Intent request = shadowOf(context).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(AccountKitActivity.class, request).setup().get();
        if (verify) {
            screen.findViewById(android.R.id.button1).performClick();
        } else {
            screen.onBackPressed();
        }
        shadowOf(signUp).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle(0);
    }

    @Test
    public void signUpVerifiesThePhoneWritesTheUserAndPaysTheReferrer() {
        storeUser();
        // This makes device-K the new user's deviceId; the refer code device-R matches the stored
        // user's deviceId.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-K");
        SignUpActivity signUp = fillSignUp("karim@mail.co.uk", "device-R");
        verify(signUp, true);

        assertEquals("SignUp successful as Karim", ShadowToast.getTextOfLatestToast());
        Map<?, ?> user = (Map<?, ?>) read("users/01711111111").getValue();
        assertEquals("Karim", user.get("name"));
        assertEquals("secret3", user.get("password"));
        assertEquals("device-K", user.get("deviceId"));
        assertEquals("karim@mail.co.uk", user.get("emailId"));
        assertEquals("0.0", user.get("balance"));
        // The referrer at PHONE rises from "4.5" to "6.5", a gain of 2.0, while the new account
        // starts at "0.0".
        assertEquals("6.5", read("users/" + PHONE + "/balance").getValue());
        assertTrue(signUp.isFinishing());
    }

    @Test
    public void signUpStopsAtAnInvalidEmailACancelledVerificationAndARegisteredPhone() {
        SignUpActivity signUp = fillSignUp("karim@mail", "");
        assertEquals("Invalid Email-Id", ((EditText) signUp.findViewById(R.id.loginEditTextEmailId)).getError());
        // An invalid email stops sign-up before verification, so no activity was started.
        assertEquals(null, shadowOf(context).getNextStartedActivity());

        signUp = fillSignUp("karim@mail.com", "");
        verify(signUp, false);
        assertEquals("Login Cancelled", ShadowToast.getTextOfLatestToast());
        // A cancelled verification writes nothing under users.
        assertEquals(null, read("users").getValue());

        // Pre-registers the phone that fillSignUp types, so the next verified sign-up meets an
        // existing record.
        db().child("users").child("01711111111").setValue(new User("Karim", "01711111111", "secret9", "device-K", "", "k@mail.com", "9.0"));
        verify(fillSignUp("karim@mail.com", ""), true);
        assertEquals("Mobile No already registered", ShadowToast.getTextOfLatestToast());
        // The existing password and balance stay unchanged, showing that the refused sign-up left
        // the record as it was.
        assertEquals("secret9", read("users/01711111111/password").getValue());
        assertEquals("9.0", read("users/01711111111/balance").getValue());
    }
}
