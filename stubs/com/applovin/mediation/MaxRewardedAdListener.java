// Stand-in for the AppLovin SDK, used because the ad service cannot be reached from here.
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);

    void onUserRewarded(MaxAd ad, MaxReward reward);
}
