/*
 * Boots the app at FirstIntroActivity with a local backend and MQTT broker started and pointed to,
 * then follows the screens a first run reaches twice, once per main-menu entry, saving a PNG and
 * the visible texts of each. start runs walk, walk asks act what a user would do next, and show
 * renders each new activity; shots numbers the files across both walks in the order they were
 * taken.
 */
package com.mivavan.chatwithstrangers.livevideochat;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivavan.chatwithstrangers.livevideochat.svcactivities.FirstIntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.Mosquitto;

/**
 * The README's start: boots the app from its launcher activity against the local backend, walks
 * through the screens a first run reaches, and writes a screenshot of each to target/screens/ with
 * its visible texts printed. Run with: mvn -q test -Dtest=StartApp (the README's start)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Shared by both walks so file names sort in visiting order.
     */
    int shots;

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        server.pointApp();
        Mosquitto broker = Mosquitto.start();
        broker.pointApp();
        try {
            // Granted before the first activity so screens checking these permissions find them
            // granted.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            // The first walk takes rvideocall and returns the main menu, which the second walk
            // starts from with rmessages.
            Activity menu = walk(show(Robolectric.buildActivity(FirstIntroActivity.class).setup().get()), "rvideocall");
            walk(menu, "rmessages");
        } finally {
            // Both servers are stopped even when a walk throws.
            server.stop();
            broker.stop();
        }
    }

    /** Follows the screens from this one, taking the given menu entry; returns the main menu. */
    Activity walk(Activity screen, String entry) throws Exception {
        Activity menu = null;
        // At most 10 screens per walk, so a loop between screens cannot run forever.
        for (int i = 0; i < 10 && screen != null; i++) {
            // The main menu is recognized by simple class name; the last one seen is returned, or
            // null if none was reached.
            if (screen.getClass().getSimpleName().equals("RVC_RCActivity")) {
                menu = screen;
            }
            Intent next = act(screen, entry);
            // Stops when a screen starts nothing or starts an intent without an explicit
            // component.
            if (next == null || next.getComponent() == null) {
                break;
            }
            // The next activity is built from the started intent so it receives its extras.
            screen = show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get());
        }
        return menu;
    }

    /** What a user does on a screen: waits, ticks the terms, takes the menu entry, goes on from the age screen. */
    Intent act(Activity screen, String entry) throws Exception {
        // Advances the main looper 100 ms at a time, 50 times, about 5 s of simulated time, with
        // short real sleeps so background threads can post their results; a screen may start the
        // next one on its own during this.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // If the screen already moved on, no input is given.
        Intent next = shadowOf(screen).getNextStartedActivity();
        if (next != null) {
            return next;
        }
        // Ids are looked up by resource name on each screen; an id a screen lacks gives null and
        // is skipped.
        String[] steps = {"first_check", "second_check", "randomvc", entry, "nextfromage"};
        for (String step : steps) {
            View view = screen.findViewById(screen.getResources().getIdentifier(step, "id", screen.getPackageName()));
            // Check boxes are ticked and the search goes on; the first other view found is clicked
            // and ends the step.
            if (view instanceof CheckBox) {
                ((CheckBox) view).setChecked(true);
            } else if (view != null) {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(screen).getNextStartedActivity();
            }
        }
        // Nothing to click: the walk ends here.
        return null;
    }

    Activity show(Activity screen) throws Exception {
        // Idle first so layout and posted work finish before drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        // Width and height are at least 1 because createBitmap rejects zero sizes, which a view
        // not yet laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // %02d gives 01, 02 and so on, so names sort in order up to 99 shots.
        String name = String.format("%02d-%s.png", ++shots, screen.getClass().getSimpleName());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + ":" + texts);
        return screen;
    }

    static void collect(View view, StringBuilder texts) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts are added, each in brackets.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
