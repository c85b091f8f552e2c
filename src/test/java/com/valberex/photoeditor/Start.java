/*
 * Drives the app the way a user would, through the real launcher, real touch events and photo
 * files on disk. Because openEditor goes through the manifest's launcher instead of building
 * ActivityEditing directly, the editor gets the intent MainActivity builds. tap sends a true down
 * and up pair, so the effect is chosen by the strip's touch listener and not by a direct adapter
 * call.
 */
package com.valberex.photoeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on a photo of your own: mvn test -Dtest=Start -Dphoto=/path/to/photo.jpg
 * Also holds the steps the tests share: launching, answering the picker, tapping the strip.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // Without -Dphoto, getProperty gives null and the File constructor throws a
        // NullPointerException.
        ActivityEditing editing = openEditor(new File(System.getProperty("photo")));
        Bitmap shown = shownBitmap(editing);
        System.out.println("Photo: " + shown.getWidth() + " x " + shown.getHeight());
        StringBuilder names = new StringBuilder("Effects:");
        for (ImageEffect effect : editing.imageEffectList) {
            names.append(' ').append(effect.getEffectName());
        }
        System.out.println(names);
    }

    /** Launches the manifest's launcher, answers its picker with the photo, opens the editor it starts. */
    static ActivityEditing openEditor(File photo) {
        Context app = RuntimeEnvironment.getApplication();
        // The package manager names the launcher, so whichever activity the manifest marks as the
        // launcher is the one built and set up.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main;
        try {
            main = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                    .asSubclass(Activity.class), launcher).setup().get();
        } catch (ClassNotFoundException e) {
            // A launcher class that cannot be loaded fails the test as an AssertionError.
            throw new AssertionError(e);
        }
        ShadowActivity shadow = shadowOf(main);
        // setup() has run onCreate, which started the picker for a result, and that request is
        // answered here with the photo's file URI.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Answering the picker makes the launcher start the editor, and that started intent,
        // carrying its imageUri extra, is what ActivityEditing is built from.
        return Robolectric.buildActivity(ActivityEditing.class, shadow.getNextStartedActivity()).setup().get();
    }

    /** A JPEG photo of the given size in the app's files folder. */
    static File photo(String name, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // One flat colour is enough here, since the tests shown check sizes and object identity,
        // not pixel values.
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; the file keeps the requested width and height, and
            // try-with-resources closes the stream even if compressing fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    static Bitmap shownBitmap(ActivityEditing editing) {
        // This works only while the ImageView holds a BitmapDrawable; any other drawable throws a
        // ClassCastException.
        return ((BitmapDrawable) editing.imageview.getDrawable()).getBitmap();
    }

    /** A finger's tap on the strip's item at this position, scrolled into view first. */
    static void tap(ActivityEditing editing, int position) {
        // Scrolling and then idling the main looper lays the item out, so findViewByPosition below
        // finds positions beyond the first screenful.
        editing.effectButtonView.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View item = editing.effectButtonView.getLayoutManager().findViewByPosition(position);
        // The centre of the item in the strip's coordinates: an item at left 200 with width 100 is
        // tapped at x = 250.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // The up follows the down by 50 ms at the same point, so it counts as a single tap. Both
        // events go through dispatchTouchEvent, so the strip's item touch listener sees them.
        editing.effectButtonView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        editing.effectButtonView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
