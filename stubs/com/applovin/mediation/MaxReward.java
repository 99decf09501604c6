// Stand-in for the AppLovin SDK, used because the ad service cannot be reached from here.
package com.applovin.mediation;

public interface MaxReward {
}
