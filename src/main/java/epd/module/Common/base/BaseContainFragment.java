/*
 * Base for module pages that hooks setOnClickEvent into onViewCreated and runs it before
 * BaseFragment's own onViewCreated; the default hook does nothing.
 */
package epd.module.Common.base;

import android.os.Bundle;
import android.view.View;

import epd.base.BaseFragment;

/**
 * 模块页面基类：初始化(onActivityCreated)之后设置点击事件(setOnClickEvent)，再懒加载数据
 */
public abstract class BaseContainFragment extends BaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setOnClickEvent();
        super.onViewCreated(view, savedInstanceState);
    }

    protected void setOnClickEvent() {
    }
}
