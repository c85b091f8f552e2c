/*
 * Robolectric tests of the editor, opened through the real launch path in Start.openEditor. They
 * cover the photo shown, the effect strip, applying and restoring effects, the filter chain behind
 * each effect, when the interstitial appears, the layout per screen configuration, and the back
 * key. Side effects are read from the log: analytics events under the FirebaseAnalytics tag and ad
 * events under the Ads tag. UtilActivity.adshow is static and outlives a test, so the @After hook
 * sets it back.
 */
package com.valberex.photoeditor;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    @After
    public void resetAdshow() {
        UtilActivity.adshow = false;
    }

    /**
     * Messages logged under one tag, oldest first; they collect across every activity started in
     * the test until ShadowLog.clear() is called.
     */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void pickedPhotoOpensEditorWithTheStrip() throws Exception {
        ActivityEditing editing = Start.openEditor(Start.photo("p.jpg", 300, 200));
        Bitmap shown = Start.shownBitmap(editing);
        assertEquals(300, shown.getWidth());
        assertEquals(200, shown.getHeight());
        List<String> names = new ArrayList<>();
        for (ImageEffect effect : editing.imageEffectList) {
            names.add(effect.getEffectName());
        }
        // The strip's order is fixed, and other tests rely on it: position 2 is Cartoon, 5 is Cool
        // and 12 is 1950.
        assertEquals(Arrays.asList("Pencil", "Col-Toon", "Cartoon", "+Cartoon", "Drawing", "Cool", "Crayon",
                "Emboss", "Old-Paper", "Comic", "Artistic", "Poster", "1950", "Brannan", "Lomo90s", "Nash",
                "Sierra", "Sutro", "Toaster"), names);
        assertEquals(19, editing.effectButtonView.getAdapter().getItemCount());
    }

    @Test
    public void tapAppliesEffectAndSecondTapRestores() throws Exception {
        ActivityEditing editing = Start.openEditor(Start.photo("p.jpg", 300, 200));
        Bitmap photo = Start.shownBitmap(editing);
        // Tapping 0 and then 2 must leave only Cartoon flagged, so choosing a new effect clears
        // the earlier choice.
        Start.tap(editing, 0);
        Start.tap(editing, 2);
        boolean[] onlyCartoon = new boolean[19];
        onlyCartoon[2] = true;
        assertTrue(Arrays.equals(onlyCartoon, editing.adapter.ItemClicked));
        // get(1) is the Cartoon event only if the tap on 0 logged exactly one analytics event and
        // nothing was logged before it.
        assertEquals("effect_applied effect_name=Cartoon", logs("FirebaseAnalytics").get(1));
        Bitmap filtered = Start.shownBitmap(editing);
        // The effect gives a new bitmap object of the same 300 x 200 size, while the photo bitmap
        // is kept.
        assertNotSame(photo, filtered);
        assertEquals(300, filtered.getWidth());
        assertEquals(200, filtered.getHeight());

        // A second tap on the selected effect brings back the very bitmap shown at the start, not
        // a copy, and clears every flag.
        Start.tap(editing, 2);
        assertSame(photo, Start.shownBitmap(editing));
        assertTrue(Arrays.equals(new boolean[19], editing.adapter.ItemClicked));
    }

    @Test
    public void everyEffectRunsItsWholeFilterChain() throws Exception {
        ActivityEditing editing = Start.openEditor(Start.photo("p.jpg", 120, 80));
        // Blend and paper filters with their second bitmap, per position.
        int[] blends = {0, 1, 0, 0, 1, 1, 1, 0, 1, 0, 2, 2, 0, 0, 0, 0, 0, 0, 0};
        // GPUImage holds its current filter in the non-public field mFilter, which is read by
        // reflection after each tap.
        Field filter = GPUImage.class.getDeclaredField("mFilter");
        filter.setAccessible(true);
        // The taps run from 0 to 18 on one editor, so each one also checks switching away from the
        // effect before it.
        for (int position = 0; position < 19; position++) {
            Start.tap(editing, position);
            assertTrue(editing.adapter.ItemClicked[position]);
            // For example, position 10 (Artistic) must hold two blend or paper filters that carry
            // a bitmap, and position 1 (Col-Toon) must hold one.
            assertEquals("position " + position, blends[position], blends((GPUImageFilter) filter.get(editing.image)));
        }
    }

    /**
     * Counts the two-input filters that hold a second bitmap, going recursively into filter
     * groups. A group counts itself only if it is also a two-input filter with a bitmap, so a
     * group of a plain filter and one loaded blend counts 1.
     */
    private static int blends(GPUImageFilter filter) {
        int count = filter instanceof GPUImageTwoInputFilter && ((GPUImageTwoInputFilter) filter).getBitmap() != null ? 1 : 0;
        if (filter instanceof GPUImageFilterGroup) {
            for (GPUImageFilter inner : ((GPUImageFilterGroup) filter).getFilters()) {
                count += blends(inner);
            }
        }
        return count;
    }

    @Test
    public void interstitialShowsAtStartUnlessHeldToFirstTap() throws Exception {
        Start.openEditor(Start.photo("p.jpg", 60, 40));
        // When adshow is unset, opening the editor logs exactly these two Ads messages in this
        // order: the banner load first, then the interstitial.
        assertEquals(Arrays.asList("banner loaded", "interstitial shown"), logs("Ads"));

        // Clearing the log lets the second opening be checked on its own.
        ShadowLog.clear();
        UtilActivity.adshow = true;
        ActivityEditing editing = Start.openEditor(Start.photo("p.jpg", 60, 40));
        assertFalse(logs("Ads").contains("interstitial shown"));
        // With adshow set, the first effect tap shows the held interstitial and the later tap does
        // not show it again, hence a count of exactly one.
        Start.tap(editing, 1);
        Start.tap(editing, 3);
        assertEquals(1, Collections.frequency(logs("Ads"), "interstitial shown"));
    }

    @Test
    public void normalScreenIsPortraitWithHorizontalStrip() throws Exception {
        ActivityEditing editing = Start.openEditor(Start.photo("p.jpg", 60, 40));
        // The default qualifiers give a portrait-locked screen with the strip laid out
        // horizontally.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, editing.getRequestedOrientation());
        assertEquals(LinearLayoutManager.HORIZONTAL, ((LinearLayoutManager) editing.layoutManager).getOrientation());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void xlargeLandscapeHasVerticalStripAndNoBanner() throws Exception {
        ActivityEditing editing = Start.openEditor(Start.photo("p.jpg", 60, 40));
        assertEquals(LinearLayoutManager.VERTICAL, ((LinearLayoutManager) editing.layoutManager).getOrientation());
        assertFalse(logs("Ads").contains("banner loaded"));
    }

    @Test
    public void backClosesTheEditor() throws Exception {
        ActivityEditing editing = Start.openEditor(Start.photo("p.jpg", 60, 40));
        editing.onBackPressed();
        // isFinishing shows that back called finish() on the editor.
        assertTrue(editing.isFinishing());
    }
}
