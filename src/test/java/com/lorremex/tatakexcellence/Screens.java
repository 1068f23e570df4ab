package com.lorremex.tatakexcellence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorremex.tatakexcellence.utils.OnControlledClickListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

/**
 * What the screen tests share: the API stand-in, waiting for answers, following the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {

    private static ApiServer server;

    /** The stand-in, started once, and the app pointed at it. */
    protected static ApiServer server() throws IOException {
        if (server == null) {
            server = new ApiServer(0);
        }
        System.setProperty("api.scheme", "http");
        System.setProperty("api.authority", "127.0.0.1:" + server.getPort());
        return server;
    }

    @Before
    public void clickable() {
        // a click leaves buttons blocked for 100 ms, and a test's end drops the task that frees them
        OnControlledClickListener.setTrashKeyEvent(false);
    }

    /** Runs the main looper until the condition holds, as answers come back from other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Waits until the requests sent so far have been answered and their answers shown. */
    protected static void settle() {
        AtomicBoolean done = new AtomicBoolean();
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        waitFor(done::get);
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the button that picks a picture, and picks one with these bytes. */
    protected static void pickPicture(Activity screen, int button, byte[] bytes) throws IOException {
        screen.findViewById(button).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = File.createTempFile("picture", ".jpg");
        Files.write(picture.toPath(), bytes);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        settle();
    }

    /** Asks the stand-in directly, as the app would. */
    protected static JsonNode api(String query) throws IOException {
        return new ObjectMapper().readTree(new URL("http://127.0.0.1:" + server().getPort() + "/app/data/api.php?" + query));
    }

    protected static byte[] download(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Clicks the view and starts the screen it asked for. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Activity from, int button) {
        from.findViewById(button).performClick();
        return (T) start(from);
    }

    /** Starts the screen that the activity asked for last. */
    protected static Activity start(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return start(intent);
    }

    /** Starts the screen that the intent names. */
    protected static Activity start(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Row position of the list, built as the list would. */
    protected static View row(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.listview);
        return list.getAdapter().getView(position, null, list);
    }
}
