/*
 * Splits colon-separated time strings into their parts and names the part of the day from the
 * device's local clock.
 */
package com.samsung.playback.util;

import java.util.Calendar;

public class LogicUtil {
    /**
     * "01:02:03" gives ["01","02","03"]; a string with fewer parts makes getMinute or getSecond
     * throw ArrayIndexOutOfBoundsException.
     */
    public static String[] subTime(String time) {
        return time.split(":");
    }

    public static String getHour(String time) {
        return subTime(time)[0];
    }

    public static String getMinute(String time) {
        return subTime(time)[1];
    }

    public static String getSecond(String time) {
        return subTime(time)[2];
    }

    /**
     * HOUR_OF_DAY is 0 to 23, so one of the four ranges always matches: 17 gives "Afternoon", 18
     * gives "Evening", and the empty return is not reached.
     */
    public static String getPeriodTime(){
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if(0<=hour && hour<6){
           return "Night";
        }else if(6<= hour && hour< 12){
            return "Morning";
        }else if(12<= hour && hour < 18){
            return "Afternoon";
        }else if(18<= hour && hour< 24){
            return "Evening";
        }
        return "";
    }

}
