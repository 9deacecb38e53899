/*
 * Returns true only for nine fixed area codes and false for any other string; a null area throws
 * NullPointerException from the string switch.
 */
package epd.floating.util;

public class AreaUtil {
	/**
	 * 通过当前area是否是efun平台
	 */
	public static boolean isEfunPlatForm(String area) {
		boolean flag = false;
		switch (area) {
			case "en":
			case "eth":
			case "evn":
			case "eru":
			case "eeu":
			case "eid":
			case "ede":
			case "sa":
			case "csvn":
				flag = true;
				break;

			default:
				break;
		}
		return flag;
	}

}
