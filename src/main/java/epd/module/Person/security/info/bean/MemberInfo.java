/*
 * Gson fills this class from the answer of the member info request in PersonSafeInfoPresenter. The
 * presenter passes it to the view only when code is "1000" and result is present.
 */
package epd.module.Person.security.info.bean;

/**
 * Answer of the personal info request: the member's filled-in details.
 */
public class MemberInfo {

    /**
     * Status code; "1000" is the only value the presenter treats as success for this answer.
     */
    private String code;
    private String message;
    /**
     * When this is null, the view's setMemberInfo is not called, so the page keeps whatever it
     * showed before.
     */
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The fields match the update parameters by meaning, though the birthday is read here as
     * birthdayStr and sent back under the name birthday.
     */
    public static class ResultBean {
        private String username;
        /**
         * "1" male, "0" female, "other".
         */
        private String sex;
        /**
         * Year-month-day, e.g. "2000-3-5".
         */
        private String birthdayStr;
        /**
         * Area key.
         */
        private String area;
        /**
         * Profession key.
         */
        private String profession;
        /**
         * Comma separated game type keys.
         */
        private String favoriteGames;
        private String address;
        /**
         * Gson sets this from the JSON key isFinished by field name, independent of the getter
         * isIsFinished.
         */
        private boolean isFinished;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthdayStr() {
            return birthdayStr;
        }

        public void setBirthdayStr(String birthdayStr) {
            this.birthdayStr = birthdayStr;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getProfession() {
            return profession;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public String getFavoriteGames() {
            return favoriteGames;
        }

        public void setFavoriteGames(String favoriteGames) {
            this.favoriteGames = favoriteGames;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public boolean isIsFinished() {
            return isFinished;
        }

        public void setIsFinished(boolean isFinished) {
            this.isFinished = isFinished;
        }
    }
}
