/*
 * Shows the member's profile (nickname, sex, birthday, area, profession, favourite game types,
 * address) and the reward for completing it, and lets the user switch between read-only and edit
 * mode to submit changes. The presenter is created in onCreate and started from loadData, and it
 * calls back through the View methods here. The area, profession and game-type setters fill the
 * lookup maps and lists that updateUI uses to turn stored keys into display names, so they must
 * run before setMemberInfo for those names to appear. The pickers write into shared fields (sex,
 * birthStr, areaKey, jobCode, favouriteGameStr), which the commit button validates and passes to
 * updateMemberInfo.
 */
package epd.module.Person.security.info.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunToast;

import epd.event.util.PlatformEventUtil;
import epd.module.Common.base.BaseContainFragment;
import epd.module.FragmentContainerActivity;
import epd.module.Person.CountryListFragment;
import epd.module.Person.bean.CountryBean;
import epd.module.Person.bean.DialogItemInfo;
import epd.module.Person.security.info.PersonSafeInfoContract;
import epd.module.Person.security.info.bean.AreaBean;
import epd.module.Person.security.info.bean.MemberInfo;
import epd.module.Person.security.info.bean.PullDownDataBean;
import epd.module.Person.security.info.presenter.PersonSafeInfoPresenter;
import epd.module.Person.security.phone.bean.PersonSafePerfectInfoGiftBean;
import epd.utils.CommonUtil;
import epd.utils.language.LanguageUtil;
import epd.utils.ui.DialogUtil;
import epd.widget.PullDownEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Must be hosted by a FragmentContainerActivity, because initView and the area picker both cast
 * the activity to that type.
 */
public class PersonSafeInfoFr extends BaseContainFragment implements PersonSafeInfoContract.View {

    /**
     * Sex codes used both when reading the stored sex in updateUI and when submitting; MALE is
     * also the fallback for unknown codes.
     */
    private static final String MALE = "1";
    private static final String FEMALE = "0";
    private static final String OTHERS = "other";
    private PersonSafeInfoContract.Presenter mPresenter;
    private EditText etNickName, etAddress;
    private RadioGroup rgSex;
    private RadioButton rbMale, rbFemale, rbOthers;
    private LinearLayout llBirth;
    private PullDownEditText pdetBirthYear, pdetBirthMonth, pdetBirthDay, pdetArea, pdetJob, pdetGameType;
    private Button btnCommit, btnReward;
    private TextView tvReward;
    private RelativeLayout mProgressBar;
    private ImageView ivLoading;
    /**
     * Sex code to submit; it starts as MALE and follows the radio group only through the listener
     * registered in setOnClickEvent.
     */
    private String sex = "1";
    /**
     * Captured once when the fragment is constructed, so the date picker always opens at that date
     * rather than at a chosen birthday.
     */
    private Calendar calendar = Calendar.getInstance();
    private List<AreaBean.HotBean> hotAreaList;
    private List<AreaBean.AllBean> allAreaList;
    private List<PullDownDataBean.DataBean.GameTypeBean> gameTypeList;
    private List<PullDownDataBean.DataBean.ProfessionBean> jobList;
    /**
     * Key-to-name lookups filled by setAreaList and setJobList; they are never cleared, so later
     * calls add or overwrite entries.
     */
    private HashMap<String, String> areaMap = new HashMap<>();
    private HashMap<String, String> jobMap = new HashMap<>();
    /**
     * Game-type key/value items shown in the multi-select dialog and used to map stored keys to
     * names; rebuilt on every non-null setGameTypeList.
     */
    ArrayList<DialogItemInfo> favouriteGameArray = new ArrayList<>();
    /**
     * Comma-separated game-type keys, not names, e.g. "a,b"; this string is what gets submitted
     * and what preselects the dialog.
     */
    private String favouriteGameStr = "";
    private Dialog gameTypeDialog, jobDialog;
    /**
     * False means read-only; only the commit button flips it.
     */
    private boolean isEditable = false;
    /**
     * Selected area key, held for submission together with birthStr and jobCode; a non-empty
     * birthStr also locks the birthday row.
     */
    private String areaKey;
    private MemberInfo mMemberInfo;
    private String birthStr;
    /**
     * Set only by showBindPhoneGift from the first gift entry, and null until that runs.
     */
    private String rewardGiftId;
    private String jobCode;
    private FragmentContainerActivity mActivity;

    public static PersonSafeInfoFr newInstance() {
        return new PersonSafeInfoFr();
    }

    /**
     * Splits on commas without trimming: "3,7" gives ["3","7"], trailing empty parts are dropped
     * so "," gives an empty array, and the empty string returns null instead of an array.
     */
    private String[] transString(String s) {
        String[] transStrings = null;
        if (!s.equals("")) {
            Pattern pattern = Pattern.compile(",");
            transStrings = pattern.split(s);
        }
        return transStrings;
    }

    /**
     * Presenter callbacks can arrive after the fragment is detached, so views are left untouched
     * while it is being removed or has no activity.
     */
    private void updateUI() {
        if (isRemoving() || getActivity() == null) {
            return;
        }
        MemberInfo.ResultBean resultBean = mMemberInfo.getResult();
        //设置昵称,为空时显示默认昵称
        etNickName.setText(TextUtils.isEmpty(resultBean.getUsername()) ? LanguageUtil.getString(mActivity, "person_nick_name_player") :
                resultBean.getUsername());
        //设置性别
        switch (resultBean.getSex()) {
            // rgSex.check fires the OnCheckedChangeListener once setOnClickEvent has registered
            // it, and that listener is how sex picks up the stored code.
            case MALE:
                rgSex.check(EfunResourceUtil.findViewIdByName(mActivity, "rb_person_safe_info_male"));
                break;
            case FEMALE:
                rgSex.check(EfunResourceUtil.findViewIdByName(mActivity, "rb_person_safe_info_female"));
                break;
            case OTHERS:
                rgSex.check(EfunResourceUtil.findViewIdByName(mActivity, "rb_person_safe_info_other"));
                break;
            default:
                rgSex.check(EfunResourceUtil.findViewIdByName(mActivity, "rb_person_safe_info_male"));
                break;
        }
        //设置生日
        String birthday = resultBean.getBirthdayStr();
        // Expects three dash-separated parts such as "1990-3-5"; once a stored birthday exists,
        // the row is disabled so it cannot be changed.
        if (!TextUtils.isEmpty(birthday)) {
            birthStr = birthday;
            String[] mBirth = birthday.split("-");
            pdetBirthYear.setNormalText(mBirth[0]);
            pdetBirthMonth.setNormalText(mBirth[1]);
            pdetBirthDay.setNormalText(mBirth[2]);
            llBirth.setEnabled(false);
        }
        //设置地区
        areaKey = resultBean.getArea();
        // Names resolve only if setAreaList and setJobList have already filled the maps; an
        // unknown key gives null text. jobCode keeps the raw key for submission.
        pdetArea.setNormalText(areaMap.get(areaKey));
        //设置职业
        pdetJob.setNormalText(jobMap.get(resultBean.getProfession()));
        this.jobCode = resultBean.getProfession();
        //非空、非null判断
        if (!TextUtils.isEmpty(mMemberInfo.getResult().getFavoriteGames()) && !mMemberInfo.getResult().getFavoriteGames().equals("null")) {
            // The raw key string is kept even when the count checks below reject it for display.
            favouriteGameStr = mMemberInfo.getResult().getFavoriteGames();
            String[] favoriteGames = transString(favouriteGameStr);
            if (null != favoriteGames) {
                // Display is built only for one to three keys, the same limit the game-type dialog
                // enforces; "," splits to zero entries and "a,b,c,d" to four, and both cases only
                // log.
                if (favoriteGames.length == 0) {
                    EfunLogUtil.logI("favouriteGame number is zero!");
                } else if (favoriteGames.length > 3) {
                    EfunLogUtil.logI("favouriteGame number is over three!");
                } else {
                    String favouriteGameTemp1 = "";
                    // Maps each stored key to its name in stored order, joined with commas, and
                    // skips keys missing from favouriteGameArray; with items a->X and b->Y, the
                    // string "b,z,a" shows "Y,X".
                    for (int i = 0; i < favoriteGames.length; i++) {
                        for (int j = 0; j < favouriteGameArray.size(); j++) {
                            if (favoriteGames[i].equals(favouriteGameArray.get(j).getKey())) {
                                if (favouriteGameTemp1.equals("")) {
                                    favouriteGameTemp1 = favouriteGameArray.get(j).getValue();
                                } else {
                                    favouriteGameTemp1 = favouriteGameTemp1 + "," + favouriteGameArray.get(j).getValue();
                                }
                            }
                        }
                    }
                    pdetGameType.setNormalText(favouriteGameTemp1);
                }
            }
        }
        //设置具体地址
        etAddress.setText(resultBean.getAddress());
    }

    @Override
    protected int LayoutId() {
        // Layout and view ids are resolved by resource name at runtime, not through generated R
        // constants.
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_person_safe_info");
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    @Override
    public void initView(View view) {
        // Casts the host to FragmentContainerActivity; any other host activity throws
        // ClassCastException here.
        this.mActivity = (FragmentContainerActivity) getActivity();
        etNickName = (EditText) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "et_person_safe_info_nickname"));
        rgSex = (RadioGroup) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rg_person_safe_info_sex"));
        rbMale = (RadioButton) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rb_person_safe_info_male"));
        rbFemale = (RadioButton) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rb_person_safe_info_female"));
        rbOthers = (RadioButton) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rb_person_safe_info_other"));
        llBirth = (LinearLayout) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "ll_person_safe_info_birth"));
        pdetBirthYear = (PullDownEditText) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "pdet_person_safe_info_birth_year"));
        pdetBirthMonth = (PullDownEditText) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "pdet_person_safe_info_birth_month"));
        pdetBirthDay = (PullDownEditText) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "pdet_person_safe_info_birth_day"));
        pdetArea = (PullDownEditText) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "pdet_person_safe_info_area"));
        pdetJob = (PullDownEditText) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "pdet_person_safe_info_job"));
        pdetGameType = (PullDownEditText) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "pdet_person_safe_info_game_type"));
        etAddress = (EditText) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "et_person_safe_info_address"));
        mProgressBar = (RelativeLayout) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rl_loading"));
        ivLoading = (ImageView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_loading"));
        btnCommit = (Button) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_person_safe_mail_validate"));
        tvReward = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_safe_info_gift"));
        btnReward = (Button) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "btn_person_safe_info_gift"));
        //设置标题文字
        btnCommit.setText(LanguageUtil.getString(mActivity, "person_account_info_edit"));
        btnReward.setText(LanguageUtil.getString(mActivity, "person_account_phone_claim_reward"));
        ((TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_safe_info_nickname")))
                .setText(LanguageUtil.getString(mActivity, "person_account_info_nickname"));
        ((TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_safe_info_birthday_desc")))
                .setText(LanguageUtil.getString(mActivity, "person_account_info_birthday"));
        ((TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_safe_info_sex_desc")))
                .setText(LanguageUtil.getString(mActivity, "person_account_info_gender"));
        ((TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_safe_info_area_desc")))
                .setText(LanguageUtil.getString(mActivity, "person_account_info_area"));
        ((TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_safe_info_occupation_desc")))
                .setText(LanguageUtil.getString(mActivity, "person_account_info_occupation"));
        ((TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_safe_info_address_desc")))
                .setText(LanguageUtil.getString(mActivity, "person_account_info_address"));
        ((TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_safe_info_des")))
                .setText(LanguageUtil.getString(mActivity, "person_account_info_tips"));
        ((TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_safe_info_favorite_game_desc")))
                .setText(LanguageUtil.getString(mActivity, "person_safe_info_favorite_game"));
        // Applies the current edit state, read-only at first, so nothing can be changed until the
        // commit button is pressed.
        switchByEditable(isEditable);
    }

    @Override
    protected void loadData() {
        // Runs only when the base class reports the view as both prepared and visible; start()
        // then hands control to the presenter.
        if (isPrepared && isVisible) {
            super.loadData();
            mPresenter.start();
        }
    }

    @Override
    protected void onActivityCreated(@Nullable View rootView, Bundle savedInstanceState) {
        // Views are bound here because initView needs the host activity for resource lookups and
        // for the cast.
        initView(rootView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, which runs before onActivityCreated, so mPresenter exists before
        // any view work or loadData.
        mPresenter = new PersonSafeInfoPresenter(getActivity(), this);
    }

    @Override
    public void onGetReward() {
        // Marks the reward as claimed by switching to the claimed text and hiding the claim
        // button.
        tvReward.setText(LanguageUtil.getString(mActivity, "person_safe_info_has_get_reward"));
        btnReward.setVisibility(View.GONE);
    }

    @Override
    public void setAreaList(AreaBean areaBean) {
        // A null bean gives empty lists, so the area click handler shows no data; a non-null bean
        // with a missing part keeps whatever list was stored before.
        if (null != areaBean) {
            if (null != areaBean.getHot()) {
                hotAreaList = areaBean.getHot();
            }
            if (null != areaBean.getAll()) {
                List<AreaBean.AllBean> allBeen = areaBean.getAll();
                // Sorts the received list in place by area name with String.compareTo, which
                // orders by UTF-16 code units, not by locale.
                Collections.sort(allBeen, new Comparator<AreaBean.AllBean>() {
                    @Override
                    public int compare(AreaBean.AllBean o1, AreaBean.AllBean o2) {
                        return o1.getAreaName().compareTo(o2.getAreaName());
                    }
                });
                allAreaList = allBeen;
            }
        } else {
            hotAreaList = new ArrayList<>();
            allAreaList = new ArrayList<>();
        }
        // Fills areaMap with key to display name so updateUI can show the stored area.
        if (null != allAreaList) {
            for (AreaBean.AllBean allBean : allAreaList) {
                areaMap.put(allBean.getAreaKey(), allBean.getAreaName());
            }
        }
    }

    @Override
    public void setGameTypeList(List<PullDownDataBean.DataBean.GameTypeBean> gameTypeList) {
        if (null != gameTypeList) {
            this.gameTypeList = gameTypeList;
            // Cleared first so repeated calls do not duplicate the dialog items.
            favouriteGameArray.clear();
            for (PullDownDataBean.DataBean.GameTypeBean gameTypeBean : gameTypeList) {
                DialogItemInfo onGameInfo = new DialogItemInfo();
                onGameInfo.setKey(gameTypeBean.getKey());
                onGameInfo.setValue(gameTypeBean.getValue());
                favouriteGameArray.add(onGameInfo);
            }
        } else {
            // A null list becomes empty so the picker shows the no-data toast; favouriteGameArray
            // keeps its old items.
            this.gameTypeList = new ArrayList<>();
        }
    }

    @Override
    public void setJobList(List<PullDownDataBean.DataBean.ProfessionBean> jobList) {
        if (null != jobList) {
            // Entries are added without clearing jobMap, so for a duplicate key the last value
            // wins; a null list becomes empty below.
            this.jobList = jobList;
            for (PullDownDataBean.DataBean.ProfessionBean professionBean : jobList) {
                jobMap.put(professionBean.getKey(), professionBean.getValue());
            }
        } else {
            this.jobList = new ArrayList<>();
        }
    }

    @Override
    public void setMemberInfo(MemberInfo memberInfo) {
        // A null result is ignored, leaving the previous info and UI as they were.
        if (null != memberInfo) {
            this.mMemberInfo = memberInfo;
            updateUI();
        }
    }

    @Override
    protected void setOnClickEvent() {
        //性别选择器
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Ids are looked up by name on each change; a checked id that matches none of the
                // three leaves sex unchanged.
                if (checkedId == EfunResourceUtil.findViewIdByName(mActivity, "rb_person_safe_info_male")) {
                    sex = MALE;
                } else if (checkedId == EfunResourceUtil.findViewIdByName(mActivity, "rb_person_safe_info_female")) {
                    sex = FEMALE;
                } else if (checkedId == EfunResourceUtil.findViewIdByName(mActivity, "rb_person_safe_info_other")) {
                    sex = OTHERS;
                }
            }
        });
        //生日选择器
        llBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(mActivity, EfunResourceUtil.findStyleIdByName(getActivity(), "dateDialog"),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                // DatePicker months are zero-based, hence month + 1: picking 5
                                // March 1990 gives month 2 and birthStr "1990-3-5", with no zero
                                // padding.
                                birthStr = year + "-" + (month + 1) + "-" + dayOfMonth;
                                pdetBirthYear.setNormalText(String.valueOf(year));
                                pdetBirthMonth.setNormalText(String.valueOf(month + 1));
                                pdetBirthDay.setNormalText(String.valueOf(dayOfMonth));
                            }
                        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });
        //地区选择器
        pdetArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a no-data toast when both area lists are empty.
                if (allAreaList.isEmpty() && hotAreaList.isEmpty()) {
                    EfunToast.showS(getActivity(), LanguageUtil.getString(mActivity, "no_data"));
                    return;
                }
                if (getActivity() != null) {
                    //软件盘收起
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard first so it does not stay over the full-screen
                    // picker.
                    if (imm != null && imm.isActive() && getActivity().getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    CountryListFragment countryListFragment = new CountryListFragment();
                    countryListFragment.setAllCountryList(allAreaList);
                    countryListFragment.setHotCountryList(hotAreaList);
                    countryListFragment.setCallback(new CountryListFragment.Callback() {
                        @Override
                        public void onFinish(CountryBean data) {
                            if (null != data) {
                                pdetArea.setNormalText(data.getCountryName());
                                // The picker returns a CountryBean, so its code is matched against
                                // each area's code to recover the key; the last match wins, and if
                                // nothing matches, areaKey is left as it was.
                                for (AreaBean.AllBean allBean : allAreaList) {
                                    if (allBean.getAreaCode().equals(data.getCode())) {
                                        areaKey = allBean.getAreaKey();
                                    }
                                }
                            }
                        }
                    });
                    //是否需要隐藏地区代码
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isNeedToHideAreaCode", true);
                    countryListFragment.setArguments(bundle);
                    ((FragmentContainerActivity) getActivity()).addFrWithFullScreen(countryListFragment, "");
                }
            }
        });
        //职业选择器
        pdetJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Profession names are listed in jobList order, so the selected index maps
                // straight back to jobList for the key.
                if (jobList == null || jobList.isEmpty()) {
                    EfunToast.showS(getActivity(), LanguageUtil.getString(mActivity, "no_data"));
                    return;
                }
                String[] paramListItems = new String[jobList.size()];
                for (int i = 0; i < jobList.size(); i++) {
                    paramListItems[i] = jobList.get(i).getValue();
                }
                // jobDialog is assigned before any selection can happen, so the callback can
                // dismiss it through the field.
                jobDialog = DialogUtil.paramListDialog(paramListItems, getActivity(), EfunResourceUtil.findColorIdByName(getActivity(), "white"),
                        EfunResourceUtil.findColorIdByName(getActivity(), "white"),
                        EfunResourceUtil.findColorIdByName(getActivity(), "epd_black"), new DialogUtil.OnDialogSelect() {
                            @Override
                            public void onSelect(int index) {
                                jobDialog.dismiss();
                                pdetJob.setNormalText(paramListItems[index]);
                                jobCode = jobList.get(index).getKey();
                                EfunLogUtil.logI(jobCode);
                            }
                        });
            }
        });
        //游戏类型选择器
        pdetGameType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gameTypeList == null || gameTypeList.isEmpty()) {
                    EfunToast.showS(getActivity(), LanguageUtil.getString(mActivity, "no_data"));
                    return;
                }
                // Preselects the current keys; transString returns null when nothing has been
                // chosen yet.
                gameTypeDialog = DialogUtil.paramListMultiCheckDialog(getActivity(), favouriteGameArray, transString(favouriteGameStr),
                        new DialogUtil.OnMultiDialogSelect() {
                            @Override
                            public void onSelect(ArrayList<String> strs) {
                                // Only one to three games are accepted; otherwise an error toast
                                // shows and the dialog stays open for another choice.
                                if (0 == strs.size()) {
                                    EfunToast.showS(mActivity, LanguageUtil.getString(mActivity, "collect_error_like_game"));
                                } else if (strs.size() > 3) {
                                    EfunToast.showS(mActivity, LanguageUtil.getString(mActivity, "collect_error_like_game"));
                                } else {
                                    gameTypeDialog.dismiss();
                                    String favouriteGameTemp = "";
                                    String favouriteGameTemp2 = "";
                                    // Builds two comma-joined strings in selection order: keys for
                                    // submission and names for display. With items a->X and b->Y,
                                    // selecting ["b","a"] gives favouriteGameStr "b,a" and shows
                                    // "Y,X".
                                    for (int i = 0; i < strs.size(); i++) {
                                        if (favouriteGameTemp.equals("")) {
                                            favouriteGameTemp = strs.get(i);
                                        } else {
                                            favouriteGameTemp = favouriteGameTemp + "," + strs.get(i);
                                        }
                                        for (int j = 0; j < favouriteGameArray.size(); j++) {
                                            if (strs.get(i).equals(favouriteGameArray.get(j).getKey())) {
                                                if (favouriteGameTemp2.equals("")) {
                                                    favouriteGameTemp2 = favouriteGameArray.get(j).getValue();
                                                } else {
                                                    favouriteGameTemp2 = favouriteGameTemp2 + "," + favouriteGameArray.get(j).getValue();
                                                }
                                            }
                                        }
                                    }
                                    favouriteGameStr = favouriteGameTemp;
                                    pdetGameType.setNormalText(favouriteGameTemp2);
                                }
                            }
                        });
            }
        });
        //提交按钮
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In read-only mode a press only relabels the button to save, and the toggle below
                // unlocks the fields.
                if (!isEditable) {
                    btnCommit.setText(LanguageUtil.getString(mActivity, "person_account_info_save"));
                } else {
                    String nickname = etNickName.getText().toString();
                    String address = etAddress.getText().toString();
                    // Checks birthday, area, job and games in that order and stops at the first
                    // gap with a toast; the early return skips the toggle, so the form stays
                    // editable. Nickname and address are not checked and may be empty.
                    if (TextUtils.isEmpty(birthStr)) {
                        EfunToast.showS(mActivity, LanguageUtil.getString(mActivity, "person_account_info_choose_birth"));
                        return;
                    }
                    if (TextUtils.isEmpty(areaKey)) {
                        EfunToast.showS(mActivity, LanguageUtil.getString(mActivity, "person_safe_account_choose_area"));
                        return;
                    }
                    if (TextUtils.isEmpty(jobCode)) {
                        EfunToast.showS(mActivity, LanguageUtil.getString(mActivity, "person_account_info_choose_occupation"));
                        return;
                    }
                    if (TextUtils.isEmpty(favouriteGameStr)) {
                        EfunToast.showS(mActivity, LanguageUtil.getString(mActivity, "person_account_info_choose_game_type"));
                        return;
                    }
                    // The form returns to read-only right after the request goes to the presenter,
                    // without waiting for its outcome. If the nickname was empty, updateUI filled
                    // in the default player name, and that text is what gets sent when left
                    // unchanged.
                    mPresenter.updateMemberInfo(nickname, sex, birthStr, areaKey, jobCode, favouriteGameStr, address);
                    btnCommit.setText(LanguageUtil.getString(mActivity, "person_account_info_edit"));
                }
                isEditable = !isEditable;
                switchByEditable(isEditable);
            }
        });
        //领取奖励
        btnReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the id that showBindPhoneGift stored from the first gift entry.
                mPresenter.rewardGift(rewardGiftId);
            }
        });
    }

    @Override
    public void showBindPhoneGift(PersonSafePerfectInfoGiftBean perfectInfoGiftBean) {
        // Same detached-fragment guard as updateUI, because this also arrives from the presenter.
        if (isRemoving() || getActivity() == null) {
            return;
        }
        // Only the first gift entry is used; a null or empty list shows the no-reward text
        // instead.
        if (perfectInfoGiftBean.getData() != null && perfectInfoGiftBean.getData().size() > 0) {
            PersonSafePerfectInfoGiftBean.DataBean dataBean = perfectInfoGiftBean.getData().get(0);
            rewardGiftId = dataBean.getId();
            if (dataBean.isUserHasGot()) {
                //领取过了
                tvReward.setText(LanguageUtil.getString(mActivity, "person_safe_info_has_get_reward"));
                btnReward.setVisibility(View.GONE);
            } else {
                tvReward.setText(dataBean.getAwardDesc());
                //基本信息全部完善，才显示领取奖励按钮
                if (mMemberInfo != null && mMemberInfo.getResult().isIsFinished()) {
                    btnReward.setVisibility(View.VISIBLE);
                } else {
                    btnReward.setVisibility(View.GONE);
                }
            }
        } else {
            tvReward.setText(LanguageUtil.getString(getActivity(), "person_account_no_reward"));
            btnReward.setVisibility(View.GONE);
        }

    }

    @Override
    public void showLoading() {
        if (isRemoving() || getActivity() == null) {
            return;
        }
        mProgressBar.setVisibility(View.VISIBLE);
        // Plays the loading GIF through Glide's asGif; CommonUtil resolves the drawable id by
        // name.
        Glide.with(mActivity)
                .load(CommonUtil.getEfunOrQfunDrawableId(mActivity, "loading"))
                .asGif()
                .into(ivLoading);
    }

    @Override
    public void stopLoading() {
        if (isRemoving() || getActivity() == null) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        // Loading an empty string into the same ImageView replaces Glide's running GIF request on
        // it, so the animation stops.
        Glide.with(mActivity).load("").into(ivLoading);
    }

    /**
     * 根据当前可编辑状态改变视图
     *
     * @param isEditable 是否可编辑
     */
    public void switchByEditable(boolean isEditable) {
        etNickName.setEnabled(isEditable);
        // RadioGroup.setEnabled does not reach its children, so each radio button is enabled or
        // disabled one by one.
        for (int i = 0; i < rgSex.getChildCount(); i++) {
            rgSex.getChildAt(i).setEnabled(isEditable);
        }
        // A birthday chosen through the picker also sets birthStr, so the row is locked the next
        // time this runs.
        if (!TextUtils.isEmpty(birthStr)) {
            //已有生日时不可再编辑
            llBirth.setEnabled(false);
        } else {
            llBirth.setEnabled(isEditable);
        }
        pdetArea.setEnabled(isEditable);
        pdetJob.setEnabled(isEditable);
        pdetGameType.setEnabled(isEditable);
        etAddress.setEnabled(isEditable);
    }
}
