/*
 * Tests replacing the photo from the gallery button. Each run follows the chooser that wraps an
 * image pick, runs the uCrop screen for real on the picked file and feeds its result back to the
 * editor. The tests check the new photo's scaled size, that the effect selection is cleared and
 * effects still apply, the larger cap on large screens, and the paths for a cancelled pick and for
 * a crop result with no output.
 */
package com.valberex.photoeditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewPhotoTest {

    /** Gallery button, the chooser answered with the photo, the crop screen run on it and its result handed back. */
    private static void replacePhoto(ActivityEditing editing, File photo) {
        ShadowActivity shadow = shadowOf(editing);
        editing.findViewById(R.id.gallery).performClick();
        // The gallery button starts a chooser, and the actual GET_CONTENT pick is unwrapped from
        // its EXTRA_INTENT.
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // Answering the chooser's request with the file URI makes the editor start the crop screen
        // next, which is read from the started activities.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // By the end of setup() the crop screen has set RESULT_OK, and its result intent, which
        // carries the output, is passed back to the editor unchanged.
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadow.receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
    }

    @Test
    public void croppedPhotoReplacesTheShownOne() throws Exception {
        ActivityEditing editing = Start.openEditor(Start.photo("first.jpg", 300, 200));
        // Selecting effect 5 first lets the test check that a new photo clears the selection.
        Start.tap(editing, 5);
        replacePhoto(editing, Start.photo("second.jpg", 1600, 900));

        Bitmap photo = Start.shownBitmap(editing);
        // A 1600 x 900 photo is shown at 720 x 405: the longer side, 1600, becomes 720, and the
        // other side scales by the same factor, 900 * 0.45 = 405.
        assertEquals(720, photo.getWidth());
        assertEquals(405, photo.getHeight());
        // The static ActivityEditing.blend bitmap also takes the new width of 720.
        assertEquals(720, ActivityEditing.blend.getWidth());
        assertTrue(Arrays.equals(new boolean[19], editing.adapter.ItemClicked));

        // Effect 12 (1950) still runs on the replaced photo and keeps its 720 x 405 size.
        Start.tap(editing, 12);
        Bitmap filtered = Start.shownBitmap(editing);
        assertNotSame(photo, filtered);
        assertEquals(720, filtered.getWidth());
        assertEquals(405, filtered.getHeight());
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenCapsTheCropAt1024() throws Exception {
        ActivityEditing editing = Start.openEditor(Start.photo("first.jpg", 300, 200));
        replacePhoto(editing, Start.photo("second.jpg", 900, 1800));
        assertEquals(512, Start.shownBitmap(editing).getWidth());
        assertEquals(1024, Start.shownBitmap(editing).getHeight());
    }

    @Test
    public void cancelledPickKeepsPhotoAndMissingCropOutputShowsError() throws Exception {
        ActivityEditing editing = Start.openEditor(Start.photo("first.jpg", 300, 200));
        Bitmap photo = Start.shownBitmap(editing);
        editing.findViewById(R.id.gallery).performClick();
        // A cancelled pick starts no crop and leaves the very same bitmap on screen.
        shadowOf(editing).receiveResult(shadowOf(editing).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertSame(photo, Start.shownBitmap(editing));

        // A crop result of RESULT_OK whose intent carries no output shows the "Error" toast and
        // keeps the photo.
        editing.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent());
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
        assertSame(photo, Start.shownBitmap(editing));
    }
}
