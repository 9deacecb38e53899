/*
 * Holds a nested result: a top-level code and message, a DataBean wrapping one AppcommentBean,
 * which carries alert texts, two button name/URL pairs, condition, level, a show limit, a URL and
 * a PageConBean of page-layout numbers and two URL strings. Every class is a plain getter/setter
 * holder with no checks or derived values, so any object field may be null and any primitive may
 * sit at its default. Readers must walk the levels themselves, checking each for null before going
 * deeper.
 */
package com.talnora.appcomment.bean;

/**
 * getData returns null until setData is called, so a caller must check it before reaching
 * getAppcomment or anything below.
 */
public class AppCommentResultBean {

    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return this.code;
    }

    public DataBean getData() {
        return this.data;
    }

    public String getMessage() {
        return this.message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Wraps a single AppcommentBean; nothing creates one by default, so getAppcomment is null
     * until setAppcomment runs.
     */
    public static class DataBean {

        private AppcommentBean appcomment;

        public AppcommentBean getAppcomment() {
            return this.appcomment;
        }

        public void setAppcomment(AppcommentBean appcomment) {
            this.appcomment = appcomment;
        }

        /**
         * All String fields start null and no setter trims or validates, so an empty string and a
         * missing value stay distinct.
         */
        public static class AppcommentBean {

            private String alertMessage;
            private String alertTitle;
            private String btn1Nam;
            private String btn1Url;
            private String btn2Nam;
            private String btn2Url;
            private String condition;
            private String level;
            private PageConBean pageCon;
            /**
             * Starts at -1, not the int default of 0, and stays so unless setShowTimesLimit is
             * called. A reader can compare against -1 to tell "never set" from an explicit 0.
             */
            private int showTimesLimit=-1;
            private String url;


            public String getAlertMessage() {
                return this.alertMessage;
            }

            public String getAlertTitle() {
                return this.alertTitle;
            }

            public String getBtn1Nam() {
                return this.btn1Nam;
            }

            public String getBtn1Url() {
                return this.btn1Url;
            }

            public String getBtn2Nam() {
                return this.btn2Nam;
            }

            public String getBtn2Url() {
                return this.btn2Url;
            }

            public String getCondition() {
                return this.condition;
            }

            public String getLevel() {
                return this.level;
            }

            public PageConBean getPageCon() {
                return this.pageCon;
            }

            /**
             * Returns -1 when no value was ever set.
             */
            public int getShowTimesLimit() {
                return this.showTimesLimit;
            }

            public String getUrl() {
                return this.url;
            }

            public void setAlertMessage(String alertMessage) {
                this.alertMessage = alertMessage;
            }

            public void setAlertTitle(String alertTitle) {
                this.alertTitle = alertTitle;
            }

            public void setBtn1Nam(String btn1Nam) {
                this.btn1Nam = btn1Nam;
            }

            public void setBtn1Url(String btn1Url) {
                this.btn1Url = btn1Url;
            }

            public void setBtn2Nam(String btn2Nam) {
                this.btn2Nam = btn2Nam;
            }

            public void setBtn2Url(String btn2Url) {
                this.btn2Url = btn2Url;
            }

            public void setCondition(String condition) {
                this.condition = condition;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setPageCon(PageConBean pageCon) {
                this.pageCon = pageCon;
            }

            /**
             * Accepts any int, negative ones included, with no range check.
             */
            public void setShowTimesLimit(int showTimesLimit) {
                this.showTimesLimit = showTimesLimit;
            }

            public void setUrl(String url) {
                this.url = url;
            }


            /**
             * Two independent strings with no link between them. The accessor names keep the
             * field's underscore, as getPackageName_URL and setPackageName_URL.
             */
            public static class PackagesBean {

                private String packageName;
                private String packageName_URL;

                public String getPackageName() {
                    return this.packageName;
                }

                public String getPackageName_URL() {
                    return this.packageName_URL;
                }

                public void setPackageName(String packageName) {
                    this.packageName = packageName;
                }

                public void setPackageName_URL(String packageName_URL) {
                    this.packageName_URL = packageName_URL;
                }
            }


            /**
             * The numeric fields are primitive doubles, so they are never null. When unset,
             * screenWidthRatio and pageWidthHeightRatio read 0.0, while pageBackgroundAlpha reads
             * -1.
             */
            public static class PageConBean {

                private String backButtonUrl;
                private double screenWidthRatio;
                private String closeButtonUrl;
                private double pageWidthHeightRatio;
                /**
                 * Starts at -1, unlike its 0.0 siblings, so a reader can detect that no value was
                 * supplied.
                 */
                private double pageBackgroundAlpha=-1;

                public String getBackButtonUrl() {
                    return this.backButtonUrl;
                }

                public String getCloseButtonUrl() {
                    return this.closeButtonUrl;
                }

                public double getPageBackgroundAlpha() {
                    return this.pageBackgroundAlpha;
                }

                public double getPageWidthHeightRatio() {
                    return this.pageWidthHeightRatio;
                }

                public double getScreenWidthRatio() {
                    return this.screenWidthRatio;
                }

                public void setBackButtonUrl(String backButtonUrl) {
                    this.backButtonUrl = backButtonUrl;
                }

                public void setCloseButtonUrl(String closeButtonUrl) {
                    this.closeButtonUrl = closeButtonUrl;
                }

                /**
                 * Stores any double as given; no clamp to a range is applied.
                 */
                public void setPageBackgroundAlpha(double pageBackgroundAlpha) {
                    this.pageBackgroundAlpha = pageBackgroundAlpha;
                }

                public void setPageWidthHeightRatio(double pageWidthHeightRatio) {
                    this.pageWidthHeightRatio = pageWidthHeightRatio;
                }

                public void setScreenWidthRatio(double screenWidthRatio) {
                    this.screenWidthRatio = screenWidthRatio;
                }
            }
        }
    }
}
