/*
 * Stores the analytics instance and the shared interstitial in static fields before the picker
 * starts, so both exist by the time the editor runs, and onActivityResult is the only way on from
 * here.
 */
package com.valberex.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Launcher: sets up analytics and the interstitial, lets the user pick a photo and hands it to
 * ActivityEditing as the "imageUri" extra.
 */
public class MainActivity extends Activity {

    private static final int PICK_PHOTO = 1;
    public static FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // UtilActivity.showInterstitial calls this static field directly, so it has to be assigned
        // here before any screen shows an ad.
        UtilActivity.interstitialAd = new InterstitialAd(this);
        UtilActivity.interstitialAd.loadAd(new AdRequest.Builder().build());

        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or an empty result starts no editor. Either way finish() below closes
        // this screen, so it is never returned to.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent editing = new Intent(this, ActivityEditing.class);
            // Only the string form of the URI travels in the extra, so the editor has to parse it
            // back into a Uri.
            editing.putExtra("imageUri", data.getData().toString());
            startActivity(editing);
        }
        finish();
    }
}
