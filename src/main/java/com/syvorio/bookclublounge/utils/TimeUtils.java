/*
 * Time and date helpers built on Calendar and SimpleDateFormat, using the device's default time
 * zone and locale. They schedule the next occurrence of an hour and minute, split durations into
 * hours, minutes and seconds, and produce 12-hour display pieces. They also compute differences
 * between parsed date strings and build month or week keys. Each method creates its own Calendar
 * or formatter, so no state is shared; the Calendar overload of getLastDayOfLastMonth changes the
 * Calendar it is given.
 */
package com.syvorio.bookclublounge.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    // 입력한 시간 millisecond(long)으로 리턴
    public static long convertMillisecond(final int hour, final int date) {
        Calendar cal = Calendar.getInstance(); // 현재 시간

        int curHour = cal.get(Calendar.HOUR_OF_DAY);
        int curDay = cal.get(Calendar.MINUTE);
        // Returns the next time hour:date is reached, moving forward a day if it has already
        // passed today. With now at 14:30, hour 9 gives tomorrow 09:00, and hour 14 with date 20
        // also moves to tomorrow. Hour 14 with date 30 stays today.
        if(curHour > hour) {
            cal.add(Calendar.DAY_OF_YEAR, 1);
        } else if(curHour == hour) {
            if(curDay > date) {
                cal.add(Calendar.DAY_OF_YEAR, 1);
            }
        }

        cal.set(Calendar.HOUR_OF_DAY, hour); // 시 세팅
        cal.set(Calendar.MINUTE, date); // 분 세팅
        // Milliseconds are left as they were at getInstance, so the result carries the current
        // sub-second part.
        cal.set(Calendar.SECOND, 0); // 초세팅

        return cal.getTimeInMillis();
    }

    // 입력한 시간(int)에 따른 시각(문자열) 리턴
    public static String convertAMPM(final int hour) {
        // Hours 12 and above are PM; 0 to 11 are AM.
        if(hour / 12 >= 1) {
            return "PM";
        } else {
            return "AM";
        }
    }

    // 입력한 시간(int)에 따른 시간(문자열) 리턴
    public static String convertHour(final int hour) {
        String result = "";

        // 12 keeps its value while other hours wrap: 0 gives 00 and 13 gives 01.
        if(hour == 12) {
            result = "12";
        } else {
            result = String.format("%02d", hour % 12);
        }

        return result;
    }

    // 입력한 시간(int)에 따른 분(문자열) 리턴
    public static String convertMinute(final int minute) {
        String result = "";

        result = String.format("%02d", minute);

        return result;
    }

    // 현재 시간(Hour) 리턴
    public static int getHourOfDay() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    // 현재 시간(Minute) 리턴
    public static int getMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    public static boolean isOverCurrentTime(long timeStamp) {
       // Both sides are cut to whole seconds, so a timestamp later in the current second already
       // counts as reached.
       return (System.currentTimeMillis() / 1000) >= (timeStamp / 1000);
    }

    public static String getAMPMTime(long milliseconds) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(milliseconds);

        String returnString = "";

        if(cal.get(Calendar.AM_PM) == Calendar.AM) {
            returnString = "AM";
        } else {
            returnString = "PM";
        }

        return returnString;
    }

    public static String getHour(long milliseconds) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(milliseconds);

        String result = "";

        // Same 12-hour mapping as convertHour, applied to the hour of the given instant.
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        if(hour == 12) {
            result = String.valueOf(12);
        } else {
            result = String.format("%02d", hour % 12);
        }

        return result;
    }

    public static String getMinute(long milliseconds) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(milliseconds);

        String result = "";

        int nMinute = cal.get(Calendar.MINUTE);
        result = String.format("%02d", nMinute);

        return result;
    }

    public static String getRemainTime(long milliseconds) {
        // Integer division drops the sub-second remainder: 3,725,000 ms ahead gives 01:02:05.
        // Hours are not wrapped at 24, and a past time gives negative fields.
        long sec = (milliseconds - System.currentTimeMillis()) / 1000;

        int nSecond = (int)(sec % 60);
        sec /= 60;
        int nMinute = (int)(sec % 60);
        sec /= 60;
        int nHour = (int)sec;

        return String.format("%02d:%02d:%02d", nHour, nMinute, nSecond);
    }

    public static String getHHMMKor(long milliseconds) {
        // Seconds are dropped: 5,400,000 ms gives 1시 30분. Under an hour only the minutes are
        // shown.
        long sec = milliseconds / 1000;
        sec /= 60;
        int nMinute = (int)(sec % 60);
        sec /= 60;
        int nHour = (int)sec;

        if(nHour > 0) {
            return String.format("%d시 %d분", nHour, nMinute);
        } else {
            return String.format("%d분", nMinute);
        }
    }

    public static String getCurrentTime(String format) {
        Calendar cal = Calendar.getInstance();
        return convertDateTime(cal.getTimeInMillis(), format);
    }

    public static String convertDateTime(long milliseconds, String format) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(milliseconds);

        return convertDateTime(cal, format);
    }

    public static String convertDateTime(Calendar cal, String format) {
        // Built with the default locale on each call, so month or weekday names follow the device
        // language.
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(cal.getTime());
    }

    public static String getCurrentTimeStamp() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        String strDate = dateFormat.format(new java.util.Date());
        return strDate;
    }

    /**
     * 두 날짜의 일수를 계산한다.
     * 
     * @return 날짜의 일수
     * @throws ParseException
     */
    public static long diffOfDate(String date1, String date2) throws ParseException {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        Date df1 = fmt.parse(date1);
        Date df2 = fmt.parse(date2);

        // date1 minus date2 in whole days, truncated toward zero; a later date1 gives a positive
        // count.
        long diff = (df1.getTime() - df2.getTime()) / (1000 * 60 * 60 * 24);
        return diff;
    }

    /**
     * 두 시간 사이의 분을 계산한다.
     * 
     * @return 시간 차의 분값
     * @throws Exception
     */
    public static long diffOfMinute(String date1, String date2) throws Exception {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date d1 = fmt.parse(date1);
        Date d2 = fmt.parse(date2);

        // Minutes from date2 to date1, negative when date1 is earlier.
        long diff = (d1.getTime() - d2.getTime()) / (1000 * 60);
        return diff;
    }

    public static boolean isToday(long milliseconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date(milliseconds);

        boolean result = false;
        // Comparing yyyyMMdd strings tests for the same calendar day in the default zone, not a
        // 24-hour window.
        if(format.format(date).equals(format.format(new Date()))) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * 두 시간 값의 차이를 계산한다.
     * 
     * @param srcFormat
     *            : 입력 시간의 형식
     * @param destFormat
     *            : 시, 분을 받는 출력 형식
     * @return 시간값의 차이
     * @throws Exception
     */
    public static String getDiffOfTime(String date1, String date2, String srcFormat, String destFormat) throws Exception {
        SimpleDateFormat fmt = new SimpleDateFormat(srcFormat);
        Date d1 = fmt.parse(date1);
        Date d2 = fmt.parse(date2);

        // 150 minutes splits into hour 2 and minute 30. destFormat must take two long values, for
        // example "%d:%02d". A negative difference makes both parts negative.
        long diff = (d1.getTime() - d2.getTime()) / 1000 / 60;
        long hour = diff / 60;
        long minute = diff % 60;

        return String.format(destFormat, hour, minute);
    }

    public static String getDiffOfTime(long date1, long date2, String srcFormat, String destFormat) throws Exception {
        SimpleDateFormat fmt = new SimpleDateFormat(srcFormat);

        Date d1 = new Date(date1);
        Date d2 = new Date(date2);

        // Formatting and reparsing with srcFormat drops any precision the pattern does not keep;
        // with a minute-level pattern the seconds vanish.
        return getDiffOfTime(fmt.format(d1), fmt.format(d2), srcFormat, destFormat);
    }

    public static String getThisWeek() {
        // W is the week of the month, so the key is the year, the two-digit month and a week
        // digit.
        return getCurrentTime("yyyyMMW");
    }

    public static String getThisMonth() {
        return getCurrentTime("yyyyMM");
    }

    public static String getLastMonth() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());

        cal.add(Calendar.MONTH, -1);

        // Calendar.MONTH is zero-based, hence + 1. In January the add moves to December of the
        // previous year.
        return String.format("%04d%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);
    }

    // long형태의 시간값을 시, 분, 초, 밀리세컨 값으로 변환
    public static int[] convertTime(long milliseconds) {
        int[] nTime = new int[] {
            0, 0, 0, 0
        };

        // Zero or negative input returns all zeros. 3,723,456 ms becomes {1, 2, 3, 456}: hours,
        // minutes, seconds and milliseconds.
        if(0 < milliseconds) {
            long tempTime = milliseconds / 1000;
            tempTime /= 60;

            nTime[0] = (int)(tempTime / 60);
            nTime[1] = (int)(tempTime % 60);
            nTime[2] = (int)((milliseconds / 1000) % 60);

            nTime[3] = (int)(milliseconds % 1000);
        }

        return nTime;
    }

    public static boolean isFirstWeek(long milliseconds) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(milliseconds);

        // Week numbering follows the default locale's first day of week and minimal days, so the
        // same instant can be week 1 in one locale and not in another.
        return (cal.get(Calendar.WEEK_OF_MONTH) == 1);
    }

    public static boolean isFirstDayOfTheWeek(long milliseconds) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(milliseconds);

        // Sunday is checked directly, regardless of the locale's first day of week.
        return (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
    }

    public static boolean isFirstWeekAndFirstDayOfTheWeek(long milliseconds) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(milliseconds);

        return (cal.get(Calendar.WEEK_OF_MONTH) == 1 && cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
    }

    public static String getLastDayOfLastMonth(String format, Calendar cal) {
        // Subtracting the day of month lands on day 0 of this month, which Calendar resolves to
        // the last day of the previous month; the 15th of March becomes the end of February. The
        // passed Calendar is modified.
        cal.add(Calendar.DAY_OF_MONTH, -cal.get(Calendar.DAY_OF_MONTH));

        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(cal.getTime());
    }

    public static String getLastDayOfLastMonth(String format, long mills) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mills);

        return getLastDayOfLastMonth(format, cal);
    }

    public static String getLastDayOfLastMonth(String format) {
        Calendar cal = Calendar.getInstance();
        return getLastDayOfLastMonth(format, cal);
    }

    /**
     * 입력한 밀리세컨(String)을 분(String)으로 변환한다
     */
    public static String convertMinL(String milliseconds) {

        String rtn;
        if(!TextUtils.isEmpty(milliseconds)) {
            Long millis = Long.parseLong(milliseconds);
            // Whole minutes, truncated: 90000 gives 1. A non-numeric string throws
            // NumberFormatException.
            rtn = Long.toString(millis / 1000 / 60);
        } else {
            rtn = "0";
        }

        return rtn;
    }

    /**
     * 입력한 분(String)을 밀리세컨(String)값으로 변환
     */
    public static String convertMinToSecond(String min) {

        String rtn;
        if(!TextUtils.isEmpty(min)) {
            Long millis = Long.parseLong(min);
            // The result is in milliseconds: 2 minutes give 120000.
            long seconds = millis * 60 * 1000;
            rtn = Long.toString(seconds);
        } else {
            rtn = "0";
        }

        return rtn;
    }

    public static long parseString(String date, String pattern) throws ParseException {

        SimpleDateFormat boardDateFmt = new SimpleDateFormat(pattern);
        // Throws ParseException when the text does not match pattern.
        return boardDateFmt.parse(date).getTime();

    }

    /**
     * 현재 시간을 yyyy-MM-dd HH:mm:ss 형식 문자열로 리턴
     *
     * @return (String)
     */
    public static String getDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    public static String getAddDay(String date, int dayLen) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(dateFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparsable date is returned unchanged instead of throwing.
            return date;
        }
        // Calendar rolls over months and years: adding 3 to the 30th of a 31-day month gives the
        // 2nd of the next.
        cal.add(Calendar.DATE, dayLen);

        return dateFormat.format(cal.getTime());
    }
}
