package com.talnora.appcomment;

public final class R {
    private R(){}

    public static final class drawable{
        public static final int app_comment_btn_back = 2130837598;

        public static final int app_comment_btn_close = 2130837599;
        private drawable(){};
    }
    public static final class style{

        public static final int e_appcomment_transparent = 2131034115;

        private style(){};
    }
}
