package com.talnora.basesdk.efunbaselibrary;

public final class R {

	private R() {

	}

	public static final class style {
		
		public static final int Efun_Theme_DeviceDefault = 2131034116;

		public static final int Efun_Theme_DeviceDefault_Fullscreen = 2131034117;

		public static final int Efun_Theme_DeviceDefault_Fullscreen_NoTranslucent = 2131034118;

		private style() {

		}

	}
	
	
	
	public static final class array {
		
		public static final int activity=2131427328;
		
		public static final int cn_params_name=2131427329;
		
		public static final int en_params_name=2131427330;
		
		public static final int metadata=2131427331;
		
		public static final int provider=2131427332;
		
		public static final int receiver=2131427333;
		
		public static final int service=2131427334;
		
		public static final int uses_feature=2131427335;
		
		public static final int uses_permission=2131427336;

		private array() {

		}

	}
	
	 public static final class string {
		 
		/** google支付失败错误对话框内容 **/
		public final static int efunGoogleBuyFailError = 2130968609;
		/** google服务器错误对话框内容 **/
		public final static int efunGoogleServerError = 2130968610;
		/** google服务器错误对话框内容（内购商品不存在）**/
		public final static int efunGoogleStoreError = 2130968611;

		/** 阿拉伯语失败结果提示信息 **/
		public final static int ar_ae_efunGoogleBuyFailError = 2130968603;
		/** 阿拉伯语失败结果提示信息-Google内购服务返回错误 **/
		public final static int ar_ae_efunGoogleServerError = 2130968604;
		/** 阿拉伯语失败结果提示信息-Google内购商品不存在 **/
		public final static int ar_ae_efunGoogleStoreError = 2130968605;

		/** 德语失败结果提示信息 **/
		public final static int de_de_efunGoogleBuyFailError = 2130968606;
		/** 德语失败结果提示信息-Google内购服务返回错误 **/
		public final static int de_de_efunGoogleServerError = 2130968607;
		/** 德语失败结果提示信息-Google内购商品不存在 **/
		public final static int de_de_efunGoogleStoreError = 2130968608;

		/** 英语失败结果提示信息 **/
		public final static int en_us_efunGoogleBuyFailError = 2130968615;
		/** 英语失败结果提示信息-Google内购服务返回错误 **/
		public final static int en_us_efunGoogleServerError = 2130968616;
		/** 英语失败结果提示信息-Google内购商品不存在 **/
		public final static int en_us_efunGoogleStoreError = 2130968617;

		/** 印尼语失败结果提示信息 **/
		public final static int en_id_efunGoogleBuyFailError = 2130968612;
		/** 印尼语失败结果提示信息-Google内购服务返回错误 **/
		public final static int en_id_efunGoogleServerError = 2130968613;
		/** 印尼语失败结果提示信息-Google内购商品不存在 **/
		public final static int en_id_efunGoogleStoreError = 2130968614;

		/** 韩语失败结果提示信息 **/
		public final static int ko_kr_efunGoogleBuyFailError = 2130968618;
		/** 韩语失败结果提示信息-Google内购服务返回错误 **/
		public final static int ko_kr_efunGoogleServerError = 2130968619;
		/** 韩语失败结果提示信息-Google内购商品不存在 **/
		public final static int ko_kr_efunGoogleStoreError = 2130968620;

		/** 俄语失败结果提示信息 **/
		public final static int ru_ru_efunGoogleBuyFailError = 2130968621;
		/** 俄语失败结果提示信息-Google内购服务返回错误 **/
		public final static int ru_ru_efunGoogleServerError = 2130968622;
		/** 俄语失败结果提示信息-Google内购商品不存在 **/
		public final static int ru_ru_efunGoogleStoreError = 2130968623;

		/** 泰语失败结果提示信息 **/
		public final static int th_th_efunGoogleBuyFailError = 2130968624;
		/** 泰语失败结果提示信息-Google内购服务返回错误 **/
		public final static int th_th_efunGoogleServerError = 2130968625;
		/** 泰语失败结果提示信息-Google内购商品不存在 **/
		public final static int th_th_efunGoogleStoreError = 2130968626;

		/** 越南语失败结果提示信息 **/
		public final static int vi_vn_efunGoogleBuyFailError = 2130968627;
		/** 越南语失败结果提示信息-Google内购服务返回错误 **/
		public final static int vi_vn_efunGoogleServerError = 2130968628;
		/** 越南语失败结果提示信息-Google内购商品不存在 **/
		public final static int vi_vn_efunGoogleStoreError = 2130968629;

		/** 中文简体失败结果提示信息 **/
		public final static int zh_ch_efunGoogleBuyFailError = 2130968630;
		/** 中文简体失败结果提示信息-Google内购服务返回错误 **/
		public final static int zh_ch_efunGoogleServerError = 2130968631;
		/** 中文简体失败结果提示信息-Google内购商品不存在 **/
		public final static int zh_ch_efunGoogleStoreError = 2130968632;

		/** 中文繁体失败结果提示信息 **/
		public final static int zh_hk_efunGoogleBuyFailError = 2130968633;
		/** 中文繁体失败结果提示信息-Google内购服务返回错误 **/
		public final static int zh_hk_efunGoogleServerError = 2130968634;
		/** 中文繁体失败结果提示信息-Google内购商品不存在 **/
		public final static int zh_hk_efunGoogleStoreError = 2130968635;

		private string() {

		}

	}

}
