// Stand-in for com.Player.Source.TAlarmSetInfor of the vendor player SDK used by the older ("HS")
// devices (not served anywhere): the alarm notify settings of a device, six notify slots each
// with a type and a parameter.
package com.Player.Source;

public class TAlarmSetInfor {
    public int iNotifyType_1;
    public int iNotifyType_2;
    public int iNotifyType_3;
    public int iNotifyType_4;
    public int iNotifyType_5;
    public int iNotifyType_6;
    public String sNotifyParam_1;
    public String sNotifyParam_2;
    public String sNotifyParam_3;
    public String sNotifyParam_4;
    public String sNotifyParam_5;
    public String sNotifyParam_6;
}
