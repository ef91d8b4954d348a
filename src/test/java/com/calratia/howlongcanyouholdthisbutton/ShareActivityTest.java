/*
 * Opens ShareActivity as if after a 2500 ms hold and checks the shown time, the default name, and
 * each of the three buttons. Checks read the started intent, whether the activity is finishing,
 * and the log lines that the Firebase classes write by tag.
 */
package com.calratia.howlongcanyouholdthisbutton;

import static com.calratia.howlongcanyouholdthisbutton.MainActivityTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private static ShareActivity open() {
        Context context = RuntimeEnvironment.getApplication();
        // A long extra is required because the screen reads time_held as a long. 2500 ms becomes
        // 2500 / 1000 = 2.5 and is shown as "2.50".
        Intent intent = new Intent(context, ShareActivity.class).putExtra("time_held", 2500L);
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    private static String name(ShareActivity activity) {
        return ((EditText) activity.findViewById(R.id.editName)).getText().toString();
    }

    /**
     * Every test starts from a freshly opened screen.
     */
    private final ShareActivity activity = open();

    @Test
    public void showsTheHeldSecondsAndTheDefaultName() {
        assertEquals("2.50", ((TextView) activity.findViewById(R.id.txtTime)).getText().toString());
        assertEquals("Anonymous", name(activity));
    }

    @Test
    public void shareSendsTheHeldSeconds() {
        activity.findViewById(R.id.shareButton).performClick();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("I held the button for 2.50 seconds. "));
        assertEquals("share_button null", logged("FirebaseAnalytics"));
        assertEquals("linkSharers", logged("FirebaseMessaging"));
    }

    @Test
    public void skipFinishesWithoutALeaderboardEntry() {
        activity.findViewById(R.id.skipButton).performClick();

        assertTrue(activity.isFinishing());
        assertEquals("skip_button null", logged("FirebaseAnalytics"));
        // An empty log under this tag means skipping made no database write at all.
        assertEquals("", logged("FirebaseDatabase"));
    }

    @Test
    public void saveKeepsTheNameAndAddsALeaderboardEntry() {
        ((EditText) activity.findViewById(R.id.editName)).setText("Ann");
        activity.findViewById(R.id.saveButton).performClick();

        assertTrue(activity.isFinishing());
        // A second screen opened in the same test shows "Ann", so the saved name outlives the
        // first activity.
        assertEquals("Ann", name(open()));
        assertEquals("save_button null", logged("FirebaseAnalytics"));
        assertEquals("scoreSavers", logged("FirebaseMessaging"));
        // setValue writes one line per public field in getFields() order, which Java does not fix,
        // so the lines are sorted before matching. The backreference \1 requires all three fields
        // to sit under the same pushed key.
        String entry = logged("FirebaseDatabase").lines().sorted().collect(Collectors.joining("\n"));
        assertTrue(entry, entry.matches("(leaderboards/[-0-9a-f]+/)date = \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\n"
                + "\\1name = Ann\n\\1time_held = 2500"));
    }
}
