// Stand-in for com.Player.Source.TVideoFile of the vendor player SDK used by the older ("HS")
// devices (not served anywhere): one recording found on such a device, start and end time and
// the file name.
package com.Player.Source;

public class TVideoFile {
    public String FileName;
    public int syear;
    public int smonth;
    public int sday;
    public int shour;
    public int sminute;
    public int ssecond;
    public int eyear;
    public int emonth;
    public int eday;
    public int ehour;
    public int eminute;
    public int esecond;
}
