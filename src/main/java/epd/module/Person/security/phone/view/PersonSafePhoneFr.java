/*
 * A fragment screen where a member verifies a phone number by SMS code and claims a reward for
 * doing so, acting as the view side of PersonSafePhoneContract. onCreate builds the presenter, and
 * onActivityCreated binds the widgets and sets their localized text. loadData starts the presenter
 * and, for a member whose phone is not yet verified, asks it for area data, which
 * setAreaModuleBeen stores. Picking a country from a full-screen list sets the area code and phone
 * pattern that the send-code click later uses to check the number, before it calls the presenter
 * and starts a 60-second resend countdown on a Timer. The other contract methods update the
 * widgets, and each returns early once the fragment is removing or detached.
 */
package epd.module.Person.security.phone.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.tools.EfunToast;

import epd.config.PlatformContext;
import epd.config.bean.Member;
import epd.event.util.PlatformEventUtil;
import epd.module.Common.base.BaseContainFragment;
import epd.module.FragmentContainerActivity;
import epd.module.Person.CountryListFragment;
import epd.module.Person.bean.CountryBean;
import epd.module.Person.security.info.bean.AreaBean;
import epd.module.Person.security.phone.PersonSafePhoneContract;
import epd.module.Person.security.phone.bean.PersonSafePerfectInfoGiftBean;
import epd.module.Person.security.phone.presenter.PersonSafePhonePresenter;
import epd.utils.CommonUtil;
import epd.utils.language.LanguageUtil;
import epd.utils.log.PlatformLogUtil;
import epd.widget.PullDownEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PersonSafePhoneFr extends BaseContainFragment implements PersonSafePhoneContract.View {

    /**
     * 安全验证-验证手机号-页面的控件
     */
    private LinearLayout llReword;
    private TextView tvRewordDesc;
    private TextView tvNotifyPhone;
    private PullDownEditText mPullDownEditText;
    private EditText etPhoneNumber;
    private EditText etValidateCode;
    private Button btnAcquireValidateCode;
    private Button btnValidate;
    private Button btnGift;
    private TextView tvValidateNumber;
    private RelativeLayout mProgressBar;
    private ImageView ivLoading;
    private RelativeLayout llHandle;

    /**
     * Set together with areaCode only in the country-list callback, from the all-area entry whose
     * area code equals the picked code; the send-code click matches the trimmed phone against it.
     */
    private String pattern;//所选国家的正则表达式
    /**
     * Id of the first gift entry seen by showBindPhoneGift; it stays unset when the gift list is
     * empty and is passed as it stands to getBindPhoneGift.
     */
    private String rewardId;
    private String areaCode;//所选国家的字典值

    private FragmentContainerActivity mActivity;
    private PersonSafePhoneContract.Presenter mPresenter;

    //国家码
    private List<AreaBean.HotBean> hotAreaList = new ArrayList<>();
    private List<AreaBean.AllBean> allAreaList = new ArrayList<>();

    /**
     * 发送验证码的倒计时
     */
    private Timer timer;
    private Dialog areaDialog;

    @Override
    protected int LayoutId() {
        // The layout, and every view id below, is looked up by resource name at runtime rather
        // than through generated R constants.
        return EfunResourceUtil.findLayoutIdByName(this.getActivity(), "epd_fr_person_safe_phone");
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    /**隐藏手机号验证模块
     * @param phoneNumber 已验证的手机号
     */
    @Override
    public void hideHandlerArea(String phoneNumber) {
        // This guard is shared by the contract callbacks, so a presenter result that arrives after
        // the fragment is removed or detached never touches its widgets or the missing activity.
        if (isRemoving() || getActivity() == null) {
            return;
        }
        llHandle.setVisibility(View.GONE);
        btnValidate.setVisibility(View.GONE);
        // The label and the number are joined directly, with no separator added between them.
        tvValidateNumber.setText(LanguageUtil.getString(mActivity, "person_account_phone_verified_phone_number") + phoneNumber);
        tvValidateNumber.setVisibility(View.VISIBLE);
    }

    @Override
    public void initView(View view) {
        // The host must be a FragmentContainerActivity or this cast throws ClassCastException;
        // mActivity is then used for every id lookup and localized string in this class.
        mActivity = (FragmentContainerActivity) getActivity();
        llReword = (LinearLayout) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "ll_person_safe_phone_reword"));
        tvRewordDesc = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_safe_phone_reword"));
        tvNotifyPhone = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_safe_phone_validate"));
        mPullDownEditText = (PullDownEditText) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "pdet_person_safe_phone_area"));
        llHandle = (RelativeLayout) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rl_person_safe_phone_handle"));
        etPhoneNumber = (EditText) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "et_person_safe_phone_number"));
        etValidateCode = (EditText) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "et_person_safe_phone_validate"));
        btnAcquireValidateCode = (Button) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_person_safe_phone_send_validate_code"));
        btnValidate = (Button) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_person_safe_phone_validate"));
        btnGift = (Button) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_person_safe_phone_gift"));
        tvValidateNumber = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_safe_phone_number"));
        mProgressBar = (RelativeLayout) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rl_loading"));
        ivLoading = (ImageView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_loading"));

        // Hints and button labels come from LanguageUtil by key, so they follow the app's own
        // language setting rather than string resources.
        etPhoneNumber.setHint(LanguageUtil.getString(mActivity, "person_account_phone_number"));

        etValidateCode.setHint(LanguageUtil.getString(mActivity, "person_account_phone_enter_vcode"));

        btnAcquireValidateCode.setText(LanguageUtil.getString(mActivity, "person_account_phone_get_vcode"));

        btnValidate.setText(LanguageUtil.getString(mActivity, "person_account_phone_verify"));

        btnGift.setText(LanguageUtil.getString(mActivity, "person_account_phone_claim_reward"));

        tvNotifyPhone.setText(LanguageUtil.getString(mActivity, "person_account_phone_vcode_send_to"));

        TextView tvTip = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_safe_phone_tips"));
        tvTip.setText(LanguageUtil.getString(mActivity, "person_account_phone_desc"));

        // This default text remains until showBindPhoneGift or onGetReward replaces it.
        tvRewordDesc.setText(LanguageUtil.getString(mActivity, "person_account_no_reward"));

        mPullDownEditText.setHint(LanguageUtil.getString(mActivity, "person_safe_account_choose_area"));
    }

    @Override
    protected void loadData() {
        // isPrepared and isVisible are inherited flags; work runs only once the view is built and
        // the page is shown, and the superclass hook is called before the presenter starts.
        if (isPrepared && isVisible) {
            super.loadData();
            mPresenter.start();
            // Areas are fetched only when a member exists and their phone is not verified;
            // otherwise both lists stay empty and opening the picker just shows the no-data toast.
            if (PlatformContext.getInstance().getMember() != null
                    && !PlatformContext.getInstance().getMember().memberIsAuthPhone()) {
                mPresenter.loadAreas();
            }
        }
    }

    @Override
    protected void onActivityCreated(@Nullable View view, Bundle savedInstanceState) {
        PlatformLogUtil.logI("Locale = " + getActivity().getResources().getConfiguration().locale);
        initView(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here, before initView and loadData run, because both click
        // handlers and loadData call it.
        mPresenter = new PersonSafePhonePresenter(getActivity(), this);
    }

    @Override
    public void onGetReward() {
        if (isRemoving() || getActivity() == null) {
            return;
        }
        tvRewordDesc.setText(LanguageUtil.getString(mActivity, "person_account_phone_has_claimed_gift"));
        btnGift.setVisibility(View.GONE);
    }

    @Override
    public void setAreaModuleBeen(AreaBean areaModuleBeen) {
        // A null bean changes nothing, and each list is replaced only when its part is non-null,
        // so a partial response keeps the other list as it was.
        if (areaModuleBeen != null) {

            if (areaModuleBeen.getHot() != null) {
                hotAreaList = areaModuleBeen.getHot();
            }

            if (areaModuleBeen.getAll() != null) {
                List<AreaBean.AllBean> areaList = areaModuleBeen.getAll();

                // The list returned by getAll is sorted in place by areaName using
                // String.compareTo, which is case-sensitive: "Zambia" sorts before "angola"
                // because uppercase letters come first.
                Collections.sort(areaList, new Comparator<AreaBean.AllBean>() {
                    @Override
                    public int compare(AreaBean.AllBean o1, AreaBean.AllBean o2) {
                        return o1.getAreaName().compareTo(o2.getAreaName());
                    }
                });
                allAreaList = areaList;
            }
        }
    }

    @Override
    protected void setOnClickEvent() {
        mPullDownEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both lists empty means no area data was loaded, so the picker is not opened.
                if (allAreaList.isEmpty() && hotAreaList.isEmpty()) {
                    EfunToast.showS(getActivity(), LanguageUtil.getString(mActivity,"no_data"));
                } else if (getActivity() != null) {
                    // The keyboard is hidden before the full-screen picker opens, but only when an
                    // input method is active and a focused view can supply the window token.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && imm.isActive() && getActivity().getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                    CountryListFragment countryListFragment = new CountryListFragment();
                    countryListFragment.setAllCountryList(allAreaList);
                    countryListFragment.setHotCountryList(hotAreaList);
                    countryListFragment.setArguments(new Bundle());
                    countryListFragment.setCallback(new CountryListFragment.Callback() {
                        @Override
                        public void onFinish(CountryBean countryBean) {
                            if (countryBean != null) {
                                // The field shows name plus dialing code, e.g. "Japan +81"; the
                                // send-code click only checks that this text is non-empty.
                                mPullDownEditText.setNormalText(countryBean.getCountryName() + " +" + countryBean.getCode());
                                // Only allAreaList is searched and the loop never breaks, so with
                                // duplicate codes the last match wins, and a code found in no
                                // entry leaves pattern and areaCode with their earlier values.
                                for (AreaBean.AllBean allBean : allAreaList) {
                                    if (allBean.getAreaCode().equals(countryBean.getCode())) {
                                        pattern = allBean.getPattern();
                                        areaCode = countryBean.getCode();
                                    }
                                }
                            }
                        }
                    });
                    ((FragmentContainerActivity) getActivity()).addFrWithFullScreen(countryListFragment,"");
                }
            }
        });
        /**
         * 发送验证码
         */
        btnAcquireValidateCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order (area chosen, phone entered, phone matches pattern); the
                // first failure shows a toast and stops the click.
                String countryCode = mPullDownEditText.getNormalText();
                String phone = etPhoneNumber.getText().toString().trim();
                if (EfunStringUtil.isEmpty(countryCode)) {
                    EfunToast.showS(mActivity, LanguageUtil.getString(mActivity, "person_safe_account_choose_area"));
                    return;
                }
                if (EfunStringUtil.isEmpty(phone)) {
                    EfunToast.showS(mActivity, LanguageUtil.getString(mActivity, "person_account_phone_number"));
                    return;
                }
                if (!phone.matches(pattern)) {
                    EfunToast.showS(mActivity, LanguageUtil.getString(mActivity, "person_safe_account_input_right_phone"));
                    return;
                }
                // The countdown starts right after the request is made, whatever its result, so
                // the button cannot be pressed again for 60 seconds.
                mPresenter.acquireValidateCode(areaCode, phone, tvNotifyPhone);
                timingSecond(btnAcquireValidateCode);
            }
        });
        /**
         * 提交验证
         */
        btnValidate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the code is checked for emptiness; the phone and areaCode are passed on
                // unchecked.
                String code = etValidateCode.getText().toString().trim();
                String phone = etPhoneNumber.getText().toString().trim();

                if (EfunStringUtil.isEmpty(code)) {
                    EfunToast.showS(mActivity, LanguageUtil.getString(mActivity, "person_account_email_enter_vcode"));
                    return;
                }
                mPresenter.sendValidateCode(areaCode, code, phone);

            }
        });
        /**
         * 领取礼包的按钮
         */
        btnGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getBindPhoneGift(rewardId);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further ticks, whose runnables would otherwise keep being posted
        // after the screen is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 发送验证码按钮的倒计时
     */
    private void timingSecond(Button button) {
        // A running countdown makes further calls do nothing, so repeated clicks cannot stack
        // timers.
        if (timer == null) {
            PlatformLogUtil.logI("timingSecond");
            timer = new Timer();
            final String str = LanguageUtil.getString(mActivity, "person_account_resend");
            TimerTask task = new TimerTask() {
                // Each tick shows i, then decrements it: the first tick shows "(60)" and leaves
                // 59, and the sixtieth shows "(1)" and reaches 0, which restores the button about
                // a minute after the click.
                private int i = 60;

                @Override
                public void run() {
                    // The task runs on the Timer's background thread, so ticks are skipped once
                    // detached and every widget change is posted to the UI thread.
                    if (isRemoving() || getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (button != null) {
                                button.setText(str + "(" + i + ")");
                            }
                            i--;
                            if (i == 0) {
                                button.setClickable(true);
                                button.setSelected(true);
                                button.setText(str);
                                button.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_person_btn_shape"));
                                // Cancelling from inside the tick stops later runs, and clearing
                                // the field lets the next click start a new countdown.
                                timer.cancel();
                                timer = null;
                            }
                        }
                    });


                }
            };
            // A 1 ms delay makes the first tick appear almost at once, followed by one tick per
            // second.
            timer.schedule(task, 1, 1000);
            // The button is disabled and greyed right away, and only the zero tick makes it
            // clickable and selected again.
            if (button != null) {
                button.setClickable(false);
                button.setSelected(false);
                button.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_person_btn_unenable_shape"));
            }
        }

    }

    @Override
    public void showBindPhoneGift(PersonSafePerfectInfoGiftBean personSafePerfectInfoGiftBean) {
        if (isRemoving() || getActivity() == null || PlatformContext.getInstance().getMember() == null) {
            return;
        }
        // A new DataBean is used when the gift list is null or empty; otherwise only the first
        // entry is read and its id kept for claiming.
        PersonSafePerfectInfoGiftBean.DataBean dataBean = new PersonSafePerfectInfoGiftBean.DataBean();

        if (personSafePerfectInfoGiftBean.getData() != null && personSafePerfectInfoGiftBean.getData().size() != 0) {
            dataBean = personSafePerfectInfoGiftBean.getData().get(0);
            rewardId = dataBean.getId();
        }
        Member mMember =PlatformContext.getInstance().getMember();
        //如果用户已领取礼包
        if (mMember.isIsGetBindPhoneGift()) {
            tvRewordDesc.setText(LanguageUtil.getString(mActivity, "person_account_phone_has_claimed_gift"));
            btnGift.setVisibility(View.GONE);
            //如果用户还未领取礼包
        } else {
            if (TextUtils.isEmpty(dataBean.getAwardDesc())) {//无礼包领取
                tvRewordDesc.setText(LanguageUtil.getString(getActivity(), "person_account_no_reward"));
                btnGift.setVisibility(View.GONE);
            } else {
                //显示礼包说明
                tvRewordDesc.setText(dataBean.getAwardDesc());
                // For example, an unclaimed gift with a description but isAuthPhone "0" shows the
                // description and hides the claim button until the phone is verified.
                btnGift.setVisibility(!"1".equals(mMember.getIsAuthPhone()) ? View.GONE : View.VISIBLE);//没有领取，且手机验证过的，才显示领取按钮
            }
        }
        // 如果手机已验证 则隐藏验证
        if ("1".equals(mMember.getIsAuthPhone())) {
            hideHandlerArea(mMember.getPhone());
        }
    }

    @Override
    public void showLoading() {
        if (isRemoving() || getActivity() == null) {
            return;
        }
        mProgressBar.setVisibility(View.VISIBLE);
        // The loading drawable is played as an animated gif through Glide's asGif into the overlay
        // image.
        Glide.with(mActivity).load(CommonUtil.getEfunOrQfunDrawableId(mActivity, "loading")).asGif().into(ivLoading);
    }

    /**
     * 验证码发送的号码
     */
    @Override
    public void showReceiveNumber(String phone) {
        if (isRemoving() || getActivity() == null) {
            return;
        }
        // The localized prefix is joined directly to the number the code was sent to.
        tvNotifyPhone.setText(LanguageUtil.getString(mActivity, "person_account_phone_vcode_send_to") + phone);
        tvNotifyPhone.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopLoading() {
        if (isRemoving() || getActivity() == null) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        // After hiding the overlay, loading an empty string replaces the running gif request on
        // the image view.
        Glide.with(mActivity).load("").into(ivLoading);
    }


}
