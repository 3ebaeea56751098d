/*
 * Covers signing in on the login screen and the restart path against the replacement Instagram and
 * GP servers. The signIn helper performs a full sign-in, and the test then reads the cookie, user,
 * GP session and like-to-coins rows from the app database. Refusals are driven by typing into the
 * login screen and pressing the button, and assertRefused checks the toast, the button state and
 * that no activity was started. The restart test changes the server after signing in and then
 * opens the welcome screen, to check that the stored data is refreshed.
 */
package com.telvalin.activity;

import android.content.Intent;
import android.widget.EditText;

import com.telvalin.db.entity.IGPSessionEntity;
import com.telvalin.db.entity.IInstCookieEntity;
import com.telvalin.db.entity.IInstUserEntity;
import com.telvalin.manager.InstBaseDBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import replacement.ReplacementServers;

import static com.bridatec.activity.AppTestSupport.nextStarted;
import static com.bridatec.activity.AppTestSupport.open;
import static com.bridatec.activity.AppTestSupport.signIn;
import static com.bridatec.activity.AppTestSupport.startServers;
import static com.bridatec.activity.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-in, and session restore and routing, against the replacement Instagram and GP servers.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() {
        startServers();
    }

    @Test
    public void signInStoresAccountAndSessionAndOpensMain() throws Exception {
        signIn("alice", "alice-pass");

        InstBaseDBManager db = db();
        List<IInstCookieEntity> cookies = db.getInstCookieDBControler().getInstCookieEntities();
        // One sign-in stores one cookie, for Instagram user 101.
        assertEquals(1, cookies.size());
        assertEquals("101", cookies.get(0).getUserId());
        assertTrue(cookies.get(0).getSessionId().length() > 0);
        IInstUserEntity user = db.getInstUserDBControler().getInstUserEntity("101");
        assertEquals("alice", user.getUserName());
        IGPSessionEntity session = db.getSessionDBControler().getSessionEntityByInstId("101");
        // The GP session links Instagram user 101 to GP user 1001 and keeps the starting balance
        // of 500.
        assertEquals(Long.valueOf(1001), session.getGpUserId());
        assertEquals(Long.valueOf(500), session.getGpLikeBalance());
        assertTrue(session.getSession().length() > 0);
        // The like-to-coins row is keyed by the GP user id, not the Instagram id.
        assertTrue(db.getLike2CoinsDBControler().getLike2CoinsEntity("1001") != null);
    }

    @Test
    public void refusedSignInIsReportedAndScreenStays() throws Exception {
        LoginDetailActivity login = Robolectric.buildActivity(LoginDetailActivity.class).setup().get();

        // The cases cover an empty password, a wrong password and an account that needs a
        // checkpoint, and each gets its own message.
        assertRefused(login, "alice", "", R.string.login_detail_empty_input);
        assertRefused(login, "alice", "wrong-pass", R.string.login_detail_failed);
        assertRefused(login, "dave", "dave-pass", R.string.login_detail_checkpoint);
        // No cookie may be stored after any of the three refusals.
        assertTrue(db().getInstCookieDBControler().getInstCookieEntities().isEmpty());
    }

    @Test
    public void restartRefreshesStoredAccountAndOpensMain() throws Exception {
        signIn("alice", "alice-pass");
        // Both changes happen on the server after sign-in, so the stored rows only show them if
        // the restart fetches them again.
        ReplacementServers.state().setBalance("alice", 777);
        ReplacementServers.state().account("alice").fullName = "Alice Renamed";

        open(WelcomeActivity.class, new Intent());
        assertEquals(InstaLikeMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The stored session is looked up by GP user id 1001 and must hold the new balance of 777.
        assertEquals(Long.valueOf(777), db().getSessionDBControler().getSessionEntityByGPUserId("1001").getGpLikeBalance());
        assertEquals("Alice Renamed", db().getInstUserDBControler().getInstUserEntity("101").getFullName());
    }

    /** Types the account in, presses sign in and expects the message, no next screen and the button usable again. */
    private static void assertRefused(final LoginDetailActivity login, String user, String password, int message)
            throws Exception {
        // Resetting first means the wait below can only match a toast raised by this attempt.
        ShadowToast.reset();
        ((EditText) login.findViewById(R.id.login_detail_username_et)).setText(user);
        ((EditText) login.findViewById(R.id.login_detail_password_et)).setText(password);
        login.findViewById(R.id.login_detail_signin_btn).performClick();
        final String expected = login.getString(message);
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        // The button must be enabled again after a refusal, so the user can retry.
        assertTrue(login.findViewById(R.id.login_detail_signin_btn).isEnabled());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static InstBaseDBManager db() {
        return InstBaseDBManager.getInstance(RuntimeEnvironment.getApplication());
    }
}
