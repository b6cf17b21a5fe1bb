/*
 * Robolectric tests that start MainActivity through its full lifecycle and check what its views
 * show and what taps on its buttons do. Each test first sets the inputs that the activity reads at
 * start, and only then builds the activity. Those inputs are an android_id row in a registered
 * GservicesProvider, Google accounts in the shadow AccountManager, or Build.DEVICE. Because the
 * inputs are read at start, every new input needs a fresh start(). Taps are checked through the
 * intents recorded by the shadow activity, the clipboard and the latest toast.
 */
package com.rennolia.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * setup() runs create, start, resume and visible, so the views are laid out and already filled
     * when this returns.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // Taps the button and checks the view intent that it starts.
    private static void assertOpens(String url, MainActivity activity, int button) {
        activity.findViewById(button).performClick();
        // getNextStartedActivity removes the intent it returns, so calling this helper for two
        // buttons in a row checks each click's own intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
        // This is an equality check, not a bit test: the intent must carry FLAG_ACTIVITY_NEW_TASK
        // and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }

    private static void assertIdNotFound(MainActivity activity) {
        assertEquals(activity.getString(R.string.device_id_not_found), text(activity, R.id.device_id));
        // GONE means both actions are hidden and take no layout space, not merely disabled.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_copy).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_share).getVisibility());
    }

    @Test
    public void startShowsHeaderBottomBarAndNoIdWithoutProvider() {
        MainActivity activity = start();
        assertEquals(activity.getString(R.string.app_name), text(activity, R.id.txt_app_name));
        assertEquals(activity.getString(R.string.rate), text(activity, R.id.btn_rate));
        assertEquals(activity.getString(R.string.apk_downloader), text(activity, R.id.btn_apk_downloader));
        assertEquals(activity.getString(R.string.mauf), text(activity, R.id.btn_mauf));
        assertIdNotFound(activity);
    }

    @Test
    public void idShowsAsUpperCaseHexWithCopyAndShare() {
        GservicesProvider.register("255");
        MainActivity activity = start();
        // 255 in hex is FF, and the expected text is upper case with no 0x prefix and no padding.
        assertEquals("FF", text(activity, R.id.device_id));
        for (int id : new int[] {R.id.btn_copy, R.id.btn_share}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
            assertTrue(activity.findViewById(id).isEnabled());
        }

        // The provider is registered again and a new activity is started, because the first
        // activity has already read its id.
        GservicesProvider.register("-1");
        // -1 taken as a 64-bit two's-complement value gives sixteen F digits, so the expected id
        // is the unsigned hex form rather than a minus sign.
        assertEquals("FFFFFFFFFFFFFFFF", text(start(), R.id.device_id));
    }

    @Test
    public void nonNumericOrMissingIdShowsNotFound() {
        GservicesProvider.register("abc");
        assertIdNotFound(start());

        // A null id inserts no android_id row, so the query finds nothing at all, while abc is
        // present but is not a number; both cases must give the same not-found state.
        GservicesProvider.register(null);
        assertIdNotFound(start());
    }

    @Test
    public void codenameShowsBuildDevice() {
        ShadowBuild.setDevice("walleye");
        assertEquals("walleye", text(start(), R.id.device_codename));
    }

    @Test
    public void emailsListOnlyGoogleAccounts() {
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        shadowOf(accounts).addAccount(new Account("ann@example.com", "com.google"));
        shadowOf(accounts).addAccount(new Account("eve@example.com", "com.example"));
        shadowOf(accounts).addAccount(new Account("bob@example.com", "com.google"));
        // eve's account has type com.example and is left out. The other two keep the order in
        // which they were added, each written as "- name" and ending with a newline, the last one
        // included.
        assertEquals("- ann@example.com\n- bob@example.com\n", text(start(), R.id.emails));
    }

    @Test
    public void copyPutsIdOnClipboardAndToasts() {
        GservicesProvider.register("255");
        MainActivity activity = start();
        activity.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("FF", clipboard.getText().toString());
        assertEquals(activity.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOpensChooserAroundSendIntent() {
        GservicesProvider.register("255");
        MainActivity activity = start();
        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser's title comes from R.string.share, and the send intent it wraps is read back
        // from EXTRA_INTENT.
        assertEquals(activity.getString(R.string.share), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("FF", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateAndMaufOpenMarketPages() {
        MainActivity activity = start();
        assertOpens("market://details?id=com.rennolia.deviceid", activity, R.id.btn_rate);
        assertOpens("market://details?id=com.codekiem.mauf", activity, R.id.btn_mauf);
    }

    @Test
    public void rateAndMaufFallBackToHttpsWithoutMarketApp() {
        MainActivity activity = start();
        // A browser activity is registered that resolves only https VIEW intents, so nothing
        // handles the market: scheme.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        IntentFilter https = new IntentFilter(Intent.ACTION_VIEW);
        https.addCategory(Intent.CATEGORY_DEFAULT);
        https.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, https);
        // With checkActivities on, starting an intent that no registered activity resolves throws
        // ActivityNotFoundException. The market: intent therefore fails, and the https Play page
        // is the intent that the helper expects to find.
        shadowOf(activity.getApplication()).checkActivities(true);

        assertOpens("https://play.google.com/store/apps/details?id=com.rennolia.deviceid", activity, R.id.btn_rate);
        assertOpens("https://play.google.com/store/apps/details?id=com.codekiem.mauf", activity, R.id.btn_mauf);
    }

    @Test
    public void apkDownloaderOpensCompanionSite() {
        MainActivity activity = start();
        assertOpens("http://companion-site.example", activity, R.id.btn_apk_downloader);
    }
}
