package epd.module.Person.security.account;

import epd.module.Person.security.info.bean.AreaBean;

/**
 * Contract of the account bind page of the security centre (members of a third-party login).
 */
public interface PersonSafeAccountContract {

    interface View {
        void showLoading();

        void stopLoading();

        void switchToMemberSegment(String account);

        void switchToPhoneBindSegment();

        void setAreaModuleBeen(AreaBean areaBean);
    }

    interface Presenter {
        void start();

        void bindAccount(String loginName, String pwd, String phone, String code);

        void checkLoginName(String loginName, String loginPwd);

        void loadAreas();

        void loadVCode(String phone);
    }
}
