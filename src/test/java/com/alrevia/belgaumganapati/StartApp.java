/*
 * Runs the app's start once for a person to look at, without checking anything. The graphics mode
 * is NATIVE, so drawing the window produces real pixels for the saved PNG.
 */
package com.alrevia.belgaumganapati;

import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The app's start, run by the README's start command (not by the plain test command): puts the
 * outside rows and photos in place, launches the app as the launcher does, prints the dashboard and
 * saves the screen as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Seed.rows(RuntimeEnvironment.getApplication());
        Seed.photos(RuntimeEnvironment.getApplication());
        MainActivity main = Screens.start();
        Thread.sleep(1000); // the trending photo loads in the background
        // Idling after the sleep delivers the loaded photo posted back to the main thread before
        // the screen is drawn.
        ShadowLooper.idleMainLooper();
        System.out.println("Page " + main.mViewPager.getCurrentItem() + " (Dashboard)");
        System.out.println("Areas " + Screens.text(main, R.id.txt_count_area)
                + ", Avatars " + Screens.text(main, R.id.txt_count_avatar)
                + ", Ganapatis " + Screens.text(main, R.id.txt_count_total));
        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; had setup not laid out the window, a
        // zero size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as target/start.png");
    }
}
