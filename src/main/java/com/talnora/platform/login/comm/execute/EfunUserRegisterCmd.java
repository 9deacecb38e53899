/*
 * Builds a registration command for the "efun" login type on top of EfunBaseCmd, using an
 * EfunRegisterImpl. Each constructor copies its arguments, the toMd5 hash of the password, and the
 * device's VPN, language-region and country values into the inherited listenerParameters. execute
 * then runs the base command and saves mResponse.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.platform.login.comm.dao.impl.EfunRegisterImpl;
import com.talnora.platform.login.comm.jnibridge.JCC;

public class EfunUserRegisterCmd extends EfunBaseCmd {

    /**
     * Basic variant with no phone, code or verCode. Those fields keep whatever listenerParameters
     * already holds.
     */
    public EfunUserRegisterCmd(Context context, String userName, String password, String email, String advertisersName, String partner, String platForm) {
        super(context, new EfunRegisterImpl());
        this.listenerParameters.setUserName(userName);
        this.listenerParameters.setPassword(EfunStringUtil.toMd5(password, false));
        this.listenerParameters.setEmail(email);
        this.listenerParameters.setPartner(partner);
        this.listenerParameters.setPlatForm(platForm);
        this.listenerParameters.setAdvertisersName(advertisersName);
        this.listenerParameters.setUseVpn(EfunLocalUtil.isUseVpn());
        listenerParameters.setOsLanguageAndRegion(EfunLocalUtil.getOsLanguageAndRegion());
        listenerParameters.setOsCountry(EfunLocalUtil.getOsCountry());

        loginType = "efun";
    }

    /**
     * Same as the basic variant, but also stores the phone number and the code.
     */
    public EfunUserRegisterCmd(Context context, String userName, String password, String email, String advertisersName, String partner, String platForm, String phone, String code) {
        super(context, new EfunRegisterImpl());
        this.listenerParameters.setUserName(userName);
        this.listenerParameters.setPassword(EfunStringUtil.toMd5(password, false));
        this.listenerParameters.setEmail(email);
        this.listenerParameters.setPartner(partner);
        this.listenerParameters.setPlatForm(platForm);
        this.listenerParameters.setAdvertisersName(advertisersName);
        this.listenerParameters.setPhoneNumber(phone);
        this.listenerParameters.setCode(code);
        this.listenerParameters.setUseVpn(EfunLocalUtil.isUseVpn());
        listenerParameters.setOsLanguageAndRegion(EfunLocalUtil.getOsLanguageAndRegion());
        listenerParameters.setOsCountry(EfunLocalUtil.getOsCountry());

        loginType = "efun";
    }

    /**
     * This variant is told apart from the basic one only by its extra String argument, verCode.
     */
    public EfunUserRegisterCmd(Context context, String userName, String password, String email, String advertisersName, String partner, String platForm, String verCode) {
        super(context, new EfunRegisterImpl());
        // JCC is initialised before anything else in this variant, and then native signing is
        // switched on. The other two constructors do neither step.
        JCC.init(context);

        listenerParameters.setNativeSign(true);

        this.listenerParameters.setUserName(userName);
        this.listenerParameters.setPassword(EfunStringUtil.toMd5(password, false));
        this.listenerParameters.setEmail(email);
        this.listenerParameters.setPartner(partner);
        this.listenerParameters.setPlatForm(platForm);
        this.listenerParameters.setAdvertisersName(advertisersName);
        // A null verCode is stored as an empty string, so listenerParameters never holds null for
        // it on this path.
        this.listenerParameters.setVerCode(verCode == null ? "" : verCode);
        this.listenerParameters.setUseVpn(EfunLocalUtil.isUseVpn());
        listenerParameters.setOsLanguageAndRegion(EfunLocalUtil.getOsLanguageAndRegion());
        listenerParameters.setOsCountry(EfunLocalUtil.getOsCountry());

        loginType = "efun";
    }

    @Override
    public void execute() throws Exception {
        // If super.execute throws, the exception leaves execute before the save below, so nothing
        // is saved.
        super.execute();

        // Saves mResponse only after super.execute has returned normally.
        saveLoginReponse(mResponse);
    }


    /**
     * Fixed version id that Java serialization compares when it reads an instance back.
     */
    private static final long serialVersionUID = 1L;

}
