/*
 * Looks up the launcher activity the way the home screen would, runs it through create, start and
 * resume, and lets queued main-thread work finish before reading the screen. It then walks the
 * view tree printing visible text and draws the window into a PNG, so the app can be inspected
 * without a device.
 */
package com.eltavia.qoutes2016;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app: mvn -q test -Dtest=LaunchApp. It opens the manifest's launcher activity through
 * its MAIN/LAUNCHER intent, prints the texts it shows and saves target/screenshots/FirstPage.png.
 * Its name does not end in Test, so the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Takes the first activity that answers the launcher intent. An app without one fails here
        // with an index error.
        String name = context.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
        // setClassName makes the intent explicit, so the activity receives the same launcher
        // intent it would get on a real start.
        Activity activity = Robolectric.buildActivity(cls, main.setClassName(context, name)).setup().get();
        // Runs the work the activity posted to the main looper, so the printed texts and the
        // picture show the settled screen.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, which the @Config qualifiers fix.
        // Native graphics mode is what makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots", cls.getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown also checks every ancestor, so text inside a hidden parent is skipped. The walk
        // visits children depth first.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
