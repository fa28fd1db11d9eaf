/*
 * Starts the catalog server before any activity is built, so the start screen's fetch can reach
 * it. The server is stopped in finally even if a step throws. AsyncTask work is made to run on the
 * calling thread, so downloads complete before the main looper is idled. The seven-second idle
 * moves the splash past its delay, and its next started intent is then used to build the start
 * screen.
 */
package peltavel.currency.modikinote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import catalog.CatalogServer;

import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The app's start in its host, Robolectric: mvn test -Dtest=AppStart. It runs the splash screen, then the
 * start screen that the splash opens, with the catalog server of stubs/ up, and writes target/splash.png
 * and target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart
{
    @Test
    public void start() throws Exception
    {
        HttpServer server = CatalogServer.start();
        // Tasks run inline, but their results are still posted to the main looper. The idle after
        // building the start screen is what delivers the catalog and icons before the screenshot.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try
        {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            screenshot(splash, "target/splash.png");
            // SplashActivityTest shows the start screen opens at seven seconds and not at six, so
            // this idle is the shortest one that works.
            shadowOf(Looper.getMainLooper()).idleFor(7, TimeUnit.SECONDS);

            Activity start = Robolectric.buildActivity(StartActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            screenshot(start, "target/start.png");
        }
        finally
        {
            server.stop(0);
        }
    }

    private static void screenshot(Activity activity, String file) throws Exception
    {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so setup must have measured the window;
        // a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file))
        {
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
