// Stand-in for com.Player.Core.PlayerClient of the vendor player SDK used by the older ("HS")
// devices (not served anywhere): the code only reads one constant of it.
package com.Player.Core;

public class PlayerClient {
    /** Alarm notify type: push the alarm to the phone. */
    public static final int NPC_D_MON_ALARM_NOTIFY_TYPE_PHONE_PUSH = 1;
}
