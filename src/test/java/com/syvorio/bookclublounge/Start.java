package com.syvorio.bookclublounge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import standin.StandInServer;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start in its host (README: the start command), against the stand-in server:
 * Robolectric creates App from the manifest and starts the launcher activity (or the one
 * -Dstart.activity names); each activity the app then starts is started in turn
 * until none follows. The activity that shows is printed and its window saved to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        try {
            run();
        } finally {
            StandInServer.stop();
        }
    }

    private void run() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // -Dstart.activity names another program's screen to start in place of the launcher (the SDK's demo client)
        String named = System.getProperty("start.activity");
        Intent intent = named != null ? new Intent().setClassName(app, named)
                : app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null)
            throw new AssertionError("The manifest names no launcher activity");
        Activity shown = launch(intent);
        for (int quiet = 0; quiet < 10; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(300); // lets the app's network threads answer
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                quiet++;
            } else if (next.getComponent() == null) {
                System.out.println("Left to the system: " + next.getAction()); // e.g. a permission ask
            } else {
                shown = launch(next);
                quiet = 0;
            }
        }
        System.out.println("Activity shown: " + shown.getClass().getName() + (shown.isFinishing() ? " (finishing)" : ""));
        View root = shown.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window saved to " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
