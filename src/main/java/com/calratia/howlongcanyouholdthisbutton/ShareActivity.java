/*
 * Shows the hold time passed from MainActivity and lets the player share it, skip it or save it to
 * the leaderboard. onCreate reads the "time_held" extra into time in milliseconds and seconds,
 * which the share text and the saved record later use. It also fills the name field from the
 * "username" preference. Saving writes the typed name back to that preference, pushes a HighScore
 * under "leaderboards" and closes the screen, as skipping does.
 */
package com.calratia.howlongcanyouholdthisbutton;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareActivity extends AppCompatActivity {

    public float seconds;
    public long time;
    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate( savedInstance);
        setContentView( R.layout.activity_share );
        SharedPreferences settings = getSharedPreferences("stuff", MODE_PRIVATE);
        EditText edtName = findViewById(R.id.editName);
        // "Anonymous" is shown until SaveButton has stored a name once.
        edtName.setText(settings.getString("username", "Anonymous"));

        //read the time held sent from main activity
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        time = bundle.getLong("time_held");
        // For example, 2500 ms gives 2.5 seconds, shown as "2.50".
        seconds = (float) time / 1000;
        TextView txtScore = findViewById(R.id.txtTime);
        txtScore.setText(String.format("%.2f", seconds));




    }
    public void ShareButton(View view) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        mFirebaseAnalytics.logEvent("share_button", null);
        FirebaseMessaging.getInstance().subscribeToTopic("linkSharers");
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // The message uses seconds rounded to two decimals, not the raw milliseconds.
        intent.putExtra(Intent.EXTRA_TEXT, String.format("I held the button for %.2f seconds. #HLCYHTB #GBD https://games.example/games/how-long-can-you-hold-this-button", seconds));
        intent.setType("text/plain");
        startActivity(intent);


    }
    public void SkipButton(View view) {
        //go to previous activity
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        mFirebaseAnalytics.logEvent("skip_button", null);
        // Closing this screen returns to the one below it in the back stack.
        finish();

    }
    public void SaveButton(View view) {
        SharedPreferences settings = getSharedPreferences("stuff", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        EditText edtName = findViewById(R.id.editName);
        editor.putString("username", edtName.getText().toString());
        // apply() writes in the background, so the saved name is ready for the next onCreate
        // without blocking the click.
        editor.apply();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        mFirebaseAnalytics.logEvent("save_button", null);
        FirebaseMessaging.getInstance().subscribeToTopic("scoreSavers");
        DatabaseReference leaderboardref = FirebaseDatabase.getInstance().getReference("leaderboards");
        // The date uses the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        String strDate = sdf.format(now);
        HighScore highScore = new HighScore();
        highScore.name = edtName.getText().toString();
        // The record stores milliseconds, not the rounded seconds shown on screen.
        highScore.time_held = time;
        highScore.date = strDate;
        // push() adds a new entry under a generated key, so repeated saves never overwrite earlier
        // scores. Firebase maps the public fields of HighScore.
        leaderboardref.push().setValue(highScore);
        finish();

    }


}
