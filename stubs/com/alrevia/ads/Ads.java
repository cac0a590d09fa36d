package com.alrevia.ads;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the ad network, which is not served here: no ad is shown, and the interstitial that
 * closes a screen just closes it.
 */
public class Ads {
    public static void showBannerAd(Activity activity, View rootView, int slot) {
    }

    public static void showInterstitialAd(Activity activity) {
        activity.finish();
    }
}
