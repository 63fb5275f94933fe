/*
 * Tags network traffic from the calling thread with a fixed TrafficStats tag.
 */
package com.vivo.authentication.d;

import android.net.TrafficStats;

/**
 * 每次网络请求之前调用：为当前工作线程的网络流量打上标记
 */
public class Bootstrap {

    private static final int THREAD_STATS_TAG = 0x1014;

    public static void init() {
        // Only sockets this thread opens afterwards are tagged.
        TrafficStats.setThreadStatsTag(THREAD_STATS_TAG);
    }
}
