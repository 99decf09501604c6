/*
 * Launches the activity the package manager reports as this package's launch entry, then advances
 * the main looper past HomeActivity's splash period plus half a second. It then captures the
 * activity window and, if one is still showing, the most recent dialog. Each capture prints every
 * visible non-empty text depth-first, then draws the decor view into a bitmap saved as a PNG under
 * target/start. The fixed 360x640dp xhdpi qualifiers give every run the same screen size.
 */
package ixvinex.soft.islamic.duaeistikhara;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): launches the manifest's launcher activity, lets the splash
 * period pass, prints the texts on the screen and writes each window to a PNG under target/start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, resume and makes the window visible, so the decor view has a
        // laid-out width and height before show draws it.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // The wait uses HomeActivity's splash length even if the manifest names another launcher
        // class.
        TestSupport.idle(HomeActivity.splashDurationMs + 500);

        File dir = new File("target/start");
        dir.mkdirs();
        show("screen", activity.getWindow().getDecorView(), new File(dir, "home.png"));
        Dialog dialog = TestSupport.latestDialog();
        // The latest dialog may already have been dismissed, so it is captured only while it still
        // shows.
        if (dialog != null && dialog.isShowing()) {
            show("dialog", dialog.getWindow().getDecorView(), new File(dir, "startup-dialog.png"));
        }
    }

    private static void show(String what, View root, File png) throws Exception {
        System.out.println("== " + what + " texts:");
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + what + " picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View v) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree, so hidden
        // texts are not printed.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printTexts(((ViewGroup) v).getChildAt(i));
        }
    }
}
