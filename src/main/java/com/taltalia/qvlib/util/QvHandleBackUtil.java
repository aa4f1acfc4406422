package com.taltalia.qvlib.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Passes a back press to the visible fragments that implement HandleBackInterface, newest first.
 * Returns true when one of them consumed it.
 */
public class QvHandleBackUtil {

    public interface HandleBackInterface {
        /**
         * @return true when the back press was handled
         */
        boolean onBackPressed();
    }

    public static boolean handleBackPress(FragmentActivity activity) {
        return activity != null && handleBackPress(activity.getSupportFragmentManager());
    }

    public static boolean handleBackPress(Fragment fragment) {
        return fragment != null && fragment.isAdded() && handleBackPress(fragment.getChildFragmentManager());
    }

    private static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment child = fragments.get(i);
            if (child != null && child.isVisible() && child instanceof HandleBackInterface
                    && ((HandleBackInterface) child).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
