// Stand-in for com.Player.Source.TDateTime of the vendor player SDK used by the older ("HS")
// devices (not served anywhere): a plain time structure with the fields the code fills.
package com.Player.Source;

public class TDateTime {
    public int iYear;
    public int iMonth;
    public int iDay;
    public int iHour;
    public int iMinute;
    public int iSecond;
    public int iMinsecond;
}
