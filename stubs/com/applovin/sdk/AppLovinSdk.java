// Stand-in for the AppLovin SDK, used because the ad service cannot be reached from here.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    public String mediationProvider;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        // Posts the callback at once with an empty configuration; the real SDK initializes first.
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
