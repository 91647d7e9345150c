/*
 * Returns the current time as whole Unix seconds in a string, so 1500 ms after the epoch becomes
 * "1". The Calendar round trip leaves the value unchanged, because epoch milliseconds carry no
 * time zone.
 */
package com.valdeza.letmefind.util.timestamp;

import java.util.Calendar;
import java.util.Date;

public class Timestamp {
    public String timestamp() {
        long nowAsPerDeviceTimeZone = System.currentTimeMillis();
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTimeInMillis(nowAsPerDeviceTimeZone);
        Date currentTime = localCalendar.getTime();
        return String.valueOf(currentTime.getTime() / 1000);
    }
}
