// Stand-in for com.Player.Source.Date_Time of the vendor player SDK used by the older ("HS")
// devices (not served anywhere): a plain time structure with the fields the code fills.
package com.Player.Source;

public class Date_Time {
    public short year;
    public short month;
    public byte day;
    public byte hour;
    public byte minute;
    public byte second;
    public byte minsecond;
}
