package com.taltalia.eye.sdk.qv.util;

import com.taltalia.eye.publico.widget.timescaleshaft.TimeShaftRegionItem;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;

import java.util.Calendar;

/**
 * Conversions of device files (QvMediaFile) for the playback screens.
 */
public class QvMediaFileUtil {

    /** The stretch of the time shaft a file covers (start to end, in ms). */
    public static TimeShaftRegionItem convertTimeShaftRegionItem(QvMediaFile file) {
        return new TimeShaftRegionItem(file.getStartTime().parseTime(), file.getEndTime().parseTime());
    }

    /** When the file begins; null for a missing file or time. */
    public static Calendar getFileBeginTime(QvMediaFile file) {
        if (file == null || file.getStartTime() == null) return null;
        return file.getStartTime().toCalendar();
    }
}
