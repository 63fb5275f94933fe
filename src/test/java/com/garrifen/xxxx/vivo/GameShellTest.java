/*
 * Robolectric tests that drive MainActivity through its buttons, lifecycle and back key. They
 * check the toasts it shows and the SDK calls, read back from log lines under the "VivoUnionSDK"
 * tag. Before each test, setUp resets TestHost and the log and then creates and resumes a fresh
 * activity, so every test starts with an empty SDK log. The signing test recomputes the pay
 * signature by the same recipe as VivoSign.
 */
package com.garrifen.xxxx.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.garrifen.ZoomIn.vivo.R;
import com.vivo.authentication.AuthenticationCenter;
import com.vivo.authentication.TestHost;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class GameShellTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestHost.reset();
        // Cleared before setup so that log lines from earlier tests cannot satisfy the contains
        // checks here.
        ShadowLog.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** What the SDK stand-in was asked, in order. */
    private static String sdkLog() {
        // Each message ends in a newline, so tests can match whole entries such as "login\n" and
        // count them with indexOf and lastIndexOf.
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VivoUnionSDK")) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void signIn() {
        // The account must be set before the click so that the login carries open id "open-1",
        // which later appears as extUid in the pay parameters.
        VivoUnionSDK.setAccount("玩家", "open-1", "token");
        click(R.id.login);
    }

    @Test
    public void appStartReadsManifestMetaDataIntoConfig() {
        assertEquals("YOUR_APP_ID", Config.APP_ID);
        assertEquals("YOUR_APP_KEY", Config.APP_KEY);
        assertEquals("YOUR_CP_ID", Config.CP_ID);

        ApplicationInfo info = new ApplicationInfo();
        info.metaData = new Bundle();
        // Stored as an int to check that GetAppInfoValue turns numeric meta-data into its decimal
        // string: 10086 becomes "10086".
        info.metaData.putInt("cpid", 10086);
        assertEquals("10086", ((MyApplication) RuntimeEnvironment.getApplication()).GetAppInfoValue(info, "cpid"));
    }

    @Test
    public void unfinishedOrderIsQueriedAndCompletedOnlyOnCodeZero() {
        // Without setQueryResult(0) the order is queried but not completed; only after a query
        // answer of 0 does the completion notification follow.
        VivoUnionSDK.deliverUnfinishedOrder(new OrderResultInfo("cp-1", "trade-1", "1"));
        assertTrue(ShadowToast.showedToast("未完成订单：trade-1"));
        assertTrue(sdkLog().contains("queryOrderResult: cp-1, trade-1, 1"));
        assertFalse(sdkLog().contains("sendCompleteOrderNotification"));

        VivoUnionSDK.setQueryResult(0);
        VivoUnionSDK.deliverUnfinishedOrder(new OrderResultInfo("cp-2", "trade-2", "1"));
        assertTrue(sdkLog().contains("sendCompleteOrderNotification: OrderResultInfo{cpOrderNumber=cp-2, transNo=trade-2"));
    }

    @Test
    public void eachButtonReachesItsAction() {
        click(R.id.login);
        // The looper has not advanced since setup, so the delayed auto-login has not run and the
        // click's login is the first entry.
        assertTrue(sdkLog().startsWith("login\n"));
        click(R.id.login_pay);
        assertEquals("支付失败，请先登录", ShadowToast.getTextOfLatestToast());
        click(R.id.without_login_pay);
        click(R.id.without_login_pay_weiXin);
        click(R.id.without_login_pay_aliPay);
        String log = sdkLog();
        // plain > 0 holds because the login entry sits at index 0; the three pay buttons must log
        // types 0, 1 and 2 in click order.
        int plain = log.indexOf("pay: type=0");
        int weiXin = log.indexOf("pay: type=1");
        int aliPay = log.indexOf("pay: type=2");
        assertTrue(log, plain > 0 && plain < weiXin && weiXin < aliPay);
    }

    @Test
    public void autoLoginAfterResumeToastsAndStartsVerification() {
        VivoUnionSDK.setAccount("玩家", "open-auto", "token");
        // 1500 ms covers the delay after resume before the auto-login. The account set above makes
        // that login succeed, which also hands the open id to AuthenticationCenter's base trace.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(ShadowToast.showedToast("登录成功"));
        assertTrue(sdkLog().contains("reportRoleInfo"));
        assertEquals("open-auto", AuthenticationCenter.getInstance().getBaseTrace().get("openId"));

        // With an openId kept, the login button verifies again instead of asking the SDK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(R.id.login);
        // Equal first and last indexes mean the SDK saw exactly one login, the automatic one.
        assertEquals(sdkLog().indexOf("login\n"), sdkLog().lastIndexOf("login\n"));
    }

    @Test
    public void pauseWithinTheDelayCancelsAutoLoginAndResumeStartsItOnce() {
        // Pausing before the delay runs must drop the pending auto-login, so the log stays empty.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("", sdkLog());

        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Exactly one login after resume: the cancelled one does not fire as well.
        assertEquals("login\n", sdkLog());
    }

    @Test
    public void payResultsEndInTheirToastsAndCompletions() {
        signIn();
        // Pay result 0 leads to the success toast and a completion notification.
        VivoUnionSDK.setPayResult(0);
        click(R.id.login_pay);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(sdkLog().contains("sendCompleteOrderNotification"));

        // Cleared so the contains checks below see only the second payment's calls.
        ShadowLog.clear();
        // With pay result -100 the activity queries the order, and because the query answers 0 it
        // then completes the order.
        VivoUnionSDK.setPayResult(-100);
        VivoUnionSDK.setQueryResult(0);
        click(R.id.without_login_pay);
        assertTrue(sdkLog().contains("queryOrderResult"));
        assertTrue(sdkLog().contains("sendCompleteOrderNotification"));

        VivoUnionSDK.setPayResult(-1);
        // Calls the pay path directly; pay result -1 maps to the cancel toast.
        activity.payAfterLogin(1);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());

        VivoUnionSDK.setPayResult(VivoUnionSDK.PAY_FAILED);
        click(R.id.without_login_pay_aliPay);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payRequestIsSignedWithAppKey() throws Exception {
        signIn();
        click(R.id.login_pay);
        String log = sdkLog();
        // The TreeMap sorts keys in the same natural order as VivoSign's TreeMap.
        Map<String, String> params = new TreeMap<>();
        // +8 skips "params=" and its brace, which are 8 characters. Each pair is split on its
        // first '=' only, so a value that contains '=' stays whole.
        for (String pair : log.substring(log.indexOf("params={") + 8, log.indexOf("}, sign=")).split(", ")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv[1]);
        }
        assertEquals("open-1", params.get("extUid"));
        assertEquals(Config.APP_ID, params.get("appId"));
        // Every parsed pair is appended, so this matches VivoSign only while each logged value is
        // non-empty.
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            content.append(param.getKey()).append('=').append(param.getValue()).append('&');
        }
        // Same recipe as getSignature: MD5 of the joined pairs followed by the MD5 of the app key.
        // The trailing newline in the match covers the whole hash, not just a prefix.
        String expected = md5(content + md5(Config.APP_KEY));
        assertTrue(log, log.contains("sign=" + expected + "\n"));
    }

    /**
     * Mirrors VivoSign.md5 so that the expected value does not come from the code under test.
     */
    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    @Test
    public void backKeyExitsOnlyWhenConfirmed() {
        // When exit is declined, a back press must leave the activity running.
        VivoUnionSDK.setExitConfirm(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());

        VivoUnionSDK.setExitConfirm(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
