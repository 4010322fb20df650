/*
 * Checks that NextRunDelay.secondsUntil(hour, minute) counts to today's clock time while it is
 * ahead, and to tomorrow's once it has passed.
 */
package com.alvatra.dplight.timeutil;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

public class NextRunDelayTest {

    private static long secondsUntilNowPlus(int minutes) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, minutes);
        return NextRunDelay.secondsUntil(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
    }

    @Test
    public void aTimeStillAheadIsTodayAndAPassedOneTomorrow() {
        long ahead = secondsUntilNowPlus(2);
        assertTrue(ahead > 60 && ahead <= 120);
        long passed = secondsUntilNowPlus(-2);
        // The seconds are dropped: at 10:00:30, −2 minutes gives 09:58, that is 86400 − 150 =
        // 86250.
        assertTrue(passed > 24 * 3600 - 180 && passed <= 24 * 3600 - 60);
    }
}
