/*
 * Static time helpers built on Calendar and SimpleDateFormat: they format the current or a given
 * epoch-millisecond time with a pattern, time spans with one shared stopwatch, test a start time
 * plus timeout against the clock, and check time strings against patterns with strict parsing.
 * Every call makes its own SimpleDateFormat; the only shared state is elapseTime, which startMeter
 * sets and getElapseTm reads.
 */
package com.evronor.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class VDate {

    /**
     * Shared by all callers, so a second startMeter restarts everyone's timing; before any
     * startMeter it is 0 and getElapseTm returns milliseconds since the epoch.
     */
    static long elapseTime = 0;

    public static String now(String dateFormat) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(cal.getTime());
    }

    public static String format(long time, String dateTimeFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateTimeFormat);
        // DateFormat.format(Object) accepts a Number, so the long is boxed and read as epoch
        // milliseconds.
        return sdf.format(time);
    }

    public static void startMeter() {
        elapseTime = System.currentTimeMillis();
    }

    public static long getElapseTm() {
        return System.currentTimeMillis() - elapseTime;
    }

    /**
     * True while the clock has not passed startTime + timeout, and always true for timeout -1:
     * with start 1000 and timeout 500, now 1400 gives true and 1600 gives false.
     */
    public static boolean isTimeOut(long startTime, long timeout) {
        if (timeout == -1) {
            return true;
        }
        return System.currentTimeMillis() <= (startTime + timeout);
    }
    
    /**
     * The reverse test, true once startTime + timeout is reached; at exactly that instant both
     * this and isTimeOut return true.
     */
    public static boolean isTimeOut2(long startTime, long timeout) {
        return System.currentTimeMillis() >= (startTime + timeout);
    }

    public static boolean isValidTime(String time, String validformat) {
        try {
            if (time == null || validformat == null) {
                return false;
            }
            // Equal lengths are required before parsing, so a 14-digit string against "dd/MM/yyyy
            // HH:mm:ss" (19 characters) is rejected at once.
            if (time.length() != validformat.length()) {
                return false;
            }
            SimpleDateFormat sdf = new SimpleDateFormat(validformat);
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // into the next year; any ParseException falls to the catch and gives false.
            sdf.setLenient(false);
            Date dt = sdf.parse(time);
            if (dt == null) {
                return false;
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Parses only the first length characters, so a 12-character string with "yyyyMMdd" and 8 is
     * judged on its first 8; a string shorter than length makes substring throw, giving false.
     */
    public static boolean isValidTime(String time, String validformat, int length) {
        try {
            if (time == null || time.isEmpty() || length <= 0 || validformat == null || validformat.isEmpty()) {
                return false;
            }
            String newtm = time.substring(0, length);
            SimpleDateFormat sdf = new SimpleDateFormat(validformat);
            sdf.setLenient(false);
            sdf.parse(newtm);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * True when time starts with the current time rendered by the pattern, compared over the
     * pattern's length: with "yyyyMMdd", the first 8 characters must equal today's rendering; if
     * the rendering is shorter than the pattern, substring throws and the result is false.
     */
    public static boolean isValdCurTime(String time, String validformat) {
        try {
            if (time == null || time.isEmpty() || validformat == null || validformat.isEmpty()) {
                return false;
            }
            int length = validformat.length();
            SimpleDateFormat sdf = new SimpleDateFormat(validformat);
            sdf.setLenient(false);
            String newtm = time.substring(0, length);
            Calendar cal = Calendar.getInstance();
            String curdt = sdf.format(cal.getTime()).substring(0, length);
            if (curdt.compareTo(newtm) != 0) {
                return false;
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public static void main(String arg[]) {
        try {
            System.out.println("current hour:" + now("hh"));
            System.out.println(now("dd MMMMM yyyy"));
            System.out.println(now("yyyyMMdd"));
            System.out.println(now("dd.MM.yy"));
            System.out.println(now("MM/dd/yy"));
            System.out.println(now("yyyy.MM.dd G 'at' hh:mm:ss z"));
            System.out.println(now("EEE, MMM d, ''yy"));
            System.out.println(now("h:mm a"));
            System.out.println(now("H:mm:ss:SSS"));
            System.out.println(now("K:mm a,z"));
            System.out.println(now("yyyyMMddHHmmss"));
            System.out.println(now("yyyy.MMMMM.dd GGG hh:mm aaa"));
            System.out.println(now("dd/MM/yyyy hh:mm:ss"));
            System.out.println(now("dd/MM/yyyy HH:mm:ss"));
            System.out.println(isValidTime("20100719010101", "dd/MM/yyyy HH:mm:ss"));
            System.out.println(isValidTime("20100719010101", "yyyyMMddHHmmss"));
            System.out.println(isValidTime("01007190101212", "yyyyMMddHHmmss"));            
            System.out.println(isValidTime("20100719231212", "yyyyMMddHHmmss"));

            System.out.println(format(System.currentTimeMillis(), "dd/MM/yyyy HH:mm:ss"));
            System.out.println(format(System.currentTimeMillis(), "dd/MM HH:mm:ss:SSS"));
            // Prints false unless a full second passes between the two clock reads.
            System.out.println("compare:"+isTimeOut2(System.currentTimeMillis(), 1000));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
