/*
 * Robolectric tests of the launcher's hashtag path. The launcher goes to the hashtag category list
 * or to the usual welcome screen, depending on a stored promotion flag and a fetched version that
 * is compared with the app's versionName. A category opens a detail screen of tag groups, and each
 * group row copies its tags to the clipboard. One of the row buttons also hands off to the
 * Facebook app, but only when that app is installed. Tests change the remote settings through
 * AppTestSupport.remoteConfig, whose system property the teardown clears.
 */
package com.bridatec.activity;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telvalin.utils.BridatecSPF;
import com.telvalin.utils.BridatecUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.bridatec.activity.AppTestSupport.nextStarted;
import static com.bridatec.activity.AppTestSupport.open;
import static com.bridatec.activity.AppTestSupport.remoteConfig;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher's hashtag mode, its categories, tag groups and copy actions.
 */
@RunWith(RobolectricTestRunner.class)
public class HashtagTest {

    /**
     * Clears the property that remoteConfig set, so a later test does not pick up this test's
     * changed settings file.
     */
    @After
    public void tearDown() {
        System.clearProperty("bridatec.remote.config");
    }

    @Test
    public void promotionGateDecidesLauncherTarget() throws Exception {
        // the stored flag from an earlier fetch makes the launcher fetch again; this fetch decides
        BridatecSPF.getInstance().setPromotionEnabled(true);
        // Reads the manifest's versionName so that the configured version can be set equal to it;
        // with equal versions the launcher is expected to open the hashtag screen.
        String version = BridatecUtils.getPackageVersionName(RuntimeEnvironment.getApplication());
        assertNotNull("the manifest's versionName", version);
        remoteConfig("android_bridatec_promotion_version", version);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(InstaLikeHashtagActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Appending ".1" makes the configured version one part longer than the app's, for instance
        // 2.0 becomes 2.0.1, which is higher, so the launcher must fall back to the welcome
        // screen.
        remoteConfig("android_bridatec_promotion_version", version + ".1");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Two classes share the WelcomeActivity name: the one built above is this package's
        // launcher, and the one expected here is the telvalin welcome screen.
        assertEquals(com.telvalin.activity.WelcomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void promotionGateComparesVersionPartsAsNumbers() throws Exception {
        BridatecSPF.getInstance().setPromotionEnabled(true);
        Context context = RuntimeEnvironment.getApplication();
        // Overrides the installed versionName. As text, "1.10" sorts below "1.9", but as numbers
        // the part 10 exceeds 9. Reaching the hashtag screen therefore shows that the parts are
        // compared as numbers.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "1.10";
        remoteConfig("android_bridatec_promotion_version", "1.9");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals(InstaLikeHashtagActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void categoryOpensItsTagGroups() throws Exception {
        InstaLikeHashtagActivity categories = Robolectric.buildActivity(InstaLikeHashtagActivity.class).setup().get();
        ListView list = (ListView) categories.findViewById(R.id.hashtag_category_lv);
        // The category list must hold 18 rows, and its second row is expected to be Nature.
        assertEquals(18, list.getAdapter().getCount());
        // Calling performItemClick with no view, position 1 and id 1 fires the list's item
        // listener as a tap on the second row would.
        list.performItemClick(null, 1, 1);
        Intent detail = nextStarted();
        // The detail screen gets its category through the hashtag_key extra, and the test opens it
        // with that same intent.
        assertEquals("Nature", detail.getStringExtra("hashtag_key"));

        InstaLikeHashtagDetailActivity groups = open(InstaLikeHashtagDetailActivity.class, detail);
        ListAdapter adapter = ((ListView) groups.findViewById(R.id.hashtag_list_lv)).getAdapter();
        assertEquals(4, adapter.getCount());
        // Calling getView with no recycled view and no parent inflates the second group's row
        // directly, without laying out the list.
        View row = adapter.getView(1, null, null);
        assertEquals("#beach #sea #ocean #sand #waves #coast #summer #beachlife",
                ((TextView) row.findViewById(R.id.hashtag_detail_tags_tv)).getText().toString());
    }

    @Test
    public void copyPutsTagsOnClipboardAndSaysSo() throws Exception {
        InstaLikeHashtagDetailActivity groups = openPopular();
        // The tags are read before the click, so the clipboard check compares against exactly what
        // the row shows.
        String tags = rowTags(groups);
        row(groups).findViewById(R.id.hashtag_detail_copy_btn).performClick();
        assertEquals(tags, clipboard(groups));
        assertEquals(groups.getString(R.string.hashtag_copy_done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyToFacebookCopiesAndLaunchesItOnlyWhenInstalled() throws Exception {
        InstaLikeHashtagDetailActivity groups = openPopular();
        String tags = rowTags(groups);
        // While no launcher activity exists for the Facebook package, the button still copies, but
        // it shows no toast and starts nothing.
        row(groups).findViewById(R.id.hashtag_detail_facebook_btn).performClick();
        assertEquals(tags, clipboard(groups));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Registers a launcher activity under the Facebook package in the shadow package manager,
        // so that the app's check finds the app installed.
        ComponentName facebook = new ComponentName("com.facebook.katana", "com.facebook.katana.LoginActivity");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(groups.getPackageManager()).addActivityIfNotPresent(facebook);
        shadowOf(groups.getPackageManager()).addIntentFilterForActivity(facebook, launcher);
        row(groups).findViewById(R.id.hashtag_detail_facebook_btn).performClick();
        // Now the same click must start that registered activity and show the copy toast.
        assertEquals(facebook, nextStarted().getComponent());
        assertEquals(groups.getString(R.string.hashtag_copy_done), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Takes the key from the popular category's string resource, so it matches whatever text that
     * resource holds.
     */
    private static InstaLikeHashtagDetailActivity openPopular() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, InstaLikeHashtagDetailActivity.class)
                .putExtra("hashtag_key", context.getString(R.string.hashtag_category_main_popular));
        return open(InstaLikeHashtagDetailActivity.class, intent);
    }

    /**
     * Each call inflates a new view for the first row; the tests rely on the adapter having set
     * the click handlers of its buttons.
     */
    private static View row(InstaLikeHashtagDetailActivity groups) {
        return ((ListView) groups.findViewById(R.id.hashtag_list_lv)).getAdapter().getView(0, null, null);
    }

    private static String rowTags(InstaLikeHashtagDetailActivity groups) {
        return ((TextView) row(groups).findViewById(R.id.hashtag_detail_tags_tv)).getText().toString();
    }

    /**
     * Reads the first item of the primary clip; if nothing was ever copied, getPrimaryClip gives
     * null and the test fails.
     */
    private static String clipboard(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
