/*
 * Plain holder for a phone-binding answer: code and message at the top, and a nested result with
 * one phone field. Getters and setters only.
 */
package epd.module.Person.security.phone.bean;

/**
 * Answer of user_bindPhone: the result code, its message and the phone that was bound.
 */
public class PersonSafeBindPhoneBean {

    private String code;
    private String message;
    /**
     * Null until set, so code that reads the phone has to check result first.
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

    public static class ResultBean {
        private String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
