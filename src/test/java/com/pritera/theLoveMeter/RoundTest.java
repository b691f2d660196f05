/*
 * Plays rounds through the panel, with updatePhysics called as the render loop would. Pressing
 * both areas starts the music, ticking reaches Match with a percent and reading that follow the
 * pinned Random, and the interstitial follows 50 ticks later. A round only restarts while both
 * players hold. The theme and sound choices outlive a destroyed activity.
 */
package com.pritera.theLoveMeter;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RoundTest {
    private ActivityController<theLoveMeter> controller;
    private theLoveMeter.Panel panel;

    @Before
    public void setUp() {
        controller = Game.launch();
        panel = Game.panelOf(controller.get());
    }

    @Test
    public void roundPlaysMusicShowsMatchThenInterstitial() throws Exception {
        // The count lives in an array so the anonymous listener can change it; the stub's show()
        // calls onAdClosed at once, so the count equals the number of shows.
        int[] shown = {0};
        ((InterstitialAd) Game.field(controller.get(), "interstitial")).setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                shown[0]++;
            }
        });
        // fixed(100) leads to 80% and Steamy below.
        panel.rand = Game.fixed(100);
        Game.holdBoth(panel);
        panel.updatePhysics();
        assertTrue(panel.mp.isPlaying());

        Game.tickToMatch(panel);
        assertEquals("Match", panel.percentString1);
        assertEquals("80%", panel.percentString2);
        assertEquals("Steamy", Game.reading(panel));
        // No ad appears during the 49 ticks after Match, and the 50th tick shows it.
        Game.tick(panel, 49);
        assertEquals(0, shown[0]);
        Game.tick(panel, 1);
        assertEquals(1, shown[0]);
    }

    @Test
    public void releaseReturnsToWaitingAndHoldingTimesOut() {
        Game.holdBoth(panel);
        Game.tickToMatch(panel);
        // Here rand is unpinned, so only timing is checked: 100 ticks after Match the result
        // stays, and after 502 ticks the still-held buttons start a new round.
        Game.tick(panel, 100);
        assertFalse("still holding: the result stays", panel.mp.isPlaying());
        Game.tick(panel, 402);
        assertTrue("after 500 ticks the held buttons start a new round", panel.mp.isPlaying());

        Game.tickToMatch(panel);
        // This lifts the second pointer, so only the left player still holds.
        Game.touch(panel, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 700, 400, 700);
        Game.tick(panel, 600);
        assertFalse("one player let go: no new round", panel.mp.isPlaying());
        assertEquals("Match", panel.percentString1);
        Game.holdBoth(panel);
        panel.updatePhysics();
        assertTrue(panel.mp.isPlaying());
    }

    @Test
    public void percentAndReadingFollowConverge() throws Exception {
        // setConverge and getReading are called without a round, so the strings come straight from
        // rand: 40 gives 32% and Harmless, and 150 gives 92% and On Fire.
        panel.rand = Game.fixed(40);
        panel.setConverge();
        panel.getReading();
        assertEquals("32%", panel.percentString2);
        assertEquals("Harmless", Game.reading(panel));

        panel.rand = Game.fixed(150);
        panel.setConverge();
        panel.getReading();
        assertEquals("92%", panel.percentString2);
        assertEquals("On Fire", Game.reading(panel));
    }

    @Test
    public void themeAndSoundSurviveRestart() {
        MyApp.newTheme = 2;
        MyApp.soundOn = false;
        // One tick lets the panel take in the new choices before the activity is destroyed.
        panel.updatePhysics();
        controller.pause().stop().destroy();
        // The statics are put back to launch's values, so finding 2 and false after the restart
        // proves the new activity restored them.
        MyApp.newTheme = 0;
        MyApp.soundOn = true;

        theLoveMeter.Panel restarted = Game.panelOf(Robolectric.buildActivity(theLoveMeter.class).setup().get());
        assertEquals(2, MyApp.newTheme);
        assertFalse(MyApp.soundOn);
        assertEquals(0xFFC514FF, restarted.lineColor);
    }
}
