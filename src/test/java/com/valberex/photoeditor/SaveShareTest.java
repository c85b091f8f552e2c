package com.valberex.photoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    @Test
    public void saveWritesShownImageAsJpeg() throws Exception {
        ActivityEditing editing = Start.openEditor(Start.photo("p.jpg", 300, 200));
        // The second tap restores the photo, yet the save event still names Emboss, the last
        // effect tapped.
        Start.tap(editing, 7);
        Start.tap(editing, 7);
        editing.findViewById(R.id.save).performClick();

        // Saves go to this folder under external storage, named Image-<digits>.jpg.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "cartoon_photo_editor").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image-\\d+\\.jpg"));
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(300, image.getWidth());
        assertEquals(200, image.getHeight());
        assertTrue(ShadowToast.showedToast("Image Saved to " + saved[0].getPath()));
        assertTrue(EditorTest.logs("FirebaseAnalytics").contains("save_image effect_image_saved=Emboss"));
    }

    @Test
    public void failedSaveIsReportedAndNotCounted() throws Exception {
        ActivityEditing editing = Start.openEditor(Start.photo("p.jpg", 300, 200));
        // A plain file where the folder should be: the image can't be written.
        new File(Environment.getExternalStorageDirectory(), "cartoon_photo_editor").createNewFile();
        editing.findViewById(R.id.save).performClick();

        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        // One toast only: a failed save shows no success message as well.
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(EditorTest.logs("FirebaseAnalytics").toString().contains("save_image"));
        // A failed save does not add to the events that trigger the rating prompt.
        assertEquals(0, editing.getSharedPreferences("two_stage_rate", 0).getInt("events", 0));
    }

    @Test
    public void shareSendsTheWrittenFile() throws Exception {
        ActivityEditing editing = Start.openEditor(Start.photo("p.jpg", 300, 200));
        Start.tap(editing, 12);
        editing.findViewById(R.id.share).performClick();

        // Sharing writes a fixed name at the external storage root and sends that file's Uri.
        File written = new File(Environment.getExternalStorageDirectory(), "Share1.jpg");
        assertEquals(300, BitmapFactory.decodeFile(written.getPath()).getWidth());
        Intent chooser = shadowOf(editing).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(written), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
