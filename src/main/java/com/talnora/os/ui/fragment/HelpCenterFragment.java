/*
 * Help menu that routes each button to another page. Bind email and change password both open
 * ChooseBindMethodFragment, with sign 1 or 2. Upgrade first needs to know whether the mac is
 * already bound; that result is cached in the ProxyManager singleton after the first server check.
 * It then either shows a has-bound dialog or opens ChooseBindMethodFragment with sign 0.
 */
package com.talnora.os.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.PermissionUtil;
import com.talnora.os.bean.CheckMacBindCallbackParam;
import com.talnora.os.callback.CheckMAcBindOrNot;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.HelpCenterView;
import com.talnora.os.utils.EfunHelper;

/**
 * 帮助中心页面
 */
public class HelpCenterFragment extends BaseFragment{

    private HelpCenterView helpCenterView;

    @Override
    protected View getContentView() {
        return new HelpCenterView(mContext);
    }

    @Override
    protected void initViews() {
        helpCenterView = (HelpCenterView) mView;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        helpCenterView.getBtnBindEmail().setOnClickListener(this);
        helpCenterView.getBtnChangePwd().setOnClickListener(this);
        helpCenterView.getBtnContactCS().setOnClickListener(this);
        // The upgrade button can be absent from the view, so its listener is set only when the
        // button exists.
        if(helpCenterView.getBtnUpgrade()!=null){
            helpCenterView.getBtnUpgrade().setOnClickListener(this);
        }
        helpCenterView.getBtnUUID().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v==helpCenterView.getBtnBindEmail()){
            startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment",1);
        } else if(v==helpCenterView.getBtnChangePwd()){
            startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment",2);
        }else if(v==helpCenterView.getBtnContactCS()){
            startFragment(new ContactCsFragment(),"contact_cs_fragment");
        } else if(v==helpCenterView.getBtnUpgrade()){
			//需要判断MAC是否已经绑定
            CheckMacBindCallbackParam checkMacBindCallbackParam= ProxyManager.getInstance().getCheckMacBindCallbackParam();
            // With no cached result yet the server is asked; otherwise the cached flag and user
            // name are reused without a request.
            if(checkMacBindCallbackParam==null) {
                // 非私有UUID时需先获得存储权限
                if(EfunLocalUtil.isPrivateUUID(mContext) || PermissionUtil.requestPermissions_STORAGE((Activity) mContext, 32)) {
                    RequestManager.checkMacHasBound(mContext, new CheckMAcBindOrNot() {
                        @Override
                        public void onFinish(boolean hasBound, final String userName) {
                            CheckMacBindCallbackParam checkMacBindCallbackParam=new CheckMacBindCallbackParam(userName,hasBound);
                            // Caching here makes later upgrade clicks take the else branch below.
                            ProxyManager.getInstance().setCheckMacBindCallbackParam(checkMacBindCallbackParam);
                            if (hasBound) {
                                showHasBoundDialog(userName);
                            } else {
                                startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment",0);
                            }
                        }
                    });
                }
            }else{
                if(checkMacBindCallbackParam.isHasBound()){
                    showHasBoundDialog(checkMacBindCallbackParam.getUserName());
                }else{
                    startFragment(new ChooseBindMethodFragment(), "choose_bind_method_fragment",0);
                }
            }
		} else if(v==helpCenterView.getBtnUUID()){
            startFragment(new ShowUUIDFragment(),"show_fragment_fragment");
        }
    }

    private void showHasBoundDialog(final String userName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        String msg = EfunHelper.getString(mContext, "dialog_has_bound");
        // The dialog text is a format pattern filled with the bound user name.
        msg = String.format(msg, userName);
        builder.setMessage(msg);
        builder.setPositiveButton(EfunHelper.getString(mContext, "btn_login_immediately"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A name of digits, dash, digits, such as 44-7000, is treated as a phone account
                // and goes to the phone password page; any other name opens EfunLoginFragment with
                // sign 4.
                if (userName.matches("^\\d+-\\d+$")) {
                    startFragment(new EnterPhonePasswordFragment(), "enter_phone_password_fragment",userName);
                } else {
                    startFragment(new EfunLoginFragment(), "efun_login_fragment",4,userName);
                }
            }
        });
        builder.show();
    }
}
