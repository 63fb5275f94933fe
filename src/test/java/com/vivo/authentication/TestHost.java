package com.vivo.authentication;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.vivo.game.client.AuthenticationService;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the tests: fresh SDK state, the game center installed and bound, and a
 * main looper run until a result arrives.
 */
public class TestHost {

    /** A new AuthenticationCenter and the stand-ins back at their defaults. */
    public static void reset() throws Exception {
        // The constructor and the static sAuthenticationCenter field are reached by reflection,
        // and the new instance overwrites whatever an earlier test left in that field.
        Constructor<AuthenticationCenter> constructor = AuthenticationCenter.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        Field instance = AuthenticationCenter.class.getDeclaredField("sAuthenticationCenter");
        instance.setAccessible(true);
        instance.set(null, constructor.newInstance());
        AuthenticationService.setReply(null);
        // A null openId signs no one in, so a later login reports a cancel.
        VivoUnionSDK.setAccount(null, null, null);
        VivoUnionSDK.setPayResult(VivoUnionSDK.PAY_FAILED);
        VivoUnionSDK.setQueryResult(VivoUnionSDK.QUERY_UNPAID);
        VivoUnionSDK.setExitConfirm(true);
    }

    /**
     * The version code lets each test choose which game-center version the package manager
     * reports.
     */
    public static void installGameCenter(int versionCode) {
        PackageInfo gameCenter = new PackageInfo();
        gameCenter.packageName = "com.vivo.game";
        gameCenter.versionCode = versionCode;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gameCenter);
        // Any bindService aimed at com.vivo.game's AuthenticationService receives this binder from
        // a service that Robolectric has created.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.vivo.game", AuthenticationService.class.getName()),
                Robolectric.setupService(AuthenticationService.class).onBind(new Intent()));
    }

    /**
     * Polls done for up to 15000 ms of wall-clock time; the assertion fails the test with "timed
     * out" once that time has passed.
     */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Advances the looper clock by 50 ms and runs the tasks that fall due. The real 20 ms
            // sleep that follows gives worker threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** The next started activity that is not the game-center jump PayVerifier starts on other brands. */
    public static Intent nextStarted() {
        Intent intent;
        // Skips every intent with a gamestore scheme and returns null once no started activity is
        // left.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getData() != null && "gamestore".equals(intent.getData().getScheme()));
        return intent;
    }

    /** Records the verification's end: "ok" or the failed code. */
    public static class Result implements VerifyCallback {
        /**
         * It is volatile so that a value written by a callback on another thread is seen by the
         * done check in runUntil.
         */
        public volatile String value;

        @Override
        public void verifyFailed(int finishCode) {
            value = String.valueOf(finishCode);
        }

        @Override
        public void verifyOk() {
            value = "ok";
        }
    }
}
