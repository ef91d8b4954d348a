// Stand-in for AndroidX AppCompat, which Maven Central serves only as an AAR with many more behind it:
// a plain Activity, which is all the two screens use of it.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
