package com.garrifen.xxxx.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.vivo.game.client.AuthenticationService;
import com.vivo.unionsdk.open.VivoUnionSDK;

import example.store.StoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * 启动：在宿主（Robolectric）里像手机一样运行应用，不是测试。mvn -q -Pstart test
 * 宿主的部分：安装 660 版的游戏中心并绑定它的替代服务，启动本机的配置/日志服务替代品，登录一个替代账号。
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        ShadowSystemProperties.override("persist.sys.log.ctrl", "yes");
        Application app = RuntimeEnvironment.getApplication();
        // The Config values are printed first, so a wrong manifest value shows before anything
        // else runs.
        System.out.println("== Config from the manifest: APP_ID=" + Config.APP_ID + " APP_KEY=" + Config.APP_KEY + " CP_ID=" + Config.CP_ID);

        PackageInfo gameCenter = new PackageInfo();
        gameCenter.packageName = "com.vivo.game";
        gameCenter.versionCode = 660;
        shadowOf(app.getPackageManager()).installPackage(gameCenter);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.vivo.game", AuthenticationService.class.getName()),
                Robolectric.setupService(AuthenticationService.class).onBind(new Intent()));
        StoreServer.start();
        // With an account set, login reports this player instead of a cancel.
        VivoUnionSDK.setAccount("玩家", "openid-0001", "token-0001");

        System.out.println("== launch MainActivity");
        // setup drives the activity through create, start and resume.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The count of toasts already printed. If two toasts appear within one round, only the
        // text of the later one is printed.
        int toasts = 0;
        long end = System.currentTimeMillis() + 20000;
        // The loop stops at the deadline even when finished() never turns true; the run does not
        // fail in that case.
        while (System.currentTimeMillis() < end && !finished()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
            }
            Thread.sleep(50);
        }
        // A last idle and a half-second sleep let posted tasks and worker threads finish before
        // the results are read.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(500);
        Intent started;
        // Drains the queue of started activities, printing each one, including any game-center
        // jumps.
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("== started activity: " + started);
        }
        for (String report : StoreServer.logs()) {
            System.out.println("== trace report: " + report);
        }
        StoreServer.stop();
    }

    /** 认证以 1021（结束）上报或弹框结束 */
    private static boolean finished() {
        // Scans the raw queries that StoreServer recorded, searching for the origin=1021 marker.
        for (String report : StoreServer.logs()) {
            if (report.contains("origin=1021")) {
                return true;
            }
        }
        return false;
    }
}
