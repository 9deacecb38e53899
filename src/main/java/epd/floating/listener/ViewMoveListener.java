/*
 * Reports the three phases of dragging a FloatingArea, each with the view and a coordinate pair.
 */
package epd.floating.listener;

import epd.floating.view.FloatingArea;

/**
 * 悬浮按钮拖动：start/end给出屏幕坐标，move给出相对按下点的位移
 */
public interface ViewMoveListener {
    void start(FloatingArea view, int x, int y);

    void move(FloatingArea view, int x, int y);

    void end(FloatingArea view, int x, int y);
}
