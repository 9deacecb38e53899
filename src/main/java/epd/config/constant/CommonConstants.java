package epd.config.constant;

/**
 * 平台界面常量
 */
public class CommonConstants {

    /**
     * 控件尺寸(相对屏幕宽度)：{横屏宽, 竖屏宽, 横屏高/宽, 竖屏高/宽}
     */
    public static class ViewSize {
        public static final float[] BUTTON_BACK = {0.04f, 0.07f, 1.0f, 1.0f};
    }
}
