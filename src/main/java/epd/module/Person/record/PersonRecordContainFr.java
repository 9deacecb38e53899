package epd.module.Person.record;

import epd.config.PlatformContext;
import epd.config.bean.ConfigInfo;
import epd.module.Common.view.CommonWebFr;

/**
 * 记录: the records page of the person centre, at the url of its entry ("1-4") in the platform
 * config.
 */
public class PersonRecordContainFr extends CommonWebFr {

    @Override
    protected void loadData() {
        ConfigInfo.SubListBean bean = PlatformContext.getInstance().getBeanById(getTypeId());
        if (getRequestUrl() == null && bean != null) {
            setRequestUrl(bean.getUrl());
        }
        super.loadData();
    }
}
