/*
 * Decides whether a time-limited free premium grant is still active, using a millisecond timestamp
 * stored under freePremiumTime in the Premium preferences.
 */
package ixvinex.soft.islamic.duaeistikhara.util;

import android.content.Context;

public abstract class PremiumUtils {

    public static final Boolean alwaysPremium = false;
    public static Boolean isPremium(Context context) {
        long lastTime = context.getSharedPreferences("Premium", 0).getLong("freePremiumTime", 0);
        long currentTime = System.currentTimeMillis();
        // Whole elapsed seconds. A grant 86,999,999 ms old gives 86999 and passes; one 87,000,000
        // ms old gives 87000 and fails.
        long diff = (currentTime - lastTime) / 1000;
        // free premium stays active for 87000 seconds after it was granted
        if (alwaysPremium || (lastTime != 0 && lastTime <= currentTime && diff < 29 * 3000)) {
            return true;
        } else {

            // Every failing case, including no grant (0) or a timestamp later than now, deletes
            // the key, so later calls read 0 until a new grant is written.
            context.getSharedPreferences("Premium", 0).edit().remove("freePremiumTime").apply();
            return false;
        }
    }
}
