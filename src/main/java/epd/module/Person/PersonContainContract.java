/*
 * Declares the two sides of the personal centre's first level: what its page offers to refresh the
 * module grid, member icon and loading overlay, and what its presenter offers.
 */
package epd.module.Person;

import epd.module.Common.base.bean.BaseModuleInfo;

import java.util.ArrayList;

/**
 * Contract of the personal centre's first level.
 */
public interface PersonContainContract {

    interface View {
        void afterLoadMember();

        void initView(android.view.View rootView);

        void refreshGridView();

        void refreshMemberIcon(String url);

        void setBaseModuleInfo(ArrayList<BaseModuleInfo> personModuleBeens);

        void showLoading();

        void stopLoading();
    }

    interface Presenter {
        void start();

        void parseBaseModuleInfo();

        void uploadImage(String imgName, String imgStr);
    }
}
