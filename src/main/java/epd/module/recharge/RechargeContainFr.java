/*
 * Hosts the recharge web page inside a container fragment. When the activity is created, it styles
 * the host's title bar with the title, a blue colour, and the close and back icons, then places
 * one RechargeWebFr child in the layout slot. The back icon reloads that child page rather than
 * navigating back. The close icon finishes the whole activity, and both clicks are sent to
 * tracking with the game code.
 */
package epd.module.recharge;

import android.os.Bundle;
import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;

import epd.config.PlatformContext;
import epd.event.util.PlatformEventUtil;
import epd.module.FragmentContainerActivity;
import epd.module.Common.base.BaseContainFragment;
import epd.utils.language.LanguageUtil;
import epd.utils.tracke.TrackingUtils;

public class RechargeContainFr extends BaseContainFragment {
    private FragmentContainerActivity mActivity;

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_recharge_contain");
    }

    @Override
    protected void onActivityCreated(View view, Bundle bundle) {
        initView(view);
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    private void initView(View view) {
        mActivity = (FragmentContainerActivity) getActivity();

        mActivity.setTitleAndColor(LanguageUtil.getString(mActivity, "recharge"), EfunResourceUtil.findColorIdByName(mActivity, "epd_blue_34aae2"));
        mActivity.setCloseImage(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_recharge_btn_close"));
        mActivity.setBackImage(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_recharge_home"));

        // Final so both listeners can capture it; this same instance is the one committed below,
        // so a reload acts on the page on screen.
        final RechargeWebFr rechargeWebFr = new RechargeWebFr();

        mActivity.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rechargeWebFr.reLoad();

                TrackingUtils.track("储值", "【储值主页】点击数", PlatformContext.getInstance().getGameCode());
            }
        });

        mActivity.getIvClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackingUtils.track("储值", "【储值关闭】点击数", PlatformContext.getInstance().getGameCode());

                mActivity.finish();
            }
        });
        // Runs after the listeners are set; replace removes any fragment already in the slot
        // before adding this one.
        getChildFragmentManager().beginTransaction().replace(EfunResourceUtil.findViewIdByName(mActivity, "fl_recharge_contain"), rechargeWebFr).commit();
    }


}
