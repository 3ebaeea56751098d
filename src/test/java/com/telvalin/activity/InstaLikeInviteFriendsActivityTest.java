package com.telvalin.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bridatec.activity.AppTestSupport;
import com.telvalin.constant.InstaLikeAppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.Callable;

import replacement.ReplacementServers;

import static com.bridatec.activity.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * Invite friends: the screen lists the user's followers from the replacement Instagram API, sends the
 * checked ones the invitation with the code as a direct message, reports them to the GP server, and leaves them
 * out the next time.
 */
@RunWith(RobolectricTestRunner.class)
public class InstaLikeInviteFriendsActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServers();
    }

    /** Opens the invite screen with the code and waits until it lists the given number of followers. */
    private static InstaLikeInviteFriendsActivity openInvite(String code, final int followers) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstaLikeInviteFriendsActivity.class)
                .putExtra(InstaLikeAppConstants.INVITE_FRIENDS_CODE_KEY, code)
                .putExtra(InstaLikeAppConstants.INVITE_FRIENDS_COINS_KEY, "200");
        final InstaLikeInviteFriendsActivity invite = AppTestSupport.open(InstaLikeInviteFriendsActivity.class, intent);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ListView) invite.findViewById(R.id.invite_friends_followers_lv)).getAdapter().getCount() == followers;
            }
        });
        return invite;
    }

    @Test
    public void checkedFollowersGetTheCodeOnceAndAreNotOfferedAgain() throws Exception {
        AppTestSupport.signIn("grace", "grace-pass");
        String code = ReplacementServers.state().gpUser("grace").inviteCode;
        // grace's six followers come in two pages
        final InstaLikeInviteFriendsActivity invite = openInvite(code, 6);
        assertEquals(invite.getString(R.string.ui_invite_code, code),
                ((TextView) invite.findViewById(R.id.invite_friends_code_tv)).getText().toString());
        ListView followers = (ListView) invite.findViewById(R.id.invite_friends_followers_lv);
        followers.performItemClick(null, 0, 0);
        followers.performItemClick(null, 1, 1);
        invite.findViewById(R.id.invite_friends_send_btn).performClick();
        // the GP server pays grace 5 coins for each follower she messaged
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return invite.getString(R.string.ui_invite_sent).equals(ShadowToast.getTextOfLatestToast())
                        && ReplacementServers.state().balance("grace") == 110;
            }
        });
        String message = invite.getString(R.string.ui_invite_message, code);
        assertEquals(Collections.singletonList(message), ReplacementServers.state().messagesTo("alice"));
        assertEquals(Collections.singletonList(message), ReplacementServers.state().messagesTo("bob"));
        assertEquals(Collections.emptyList(), ReplacementServers.state().messagesTo("carol"));
        assertEquals(4, followers.getAdapter().getCount());

        // a new invite screen leaves out the two invited already
        openInvite(code, 4);
    }
}
