/*
 * Drives the Login screen and the screens that open it against the local ApiServer, and checks
 * what each step leaves in SharedPrefManager's stored profile id. The helpers logIn, newEmail and
 * openSignedUp are also used by MyFarmTest to start from a newly registered account. logIn does
 * not call server() itself, so the caller must call it first; server() sets the api.scheme and
 * api.authority properties the app reads. Every account is registered under a fresh address,
 * because the server keeps its accounts between tests.
 */
package com.lorremex.tatakexcellence;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.lorremex.tatakexcellence.utils.SharedPrefManager;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountsTest extends Screens {

    /**
     * Counts addresses handed out in this JVM; it is only ever incremented, and only by newEmail.
     */
    private static int accounts;

    /**
     * Returns the profile id the app stored in its shared preferences, or "" once resetData has
     * cleared them, as the refused-login and log-out tests expect.
     */
    static String profileId() {
        return SharedPrefManager.getProfileId(SharedPrefManager.getSharedPref(RuntimeEnvironment.getApplication()));
    }

    /** Fills the Login screen and presses the button; waits for it to close, or for a message. */
    static Login logIn(int button, String email, String password) {
        // A new Login instance for each call, so fields and finishing state from an earlier call
        // never carry over.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // Clearing the latest toast is needed for the wait below: a message left by an earlier
        // call would otherwise end the wait at once.
        ShadowToast.reset();
        login.findViewById(button).performClick();
        // Returns as soon as the screen closes (success) or any toast appears (refusal); waitFor
        // fails the test after 500 rounds.
        waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return login;
    }

    static String newEmail() {
        return "grower" + (++accounts) + "-" + System.nanoTime() + "@farm.example";
    }

    /** Opens the screen from the menu, which opens Login; registers there and returns to it. */
    static <T extends Activity> T openSignedUp(int menuButton) throws Exception {
        // The screen itself sends the API requests after sign-up, so the app must be pointed at
        // the server before anything is built.
        server();
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(menuButton).performClick();
        // The cast is unchecked: a caller declaring the wrong T gets a ClassCastException only
        // where the result is assigned.
        @SuppressWarnings("unchecked")
        T screen = (T) start(menu);
        // The screen opened from the menu, not the menu, is the one that asks for Login, so its
        // next started intent is read.
        Intent loginIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Login.class.getName(), loginIntent.getComponent().getClassName());
        assertTrue(logIn(R.id.register, newEmail(), "secret").isFinishing());
        // Feeding RESULT_OK back with the same intent is what lets the screen go on as signed in.
        shadowOf(screen).receiveResult(loginIntent, Activity.RESULT_OK, null);
        return screen;
    }

    @Test
    public void registeringFromMyProfileShowsTheNewProfile() throws Exception {
        MyProfile profile = openSignedUp(R.id.my_profile);
        // Waits because the profile is filled only after the screen's request to the server is
        // answered.
        waitFor(() -> text(profile, R.id.email).endsWith("@farm.example"));
    }

    @Test
    public void loginChecksThePassword() throws Exception {
        server();
        String email = newEmail();
        logIn(R.id.register, email, "secret");
        String id = profileId();
        // Clearing the preferences makes the following logins start signed out, as on a fresh
        // install.
        SharedPrefManager.resetData(SharedPrefManager.getSharedPref(RuntimeEnvironment.getApplication()));

        Login refused = logIn(R.id.login, email, "wrong");
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertEquals(false, refused.isFinishing());
        // A refused login must leave the stored id empty rather than half-set.
        assertEquals("", profileId());

        assertTrue(logIn(R.id.login, email, "secret").isFinishing());
        assertEquals(id, profileId());
        // lastRequest holds the path of the most recent request the server received.
        assertEquals("/app/data/api.php", server().lastRequest);

        // Registering the same address again, even with another password, is refused.
        logIn(R.id.register, email, "other");
        assertEquals("This account is already registered", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldsSendNothing() throws Exception {
        server();
        Login login = logIn(R.id.login, "", "secret");
        assertEquals("Please enter your e-mail and password", ShadowToast.getTextOfLatestToast());
        assertEquals(false, login.isFinishing());
    }

    @Test
    public void savedProfileComesBackOnReopening() throws Exception {
        MyProfile profile = openSignedUp(R.id.my_profile);
        waitFor(() -> !text(profile, R.id.email).isEmpty());
        ((EditText) profile.findViewById(R.id.name)).setText("Juan dela Cruz");
        ((EditText) profile.findViewById(R.id.address)).setText("Batangas");
        ((EditText) profile.findViewById(R.id.contact)).setText("09170000000");
        ((EditText) profile.findViewById(R.id.facebook_account)).setText("juan.dc");
        profile.findViewById(R.id.save).performClick();
        // The save must be answered before the screen is reopened; otherwise the reopened screen
        // could load the old profile.
        settle();

        MyProfile reopened = Robolectric.buildActivity(MyProfile.class).setup().get();
        // The reopened screen has no extras; it finds the profile through the id already stored.
        waitFor(() -> text(reopened, R.id.name).equals("Juan dela Cruz"));
        assertEquals("Batangas", text(reopened, R.id.address));
        assertEquals("09170000000", text(reopened, R.id.contact));
        assertEquals("juan.dc", text(reopened, R.id.facebook_account));
    }

    @Test
    public void newPictureIsStoredOnTheServer() throws Exception {
        MyProfile profile = openSignedUp(R.id.my_profile);
        // assertArrayEquals compares byte for byte, so the download below must return exactly
        // these eight bytes, including the '+', '/' and zero bytes.
        byte[] bytes = {(byte) 0xff, (byte) 0xd8, 1, 2, 3, '+', '/', 0};
        pickPicture(profile, R.id.change_picture, bytes);
        // Asks the server for the profile directly; picture_filename holds a full URL that
        // download can open.
        String url = api("type=get_profile&profileid=" + profileId()).path("picture_filename").getTextValue();
        assertArrayEquals(bytes, download(url));
    }

    @Test
    public void facebookFirstSignInRegistersThenLogsIn() throws Exception {
        server();
        // A userId that is new on each run makes the first press register and the second one log
        // in to the same profile.
        System.setProperty("facebook.userId", "fb" + System.nanoTime());
        try {
            assertTrue(logIn(R.id.facebook, "", "").isFinishing());
            String id = profileId();
            SharedPrefManager.resetData(SharedPrefManager.getSharedPref(RuntimeEnvironment.getApplication()));
            assertTrue(logIn(R.id.facebook, "", "").isFinishing());
            assertEquals(id, profileId());
        } finally {
            // Cleared in finally so the property never reaches other tests, even when an assertion
            // fails.
            System.clearProperty("facebook.userId");
        }
    }

    @Test
    public void logOutClearsTheProfileId() throws Exception {
        MyProfile profile = openSignedUp(R.id.my_profile);
        profile.findViewById(R.id.logout).performClick();
        // Logging out both clears the stored id and closes the profile screen.
        assertEquals("", profileId());
        assertTrue(profile.isFinishing());
    }
}
