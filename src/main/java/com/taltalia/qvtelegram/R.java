package com.taltalia.qvtelegram;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f11014a;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f120016;
        public static final int AppTheme = 0x7f120017;

        private style() {
        }
    }
}
