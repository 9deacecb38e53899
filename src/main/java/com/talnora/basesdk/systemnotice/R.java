package com.talnora.basesdk.systemnotice;

	public final class R {
		private R(){}
		
	    public static final class string{
	        public static final int ar_ae_adswall_today_notshow_tips = 2130971162;
	        public static final int de_de_adswall_today_notshow_tips = 2130971163;
	        public static final int en_id_adswall_today_notshow_tips = 2130971164;
	        public static final int en_us_adswall_today_notshow_tips = 2130971165;
	        public static final int ko_kr_adswall_today_notshow_tips = 2130971166;
	        public static final int kr_adswall_today_notshow_tips = 2130971167;
	        public static final int ru_ru_adswall_today_notshow_tips = 2130971168;
	        public static final int th_th_adswall_today_notshow_tips = 2130971169;
	        public static final int vi_vn_adswall_today_notshow_tips = 2130971170;
	        public static final int zh_ch_adswall_today_notshow_tips = 2130971171;
	        public static final int zh_hk_adswall_today_notshow_tips = 2130971172;
	        private string(){}
	    }
		
		public static final class layout {private layout(){}}
		public static final class drawable{private drawable(){}}
		public static final class style{public static final int efun_ads_wall_dialog_activity = 2131034493;private style(){}}
		
	}
