/*
 * Lazily loads a fragment page once it is both prepared and visible. onCreateView inflates the
 * subclass layout and passes the view to its setup hook; onViewCreated then marks the page
 * prepared and reads the visibility hint. loadData is called from both onViewCreated and
 * setUserVisibleHint, so whichever comes last triggers it, and by default it uploads the module id
 * as a page event.
 */
package epd.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import epd.event.util.PlatformEventUtil;

/**
 * 平台页面基类：加载LayoutId()布局后交给onActivityCreated(View, Bundle)初始化；
 * 页面准备好(isPrepared)并且可见(isVisible，在ViewPager中随切换变化)时调用loadData()懒加载。
 */
public abstract class BaseFragment extends Fragment {

    protected boolean isPrepared;
    protected boolean isVisible;

    private String typeId;
    private String requestUrl;

    protected abstract int LayoutId();

    protected abstract String getModuleId();

    protected abstract void onActivityCreated(View view, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutId(), container, false);
        // Subclass setup runs before the view is returned, while isPrepared is still false.
        onActivityCreated(view, savedInstanceState);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
        // A hint that arrived before the view existed could not load anything, so it is re-read
        // here.
        isVisible = getUserVisibleHint();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing this stops later visibility hints from loading into a destroyed view.
        isPrepared = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            loadData();
        }
    }

    /**
     * 页面显示时的加载，默认上报页面埋点(模块id)
     */
    protected void loadData() {
        // The event upload needs the activity, which is null once the fragment is detached.
        if (isPrepared && isVisible && getActivity() != null) {
            PlatformEventUtil.uploadEvent(getActivity(), getModuleId());
        }
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
