package com.valberex.photoeditor;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/** Interstitial ad shared by the screens; MainActivity creates and loads it. */
public class UtilActivity {

    /** Set to hold the interstitial at the editor's start back until the first effect tap. */
    public static boolean adshow;
    public static InterstitialAd interstitialAd;

    public static InterstitialAd interstitialAd() {
        return interstitialAd;
    }

    /** Shows the loaded interstitial, loads the next one and, if asked, closes the activity. */
    public static void showInterstitial(Activity activity, boolean finishActivity) {
        // Throws NullPointerException unless MainActivity has already set interstitialAd.
        interstitialAd.show();
        // Loading straight after showing keeps the next one ready for the following call.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        if (finishActivity) {
            activity.finish();
        }
    }
}
