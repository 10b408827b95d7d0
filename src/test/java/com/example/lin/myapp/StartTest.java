package com.example.lin.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.example.lin.myapp.App.HelloActivity;
import com.example.lin.myapp.App.MainActivity;
import com.facebook.accountkit.ui.AccountKitActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class StartTest extends AppTestBase {

    private HelloActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HelloActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(HelloActivity.class, launcher).setup().get();
    }

    @Test
    public void splashAsksForSignInThenHandsOverToMainAfterTwoSeconds() {
        HelloActivity hello = launch();
        ShadowActivity.IntentForResult signIn = shadowOf(hello).getNextStartedActivityForResult();
        assertEquals(AccountKitActivity.class.getName(), signIn.intent.getComponent().getClassName());
        assertEquals(MainActivity.APP_REQUEST_CODE, signIn.requestCode);
        assertEquals(signIn.intent, nextStarted(hello));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(nextStarted(hello));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), nextStarted(hello).getComponent().getClassName());
        assertTrue(hello.isFinishing());
    }

    @Test
    public void splashDoesNotAskForSignInWithAStoredUser() {
        login("10001");
        HelloActivity hello = launch();
        assertNull(nextStarted(hello));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), nextStarted(hello).getComponent().getClassName());
    }
}
