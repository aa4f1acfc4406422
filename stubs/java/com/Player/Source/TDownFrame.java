// Stand-in for com.Player.Source.TDownFrame of the vendor player SDK used by the older ("HS")
// devices (not served anywhere): a downloaded picture frame; the code only keeps a reference.
package com.Player.Source;

public class TDownFrame {
}
