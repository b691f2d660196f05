/*
 * Test helpers that act as the player and the render loop. launch resets MyApp's statics and
 * builds the activity, and panelOf finds the panel as the first child of the content layout.
 * touch, holdBoth and the tick methods then call onTouchEvent and updatePhysics on that panel
 * directly. fixed pins the panel's Random so a round's outcome is known, and field reads private
 * state by reflection.
 */
package com.pritera.theLoveMeter;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import java.lang.reflect.Field;
import java.util.Random;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Test helpers that drive the game panel as a player and its render loop would. */
final class Game {
    private Game() {
    }

    /**
     * Starts the launcher activity as in a new process (MyApp's defaults), with Robolectric's
     * media player given media info so the music can play.
     */
    static ActivityController<theLoveMeter> launch() {
        // These are set before building because other tests change them, so every launch starts
        // from the same choices.
        MyApp.soundOn = true;
        MyApp.newTheme = 0;
        MyApp.proVersion = false;
        // Every data source gets a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return Robolectric.buildActivity(theLoveMeter.class).setup();
    }

    /** The layout that the activity set as its content. */
    static ViewGroup layoutOf(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(0);
    }

    static theLoveMeter.Panel panelOf(Activity activity) {
        return (theLoveMeter.Panel) layoutOf(activity).getChildAt(0);
    }

    /** Sends a touch with one pointer per (x, y) pair, given in frame coordinates. */
    static void touch(theLoveMeter.Panel panel, int action, float... frameXY) {
        // Pairs become pointer ids 0, 1 and so on, and an odd trailing value is dropped; with
        // scaleX 2, a frame x of 400 is sent as 200.
        int count = frameXY.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = frameXY[2 * i] / panel.scaleX;
            coords[i].y = frameXY[2 * i + 1] / panel.scaleY;
        }
        long now = SystemClock.uptimeMillis();
        panel.onTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Both players press their areas, the right one as the second pointer. */
    static void holdBoth(theLoveMeter.Panel panel) {
        touch(panel, MotionEvent.ACTION_DOWN, 100, 700);
        // Pointer index 1 is packed into the action's upper bits, and the event still lists the
        // first pointer, as a real second touch does.
        touch(panel, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 700, 400, 700);
    }

    /** Ticks until the round shows its match, at most 5000 ticks. */
    static void tickToMatch(theLoveMeter.Panel panel) {
        // After 5000 ticks this stops without failing, so callers assert the match themselves.
        for (int tick = 0; tick < 5000 && !"Match".equals(panel.percentString1); tick++) {
            panel.updatePhysics();
        }
    }

    static void tick(theLoveMeter.Panel panel, int ticks) {
        for (int tick = 0; tick < ticks; tick++) {
            panel.updatePhysics();
        }
    }

    /** A Random that always gives value (capped below the bound), so converge is value. */
    static Random fixed(int value) {
        return new Random() {
            @Override
            public int nextInt(int bound) {
                // Only nextInt(int) is pinned, so fixed(150) asked for nextInt(100) gives 99;
                // other Random methods stay random.
                return Math.min(value, bound - 1);
            }
        };
    }

    static Object field(Object owner, String name) throws ReflectiveOperationException {
        // Only fields declared by the object's own class are found, not inherited ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static String reading(theLoveMeter.Panel panel) throws ReflectiveOperationException {
        return ((String[]) field(panel, "reading"))[(Integer) field(panel, "result")];
    }
}
