/*
 * Splits "h:m:s" strings on colons and returns one part by index; asking for a part the string
 * lacks, as getSecond("10:30"), throws ArrayIndexOutOfBoundsException.
 */
package com.samsung.playback.util;

public class TimeUtil {
    public static String[] subTime(String time){
        return time.split(":");
    }

    public static String getHour(String time){
        return subTime(time)[0];
    }

    public static String getMinute(String time){
        return subTime(time)[1];
    }

    public static String getSecond(String time){
        return subTime(time)[2];
    }
}
