/*
 * Drives the settings screen as a player does. A touch on the panel's Settings label starts an
 * intent, and the screen is then built from that intent. Buttons are clicked by their text. The
 * tests check that the radios mirror MyApp's current theme and sound, that choices reach the panel
 * on its next tick, that links start the right intents, that an unresolvable page shows a dialog,
 * and that the pro build drops the upgrade button and banner.
 */
package com.pritera.theLoveMeter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private theLoveMeter game;
    private theLoveMeter.Panel panel;

    @Before
    public void setUp() {
        game = Game.launch().get();
        panel = Game.panelOf(game);
    }

    /** Opens settings through the game's Settings label, as a player does. */
    private settings openSettings() {
        // The frame point (250, 780) is where the label sits; a single down event is enough.
        Game.touch(panel, MotionEvent.ACTION_DOWN, 250, 780);
        // Robolectric removes each intent as this returns it, so a later call sees only newer
        // starts.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(settings.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(settings.class, intent).setup().get();
    }

    private static void click(Activity activity, String label) {
        ViewGroup layout = Game.layoutOf(activity);
        // Only direct children are searched, and each is cast to TextView, so the target must sit
        // directly in the layout and every child before it must be a TextView.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);
            if (label.contentEquals(((TextView) view).getText())) {
                view.performClick();
                return;
            }
        }
        fail("no view labelled " + label);
    }

    @Test
    public void labelOpensSettingsWithCurrentChoicesButNotDuringRound() {
        settings screen = openSettings();
        // Launch's defaults show here: newTheme 0 checks m3, and soundOn checks the on radio.
        assertTrue(((RadioButton) screen.findViewById(R.id.m3)).isChecked());
        assertFalse(((RadioButton) screen.findViewById(R.id.m1)).isChecked());
        assertTrue(((RadioButton) screen.findViewById(R.id.soundOnRad)).isChecked());
        assertFalse(((RadioButton) screen.findViewById(R.id.soundOffRad)).isChecked());

        Game.holdBoth(panel);
        panel.updatePhysics();
        // Once a round has begun, the same touch starts nothing; null is expected because
        // openSettings already took the earlier intent.
        Game.touch(panel, MotionEvent.ACTION_DOWN, 250, 780);
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void themeChoiceReachesGameOnNextTick() {
        settings screen = openSettings();
        click(screen, "Theme 1");
        assertTrue(((RadioButton) screen.findViewById(R.id.m1)).isChecked());
        assertFalse(((RadioButton) screen.findViewById(R.id.m3)).isChecked());

        // The panel shows the new theme only after a tick: green lines and the back1 background.
        panel.updatePhysics();
        assertEquals(Color.GREEN, panel.lineColor);
        Bitmap screenshot = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        panel.onDraw(new Canvas(screenshot));
        assertTrue(shadowOf(screenshot).getDescription().contains("drawable/back1"));
    }

    @Test
    public void soundOffKeepsNextRoundSilent() {
        click(openSettings(), "Sound Off");
        Game.holdBoth(panel);
        // The first tick after both press would start the music, so a silent player shows that
        // Sound Off reached the panel.
        panel.updatePhysics();
        assertFalse(panel.mp.isPlaying());
    }

    @Test
    public void linksOpenTheirPages() {
        settings screen = openSettings();
        // The intents are read back in click order, one per click.
        click(screen, "Upgrade to Pro");
        assertEquals("https://play.google.com/store/apps/details?id=com.pritera.theLoveMeterPro",
                shadowOf(screen).getNextStartedActivity().getDataString());
        click(screen, "More Apps");
        assertEquals("https://play.google.com/store/apps/developer?id=pritera",
                shadowOf(screen).getNextStartedActivity().getDataString());
        click(screen, "Website");
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.samplestudio.example", web.getDataString());

        click(screen, "Share");
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in a chooser under EXTRA_INTENT, and its text ends with the
        // free build's store page.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.pritera.theLoveMeter"));
    }

    @Test
    public void pageThatCannotOpenShowsNoNetwork() {
        settings screen = openSettings();
        // With checkActivities on, Robolectric fails startActivity for an intent that no activity
        // resolves, and that failure leads settings to show No Network.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(screen, "Upgrade to Pro");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("No Network", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void proBuildHasNoUpgradeButtonAndNoAds() {
        // The flag is set before either activity is built; the next setUp clears it through
        // launch. One child means only the panel, with no AdView.
        MyApp.proVersion = true;
        theLoveMeter proGame = Robolectric.buildActivity(theLoveMeter.class).setup().get();
        assertEquals(1, Game.layoutOf(proGame).getChildCount());
        settings screen = Robolectric.buildActivity(settings.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.proButton).getVisibility());
    }
}
