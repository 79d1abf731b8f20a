/*
 * Starts the app as the launcher would. launch resolves this package's
 * ACTION_MAIN/CATEGORY_LAUNCHER activity and builds it through Robolectric, and galleryList reads
 * the home's list, which HomeTest reuses. The start test draws the home's decor view into a
 * bitmap, saves it as PNG and prints the launched class and each listed title.
 */
package com.ixlerel.dev1046765.app1210196;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as Android does, under Robolectric: resolves the manifest's launcher activity,
 * launches it, writes a screenshot of its window to target/start/home.png and prints the path and
 * the galleries it lists. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    static Activity launch() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving the intent instead of naming a class means this follows whatever activity the
        // manifest marks as the launcher.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // The launch intent is passed on, so the activity sees the same intent it would get from a
        // launcher.
        return Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main)
                .setup().get();
    }

    /** The list of galleries that the home shows. */
    static ListView galleryList(Activity home) {
        // The list is taken to be the first child of the content frame; any other view there makes
        // the cast fail.
        return (ListView) ((android.view.ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void start() throws Exception {
        Activity home = launch();
        View window = home.getWindow().getDecorView();
        // The decor view has its size after setup, and the class's NATIVE graphics mode makes draw
        // produce real pixels.
        Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screenshot));
        // The path is relative, so the file lands under the directory the tests run from; mkdirs
        // creates target/start if it is missing.
        File file = new File("target/start/home.png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("Started " + home.getClass().getName() + "; screenshot: " + file);
        ListView galleries = galleryList(home);
        for (int i = 0; i < galleries.getCount(); i++) {
            System.out.println("  " + galleries.getItemAtPosition(i));
        }
    }
}
