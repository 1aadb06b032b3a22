package com.king.pay.wxpay;

public final class R {
    private R() {
    }

    public static final class layout {
        private layout() {
        }

        public final static int wxpay_activity = 2131427544;
    }
    public static final class string {
        private string() {
        }

        public static final int app_name = 2131689500;
    }
}
