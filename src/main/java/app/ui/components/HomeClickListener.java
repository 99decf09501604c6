/*
 * Handles the clicks on HomeActivity, choosing behaviour by the action code given at construction.
 * Some actions open Play Store pages or a share chooser and show a toast if that fails. Others
 * show or dismiss the activity's removeAdDialog. Actions 4 and 6 may show HomeActivity's
 * interstitial ad before navigating. When the ad is shown, they store the destination in
 * AdSessionState and return without starting it. Otherwise launchNextActivity opens
 * TasbeehActivity or MainActivity.
 */
package app.ui.components;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.applovin.mediation.ads.MaxInterstitialAd;

import helpers.AppHelper;
import ixvinex.soft.islamic.duaeistikhara.HomeActivity;
import ixvinex.soft.islamic.duaeistikhara.MainActivity;
import ixvinex.soft.islamic.duaeistikhara.R;
import ixvinex.soft.islamic.duaeistikhara.TasbeehActivity;
import ixvinex.soft.islamic.duaeistikhara.util.AdSessionState;

// Click handlers for HomeActivity, selected by action.
public final class HomeClickListener implements View.OnClickListener {
    public final int action;
    public final HomeActivity activity;

    public HomeClickListener(HomeActivity activity, int action) { this.action = action; this.activity = activity; }

    /**
     * Action 4 opens TasbeehActivity; every other action opens MainActivity. Only the action 4 and
     * 6 paths call it.
     */
    public final void launchNextActivity() {
        int i = action;
        Context context = activity;
        switch (i) {
            case 4:
                context.startActivity(new Intent(context, TasbeehActivity.class));
                return;
            default:
                context.startActivity(new Intent(context, MainActivity.class));
                return;
        }
    }

    @Override
    public final void onClick(View view) {
        int i = action;
        HomeActivity activity2 = activity;
        switch (i) {
            // The Play Store package comes from the package_name_pro string resource. Any
            // exception, such as no app able to handle the VIEW intent, is turned into a toast.
            case 0:
                try {
                    activity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + activity2.getBaseContext().getResources().getString(R.string.package_name_pro))));
                    return;
                } catch (Exception e) {
                    Toast.makeText(activity2, "Error! Code: S0-9574979 Failed To Open Pro Version", 0).show();
                    return;
                }
            case 1:
                // Action 1 throws a RuntimeException straight out of the click callback, and
                // nothing here catches it.
                throw new RuntimeException("Test Crash");
            case 2:
                // Action 2 shows the dialog, and the default branch dismisses the same dialog.
                activity2.removeAdDialog.show();
                return;
            case 3:
                try {
                    // Shares a store link for this app's own package name as plain text through a
                    // chooser.
                    String str = "https://play.google.com/store/apps/details?id=" + activity2.getBaseContext().getPackageName();
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TEXT", str);
                    activity2.startActivity(Intent.createChooser(intent, "Share App Link via"));
                    return;
                } catch (Exception e2) {
                    Toast.makeText(activity2, "Error! Code: S0-9574981 (Share)", 0).show();
                    return;
                }
            case 4:
                try {
                    // interstitialAd is a static field. If it is null, isReady throws, and the
                    // catch below opens TasbeehActivity directly.
                    MaxInterstitialAd ad = HomeActivity.interstitialAd;
                    if (ad.isReady() && AppHelper.isAdAllowed()) {
                        Log.d("TAG", "showInterstitialAd: firstCOld: " + AppHelper.isFirstColdStart(activity2.getBaseContext()) + " UTils:" + AdSessionState.getInstance().animate);
                        // After a cold start the first ad is skipped once and the skip is counted
                        if (AppHelper.isFirstColdStart(activity2.getBaseContext()) && AdSessionState.getInstance().animate) {
                            AdSessionState.getInstance().animate = Boolean.FALSE;
                            AdSessionState.getInstance().scrollOffset = AdSessionState.getInstance().scrollOffset + 1;
                        } else {
                            // After showAd, this method does not start TasbeehActivity. It only
                            // records the title, the activity and the target class in
                            // AdSessionState.
                            ad.showAd();
                            AdSessionState.currentTitle = "tasbeeh";
                            AdSessionState.activity = activity2;
                            AdSessionState.thirdClass = TasbeehActivity.class;
                            return;
                        }
                    }
                    launchNextActivity();
                    return;
                } catch (Exception e3) {
                    try {
                        launchNextActivity();
                        return;
                    } catch (Exception e32) {
                        Toast.makeText(activity2, "Error " + e32, 0).show();
                        return;
                    }
                }
            case 5:
                try {
                    // Opens this app's own store page, using the package name from the context.
                    activity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + activity2.getBaseContext().getPackageName())));
                    return;
                } catch (Exception e4) {
                    Toast.makeText(activity2, "Error! Code: S0-9574979 (Rate!)", 0).show();
                    return;
                }
            // Same gating as action 4, but it records "main" and MainActivity in firstClass. Its
            // catch retries navigation without a toast.
            case 6:
                try {
                    MaxInterstitialAd ad = HomeActivity.interstitialAd;
                    if (ad.isReady() && AppHelper.isAdAllowed()) {
                        Log.d("TAG", "showInterstitialAd: firstCOld: " + AppHelper.isFirstColdStart(activity2.getBaseContext()) + " UTils:" + AdSessionState.getInstance().animate);
                        if (AppHelper.isFirstColdStart(activity2.getBaseContext()) && AdSessionState.getInstance().animate) {
                            AdSessionState.getInstance().animate = Boolean.FALSE;
                            AdSessionState.getInstance().scrollOffset = AdSessionState.getInstance().scrollOffset + 1;
                        } else {
                            ad.showAd();
                            AdSessionState.currentTitle = "main";
                            AdSessionState.activity = activity2;
                            AdSessionState.firstClass = MainActivity.class;
                            return;
                        }
                    }
                    launchNextActivity();
                    return;
                } catch (Exception e5) {
                    launchNextActivity();
                    return;
                }
            default:
                activity2.removeAdDialog.dismiss();
                return;
        }
    }
}
