/*
 * Plain record of a name, hold time in milliseconds and formatted date for the leaderboard.
 */
package com.calratia.howlongcanyouholdthisbutton;

public class HighScore {
    //constructor for Firebase
    public HighScore() {
    }
    public String name;
    public long time_held;
    public String date;
}
