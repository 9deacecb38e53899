/*
 * Gson fills this class from the answer of the pull-down data request. Only when code is "1000"
 * and data is present does PersonSafeInfoPresenter pass the profession list to setJobList and the
 * game type list to setGameTypeList; otherwise both get null.
 */
package epd.module.Person.security.info.bean;

import java.util.List;

/**
 * Answer of the personal info choices: the game types and the professions a member can pick.
 */
public class PullDownDataBean {

    /**
     * Compared with "1000", while the area and gift list answers of the same presenter expect
     * "e1000".
     */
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

    /**
     * Either list may be null inside a present data object, and the presenter then hands that null
     * on to the view.
     */
    public static class DataBean {
        private List<GameTypeBean> gameType;
        private List<ProfessionBean> profession;

        public List<GameTypeBean> getGameType() {
            return gameType;
        }

        public void setGameType(List<GameTypeBean> gameType) {
            this.gameType = gameType;
        }

        public List<ProfessionBean> getProfession() {
            return profession;
        }

        public void setProfession(List<ProfessionBean> profession) {
            this.profession = profession;
        }

        /**
         * key is the game type key that MemberInfo's favoriteGames is made of; value is the text
         * paired with it in the answer.
         */
        public static class GameTypeBean {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * key is the profession key kept in MemberInfo and sent back by the presenter under
         * "profession", from the jobCode argument of updateMemberInfo.
         */
        public static class ProfessionBean {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
