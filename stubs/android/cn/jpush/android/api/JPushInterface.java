// A plain stand-in for JPush's JPushInterface (the push service can't be had here). It keeps the state the
// app sets (alias, stopped) for tests to read, and a test or the start command sends a push with
// notifyReceived()/notifyOpened(): the broadcast JPush would send to the app's receiver, an Intent with the
// action ACTION_NOTIFICATION_RECEIVED or ACTION_NOTIFICATION_OPENED and the push's custom JSON in EXTRA_EXTRA,
// limited to the app's package. While push is stopped nothing is sent.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.Set;

public class JPushInterface {

    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static String sAlias;

    /**
     * The context and tags are ignored in this stub, whereas JPush also registers the tags for the
     * device along with the alias.
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
        sAlias = alias;
    }

    /** Push stays stopped across starts, as the device's push service keeps it. */
    public static void stopPush(Context context) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE).getBoolean("stopped", false);
    }

    /** The alias the app registered the device under (its user's uid). */
    public static String getAlias() {
        return sAlias;
    }

    /** A push notification arrives (shown in the status bar); extra is its custom JSON. */
    public static boolean notifyReceived(Context context, String extra) {
        return send(context, ACTION_NOTIFICATION_RECEIVED, extra);
    }

    /** The user opens a push notification; extra is its custom JSON, e.g. {"flag":"interviewDetail","id":3}. */
    public static boolean notifyOpened(Context context, String extra) {
        return send(context, ACTION_NOTIFICATION_OPENED, extra);
    }

    private static boolean send(Context context, String action, String extra) {
        if (isPushStopped(context)) {
            return false;
        }
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_EXTRA, extra);
        context.sendBroadcast(intent);
        return true;
    }
}
