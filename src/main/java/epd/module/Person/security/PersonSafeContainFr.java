/*
 * Hosts the security center as a tab strip over a pager of child screens. initData builds the tab
 * list (title, screen class, module id) in display order, and that one list feeds both the pager
 * adapter and the tab strip. Tab red dots follow PlatformRedDotInfo in two ways: all tabs are
 * refreshed on each resume, and one tab is refreshed when a red-dot event arrives on the event
 * bus. The fragment joins the bus after its views and data are set up and leaves it in onDestroy.
 */
package epd.module.Person.security;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;
import com.flyco.tablayout.SlidingTabLayout;

import epd.config.PlatformContext;
import epd.config.bean.PlatformRedDotInfo;
import epd.event.util.PlatformEventUtil;
import epd.module.Common.base.BaseContainFragment;
import epd.module.Common.base.adapter.BaseModuleFrAdapter;
import epd.module.Common.base.bean.BaseModuleInfo;
import epd.module.FragmentContainerActivity;
import epd.module.Person.security.account.view.PersonSafeAccountFr;
import epd.module.Person.security.info.view.PersonSafeInfoFr;
import epd.module.Person.security.mail.view.PersonSafeMailFr;
import epd.module.Person.security.phone.view.PersonSafePhoneFr;
import epd.utils.language.LanguageUtil;
import epd.widget.CustomViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：安全容器类
 */

public class PersonSafeContainFr extends BaseContainFragment {
    private SlidingTabLayout stl;
    private CustomViewPager mViewPager;
    BaseModuleFrAdapter fragmentPagerAdapter;
    /**
     * Tab descriptors in display order; index i here is tab i in the strip and page i in the
     * pager, which the red-dot code relies on.
     */
    ArrayList<BaseModuleInfo> moduleBeens = new ArrayList<>();


    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity() , "epd_fr_person_safe_contain");
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    @Override
    protected void onActivityCreated(@Nullable View view, Bundle savedInstanceState) {
        // Views are bound before data because initData uses mViewPager and stl; registration comes
        // last so no event reaches refreshModuleTitleRedDot before they and moduleBeens are ready.
        initView(view);
        initData(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setOnClickEvent() {

    }

    private void initView(View view) {
        ((FragmentContainerActivity)getActivity()).showTitleView();
        stl = (SlidingTabLayout) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity() , "stl_person_safe"));
        mViewPager = (CustomViewPager) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity() , "vp_person_safe"));
        mViewPager.setPagingEnabled(false);
    }

    private void initData(Bundle savedInstanceState) {
        PlatformContext.getInstance().getMember();
        // Cleared so a repeated call rebuilds the tabs instead of appending duplicates.
        moduleBeens.clear();
        BaseModuleInfo moduleBeen = new BaseModuleInfo(LanguageUtil.getString(getActivity() , "person_account_phone_verification"), PersonSafePhoneFr.class.getName(), "__kPhoneVerifyIdStr__");
        moduleBeens.add(moduleBeen);

        // The email and account tabs depend on opposite outcomes of the same login-type test, so
        // there are always three tabs: phone, email, info for the matching type; phone, info,
        // account for any other, including a null login type.
        if ("efun".equals(PlatformContext.getInstance().getLoginType())) {
            moduleBeen = new BaseModuleInfo(LanguageUtil.getString(getActivity() , "person_account_email_verification"), PersonSafeMailFr.class.getName(), "__kEmailVerifyIdStr__");
            moduleBeens.add(moduleBeen);
        }

        moduleBeen = new BaseModuleInfo(LanguageUtil.getString(getActivity() , "person_account_info_verification"), PersonSafeInfoFr.class.getName(), "__kPersonalInfoIdStr__");
        moduleBeens.add(moduleBeen);

        if (!"efun".equals(PlatformContext.getInstance().getLoginType())) {
            moduleBeen = new BaseModuleInfo(LanguageUtil.getString(getActivity() , "person_safe_account"), PersonSafeAccountFr.class.getName(), "__kMemberIdStr__");
            moduleBeens.add(moduleBeen);
        }

        fragmentPagerAdapter = new BaseModuleFrAdapter(getChildFragmentManager(), moduleBeens);
        mViewPager.setAdapter(fragmentPagerAdapter);
        // Attached after setAdapter because the tab strip takes its tab count and titles from the
        // pager's adapter.
        stl.setViewPager(mViewPager);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshModuleTitleRedDot(PlatformRedDotInfo.RedDotEvent redDotEvent) {
        // Events for module ids not among the tabs give -1 and leave the strip untouched.
        int index = getModulePosition(redDotEvent.getModuleId());
        if (index < 0) {
            return;
        }
        // A positive count shows the dot; zero or a negative count hides it.
        if (PlatformRedDotInfo.getInstance().getValue(redDotEvent.getModuleId()) > 0) {
            stl.showDot(index);
        } else {
            stl.hideMsg(index);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Every tab's dot is rebuilt from the current counts on each resume, not only from single
        // events.
        initTitleRedDot();
    }

    private void initTitleRedDot() {
        for (int i = 0; i < moduleBeens.size(); i++) {
            if (PlatformRedDotInfo.getInstance().getValue(moduleBeens.get(i).getModuleId()) > 0) {
                stl.showDot(i);
            } else {
                stl.hideMsg(i);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Linear search by module id: returns the index of the first match, or -1 for an empty list or
     * no match.
     */
    private int getModulePosition(String moduleId) {
        if (moduleBeens == null || moduleBeens.isEmpty())
            return -1;
        int index = -1;
        for (int i = 0; i < moduleBeens.size(); i++) {
            if (moduleBeens.get(i).getModuleId().equals(moduleId))
                return i;
        }
        return index;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
