/*
 * Language-change step of the push template: only changeLanguage acts, handing off to the switch
 * logic, while login and logout do nothing.
 */
package com.talnora.google.language;

import android.content.Context;

import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseTemplate;
import com.talnora.google.groupswitch.EfunGroupswitchImpl;

/**
 * 切换语言：默认topic带语言，由全局开关换成新语言的topic
 */
public class EfunLanguageImpl extends EfunFirebaseTemplate {

    @Override
    public void loginIn(Context context, EfunFirebaseBean firebaseBean) {
    }

    @Override
    public void changeLanguage(Context context, EfunFirebaseBean firebaseBean) {
        // A fresh instance works because EfunGroupswitchImpl keeps its state in the local cache,
        // not in fields; the bean is not read there.
        new EfunGroupswitchImpl().changeLanguage(context, firebaseBean);
    }

    @Override
    public void loginOut(Context context, EfunFirebaseBean firebaseBean) {
    }
}
