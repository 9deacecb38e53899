/*
 * Holds an area-list answer as a code, a message and a data block. The data block wraps a single
 * AreaBean. There is no logic beyond getters and setters.
 */
package epd.module.Person.security.phone.bean;

import epd.module.Person.security.info.bean.AreaBean;

/**
 * Answer of area/listHotAndAllArea: the hot and the full list of areas.
 */
public class PersonSafeAreaBean {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The AreaBean type is shared with the security info package. It is null until set, and so
         * is data itself.
         */
        private AreaBean area;

        public AreaBean getArea() {
            return area;
        }

        public void setArea(AreaBean area) {
            this.area = area;
        }
    }
}
