package epd.module.Common.base.bean;

/**
 * One module entry of a grid or tab strip: its title, the fragment class that shows it, its
 * module id and, for web modules, the page url.
 */
public class BaseModuleInfo {
    private String name;
    private String moduleClass;
    private String moduleId;
    private String url;
    private String icon;

    public BaseModuleInfo(String name, String moduleClass, String moduleId) {
        this.name = name;
        this.moduleClass = moduleClass;
        this.moduleId = moduleId;
    }

    public String getName() {
        return name;
    }

    public String getModuleClass() {
        return moduleClass;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
