/*
 * Pairs the requests the phone page's presenter offers with the view operations it reports back
 * to, so page and presenter only meet through these two interfaces.
 */
package epd.module.Person.security.phone;

import android.widget.TextView;

import epd.module.Person.security.info.bean.AreaBean;
import epd.module.Person.security.phone.bean.PersonSafePerfectInfoGiftBean;

/**
 * Contract of the phone verification page of the security centre.
 */
public interface PersonSafePhoneContract {

    interface View {
        void hideHandlerArea(String phone);

        void initView(android.view.View view);

        void onGetReward();

        void setAreaModuleBeen(AreaBean areaModuleBeen);

        void showBindPhoneGift(PersonSafePerfectInfoGiftBean personSafePerfectInfoGiftBean);

        void showLoading();

        void showReceiveNumber(String phone);

        void stopLoading();
    }

    interface Presenter {
        void start();

        void loadAreas();

        /**
         * mobileAcquired is a view passed in with the code request. What is done with it is up to
         * the implementation.
         */
        void acquireValidateCode(String area, String phone, TextView mobileAcquired);

        void sendValidateCode(String area, String code, String phone);

        void getBindPhoneGiftContent();

        void getBindPhoneGift(String goodsId);
    }
}
