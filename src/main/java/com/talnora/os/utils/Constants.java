/*
 * Holds the fixed ratios the login views multiply by screen width to size their panel and buttons.
 */
package com.talnora.os.utils;

/**
 * 登录界面常量
 */
public class Constants {

	/**
	 * View sizes as ratios: [0] width/screen width in landscape, [1] in portrait, [2] height/width
	 * in landscape, [3] in portrait.
	 */
	public static class ViewSize {
		/**
		 * Landscape 1920 px wide gives a panel 1920*0.6 = 1152 px wide and 1152*0.75 = 864 px
		 * high.
		 */
		public static final float[] BACKGROUND = { 0.6f, 0.9f, 0.75f, 1.3f };
		/**
		 * A height ratio of 1 makes this and the other entries ending in 1f square.
		 */
		public static final float[] BUTTON_BACK = { 0.035f, 0.07f, 1f, 1f };
		public static final float[] BUTTON_CLEAR = { 0.025f, 0.05f, 1f, 1f };
		public static final float[] BUTTON_EFUN_LOGIN = { 0.09f, 0.18f, 1f, 1f };
		public static final float[] BUTTON_PASSWORD_RETRIEVAL = { 0.4f, 0.75f, 0.14f, 0.15f };
		public static final float[] BUTTON_PROBLEM = { 0.3f, 0.6f, 0.18f, 0.18f };
		public static final float[] BUTTON_SHOW_HIDE = { 0.03f, 0.06f, 1f, 1f };
		public static final float[] BUTTON_VERCODE = { 0.14f, 0.75f, 0.4f, 0.15f };
		public static final float[] CIRCLE_BUTTON = { 0.15f, 0.3f, 1f, 1f };
		public static final float[] EDITTEXT_VERCODE = { 0.25f, 0.75f, 0.22f, 0.15f };
		public static final float[] QUESTION_MARK = { 0.025f, 0.05f, 1f, 1f };
	}
}
