/*
 * Pairs the personal info screen with its presenter. The presenter pushes the areas, game types,
 * professions, member data and gift into the View and toggles its loading state, while the View
 * calls start, updateMemberInfo and rewardGift.
 */
package epd.module.Person.security.info;

import epd.module.Person.security.info.bean.AreaBean;
import epd.module.Person.security.info.bean.MemberInfo;
import epd.module.Person.security.info.bean.PullDownDataBean;
import epd.module.Person.security.phone.bean.PersonSafePerfectInfoGiftBean;

import java.util.List;

/**
 * Contract of the personal info page of the security centre.
 */
public interface PersonSafeInfoContract {

    interface View {
        void initView(android.view.View view);

        void showBindPhoneGift(PersonSafePerfectInfoGiftBean perfectInfoGiftBean);

        void showLoading();

        void stopLoading();

        void onGetReward();

        void setAreaList(AreaBean areaBean);

        void setGameTypeList(List<PullDownDataBean.DataBean.GameTypeBean> gameTypeList);

        void setJobList(List<PullDownDataBean.DataBean.ProfessionBean> jobList);

        void setMemberInfo(MemberInfo memberInfo);
    }

    interface Presenter {
        void start();

        /**
         * PersonSafeInfoPresenter sends these as username, sex, birthday, area, profession,
         * favoriteGames and address, added to the signed member fields.
         */
        void updateMemberInfo(String nickname, String sex, String birth, String areaKey, String jobCode, String favGames, String address);

        void rewardGift(String giftId);
    }
}
