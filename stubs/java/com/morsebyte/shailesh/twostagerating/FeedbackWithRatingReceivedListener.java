// Replacement for the TwoStageRate library (not served): receives the feedback given with a low rating.
package com.morsebyte.shailesh.twostagerating;

public interface FeedbackWithRatingReceivedListener {
    void onFeedbackReceived(float rating, String feedback);
}
