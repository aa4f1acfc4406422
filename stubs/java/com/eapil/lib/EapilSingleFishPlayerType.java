// Stand-in for the Eapil fisheye render SDK (com.eapil.lib, vendor library with native code, not served here): how a single-lens fisheye picture is
// shown. No tree file names a constant; these are the stand-in's.
package com.eapil.lib;

public enum EapilSingleFishPlayerType {
    ORIGINAL, PANORAMA, CYLINDER, QUAD
}
