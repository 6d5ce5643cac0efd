/*
 * Each test gets a new host, seeds the preferences files the modules read, then checks what the
 * modules return through host.call as JavaScript would. login() fills the legacy file with a phone
 * number, a license key and a two-entry takeaway list, and a separate file with a push token.
 */
package com.t2s.mytakeaway.mytNativeSupport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.t2s.mytakeaway.host.ReactHost;
import com.t2s.mytakeaway.mytNativeSupport.module.NetworkSettingsStarterModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The small modules' jobs, through the modules as MainApplication's packages create them.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallModulesTest {

    private ReactHost host;
    /**
     * The legacy preferences file that login() fills and clearAllNative empties.
     */
    private SharedPreferences legacy;

    @Before
    public void setUp() {
        // Robolectric gives every test a new application, so both preferences files start empty.
        host = new ReactHost();
        legacy = host.application.getSharedPreferences("Myprefsfile", Context.MODE_PRIVATE);
    }

    private void login(String licenseKey, String regId) {
        // The list's second key is lower case, which lets tests check how lookup treats case.
        legacy.edit().putString("login_phonenumber", "07700900123").putString("licensekey_login", licenseKey)
                .putString("multilogin_ar", "[{\"name\":\"First\",\"host\":\"first.example\",\"license_key\":\"KEY-1\"},"
                        + "{\"name\":\"Second\",\"host\":\"second.example\",\"license_key\":\"key-2\"}]").commit();
        host.application.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).edit().putString("regId", regId).commit();
    }

    private JsonObject lastLogin() {
        return JsonParser.parseString((String) host.call("MYTModule", "getLastNativeLoginTakeawayList", "[]").value()).getAsJsonObject();
    }

    @Test
    public void appFlavorIsApp() {
        assertEquals("app", host.call("FlavorFindModule", "getAppFlavor", "[]").value());
    }

    @Test
    public void lastNativeLoginIsTheEntryOfTheLicenseKey() {
        // KEY-2 differs only in case from the second entry's key-2, so it selects that entry.
        login("KEY-2", "token-9");

        JsonObject login = lastLogin();

        assertEquals("Second", login.get("name").getAsString());
        assertEquals("second.example", login.get("host").getAsString());
        // The stored login key is returned, not the entry's own lower-case key.
        assertEquals("KEY-2", login.get("license_key").getAsString());
        assertEquals("07700900123", login.get("loginNumber").getAsString());
        assertEquals("token-9", login.get("push_token").getAsString());
    }

    @Test
    public void lastNativeLoginFallsBackToTheFirstEntryOrNothing() {
        // KEY-3 matches no entry and the push token is empty.
        login("KEY-3", "");
        JsonObject login = lastLogin();
        assertEquals("First", login.get("name").getAsString());
        // The fallback entry carries no loginNumber even though a phone number is stored.
        assertNull(login.get("loginNumber"));
        assertNull(login.get("push_token"));

        legacy.edit().remove("login_phonenumber").commit();
        // Without the stored phone number the result is an empty string, not JSON.
        assertEquals("", host.call("MYTModule", "getLastNativeLoginTakeawayList", "[]").value());

        legacy.edit().remove("multilogin_ar").commit();
        assertEquals("", host.call("MYTModule", "getLastNativeLoginTakeawayList", "[]").value());
    }

    @Test
    public void clearAllNativeClearsOnlyTheLegacyPreferences() {
        login("KEY-1", "token-9");

        host.call("MYTModule", "clearAllNative", "[]");

        assertTrue(legacy.getAll().isEmpty());
        // The push token lives in a separate file, which clearAllNative leaves alone.
        assertEquals("token-9", host.application.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE).getString("regId", null));
    }

    @Test
    public void currentLocaleIsGivenToTheCallback() {
        // The callback gets two arguments, null first; en_US is Robolectric's default locale.
        assertArrayEquals(new Object[]{null, "en_US"}, host.call("MYTModule", "currentLocale", "[]").values);
    }

    @Test
    public void openDownloadsOpensTheDownloadsViewWhereOneExists() {
        host.call("OpenDownloads", "open", "[]");
        // With no activity handling the downloads action, nothing is started and no error
        // surfaces.
        assertNull(host.nextStartedActivity());

        ComponentName downloads = new ComponentName("com.android.providers.downloads.ui", "DownloadList");
        shadowOf(host.application.getPackageManager()).addActivityIfNotPresent(downloads);
        IntentFilter filter = new IntentFilter("android.intent.action.VIEW_DOWNLOADS");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The DEFAULT category is needed because startActivity resolves implicit intents only to
        // activities whose filters include it.
        shadowOf(host.application.getPackageManager()).addIntentFilterForActivity(downloads, filter);
        host.call("OpenDownloads", "open", "[]");

        Intent intent = host.nextStartedActivity();
        assertEquals("android.intent.action.VIEW_DOWNLOADS", intent.getAction());
        // The intent needs NEW_TASK to be started from outside an activity.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void openAppSettingsNeedsACurrentActivity() {
        // Before any resume there is no current activity, and the only reply carries false.
        assertArrayEquals(new Object[]{false}, host.call("OpenAppSettings", "Open", "[]").values);

        host.resume();
        // With an activity the call makes no reply at all and starts the settings screen for the
        // app's package.
        assertNull(host.call("OpenAppSettings", "Open", "[]"));
        Intent intent = host.nextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.t2s.mytakeaway", intent.getDataString());
    }

    @Test
    public void networkSettingsOpenInANewTask() {
        // Called directly rather than through host.call.
        new NetworkSettingsStarterModule(host.context).navigateToNetworkSettings();

        Intent intent = host.nextStartedActivity();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, intent.getAction());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void uniqueIdIsTheSameOnEveryCall() {
        Object first = host.call("PaymentReportModule", "getUniqueId", "[]").value();

        assertNotNull(first);
        assertTrue(!first.toString().isEmpty());
        // The second call within the same test returns the identical id.
        assertEquals(first, host.call("PaymentReportModule", "getUniqueId", "[]").value());
    }
}
