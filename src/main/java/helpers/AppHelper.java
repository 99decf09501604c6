package helpers;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import dialogs.ThemeSelection;
import ixvinex.soft.islamic.duaeistikhara.util.PremiumUtils;

// Shared dialogs and small helpers used by several screens.
public final class AppHelper {
    public static ThemeSelection premiumDialog;
    public static RelativeLayout watchRewardAdBtn;
    public static Dialog addZikarDialog;
    public static Dialog deleteZikarDialog;

    // The colour attr has in the theme of the view's context.
    public static int getThemeColor(int attr, View view) {
        TypedValue tv = new TypedValue();
        // Passing true follows references down to the final value.
        view.getContext().getTheme().resolveAttribute(attr, tv, true);
        return tv.data;
    }

    // Ads show unless this is the always-premium build.
    public static boolean isAdAllowed() {
        return !PremiumUtils.alwaysPremium;
    }

    // True until an interstitial was closed once.
    public static boolean isFirstColdStart(Context ctx) {
        // Only the key's presence counts, not its value. Clearing that prefs file makes this true
        // again.
        return !ctx.getSharedPreferences("first_ad_perfs", Context.MODE_PRIVATE).contains("firstAdShownTimeMillis");
    }

    /**
     * Reads the FLAG_DEBUGGABLE bit of the installed app, so it follows the build rather than a
     * runtime switch.
     */
    public static boolean isDebugMode(Context ctx) {
        return (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
