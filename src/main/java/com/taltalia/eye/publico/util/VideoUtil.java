/*
 * Turns integer player status codes into localized message strings and works out recording file
 * lengths from the date fields of a TVideoFile. GetLen builds the start and end Calendars with
 * getFileStartTime and getFileEndTime, then returns the difference in milliseconds, rounded down
 * to whole seconds.
 */
package com.taltalia.eye.publico.util;

import android.content.Context;

import com.Player.Source.TVideoFile;
import com.taltalia.eye.R;

import java.util.Calendar;

public class VideoUtil {
    public static String GetDescription(Context con, int ret) {
        // Any code not listed below keeps this default, so an unknown code such as 5 shows the
        // same text as 3.
        String strMsg = con.getString(R.string.connect_fail);
        switch (ret) {
            case 0:
                strMsg = con.getString(R.string.ready);
                break;
            case 1:
                strMsg = con.getString(R.string.connecting);
                break;
            case 2:
                strMsg = con.getString(R.string.playing);
                break;
            case 3:
                strMsg = con.getString(R.string.connect_fail);
                break;
            case 4:
                strMsg = con.getString(R.string.stop);
                break;
            case 111:
                strMsg = con.getString(R.string.NPC_D_MPI_MON_ERROR_REJECT_ACCESS);
                break;
            // Both -102 and -101 fall through to the same user/password message.
            case -102:
            case -101:
                strMsg = con.getString(R.string.NPC_D_MPI_MON_ERROR_USER_PWD_ERROR);
                break;
        }
        return strMsg;
    }

    public static int GetLen(TVideoFile file) {
        if (null == file) {
            // A null file gives -1 instead of a length.
            return -1;
        }
        int len = 0;
        // The full start and end times, including month and year, are compared. For
        // example, day 1 23:59:50 to day 2 00:00:10 gives 20 s, which
        // returns 20000.
        Calendar start = getFileStartTime(file);
        Calendar end = getFileEndTime(file);
        // Calendar.getInstance carries the current milliseconds, which can differ between the two
        // calls, so both are cleared first.
        start.set(Calendar.MILLISECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        // Whole seconds between end and start; an end earlier than the start gives a negative
        // length.
        len = (int) ((end.getTimeInMillis() - start.getTimeInMillis()) / 1000);

        return len * 1000;
    }

    /**
     * 获取录像文件开始时间
     */
    public static Calendar getFileStartTime(TVideoFile videoFile) {
        // Calendar is lenient by default, so out-of-range fields roll over, for example day 32 of
        // January becomes February 1.
        Calendar startTime = Calendar.getInstance();
        startTime.set(Calendar.YEAR, videoFile.syear);
        // TVideoFile months count from 1 and Calendar months from 0, so smonth 3 becomes 2
        // (March).
        startTime.set(Calendar.MONTH, videoFile.smonth - 1);
        startTime.set(Calendar.DATE, videoFile.sday);
        startTime.set(Calendar.HOUR_OF_DAY, videoFile.shour);
        startTime.set(Calendar.MINUTE, videoFile.sminute);
        startTime.set(Calendar.SECOND, videoFile.ssecond);
        return startTime;
    }

    /**
     * 获取录像文件结束时间
     */
    public static Calendar getFileEndTime(TVideoFile videoFile) {
        Calendar endTime = Calendar.getInstance();
        endTime.set(Calendar.YEAR, videoFile.eyear);
        // Same 1-based to 0-based month shift as the start time.
        endTime.set(Calendar.MONTH, videoFile.emonth - 1);
        endTime.set(Calendar.DATE, videoFile.eday);
        endTime.set(Calendar.HOUR_OF_DAY, videoFile.ehour);
        endTime.set(Calendar.MINUTE, videoFile.eminute);
        endTime.set(Calendar.SECOND, videoFile.esecond);
        return endTime;
    }
}
