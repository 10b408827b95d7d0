/*
 * Replays the app's start chain with a queue of intents. Each intent is built into a fully set-up
 * activity, and the intents that activity started are queued behind the rest, so the last activity
 * built is the one dumped. The clock is advanced two seconds only after the first activity. At the
 * end the looper runs for about five seconds of real time so background replies can land.
 */
package com.example.lin.myapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric as Android would: the manifest's launcher activity, its
 * splash time, then each activity it starts. Prints what the top screen shows and writes a PNG.
 * Run by {@link RunApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppScenario {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A random id on each run gives the app a connected ad-id service to bind to.
        AdIdService.install(app, UUID.randomUUID().toString());

        Deque<Intent> intents = new ArrayDeque<>();
        intents.add(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Activity top = null;
        while (!intents.isEmpty()) {
            Intent intent = intents.poll();
            System.out.println("=== start: " + intent.getComponent().getClassName());
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity started = Robolectric.buildActivity(type, intent).setup().get();
            if (top == null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            }
            top = started;
            // Robolectric hands back the newest start first; Android starts them oldest first.
            Deque<Intent> newest = new ArrayDeque<>();
            // For example, if an activity starts A and then B, the shadow returns B then A;
            // pushing onto the deque restores the order A, B.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                newest.push(next);
            }
            intents.addAll(newest);
        }
        // Sleeping between idles gives io-thread work time to post onto the main looper; idle
        // alone would only run what is already queued.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        File dir = new File(System.getProperty("user.dir"), "target");
        System.out.println("=== screen: " + top.getClass().getName());
        System.out.print(ScreenDump.dump(top.getWindow().getDecorView()));
        System.out.println("=== screenshot: " + ScreenDump.png(top.getWindow().getDecorView(), new File(dir, "app-screen.png")));
    }
}
