/*
 * Carries a list of Long values, null until a sender assigns it.
 */
package events;

import java.util.ArrayList;

public class ShownAdsEvent {
    public ArrayList<Long> shownAds;
}
