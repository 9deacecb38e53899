package com.talnora.basesdk.googlepayplug;

public final class R {

	private R() {}

	public static final class xml {
		
		public final static int plug_paths = 2131296257;
		
		private xml() {}

	}
	
	public static final class string {
		
		public static final int efungooglepruch_clsname = 2130971120;
		
		private string() {}
	}

}
