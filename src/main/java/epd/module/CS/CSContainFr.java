/*
 * The customer service module. When created, it casts its activity to FragmentContainerActivity
 * and sets the title, color and back and close icons there. It then puts a CSWebFr into
 * fl_cs_contain, which loads the menu item's url and reports a fixed module id.
 */
package epd.module.CS;

import android.os.Bundle;
import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;

import epd.base.BaseRechargeWebFragment;
import epd.config.PlatformContext;
import epd.config.bean.ConfigInfo;
import epd.event.util.PlatformEventUtil;
import epd.module.Common.base.BaseContainFragment;
import epd.module.FragmentContainerActivity;
import epd.utils.language.LanguageUtil;

/**
 * 客服模块：在容器页面中打开平台配置里客服菜单("3")的页面(服务端按角色给出地址)。返回与关闭都回到游戏。
 */
public class CSContainFr extends BaseContainFragment {
    /**
     * This is set in onActivityCreated. The host must be a FragmentContainerActivity, or the cast
     * there throws.
     */
    private FragmentContainerActivity mActivity;

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_cs_contain");
    }

    @Override
    protected String getModuleId() {
        // The id comes from this fragment's arguments, while the inner page always reports "3".
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    @Override
    protected void onActivityCreated(View view, Bundle bundle) {
        mActivity = (FragmentContainerActivity) getActivity();
        mActivity.setTitleAndColor(LanguageUtil.getString(mActivity, "cs"), EfunResourceUtil.findColorIdByName(mActivity, "epd_orange_ff9513"));
        mActivity.setCloseImage(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_cs_btn_close"));
        mActivity.setBackImage(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_cs_btn_back"));
        // Uses replace rather than add, so repeated calls still leave a single page in the
        // container.
        getChildFragmentManager().beginTransaction().replace(EfunResourceUtil.findViewIdByName(mActivity, "fl_cs_contain"), new CSWebFr()).commit();
    }

    /**
     * 客服页面，地址为客服菜单的url
     */
    public static class CSWebFr extends BaseRechargeWebFragment {

        @Override
        protected String getUrl() {
            ConfigInfo.SubListBean bean = PlatformContext.getInstance().getBeanById("3");
            // When there is no menu item "3", the page loads an empty address instead of throwing.
            return bean == null ? "" : bean.getUrl();
        }

        @Override
        protected String getModuleId() {
            return "3";
        }
    }
}
