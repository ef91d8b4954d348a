/*
 * Times how long the on-screen button is held and hands the result to the next screen. A
 * touch-down records startTime and starts a runnable that reposts itself every 50 ms to refresh
 * the seconds shown. A release or cancel stops that loop, computes the held milliseconds, logs
 * analytics, pushes the value under "buttonholds" and opens ShareActivity with it as the
 * "time_held" extra. startTime is the state shared by the touch listener and the runnable, so the
 * runnable only shows sensible values after a touch-down has set it. onPause also removes the
 * runnable, so the loop stops when the screen goes to the background.
 */
package com.calratia.howlongcanyouholdthisbutton;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

public class MainActivity extends AppCompatActivity {
    ImageButton imageButton;
    TextView timerTextView;
    //for timing how long button is hld down
    long startTime = 0;
    //runs without a timer by reposting this handler at the end of the runnable
    Handler timerHandler = new Handler();
    Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            // Elapsed time since touch-down, for example 1234 ms is shown as "1.23 seconds".
            long millis = System.currentTimeMillis() - startTime;

            timerTextView.setText( String.format("%.2f", (float)millis / 1000 ) + " seconds");

            // Reposting itself keeps the loop alive until removeCallbacks is called, giving about
            // 20 refreshes a second.
            timerHandler.postDelayed(this, 50);
        }
    };
    // firebase analytics
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //Build mains screen
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance( this );
        setContentView(R.layout.activity_main);
        timerTextView = findViewById(R.id.timerText);
        timerTextView.setText("Press The Button");
        imageButton = findViewById(R.id.imageButton);
        imageButton.setOnTouchListener (
            new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent event) {

                    long timeHeld = 0;
                    // A fresh Bundle for each event, so start and end analytics events each carry
                    // only their own parameter.
                    Bundle bundle = new Bundle();

                    switch(event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {

                            imageButton.setImageResource(R.drawable.yellow_illumiated);
                            startTime = System.currentTimeMillis();
                            // A delay of 0 queues the first refresh right away instead of waiting
                            // 50 ms.
                            timerHandler.postDelayed(timerRunnable, 0);
                            bundle.putString( "start_time", String.format("%d", startTime ) );
                            mFirebaseAnalytics.logEvent( "button_start", bundle );
                            break;
                        }
                        // Cancel falls through to the release case, so a gesture taken away from
                        // the button still stops the timer and records the hold.
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP: {
                            imageButton.setImageResource(R.drawable.black_glossy);
                            // The loop is stopped first so the display does not keep counting
                            // while the result is stored and the next screen opens.
                            timerHandler.removeCallbacks(timerRunnable);
                            timeHeld = System.currentTimeMillis() - startTime;
                            bundle.putString( "time_pressed", String.format("%d", timeHeld ) );
                            mFirebaseAnalytics.logEvent( "button_end", bundle );
                            //store in database
                            DatabaseReference myRef = FirebaseDatabase.getInstance().getReference("buttonholds");
                            // push() creates a new generated child key, so every hold is stored as
                            // its own entry.
                            myRef.push().setValue(timeHeld);
                            Intent intent = new Intent(MainActivity.this,
                                    ShareActivity.class);
                            // This key must match the one ShareActivity reads with getLong.
                            intent.putExtra("time_held", timeHeld);
                            startActivity(intent);

                            FirebaseMessaging.getInstance().subscribeToTopic("buttonPressers");
                            String token = FirebaseInstanceId.getInstance().getToken();
                            Log.v("MAIN", token != null ? "token available" : "no token");
                            timerTextView.setText("Press The Button");
                            break;
                        }



                    }
                    // Returning true consumes the touch, which keeps the later events of the same
                    // gesture, including the release, coming to this listener.
                    return true;
                }
            }
          );
        }
    @Override
    public void onPause() {
        super.onPause();
        // Without this the runnable would keep reposting and updating the text while the activity
        // is not in front.
        timerHandler.removeCallbacks(timerRunnable);
    }


    public void InfoButton( View view) {
        FirebaseMessaging.getInstance().subscribeToTopic("linkVisitors");
        mFirebaseAnalytics.logEvent( "websites_visit", null );
        Uri uri = Uri.parse("https://games.example/all");
        Intent intent = new Intent( Intent.ACTION_VIEW, uri);
        startActivity(intent);


    }

}
