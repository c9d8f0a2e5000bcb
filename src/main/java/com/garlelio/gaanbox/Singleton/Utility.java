package com.garlelio.gaanbox.Singleton;

/**
 * Time and seek bar conversions for the player.
 */
public class Utility {

    /**
     * Milliseconds as the player's time label, such as 3:07 or 1:02:05.
     */
    public static String milliSecondsToTimer(long milliseconds) {
        long hours = milliseconds / (1000 * 60 * 60);
        long minutes = (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (milliseconds % (1000 * 60)) / 1000;
        String secondsString = seconds < 10 ? "0" + seconds : "" + seconds;
        if (hours > 0) {
            return hours + ":" + (minutes < 10 ? "0" + minutes : "" + minutes) + ":" + secondsString;
        }
        return minutes + ":" + secondsString;
    }

    /**
     * The seek bar's position, 0 to 100, for the current time of a track; 0 while its length is unknown.
     */
    public static int getProgressPercentage(long currentDuration, long totalDuration) {
        if (totalDuration <= 0) {
            return 0;
        }
        return (int) (currentDuration * 100 / totalDuration);
    }

    /**
     * The milliseconds that a seek bar position, 0 to 100, stands for in a track of totalDuration ms.
     */
    public static int progressToTimer(int progress, int totalDuration) {
        return (int) ((long) progress * totalDuration / 100);
    }
}
