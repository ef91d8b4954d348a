/*
 * Drives MainActivity under Robolectric and checks what a user would see: the label text, the
 * button's drawable, the next started intent, and the log lines that the Firebase classes write
 * under their own tags. Each test gets a fresh, resumed activity from the field initializers. It
 * sends raw touch events to the image button and then advances the paused main looper so that
 * queued ticks run. Holds are timed on the real clock, so some tests sleep between touches.
 */
package com.calratia.howlongcanyouholdthisbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Joins every message logged under one tag with newlines. It returns an empty string when
     * nothing was logged, so exact equality also proves there were no extra events.
     */
    static String logged(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }

    /**
     * setup() creates, starts and resumes the activity, so the views exist when the fields below
     * look them up. Field initializers run in order, so this one must come first.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();
    private final TextView label = activity.findViewById(R.id.timerText);
    private final ImageButton button = activity.findViewById(R.id.imageButton);

    private void touch(int action) {
        // Down time, event time, position and meta state are all zero. Only the action matters to
        // the handler.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    private void runLooper() {
        // Moves the looper clock forward 200 ms, running every posted and delayed task that falls
        // due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private int shownImage() {
        // Gives the resource id the current drawable was loaded from, so it can be compared with
        // R.drawable constants.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launcherOpensTheButtonScreen() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("Press The Button", label.getText().toString());
        assertEquals(R.drawable.black_glossy, shownImage());
    }

    @Test
    public void holdingLightsTheButtonAndTicks() throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN);
        // idle() runs only the tasks that are due now, so the first label comes from the first
        // tick alone.
        shadowOf(Looper.getMainLooper()).idle();
        String first = label.getText().toString();
        // The shown seconds come from the real clock, so a real 30 ms pause is needed before the
        // next tick can show a different value.
        Thread.sleep(30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));

        assertTrue(first, first.matches("\\d+\\.\\d\\d seconds"));
        assertNotEquals(first, label.getText().toString());
        assertEquals(R.drawable.yellow_illumiated, shownImage());
        // A full match requires exactly one logged event, button_start, whose bundle holds a
        // numeric start_time.
        assertTrue(logged("FirebaseAnalytics").matches("button_start Bundle\\[\\{start_time=\\d+}]"));
    }

    @Test
    public void releasingStoresTheHoldAndOpensTheShareScreen() throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN);
        Thread.sleep(30);
        // A move while held must leave the lit image in place.
        touch(MotionEvent.ACTION_MOVE);
        assertEquals(R.drawable.yellow_illumiated, shownImage());
        touch(MotionEvent.ACTION_UP);
        runLooper();

        assertEquals("Press The Button", label.getText().toString());
        assertEquals(R.drawable.black_glossy, shownImage());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        long held = next.getLongExtra("time_held", -1);
        // After a 30 ms sleep the held value is at least 30, which puts time_held in milliseconds.
        assertTrue(held >= 30);
        assertTrue(logged("FirebaseAnalytics").endsWith("button_end Bundle[{time_pressed=" + held + "}]"));
        // push() appends a random UUID child, which the hex-and-dash pattern accepts.
        assertTrue(logged("FirebaseDatabase").matches("buttonholds/[-0-9a-f]+ = " + held));
        assertEquals("buttonPressers", logged("FirebaseMessaging"));
        // FirebaseInstanceId.getToken() returns null, so the activity logs this under MAIN.
        assertEquals("no token", logged("MAIN"));
    }

    @Test
    public void aCancelledGestureEndsTheHoldLikeARelease() {
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_CANCEL);
        runLooper();

        assertEquals("Press The Button", label.getText().toString());
        assertEquals(R.drawable.black_glossy, shownImage());
        // A cancel with no sleep still ends the hold and starts the share screen with a time_held
        // extra.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasExtra("time_held"));
    }

    @Test
    public void leavingTheScreenWhileHeldStopsTheTicker() throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN);
        runLooper();
        // The ticker ran once before the pause. The label captured afterwards must stay the same
        // through a further 30 ms and another looper run.
        controller.pause();
        String shown = label.getText().toString();
        Thread.sleep(30);
        runLooper();

        assertEquals(shown, label.getText().toString());
    }

    @Test
    public void infoOpensTheGamesPage() {
        activity.findViewById(R.id.infoButton).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://games.example/all", next.getDataString());
        // The text "null" after the event name means logEvent got no parameter bundle.
        assertEquals("websites_visit null", logged("FirebaseAnalytics"));
        assertEquals("linkVisitors", logged("FirebaseMessaging"));
    }
}
