/*
 * Supplies the recharge page address to the base recharge web fragment and gives the same package
 * access to its reload.
 */
package epd.module.recharge;

import epd.base.BaseRechargeWebFragment;
import epd.config.PlatformContext;
import epd.config.bean.StoreAddress;
import epd.event.util.PlatformEventUtil;

public class RechargeWebFr extends BaseRechargeWebFragment {

    @Override
    protected String getUrl() {
        return createUrl();
    }

    /**
     * Joins the preferred pay base URL, the fixed page and a trailing "?", stores that as the host
     * of the shared store address, then lets the shared address build the full URL; the host stays
     * set on the singleton.
     */
    private String createUrl() {
        String child = "payForward_toPayByPlatform.shtml";
        String remoteUrl = PlatformContext.getInstance().getPlatUrlMaps().get("efunPayPreferredUrl");
        StringBuilder sb = new StringBuilder();
        sb.append(remoteUrl).append(child).append("?");

        PlatformContext.getInstance().getStoreAddress().setHost(sb.toString());
        return PlatformContext.getInstance().getStoreAddress().buildAddress(StoreAddress.class);
    }


    /**
     * Only delegates, but declaring it in this package lets RechargeContainFr call the protected
     * method, since it shares the package, not the base class.
     */
    @Override
    protected void reLoad() {
        super.reLoad();
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

}
