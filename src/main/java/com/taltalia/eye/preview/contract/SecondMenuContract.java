package com.taltalia.eye.preview.contract;

/**
 * The legacy live preview's second-level menus in full screen (the vertical menu on the side).
 */
public interface SecondMenuContract {
    interface View {
        /**
         * Opens the second-level menu of the given type.
         */
        void showSecondMenuView(int menuType);

        /**
         * Marks the stream (main / sub) in use in the stream menu.
         */
        void refreshSecondMenuStream(int mode);

        /**
         * Marks the smart-light mode in use in the light menu.
         */
        void refreshSecondMenuLight(int mode);
    }
}
