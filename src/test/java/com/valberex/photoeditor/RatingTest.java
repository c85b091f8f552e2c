/*
 * Tests when the rating prompt appears and what its answers do. Each test seeds the two_stage_rate
 * preferences and then opens the editor, which counts one more launch. The thresholds are set
 * elsewhere and are seen here only through their effect. Seeding 4 launches and 4 events gives 5
 * and 4 at opening with no prompt, and the save that makes it 5 and 5 brings the prompt. So 5
 * events is the cut, and 5 launches and six days are enough.
 */
package com.valberex.photoeditor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {

    /** Counts as if the app were installed 6 days ago; the coming launch and saves add to them. */
    private static SharedPreferences counts(int launches, int events) {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("two_stage_rate", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the seeded values are in place before the editor reads
        // them.
        prefs.edit().putLong("install_time", System.currentTimeMillis() - 6 * 24 * 3600 * 1000L)
                .putInt("launches", launches).putInt("events", events).commit();
        return prefs;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // The dialog button posts its work to the main looper, so idling it makes the next dialog
        // exist before the test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void promptWaitsUntilTheSaveThatMeetsTheThresholds() throws Exception {
        counts(4, 4);
        ActivityEditing editing = Start.openEditor(Start.photo("p.jpg", 60, 40));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        editing.findViewById(R.id.save).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void lowRatingFeedbackGoesToMail() throws Exception {
        counts(5, 5);
        ActivityEditing editing = Start.openEditor(Start.photo("p.jpg", 60, 40));
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) shadowOf(rating).getView()).setRating(2);
        click(rating, AlertDialog.BUTTON_POSITIVE);
        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(feedback).getView()).setText("Too dark");
        click(feedback, AlertDialog.BUTTON_POSITIVE);

        // The feedback comes out as a chooser whose EXTRA_INTENT is the SEND intent. Its text
        // fixes the format: the rating as a float, then two spaces and "Feedback :" with the text
        // joined straight on.
        Intent mail = shadowOf(editing).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Rating : 2.0  Feedback :Too dark", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void declinedRatingStartsCountsOver() throws Exception {
        SharedPreferences prefs = counts(5, 5);
        Start.openEditor(Start.photo("p.jpg", 60, 40));
        // "Not now" on the first dialog sets both counts back to 0, so the prompt has to wait for
        // the thresholds all over again.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, prefs.getInt("launches", -1));
        assertEquals(0, prefs.getInt("events", -1));
    }
}
