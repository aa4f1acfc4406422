// Stand-in for com.Player.Core.PlayerCore of the vendor player SDK used by the older ("HS")
// devices (not served anywhere): the code only names the type as a parameter and never plays
// through it, so it holds nothing.
package com.Player.Core;

public class PlayerCore {
}
