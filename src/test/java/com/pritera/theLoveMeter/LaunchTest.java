/*
 * Checks the first screen after launch. The layout holds the panel and then a banner AdView, and
 * the panel shows the start prompt before any touch. With newTheme 0 from launch, one tick and a
 * draw paint the back3 background, which Robolectric's default graphics record in the bitmap's
 * description.
 */
package com.pritera.theLoveMeter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import com.google.android.gms.ads.AdView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherShowsPromptBackgroundAndBanner() {
        theLoveMeter activity = Game.launch().get();
        theLoveMeter.Panel panel = Game.panelOf(activity);
        assertTrue(Game.layoutOf(activity).getChildAt(1) instanceof AdView);
        assertEquals("Buttons", panel.percentString1);
        assertEquals("To Start", panel.percentString2);

        Bitmap screen = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        panel.updatePhysics();
        panel.onDraw(new Canvas(screen));
        assertTrue(shadowOf(screen).getDescription().contains("drawable/back3"));
    }
}
