/*
 * Builds the message center tabs from platform config and shows them in a pager driven by a
 * sliding tab strip, with a red dot per tab. onActivityCreated must run initView before initData,
 * because initData binds the pager and tab strip that initView looks up. The config is walked from
 * entry "1" to child "1-3", and each open child becomes a tab. "1-3-1" becomes a web page with its
 * URL and "1-3-2" becomes the comment list. The fragment is registered with EventBus from onCreate
 * to onDestroy, and red-dot events find their tab by module ID.
 */
package epd.module.Person.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;
import com.flyco.tablayout.SlidingTabLayout;

import epd.config.PlatformContext;
import epd.config.bean.ConfigInfo;
import epd.config.bean.PlatformRedDotInfo;
import epd.event.util.PlatformEventUtil;
import epd.module.Common.base.BaseContainFragment;
import epd.module.Common.base.adapter.BaseModuleFrAdapter;
import epd.module.Common.base.bean.BaseModuleInfo;
import epd.module.Common.view.LazyLoadWebFr;
import epd.module.FragmentContainerActivity;
import epd.module.Person.message.comment.view.PersonMessageCommentFr;
import epd.widget.CustomViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息中心
 */
public class PersonMessageContainFr extends BaseContainFragment {

    private CustomViewPager mViewPager;
    private SlidingTabLayout stl;

    /**
     * Entry i is both tab i and pager page i, so the red-dot code uses list positions as tab
     * indexes.
     */
    ArrayList<BaseModuleInfo> moduleBeens = new ArrayList<>();

    /**
     * This is a linear scan that returns the first tab whose module ID matches, or -1 when no tab
     * has that ID.
     */
    private int getModulePosition(String moduleId) {
        for (int i = 0; i < moduleBeens.size(); i++) {
            if (moduleBeens.get(i).getModuleId().equals(moduleId))
                return i;
        }
        return -1;
    }

    BaseModuleFrAdapter fragmentPagerAdapter;

    /**
     * Tab entries are built only while moduleBeens is empty, so a second call does not add
     * duplicate entries; each call binds its new pager and tab strip to them.
     */
    private void initData(Bundle savedInstanceState) {
        if (moduleBeens.isEmpty()) {
            // Null config entries are skipped, and any top-level ID other than "1" adds no tabs.
            for (ConfigInfo.SubListBean epdresquetBean : PlatformContext.getInstance().getEpdResquet()) {
                if (epdresquetBean == null)
                    continue;
                switch (epdresquetBean.getId()) {
                    case "1":
                        for (ConfigInfo.SubListBean subListBeanX : epdresquetBean.getSubList()) {
                            switch (subListBeanX.getId()) {
                                case "1-3":
                                    for (ConfigInfo.SubListBean subListBean : subListBeanX.getSubList()) {
                                        // Closed entries are skipped, so they get no tab, and
                                        // later tabs move down one index.
                                        if (!subListBean.isIsOpen())
                                            continue;
                                        switch (subListBean.getId()) {
                                            case "1-3-1": {
                                                // The web tab names its fragment class and carries
                                                // the config URL for that page.
                                                BaseModuleInfo info = new BaseModuleInfo(subListBean.getName(), LazyLoadWebFr.class.getName(), subListBean.getId());
                                                info.setUrl(subListBean.getUrl());
                                                moduleBeens.add(info);
                                            }
                                            break;
                                            case "1-3-2":
                                            {
                                                // The comment tab gets no URL; only its name,
                                                // fragment class and ID are set.
                                                BaseModuleInfo info = new BaseModuleInfo(subListBean.getName(), PersonMessageCommentFr.class.getName(), subListBean.getId());
                                                moduleBeens.add(info);
                                            }
                                            break;
                                        }
                                    }
                                    break;


                            }
                        }
                        break;


                }
            }
        }

        //viewPager
        fragmentPagerAdapter = new BaseModuleFrAdapter(getChildFragmentManager(), moduleBeens);
        // A new adapter is built with the child fragment manager on each call. It has to be set
        // before stl.setViewPager, which takes its tab titles from the pager's adapter.
        mViewPager.setAdapter(fragmentPagerAdapter);
        stl.setViewPager(mViewPager);
        //红点
        initTitleRedDot();
    }

    /**
     * 红点显示
     */
    private void initTitleRedDot() {
        //redDot for title
        for (int i = 0; i < moduleBeens.size(); i++) {
            // A count above zero shows the dot on tab i; zero or less clears it with hideMsg.
            if (PlatformRedDotInfo.getInstance().getValue(moduleBeens.get(i).getModuleId()) > 0) {
                stl.showDot(i);
            } else {
                stl.hideMsg(i);
            }
        }
    }

    private void initView(View rootView) {
        ((FragmentContainerActivity) getActivity()).showTitleView();

        // Both views are found by resource name, so the layout must contain "stl_person_msg" and
        // "vp_person_msg".
        stl = (SlidingTabLayout) rootView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "stl_person_msg"));
        mViewPager = (CustomViewPager) rootView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "vp_person_msg"));
        // Paging is turned off on the custom pager here, before initData attaches its adapter.
        mViewPager.setPagingEnabled(false);
    }

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_person_msg_contain");
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    @Override
    protected void onActivityCreated(View rootView, Bundle savedInstanceState) {
        initView(rootView);
        initData(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts for the fragment's whole life, not only while its view exists, and
        // ends in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * This runs on the main thread because it changes the tab strip. Events for modules with no
     * tab get index -1 and are ignored. Otherwise the same above-zero rule as initTitleRedDot
     * decides the dot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRedDotInfo(PlatformRedDotInfo.RedDotEvent event) {
        int index = getModulePosition(event.getModuleId());
        if (index < 0)
            return;
        if (PlatformRedDotInfo.getInstance().getValue(event.getModuleId()) > 0) {
            stl.showDot(index);
        } else {
            stl.hideMsg(index);
        }
    }
}
