/*
 * Hosts four summary tabs (events, guides, notices, news) in a CustomViewPager driven by a
 * SlidingTabLayout. When the activity is created, initView finds the views, then initData builds
 * the tab list once and attaches a BaseModuleFrAdapter. On every resume, each tab shows a dot when
 * PlatformRedDotInfo holds a positive count for that tab's module id. initView has to run before
 * initData, because initData uses mViewPager and mTabLayout.
 */
package epd.module.Community.summary;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;
import com.flyco.tablayout.SlidingTabLayout;

import epd.config.bean.PlatformRedDotInfo;
import epd.event.util.PlatformEventUtil;
import epd.module.Common.base.BaseContainFragment;
import epd.module.Common.base.adapter.BaseModuleFrAdapter;
import epd.module.Common.base.bean.BaseModuleInfo;
import epd.module.Community.summary.activity.CommuSumActivityFr;
import epd.module.Community.summary.news.CommuSumNewsFr;
import epd.module.Community.summary.notice.CommuSumNoticeFr;
import epd.module.Community.summary.strategy.CommuSumStrategyFr;
import epd.module.FragmentContainerActivity;
import epd.utils.language.LanguageUtil;
import epd.widget.CustomViewPager;

import java.util.ArrayList;

public class CommuSumContainFr extends BaseContainFragment {


      CustomViewPager mViewPager;
 SlidingTabLayout mTabLayout;
 BaseModuleFrAdapter fragmentPagerAdapter;
    /**
     * The list is created with the fragment instance and filled only when empty, so running
     * initData again does not duplicate the tabs.
     */
    ArrayList<BaseModuleInfo> moduleBeens = new ArrayList<>() ;
    private FragmentContainerActivity mActivity;

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(),"epd_fr_commu_sum_contain");
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    @Override
    protected void onActivityCreated(View contentView, Bundle savedInstanceState) {
        initView(contentView);
        initData(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initData(Bundle savedInstanceState) {
      // The order of the adds below sets the tab order, and the index i used in initTitleRedDot.
      if (moduleBeens == null || moduleBeens.isEmpty()) {
            BaseModuleInfo currentModule = new BaseModuleInfo(LanguageUtil.getString(
                    getActivity(), "community_news_event"), CommuSumActivityFr.class.getName(),
                    "__kNewsEventIdStr__");
            moduleBeens.add(currentModule);

            currentModule = new BaseModuleInfo(LanguageUtil.getString(
                    getActivity(), "community_news_guide"), CommuSumStrategyFr.class.getName(),
                    "__kNewsGuideIdStr__");
            moduleBeens.add(currentModule);

            currentModule = new BaseModuleInfo(LanguageUtil.getString(
                    getActivity(), "community_news_notice"), CommuSumNoticeFr.class.getName(),
                    "__kNewsNoticeIdStr__");
            moduleBeens.add(currentModule);

            currentModule = new BaseModuleInfo(LanguageUtil.getString(
                    getActivity(), "community_news_news"), CommuSumNewsFr.class.getName(),
                    "__kNewsNewsIdStr__");
            moduleBeens.add(currentModule);
        }
        // The child fragment manager makes the tab fragments belong to this fragment rather than
        // to the host activity.
        fragmentPagerAdapter = new BaseModuleFrAdapter(getChildFragmentManager(), moduleBeens) ;
        mViewPager.setAdapter(fragmentPagerAdapter);

        // The tab layout reads page titles from the pager's adapter, so this call has to follow
        // setAdapter.
        mTabLayout.setViewPager(mViewPager);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Dots are checked again on every resume, so a count cleared while the user was elsewhere
        // hides its tab's dot on return.
        initTitleRedDot();
    }

    /**
     * 检查子Fragment是否存在红点，给相应的Tab加红点
     */
    private void initTitleRedDot(){
        for(int i = 0 ; i < moduleBeens.size() ;i++){
            // For example, a count of 2 for the news module id puts a dot on tab index 3; a count
            // of 0 or less calls hideMsg for that tab.
            if(PlatformRedDotInfo.getInstance().getValue(moduleBeens.get(i).getModuleId())>0){
                mTabLayout.showDot(i);
            }else{
                mTabLayout.hideMsg(i);
            }
        }
    }

    private void initView(View contentView) {
        // The host must be a FragmentContainerActivity; its back button image is set here.
        mActivity = (FragmentContainerActivity)getActivity();
        mActivity.setBackImage(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_commu_btn_back"));
        mTabLayout =  (SlidingTabLayout) contentView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tab_commu_summary"));
        mViewPager = (CustomViewPager) contentView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "mViewPager"));
        mViewPager.setPagingEnabled(false);
    }

}
