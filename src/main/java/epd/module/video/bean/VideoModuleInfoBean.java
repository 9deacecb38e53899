package epd.module.video.bean;

import epd.module.Common.base.bean.BaseModuleInfo;

/**
 * A video tab: the module entry with the module data the server gave for it.
 */
public class VideoModuleInfoBean extends BaseModuleInfo {
    private VideoModuleDataBean.SubListBean subListBean;

    public VideoModuleInfoBean(String name, String moduleClass, String moduleId) {
        super(name, moduleClass, moduleId);
    }

    public VideoModuleDataBean.SubListBean getSubListBean() {
        return subListBean;
    }

    public void setSubListBean(VideoModuleDataBean.SubListBean subListBean) {
        this.subListBean = subListBean;
    }
}
