/*
 * Runs the launch path and saves a real frame as target/screen.png. NATIVE graphics mode makes
 * Robolectric draw actual pixels into a bitmap sized to the display metrics. Five ticks each draw
 * onto the same bitmap, so the file holds the last frame. The activity is built directly, not
 * through Game.launch, so MyApp's statics keep their current values and no media info is set.
 */
package com.pritera.theLoveMeter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric as the platform does and writes its first frames to
 * target/screen.png; Robolectric has no screen, so this stands in for the render loop.
 * Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        theLoveMeter activity = Robolectric.buildActivity(theLoveMeter.class).setup().get();
        theLoveMeter.Panel panel = Game.panelOf(activity);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        Bitmap screen = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        for (int tick = 0; tick < 5; tick++) {
            panel.updatePhysics();
            panel.onDraw(new Canvas(screen));
        }
        // FileOutputStream needs the target folder to exist in the working directory, which a
        // Maven build provides.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
