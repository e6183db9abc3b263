package com.torteren.lib_common.util;

import android.text.TextUtils;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.DateUtil;

import java.util.Calendar;
import java.util.Locale;

public class TimeUtil {
    //时长格式转换 03:47
    public static String secondToTime(int second) {
        // Zero is accepted and gives "00:00"; only negative input throws.
        if (second < 0) {
            throw new IllegalArgumentException("Seconds must be a positive number!");
        }
        // Whole hours are dropped and only the remainder within the hour is shown, so 3727 s gives
        // "02:07", not "62:07".
        second = second % 3600;
        int minute = second / 60;
        second = second % 60;
        StringBuilder sb = new StringBuilder();
         if (minute < 10) {
            sb.append('0');
            sb.append(minute).append(":");
        }else{
             sb.append(minute).append(":");
         }
        if (second < 10) {
            sb.append('0');
        }
        sb.append(second);
        return sb.toString();
    }

    public static Long getSecondForTextView(String time) {
        // Empty text, or text holding one of these status labels, gives 0 rather than being
        // parsed.
        if (TextUtils.isEmpty(time)|| time.contains("Received") || time.contains("получать") || time.contains("Recebido")) {
            return 0L;
        } else {
            // The text is read as mm:ss by adding a zero hour in front, e.g. "03:47" becomes
            // "00:03:47", which gives 3 * 60 + 47 = 227.
            DateTime dateTime = DateUtil.parse("00:" + time);
            long minute = DateUtil.minute(dateTime);
            long second = DateUtil.second(dateTime);
            return minute * 60 + second;
        }
    }

    public static String secondToString(int sumSecond){
        // Hours are not capped, e.g. 3725 gives "01:02:05" and 360000 gives "100:00:00".
        if (sumSecond <= 0) return "00:00:00";
        int hour = sumSecond / 3600;
        int minute = (sumSecond - (hour * 3600)) / 60;
        int second = sumSecond - (hour * 3600) - (minute * 60);
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }


    public static String secondToStringLarge(int sumSecond) {
        if(sumSecond<=0)return "00:00:00";
        long hours = sumSecond / 3600;
        long minutes = (sumSecond % 3600) / 60;
        long seconds = sumSecond % 60;
        // This differs from secondToString only in the spaced separators, e.g. 3725 gives "01 :
        // 02 :  05".
        return String.format(Locale.getDefault(),"%02d :  %02d :  %02d", hours, minutes, seconds);
    }

    /**
     * 判断是否为今天
     * @param timeStamp
     * @return
     */
    public static boolean isToday(long timeStamp) {
        Calendar today = Calendar.getInstance();
        Calendar dateTime = Calendar.getInstance();
        dateTime.setTimeInMillis(timeStamp);
        // The year must match first, because the same day-of-year number comes round every year.
        if (dateTime.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            int days = today.get(Calendar.DAY_OF_YEAR) - dateTime.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return true;
            }
        }
        return false;
    }

}
