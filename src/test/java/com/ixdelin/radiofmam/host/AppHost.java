/*
 * Runs as a JUnit test so Robolectric supplies the Android runtime. It uses native graphics and a
 * fixed 360x640 dp mdpi screen, so the PNG files have a known size. run picks the server data
 * file, starts the server and follows the splash's intent into the main screen. It then hands the
 * window to show, which prints visible texts and draws the screenshot. In tap mode, tapRow and the
 * city step each open one list level by taking the first row.
 */
package com.ixdelin.radiofmam.host;

import static com.ixdelin.radiofmam.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdelin.radiofmam.AppTestSupport;
import com.ixdelin.radiofmam.R;
import com.ixdelin.radiofmam.XMultiRadioMainActivity;
import com.ixdelin.radiofmam.XRadioSplashActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import backend.BackendServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the host's part of a run. It starts the app the way its launcher does, with the
 * stand-in server, lets the splash hand over to the main screen, prints the texts on screen and
 * writes target/main-screen.png. With -Dhost.tap=true the listener's location is unknown, so the
 * main screen opens on the countries, and it taps country, state, city and radio and writes
 * target/now-playing.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppHost {
    @Test
    public void run() throws Exception {
        // Boolean.getBoolean reads a system property, so the flag arrives as -Dhost.tap=true; if
        // it is absent, tap is false.
        boolean tap = Boolean.getBoolean("host.tap");
        Path data = Path.of("stubs/backend/server-data.json");
        if (tap) {
            data = Files.createTempFile("server-data", ".json");
            Files.writeString(data, Files.readString(Path.of("stubs/backend/server-data.json")).replace("\"127.0.0.1\"", "\"unknown\""));
        }
        BackendServer server = AppTestSupport.startServer(data);
        // The finally block stops the server even when a wait or click throws.
        try {
            XRadioSplashActivity splash = Robolectric.buildActivity(XRadioSplashActivity.class).setup().get();
            // peek leaves the intent queued; the next line takes it and passes it on, so the main
            // screen receives whatever extras the splash set.
            waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            XMultiRadioMainActivity main = Robolectric.buildActivity(XMultiRadioMainActivity.class, next).setup().get();
            // Waits for list rows so the screenshot shows loaded data rather than an empty list.
            waitFor(() -> main.getRecyclerView().getChildCount() > 0);
            show(main, "main-screen");
            if (tap) {
                tapRow(main, R.id.layoutRoot);
                tapRow(main, R.id.layoutRootState);
                View city = main.getRecyclerView().getChildAt(0);
                AppTestSupport.click(city.findViewById(R.id.cityName));
                // Takes the first row inside the city's expanded details and clicks its last
                // child.
                ViewGroup firstRow = (ViewGroup) ((ViewGroup) city.findViewById(R.id.details_content)).getChildAt(0);
                AppTestSupport.click(firstRow.getChildAt(firstRow.getChildCount() - 1));
                // tv_radio_name appearing in the hierarchy is taken as the sign that the player
                // screen is up.
                waitFor(() -> main.findViewById(R.id.tv_radio_name) != null);
                show(main, "now-playing");
            }
        } finally {
            AppTestSupport.stopServer(server);
        }
    }

    /**
     * Waits for rows, clicks the view with this id in the first row, then waits for rows of the
     * next level before the caller continues.
     */
    private static void tapRow(XMultiRadioMainActivity main, int id) throws Exception {
        waitFor(() -> main.getRecyclerView().getChildCount() > 0);
        AppTestSupport.click(main.getRecyclerView().getChildAt(0).findViewById(id));
        waitFor(() -> main.getRecyclerView().getChildCount() > 0);
    }

    /** Prints the texts shown and writes the window as target/NAME.png. */
    private static void show(Activity activity, String name) throws Exception {
        // The bitmap is sized from the decor view, so a nonzero width is awaited first to make
        // sure layout has run.
        View root = activity.getWindow().getDecorView();
        waitFor(() -> root.getWidth() > 0);
        System.out.println("== " + name + " ==");
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws if target does
        // not exist. PNG is lossless, so the quality of 100 has no effect.
        try (OutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(screenshot: target/" + name + ".png)");
    }

    /**
     * Depth-first walk in child order. isShown is false for a hidden view and all its descendants,
     * so whole hidden subtrees are skipped. Buttons and edit fields are TextView subclasses, so
     * their non-empty texts print too.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
