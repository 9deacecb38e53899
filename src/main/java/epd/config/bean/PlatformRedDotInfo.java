package epd.config.bean;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 红点计数：按模块id记录未读数，子模块的数目同时计入其上级模块与"root"。
 * 模块id以"-"分级("1-3-1"的上级为"1-3"，再上为"1")，"__k...__"形式的id挂在所属的菜单下。
 */
public class PlatformRedDotInfo {

    private static PlatformRedDotInfo instance;

    private final HashMap<String, Integer> values = new HashMap<>();

    private PlatformRedDotInfo() {
    }

    public static PlatformRedDotInfo getInstance() {
        if (instance == null) {
            instance = new PlatformRedDotInfo();
        }
        return instance;
    }

    /**
     * 由红点接口的返回重新计算各模块的数目
     */
    public void init(RedDotBean bean) {
        values.clear();
        if (bean == null) {
            return;
        }
        add("3", bean.getCs());
        add("__kRechargeIdStr_", bean.getStore());
        add("1-1", bean.getPointTask());
        add("2-4", bean.getMall());
        add("1-3-1", bean.getMessage());
        add("1-3-2", bean.getCommentAndLike());
        if (bean.getNews() != null) {
            for (RedDotBean.NewsBean news : bean.getNews()) {
                add(newsModuleId(news.getPftype()), 1);
            }
        }
        if (bean.getVideo() != null) {
            for (RedDotBean.VideoBean video : bean.getVideo()) {
                add(video.getType(), 1);
            }
        }
        if (bean.getLive() != null) {
            add("4-2", bean.getLive().size());
        }
    }

    public int getValue(String moduleId) {
        Integer value = values.get(moduleId);
        return value == null ? 0 : value;
    }

    /**
     * 已读一条：该模块及其上级各减一，并通知界面刷新
     */
    public void updateValue(String moduleId) {
        if (getValue(moduleId) <= 0) {
            return;
        }
        add(moduleId, -1);
        EventBus.getDefault().post(new RedDotEvent(moduleId));
    }

    public void clearData() {
        values.clear();
    }

    private void add(String moduleId, int count) {
        if (moduleId == null || moduleId.length() == 0 || count == 0) {
            return;
        }
        for (String id = moduleId; id != null; id = parentOf(id)) {
            values.put(id, getValue(id) + count);
        }
    }

    private static String newsModuleId(int pftype) {
        switch (pftype) {
            case 0:
                return "__kNewsNoticeIdStr__";
            case 1:
                return "__kNewsNewsIdStr__";
            case 2:
                return "__kNewsGuideIdStr__";
            case 4:
                return "__kNewsEventIdStr__";
        }
        return null;
    }

    private static String parentOf(String moduleId) {
        if ("root".equals(moduleId)) {
            return null;
        }
        if (moduleId.startsWith("__kNews")) {
            // 资讯
            return "2-2";
        }
        if ("__kPhoneVerifyIdStr__".equals(moduleId) || "__kEmailVerifyIdStr__".equals(moduleId)
                || "__kPersonalInfoIdStr__".equals(moduleId) || "__kMemberIdStr__".equals(moduleId)) {
            // 账号安全
            return "1-2";
        }
        int index = moduleId.lastIndexOf('-');
        return index > 0 && !moduleId.startsWith("__") ? moduleId.substring(0, index) : "root";
    }

    /**
     * 红点变化事件(EventBus)
     */
    public static class RedDotEvent {
        private final String moduleId;

        public RedDotEvent(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getModuleId() {
            return moduleId;
        }
    }
}
