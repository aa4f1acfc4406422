package com.taltalia.qvweb.Alarm.bean.json.response;

import com.taltalia.qvweb.Alarm.bean.request.AlarmQueryDeviceContent;
import com.taltalia.qvweb.userauth.bean.response.RespHeader;

/**
 * Reply of the alarm server's JSON device settings commands (client-query-dev-v2 and
 * client-update-dev-v2): the settings come back in the shape they are sent.
 */
public class AlarmConfigV2Resp {
    public RespHeader header;
    public AlarmQueryDeviceContent content;
}
