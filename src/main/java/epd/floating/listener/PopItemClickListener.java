/*
 * A single callback that hands over both the chosen item's data and the menu's view.
 */
package epd.floating.listener;

import android.view.View;

import epd.floating.bean.FloatItemBean;

/**
 * 悬浮菜单条目点击，popWindow为菜单所在的窗口视图
 */
public interface PopItemClickListener {
    void itemClicked(FloatItemBean itemBean, View popWindow);
}
