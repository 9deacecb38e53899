package epd.module.Person.security.mail;

/**
 * Contract of the mail verification page of the security centre.
 */
public interface PersonSafeMailContract {

    interface View {
        void clearEditText();

        void hideHandlerArea(String mail);

        void initView(android.view.View view);

        void showBindCompletionSegment(String mail);

        void showBindSegment();

        void showLoading();

        void showReBindSegment();

        void showReceiveMail(String mail, int bindType);

        void stopLoading();
    }

    interface Presenter {
        void start();

        /**
         * @param bindType 0 first bind, 1 rebind (the code goes to the mail bound now)
         */
        void acquireValidateCode(String mail, int bindType);

        void sendValidateCode(String oldMail, String newMail, String vcode);

        void validateOldMail(String vcode);
    }
}
