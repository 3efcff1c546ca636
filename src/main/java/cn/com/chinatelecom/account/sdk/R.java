package cn.com.chinatelecom.account.sdk;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int ct_account_rotate_anim_iv = 2130771980;
        private anim() {
        }
    }

    public static final class drawable {
        public static final int ct_account_brand_logo = 2131230965;
        private drawable() {
        }
    }

    public static final class id {
        public static final int fake_status_bar_view = 2131296493;
        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755186;
        public static final int ct_account_auth_custom_privacy_text = 2131755253;
        public static final int ct_account_auth_privacy_text = 2131755254;
        public static final int ct_account_brand_text = 2131755255;
        private string() {
        }
    }

    public static final class style {
        public static final int CtAuthDialog = 2131820758;
        private style() {
        }
    }
}
