/*
 * Looks up resource ids by name in the app's own package, which finds layouts, strings, styles and
 * view ids without generated R fields. Also opens URLs, but only through the game center app.
 */
package com.vivo.authentication.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 按名称在应用自己的包里查找资源，以及用游戏中心打开网址
 */
public class AppUtils {

    private static final String GAME_CENTER_PKG = "com.vivo.game";

    private static int getId(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource of that name and type exists, so callers must
        // check for 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    /**
     * 用游戏中心打开网址；游戏中心不能接收时抛出异常，由调用方改用普通的 VIEW intent
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(GAME_CENTER_PKG);
        // Checked before startActivity, so a game center that is absent or cannot handle the URL
        // shows up as this exception instead of ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new IllegalStateException(GAME_CENTER_PKG + " can not open " + url);
        }
        context.startActivity(intent);
    }
}
