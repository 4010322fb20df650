package com.alvatra.dplight.timeutil;

import java.util.Calendar;

public class NextRunDelay {

    /**
     * The seconds from now until the clock next reads hour:minute: today while that is still
     * ahead, else tomorrow.
     */
    public static long secondsUntil(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        Calendar next = (Calendar) now.clone();
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, minute);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (!next.after(now)) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        return (next.getTimeInMillis() - now.getTimeInMillis()) / 1000;
    }

    /**
     * Whether the text is a delay in seconds that Long.parseLong reads, as the delay screens send.
     */
    public static boolean isSeconds(String text) {
        try {
            Long.parseLong(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
