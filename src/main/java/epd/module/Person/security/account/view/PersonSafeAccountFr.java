/*
 * Drives the account bind screen. Its buttons check the typed input, build a phone string and call
 * the presenter. The presenter answers through the View methods, which show the loading GIF, the
 * bound-member text or the phone code section. The presenter is made in onCreate, the views are
 * bound in onActivityCreated, and loadData starts the presenter and the area request. The area
 * lists that arrive through setAreaModuleBeen are what the area picker later hands to
 * CountryListFragment, and the code picked there is kept in areaCode for getPhone.
 */
package epd.module.Person.security.account.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunToast;

import epd.event.util.PlatformEventUtil;
import epd.module.Common.base.BaseContainFragment;
import epd.module.FragmentContainerActivity;
import epd.module.Person.CountryListFragment;
import epd.module.Person.bean.CountryBean;
import epd.module.Person.security.account.PersonSafeAccountContract;
import epd.module.Person.security.account.presenter.PersonSafeAccountPresenter;
import epd.module.Person.security.info.bean.AreaBean;
import epd.utils.CommonUtil;
import epd.utils.language.LanguageUtil;
import epd.widget.PullDownEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心 -- 安全 -- 绑定账号: a member of a third-party login binds an efun account (name and
 * password) or a phone (area, number and the code sent to it).
 */
public class PersonSafeAccountFr extends BaseContainFragment implements PersonSafeAccountContract.View {

    /**
     * Created in onCreate, which runs before onActivityCreated, so loadData and the click handlers
     * find it set.
     */
    private PersonSafeAccountContract.Presenter mPresenter;
    /**
     * The host activity, cast in onActivityCreated; the area picker opens through its
     * addFrWithFullScreen, and the cast throws ClassCastException if the fragment sits in another
     * activity type.
     */
    private FragmentContainerActivity mActivity;
    /**
     * Loading overlay made visible by showLoading, with the GIF in ivLoading, and hidden again by
     * stopLoading.
     */
    private RelativeLayout mProgressBar;
    private ImageView ivLoading;
    private LinearLayout llBind, llPhoneCode;
    private EditText etAccount, etPassword, etPhone, etVCode;
    private PullDownEditText pdetArea;
    private Button btnBind, btnAcquireVCode, btnBindPhone;
    private TextView tvBinded;
    /**
     * Code of the area picked in CountryListFragment; it stays null until a pick with a non-empty
     * code, and until then getPhone refuses to build a phone.
     */
    private String areaCode;
    /**
     * Both lists start empty rather than null, so the picker's isEmpty check works before the area
     * request answers; setAreaModuleBeen swaps in the lists it receives.
     */
    private List<AreaBean.HotBean> hotAreaList = new ArrayList<>();
    private List<AreaBean.AllBean> allAreaList = new ArrayList<>();

    @Override
    protected int LayoutId() {
        // The layout and every view below are looked up by resource name at run time through
        // EfunResourceUtil.
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_person_safe_account");
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new PersonSafeAccountPresenter(getActivity(), this);
    }

    @Override
    protected void onActivityCreated(View view, Bundle savedInstanceState) {
        mActivity = (FragmentContainerActivity) getActivity();
        mProgressBar = (RelativeLayout) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rl_loading"));
        ivLoading = (ImageView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_loading"));
        llBind = (LinearLayout) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "ll_person_safe_account_bind"));
        llPhoneCode = (LinearLayout) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "ll_person_safe_account_phone_code"));
        etAccount = (EditText) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "et_person_safe_account_name"));
        etPassword = (EditText) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "et_person_safe_account_pwd"));
        etPhone = (EditText) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "et_person_safe_account_phone"));
        etVCode = (EditText) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "et_person_safe_account_vcode"));
        pdetArea = (PullDownEditText) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "pdet_person_safe_account_area"));
        btnBind = (Button) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_person_safe_account_bind"));
        btnAcquireVCode = (Button) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_person_safe_account_get_vcode"));
        btnBindPhone = (Button) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_person_safe_account_bind_phone"));
        tvBinded = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_safe_account_binded"));

        // Hints and button labels are set from LanguageUtil keys, so these texts follow the
        // platform language whatever the layout holds.
        etAccount.setHint(LanguageUtil.getString(mActivity, "person_safe_account_name"));
        etPassword.setHint(LanguageUtil.getString(mActivity, "person_safe_account_pwd"));
        etPhone.setHint(LanguageUtil.getString(mActivity, "person_account_phone_number"));
        etVCode.setHint(LanguageUtil.getString(mActivity, "person_account_phone_enter_vcode"));
        pdetArea.setHint(LanguageUtil.getString(mActivity, "person_safe_account_choose_area"));
        btnBind.setText(LanguageUtil.getString(mActivity, "person_safe_account"));
        btnAcquireVCode.setText(LanguageUtil.getString(mActivity, "person_account_phone_get_vcode"));
        btnBindPhone.setText(LanguageUtil.getString(mActivity, "person_account_phone_verify"));
    }

    @Override
    protected void loadData() {
        // Runs only when both flags from the base fragment are set, so the presenter start and the
        // area request happen once the fragment is prepared and visible; the areas come back
        // through setAreaModuleBeen.
        if (isPrepared && isVisible) {
            super.loadData();
            mPresenter.start();
            mPresenter.loadAreas();
        }
    }

    @Override
    protected void setOnClickEvent() {
        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account is trimmed but the password is taken as typed, so any spaces in the
                // password stay part of it; if either is empty a toast is shown and nothing is
                // sent.
                String account = etAccount.getText().toString().trim();
                String password = etPassword.getText().toString();
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                    EfunToast.showS(mActivity, LanguageUtil.getString(mActivity, "person_safe_account_empty"));
                    return;
                }
                mPresenter.checkLoginName(account, password);
            }
        });
        pdetArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no area at all, hot or full, the picker is not opened and a no-data toast
                // appears instead.
                if (allAreaList.isEmpty() && hotAreaList.isEmpty()) {
                    EfunToast.showS(mActivity, LanguageUtil.getString(mActivity, "no_data"));
                    return;
                }
                CountryListFragment countryListFragment = new CountryListFragment();
                countryListFragment.setAllCountryList(allAreaList);
                countryListFragment.setHotCountryList(hotAreaList);
                countryListFragment.setArguments(new Bundle());
                countryListFragment.setCallback(new CountryListFragment.Callback() {
                    @Override
                    public void onFinish(CountryBean countryBean) {
                        // A pick without a code is ignored, leaving the earlier label and
                        // areaCode; a pick named X with code 852 shows "X +852" and stores "852".
                        if (countryBean != null && !TextUtils.isEmpty(countryBean.getCode())) {
                            pdetArea.setNormalText(countryBean.getCountryName() + " +" + countryBean.getCode());
                            areaCode = countryBean.getCode();
                        }
                    }
                });
                mActivity.addFrWithFullScreen(countryListFragment, "");
            }
        });
        btnAcquireVCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPhone has already shown its toast when it returns null, so the click just
                // ends.
                String phone = getPhone();
                if (phone != null) {
                    mPresenter.loadVCode(phone);
                }
            }
        });
        btnBindPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is checked before the code, so a missing area or number is reported
                // first; the bind call then gets an empty login name, the password field's text,
                // the phone and the code.
                String phone = getPhone();
                String code = etVCode.getText().toString().trim();
                if (phone == null) {
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    EfunToast.showS(mActivity, LanguageUtil.getString(mActivity, "person_account_phone_enter_vcode"));
                    return;
                }
                mPresenter.bindAccount("", etPassword.getText().toString(), phone, code);
            }
        });
    }

    /**
     * The phone as "areaCode-number", or null (with a toast) when the area or the number is missing.
     */
    private String getPhone() {
        String phone = etPhone.getText().toString().trim();
        // The area is checked before the number, so with both missing only the choose-area toast
        // is shown.
        if (TextUtils.isEmpty(areaCode)) {
            EfunToast.showS(mActivity, LanguageUtil.getString(mActivity, "person_safe_account_choose_area"));
            return null;
        }
        if (TextUtils.isEmpty(phone)) {
            EfunToast.showS(mActivity, LanguageUtil.getString(mActivity, "person_account_phone_number"));
            return null;
        }
        // For area 852 and number 12345678 the result is "852-12345678"; the number is only
        // trimmed and is not matched against any area pattern here.
        return areaCode + "-" + phone;
    }

    @Override
    public void switchToMemberSegment(String account) {
        // Each View callback returns early when the fragment is being removed or has no activity,
        // so an answer that arrives after the screen is left touches no views.
        if (isRemoving() || getActivity() == null) {
            return;
        }
        llBind.setVisibility(View.GONE);
        // The bind form is hidden and the text shows the localized member label directly followed
        // by the account.
        tvBinded.setText(LanguageUtil.getString(mActivity, "person_member") + account);
        tvBinded.setVisibility(View.VISIBLE);
    }

    @Override
    public void switchToPhoneBindSegment() {
        if (isRemoving() || getActivity() == null) {
            return;
        }
        // Only shows the phone code section; nothing in this class hides it again.
        llPhoneCode.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAreaModuleBeen(AreaBean areaBean) {
        // A null bean or a null list leaves the current list in place, so an empty or partial
        // answer keeps the picker's earlier data.
        if (areaBean != null) {
            if (areaBean.getHot() != null) {
                hotAreaList = areaBean.getHot();
            }
            if (areaBean.getAll() != null) {
                allAreaList = areaBean.getAll();
            }
        }
    }

    @Override
    public void showLoading() {
        if (isRemoving() || getActivity() == null) {
            return;
        }
        mProgressBar.setVisibility(View.VISIBLE);
        // The GIF's drawable id is chosen by CommonUtil.getEfunOrQfunDrawableId from the name
        // "loading".
        Glide.with(mActivity).load(CommonUtil.getEfunOrQfunDrawableId(mActivity, "loading")).asGif().into(ivLoading);
    }

    @Override
    public void stopLoading() {
        if (isRemoving() || getActivity() == null) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        // Loading an empty string into ivLoading gives Glide a new request for that view, which
        // replaces the GIF request so the animation does not keep running behind the hidden
        // overlay.
        Glide.with(mActivity).load("").into(ivLoading);
    }
}
