// Replacement for the TwoStageRate library (not served). Keeps the install time and the launch
// and event counts in SharedPreferences. Once the app is installDays old, launched launchTimes
// times and eventsTimes events were counted, it asks for a rating: a high one opens the store
// page, a low one asks for feedback, which goes with the rating to the listener. Dismissing or
// declining a step starts the counts over where that reset is set.
package com.morsebyte.shailesh.twostagerating;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RatingBar;

public class TwoStageRate {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final float HIGH_RATING = 4f;
    /** A launch is counted once per application instance, however often with() is called. */
    private static Context launchedApplication;

    private final Context context;
    private final SharedPreferences prefs;
    private int installDays, launchTimes, eventsTimes;
    private boolean resetOnDismiss, resetOnFeedBackDeclined, resetOnRatingDeclined;
    private FeedbackWithRatingReceivedListener feedbackListener;

    private TwoStageRate(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("two_stage_rate", Context.MODE_PRIVATE);
        if (!prefs.contains("install_time")) {
            prefs.edit().putLong("install_time", System.currentTimeMillis()).apply();
        }
        if (launchedApplication != context.getApplicationContext()) {
            launchedApplication = context.getApplicationContext();
            prefs.edit().putInt("launches", prefs.getInt("launches", 0) + 1).apply();
        }
    }

    public static TwoStageRate with(Context context) {
        return new TwoStageRate(context);
    }

    public TwoStageRate setInstallDays(int days) {
        installDays = days;
        return this;
    }

    public TwoStageRate setLaunchTimes(int times) {
        launchTimes = times;
        return this;
    }

    public TwoStageRate setEventsTimes(int times) {
        eventsTimes = times;
        return this;
    }

    public TwoStageRate resetOnDismiss(boolean reset) {
        resetOnDismiss = reset;
        return this;
    }

    public TwoStageRate resetOnFeedBackDeclined(boolean reset) {
        resetOnFeedBackDeclined = reset;
        return this;
    }

    public TwoStageRate resetOnRatingDeclined(boolean reset) {
        resetOnRatingDeclined = reset;
        return this;
    }

    public void setFeedbackWithRatingReceivedListener(FeedbackWithRatingReceivedListener listener) {
        feedbackListener = listener;
    }

    public void incrementEvent() {
        prefs.edit().putInt("events", prefs.getInt("events", 0) + 1).apply();
    }

    public void showIfMeetsConditions() {
        if (!prefs.getBoolean("rated", false)
                && System.currentTimeMillis() - prefs.getLong("install_time", 0) >= installDays * DAY_MILLIS
                && prefs.getInt("launches", 0) >= launchTimes
                && prefs.getInt("events", 0) >= eventsTimes) {
            showRatingDialog();
        }
    }

    private void showRatingDialog() {
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        new AlertDialog.Builder(context)
                .setTitle("How do you like this app?")
                .setView(ratingBar)
                .setPositiveButton("Rate", (dialog, which) -> onRated(ratingBar.getRating()))
                .setNegativeButton("Not now", (dialog, which) -> declined(resetOnRatingDeclined))
                .setOnCancelListener(dialog -> declined(resetOnDismiss))
                .show();
    }

    private void onRated(float rating) {
        if (rating >= HIGH_RATING) {
            prefs.edit().putBoolean("rated", true).apply();
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
            return;
        }
        final EditText feedback = new EditText(context);
        new AlertDialog.Builder(context)
                .setTitle("What could be better?")
                .setView(feedback)
                .setPositiveButton("Send", (dialog, which) -> {
                    prefs.edit().putBoolean("rated", true).apply();
                    if (feedbackListener != null) {
                        feedbackListener.onFeedbackReceived(rating, feedback.getText().toString());
                    }
                })
                .setNegativeButton("No thanks", (dialog, which) -> declined(resetOnFeedBackDeclined))
                .setOnCancelListener(dialog -> declined(resetOnDismiss))
                .show();
    }

    private void declined(boolean reset) {
        if (reset) {
            prefs.edit().putLong("install_time", System.currentTimeMillis())
                    .putInt("launches", 0).putInt("events", 0).apply();
        }
    }
}
