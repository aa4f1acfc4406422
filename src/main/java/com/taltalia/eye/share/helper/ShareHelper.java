package com.taltalia.eye.share.helper;

import com.taltalia.eye.R;
import com.taltalia.eye.publico.App;

/**
 * Text and colour of a share's state in the share lists. A share to another account is waiting
 * (0), accepted (1) or refused (2) by that account; a share from another account (the state of
 * the shared device here) is waiting for this user to accept (0), accepted (1) or refused (2).
 */
public class ShareHelper {

    public static String getShareStatusStr(int status) {
        switch (status) {
            case 1:
                return App.getInstance().getString(R.string.dm_share_status_accepted);
            case 2:
                return App.getInstance().getString(R.string.dm_share_status_refused);
            default:
                return App.getInstance().getString(R.string.dm_share_status_waiting);
        }
    }

    public static String getSharedStatusStr(int status) {
        switch (status) {
            case 1:
                return App.getInstance().getString(R.string.dm_share_status_accepted);
            case 2:
                return App.getInstance().getString(R.string.dm_share_status_refused);
            default:
                return App.getInstance().getString(R.string.dm_shared_status_waiting);
        }
    }

    public static int getShareStatusColor(int status) {
        switch (status) {
            case 1:
                return R.color.green_select;
            case 2:
                return R.color.red;
            default:
                return R.color.public_text;
        }
    }

    public static int getSharedStatusColor(int status) {
        return getShareStatusColor(status);
    }
}
