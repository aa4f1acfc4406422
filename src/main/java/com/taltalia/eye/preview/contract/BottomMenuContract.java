package com.taltalia.eye.preview.contract;

/**
 * The legacy live preview's bottom menu panel: the second-level menus that open above it (stream,
 * smart light, PTZ ...).
 */
public interface BottomMenuContract {
    interface View {
        /**
         * Opens the second-level menu of the given type (the panel's menu type constants).
         */
        void showSecondMenuView(int showType);

        /**
         * Marks the stream (main / sub) in use in the stream menu.
         */
        void refreshSecondMenuStream(int stream);

        /**
         * Marks the smart-light mode in use in the light menu.
         */
        void refreshSecondMenuLight(int lightMode);
    }
}
