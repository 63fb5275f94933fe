/*
 * Robolectric tests for AuthenticationCenter.doVerifyAction, the game-center purchase check, and
 * for the dialog activity it starts. Each test resets TestHost and starts StoreServer. verify()
 * runs one check and waits until the result callback fires or an activity starts, and keeps that
 * started intent in the dialog field. Replies from AuthenticationService are set per case, some
 * signed with a fresh RSA key over the sorted form JsonParser builds. The cases cover each reply's
 * mapping to a result code, dialog type or URL, and also the one-second guard, URL fallbacks and
 * log reports.
 */
package com.vivo.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import com.garrifen.ZoomIn.vivo.R;
import com.vivo.authentication.d.JsonParser;
import com.vivo.game.client.AuthenticationService;

import example.store.StoreServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {

    /**
     * Passed as the game's package, and echoed back by the dialogs for failed purchase checks.
     */
    private static final String PKG = "com.garrifen.xxxx.vivo";
    /**
     * The download URL StoreServer serves; FIXED_URL is what the dialog uses when no URL can be
     * obtained.
     */
    private static final String SERVED_URL = "https://h5.store.example/gameweb/index.html#/download_local";
    private static final String FIXED_URL = "https://h5.store.example/gameweb/index.html#/download_gamecenter";

    private Application app;
    /**
     * Intent of the last activity started during verify(), or null when the result callback fired
     * first.
     */
    private Intent dialog;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestHost.reset();
        StoreServer.start();
    }

    private TestHost.Result verify(String openId, String publicKey) throws Exception {
        TestHost.Result result = new TestHost.Result();
        // Always the application context; callsWithinASecond shows that any other context is
        // refused.
        AuthenticationCenter.getInstance().doVerifyAction(result, app, openId, publicKey, "app1", PKG);
        dialog = null;
        // The assignment only runs while result.value is still null, so a started intent is taken
        // only when no result has arrived.
        TestHost.runUntil(() -> result.value != null || (dialog = TestHost.nextStarted()) != null);
        return result;
    }

    private static String signedReply(KeyPair keys, JSONObject response) throws Exception {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(keys.getPrivate());
        // Signs the normalized form, the same bytes the verifier rebuilds from the reply, so key
        // order in response does not matter.
        signature.update(JsonParser.normalize(response).toString().getBytes(StandardCharsets.UTF_8));
        JSONObject data = new JSONObject().put("response", response)
                .put("ss", Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
        // responseCode 0 marks a reply that carries signed data; the other cases use responseCode
        // 1 or an unknown code.
        return new JSONObject().put("responseCode", 0).put("data", data).toString();
    }

    private static String publicKey(KeyPair keys) {
        // X.509 encoding in Base64, the format RsaVerifier decodes.
        return Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
    }

    private static KeyPair keyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A fresh 2048-bit pair per test, so no signature can match another test's key.
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    private static JSONObject response(String openId, boolean bought) throws Exception {
        // Keys out of order: the signature is made over the sorted form.
        return new JSONObject().put("openId", openId).put("devAppId", "app1").put("authResult", bought);
    }

    private String waitForReport(String openId, String origin) throws InterruptedException {
        String[] found = new String[1];
        // Reports are sent in the background, so the logs are polled until a match appears; the
        // last matching report wins.
        TestHost.runUntil(() -> {
            for (String report : StoreServer.logs()) {
                // The trailing '&' keeps "o1" from matching a report for "o10".
                if (report.contains("openId=" + openId + "&") && report.contains("origin=" + origin + "&")) {
                    found[0] = report;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void signedPaidReplyForSameOpenIdAndAppIdVerifiesOk() throws Exception {
        KeyPair keys = keyPair();
        // A game center of version 660 is installed so that the check reaches its service rather
        // than ending in the download dialog.
        TestHost.installGameCenter(660);
        AuthenticationService.setReply(signedReply(keys, response("o1", true)));

        // Same openId, appId "app1" and authResult true under a valid signature gives "ok".
        assertEquals("ok", verify("o1", publicKey(keys)).value);
    }

    @Test
    public void payCheckMapsEachReplyToItsResult() throws Exception {
        KeyPair keys = keyPair();
        TestHost.installGameCenter(660);
        // The stand-in game center answers unpaid and unsigned: the signature check fails.
        assertEquals("2", verify("o2", publicKey(keys)).value);
        // The failed check is also reported, with origin "1022" and rsaVerify=false.
        assertTrue(waitForReport("o2", "1022").contains("rsaVerify=false"));

        // Reset between cases so that each verify starts from fresh host state.
        TestHost.reset();
        AuthenticationService.setReply(signedReply(keys, response("someone-else", true)));
        // A valid signature over another user's openId still gives "2", because the reply must
        // name the caller.
        assertEquals("2", verify("o3", publicKey(keys)).value);

        TestHost.reset();
        AuthenticationService.setReply(signedReply(keys, response("o4", false)));
        // authResult false gives no result; instead a type 3 dialog starts, carrying the game's
        // package.
        assertNull(verify("o4", publicKey(keys)).value);
        assertEquals(3, dialog.getIntExtra(Constants.KEY_TYPE, -1));
        assertEquals(PKG, dialog.getStringExtra(Constants.KEY_PKG_NAME));

        TestHost.reset();
        // responseCode 1 with content 1 starts a type 2 dialog with the reply's guide URL.
        AuthenticationService.setReply("{\"responseCode\":1,\"content\":1,\"account_switch_guide_url\":\"https://guide\"}");
        assertNull(verify("o5", publicKey(keys)).value);
        assertEquals(2, dialog.getIntExtra(Constants.KEY_TYPE, -1));
        assertEquals("https://guide", dialog.getStringExtra(Constants.KEY_URL));

        TestHost.reset();
        AuthenticationService.setReply("{\"responseCode\":1,\"content\":3}");
        // content 3 comes back as "3".
        assertEquals("3", verify("o6", publicKey(keys)).value);

        TestHost.reset();
        AuthenticationService.setReply("{\"responseCode\":9}");
        // An unknown responseCode and, below, a body that is not JSON both end in "4".
        assertEquals("4", verify("o7", publicKey(keys)).value);

        TestHost.reset();
        AuthenticationService.setReply("not json");
        assertEquals("4", verify("o8", publicKey(keys)).value);
    }

    @Test
    public void callsWithinASecondAreIgnoredAndOnlyApplicationContextIsTaken() throws Exception {
        TestHost.installGameCenter(660);
        TestHost.Result first = new TestHost.Result();
        TestHost.Result second = new TestHost.Result();
        // The second call arrives before DelayedVerifyTask clears the guard, so it is dropped and
        // never answers.
        AuthenticationCenter.getInstance().doVerifyAction(first, app, "o1", "key", "app1", PKG);
        AuthenticationCenter.getInstance().doVerifyAction(second, app, "o1", "key", "app1", PKG);
        TestHost.runUntil(() -> first.value != null);
        assertNull(second.value);

        // After one second the guard is clear, and the same call runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AuthenticationCenter.getInstance().doVerifyAction(second, app, "o1", "key", "app1", PKG);
        TestHost.runUntil(() -> second.value != null);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        try {
            // A wrapper around the application is not the application context itself, so the call
            // throws.
            AuthenticationCenter.getInstance().doVerifyAction(second, new ContextWrapper(app), "o1", "key", "app1", PKG);
            fail("an Activity or other context must be refused");
        } catch (RuntimeException expected) {
            assertEquals("context must be application context", expected.getMessage());
        }
    }

    @Test
    public void missingGameCenterOpensDownloadDialogWithServedUrl() throws Exception {
        // With no game center installed there is no result, only a type 0 dialog with the served
        // download URL.
        assertNull(verify("o1", "key").value);
        assertEquals(0, dialog.getIntExtra(Constants.KEY_TYPE, -1));
        assertEquals(SERVED_URL, dialog.getStringExtra(Constants.KEY_URL));
    }

    @Test
    public void oldGameCenterOrNoServedUrlFallsBackToFixedPage() throws Exception {
        // An older game center of version 659 and an unreachable server both lead to the fixed
        // page here.
        TestHost.installGameCenter(659);
        StoreServer.stop();
        try {
            verify("o1", "key");
        } finally {
            StoreServer.start();
        }
        assertEquals(FIXED_URL, dialog.getStringExtra(Constants.KEY_URL));

        // A server that takes the connection and never answers.
        StoreServer.stop();
        // Loopback port 443 accepts the connection but never replies; verify still finishes, so
        // the lookup gives up and uses the fixed page.
        try (ServerSocket stalled = new ServerSocket(443, 50, InetAddress.getByName("127.0.0.1"))) {
            TestHost.reset();
            verify("o3", "key");
        } finally {
            StoreServer.start();
        }
        assertEquals(FIXED_URL, dialog.getStringExtra(Constants.KEY_URL));

        File empty = File.createTempFile("config", ".json");
        // A config served with an empty download-guide entry also falls back to the fixed page.
        Files.write(empty.toPath(), "{\"data\":{\"h5\":{\"gamecenterDownloadGuide\":\"\"}}}".getBytes(StandardCharsets.UTF_8));
        // store.config is restored in finally so that later tests read the normal config.
        String served = System.getProperty("store.config");
        System.setProperty("store.config", empty.getPath());
        try {
            TestHost.reset();
            verify("o2", "key");
        } finally {
            System.setProperty("store.config", served);
        }
        assertEquals(FIXED_URL, dialog.getStringExtra(Constants.KEY_URL));
    }

    private TextView view(int id) {
        // Reads a text view from the most recently shown dialog.
        return (TextView) ShadowDialog.getLatestDialog().findViewById(id);
    }

    /**
     * Expected texts come from string resources, not literals.
     */
    private void assertDialog(int title, int message, int button) {
        assertEquals(app.getString(title), view(R.id.vivo_game_dialog_title).getText().toString());
        assertEquals(app.getString(message), view(R.id.vivo_game_dialog_message).getText().toString());
        assertEquals(app.getString(button), view(R.id.vivo_game_dialog_button_ok).getText().toString());
    }

    private Intent dialogIntent(int type, String key, String value) {
        // Builds a dialog intent directly, without verification, to show one dialog type.
        return new Intent(app, AlertDialogActivity.class).putExtra(Constants.KEY_TYPE, type).putExtra(key, value);
    }

    @Test
    public void downloadDialogShowsItsTextsAndCloseReportsCancel() throws Exception {
        TestHost.Result result = verify("o1", "key");
        // Replays the captured intent into the dialog activity to check what the user sees.
        ActivityController<AlertDialogActivity> controller = Robolectric.buildActivity(AlertDialogActivity.class, dialog).setup();
        assertDialog(R.string.vivo_game_common_dialog_title, R.string.vivo_game_common_dialog_download_new_version,
                R.string.vivo_game_common_dialog_button_download);

        view(R.id.vivo_game_dialog_button_ok).performClick();
        // The confirm button opens the served download URL.
        assertEquals(SERVED_URL, TestHost.nextStarted().getDataString());

        ShadowDialog.getLatestDialog().findViewById(R.id.vivo_game_dialog_close_btn).performClick();
        // Idling lets pending main-looper work run; closing reports "1" to the waiting caller and
        // finishes the activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", result.value);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void bugGameAndAccountGuideDialogsShowTheirTextsAndOpenTheirTargets() throws Exception {
        // Both types share texts and a jump target, with the game's package appended as pkgName.
        for (int type : new int[] {Constants.TYPE_BUG_GAME, Constants.TYPE_DOWNLOAD_NEW}) {
            Robolectric.buildActivity(AlertDialogActivity.class, dialogIntent(type, Constants.KEY_PKG_NAME, PKG)).setup();
            assertDialog(R.string.vivo_game_common_dialog_title, R.string.vivo_game_common_dialog_bug_game,
                    R.string.vivo_game_common_dialog_button_bug);
            view(R.id.vivo_game_dialog_button_ok).performClick();
            assertEquals(Constants.GAME_JUMP_URL + "&pkgName=" + PKG, TestHost.nextStarted().getDataString());
        }

        // An empty account-guide URL makes the button open ACCOUNT_GUIDE_URL with ACTION_VIEW.
        Robolectric.buildActivity(AlertDialogActivity.class, dialogIntent(Constants.TYPE_ACCOUNT_GUIDE, Constants.KEY_URL, "")).setup();
        assertDialog(R.string.vivo_game_common_dialog_title, R.string.vivo_game_common_dialog_download_exchange_account,
                R.string.vivo_game_common_dialog_button_exchange_method);
        view(R.id.vivo_game_dialog_button_ok).performClick();
        Intent opened = TestHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Constants.ACCOUNT_GUIDE_URL, opened.getDataString());
    }

    @Test
    public void reportReachesLogServerWithBaseFields() throws Exception {
        verify("trace-open", "key");
        // A report for a verify carries origin ACTION_CODE_VERIFY together with the base fields.
        String report = waitForReport("trace-open", Constants.ACTION_CODE_VERIFY);
        assertTrue(report, report.contains("pkgName=" + PKG));
        assertTrue(report, report.contains("appId=app1"));
        // Only the key is required, because imei may be empty: DeviceUtils returns "" when the
        // IMEI cannot be read.
        assertTrue(report, report.contains("imei="));
    }
}
