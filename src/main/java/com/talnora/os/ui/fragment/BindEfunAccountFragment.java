/*
 * Page that binds the mac user id passed in as the data argument to a new account name and
 * password. initDatas reads the id before initViews puts it into the guest text. The confirm click
 * validates both fields, and only valid input is sent to RequestManager.macBindEfunAccount, whose
 * callback saves the login type and credentials and offers an immediate login.
 */
package com.talnora.os.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.os.callback.MacBindCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.BindEfunAccountView;
import com.talnora.os.utils.EfunHelper;

/**玩家选择绑定EfunID后弹出 输入EfunID 密码 界面*/
public class BindEfunAccountFragment extends BaseFragment {

    private String uid="";
    private BindEfunAccountView bindEfunAccountView;


    @Override
    protected View getContentView() {
        return new BindEfunAccountView(mContext);
    }

    @Override
    protected void initViews() {
        bindEfunAccountView = (BindEfunAccountView) mView;
        String msg = EfunHelper.getString(mContext,"guest");
        // The guest string is a format pattern, and uid is filled in here, so initDatas must have
        // run first.
        msg = String.format(msg, uid);
        bindEfunAccountView.getTvDesc().setText(msg);
    }

    @Override
    protected void initDatas() {
        uid = getArguments().getString("data");
    }

    @Override
    protected void initListeners() {
        bindEfunAccountView.getBtnConfirm().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v==bindEfunAccountView.getBtnConfirm()){
            // The account is trimmed but the password is not, so spaces in the password reach the
            // rule below.
            final String account = bindEfunAccountView.getEtAccount().getText().toString().trim();
            final String pwd = bindEfunAccountView.getEtPassword().getText().toString();
            if(TextUtils.isEmpty(account)){
                toast("toast_empty_account");
            }else if((account.length()<6)||(account.length()>18)||!account.matches("^[a-zA-Z]+\\w+$")){
                toast("toast_account_rule");
            }else if(TextUtils.isEmpty(pwd)){
                toast("toast_empty_password");
            }else if(pwd.length()<6||pwd.length()>16||pwd.contains(" ")){
                toast("toast_password_rule");
            }else{
                RequestManager.macBindEfunAccount(mContext, account, pwd, new MacBindCallback() {
                    @Override
                    public void onFinish(final String password) {
                        //保存账号信息
                        EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "login_type_key", "efun");
                        // Stores the account and the password typed here as a pair.
                        EfunHelper.saveValuesByEfunDES(mContext, new String[]{account, pwd});
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle(EfunHelper.getString(mContext, "remind"));
                        String msg = EfunHelper.getString(mContext, "mac_bind_efun_success");
                        // The message shows the password returned by the callback, and the login
                        // button below signs in with that same value.
                        msg = String.format(msg, password);
                        builder.setMessage(msg);
                        builder.setPositiveButton(EfunHelper.getString(mContext, "btn_login_immediately"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                RequestManager.efunLogin(mContext, account, password);
                            }
                        });
                        builder.show();
                    }
                });
            }
        }
    }
}
