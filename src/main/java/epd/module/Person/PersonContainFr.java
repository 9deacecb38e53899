/*
 * Shows the personal-centre page: a profile header with an avatar or initial letter, account
 * label, nickname, gold, level, UID and experience bar, plus a grid of sub-modules. onCreate
 * builds the presenter. onActivityCreated then binds the views in initView and calls initData,
 * which starts the presenter's member request. The presenter calls back afterLoadMember to fill
 * the header, then parses the modules, which arrive through setBaseModuleInfo and refreshGridView.
 * Tapping a grid cell swaps in that module's fragment on the host activity. The camera icon starts
 * an image pick whose result the presenter uploads, ending in refreshMemberIcon.
 */
package epd.module.Person;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunResourceUtil;

import epd.config.PlatformContext;
import epd.config.bean.Member;
import epd.config.bean.PlatformRedDotInfo;
import epd.entrance.RequestManager;
import epd.event.util.PlatformEventUtil;
import epd.module.Common.base.BaseContainFragment;
import epd.module.Common.base.adapter.BaseModuleGridAdapter;
import epd.module.Common.base.bean.BaseModuleInfo;
import epd.module.FragmentContainerActivity;
import epd.utils.CommonUtil;
import epd.utils.ImagePicker;
import epd.utils.language.LanguageUtil;
import epd.utils.log.PlatformLogUtil;
import epd.widget.StripProgressBar;

import java.util.ArrayList;

public class PersonContainFr extends BaseContainFragment implements PersonContainContract.View {
    private StripProgressBar mStripProgressBar;
    private GridView mGridView;
    private FragmentContainerActivity mActivity;
    private BaseModuleGridAdapter personGridAdapter;
    /**
     * Null until afterLoadMember reads the member from PlatformContext; refreshMemberIcon only
     * writes to it once set.
     */
    private Member mMember;
    private RelativeLayout mProgressBar;
    private TextView tvAccount, tvNickName, tvReword, tvLevel, tvUID, tvVersionName, tvIcon;
    private RelativeLayout rlIcon;
    private ImageView ivIcon, ivTakePhoto, ivLoading;
    private PersonContainContract.Presenter mPresenter;
    /**
     * Replaced by the presenter's own list in setBaseModuleInfo, so after the first parse both
     * sides share one instance.
     */
    private ArrayList<BaseModuleInfo> mPersonModuleList = new ArrayList<>();

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_person_contain");
    }

    /**
     * 根据登录方式获取账号显示名
     */
    private String getAccountNameByLoginType() {
        // Login types not listed below leave the empty default. Only "efun" reads mMember, so this
        // is called only after mMember was checked for null.
        String userName = "";
        switch (PlatformContext.getInstance().getLoginType()) {
            case "efun":
                userName = mMember.getAccountName();
                break;
            case "mac":
                userName = LanguageUtil.getString(mActivity, "person_guest");
                break;
            case "fb":
                userName = "Facebook";
                break;
            case "twitter":
                userName = "Twitter";
                break;
            case "vk":
                userName = "VK";
                break;
            case "google":
                userName = "Google+";
                break;
            case "gc":
                userName = "Game Center";
                break;
        }
        return userName;
    }

    private void initData() {
        mPresenter.start();
    }

    @Override
    public void afterLoadMember() {
        // The presenter calls this from its request callbacks, which may run after the fragment
        // has been removed or detached. Every view-touching callback here returns early in that
        // case.
        if (isRemoving() || getActivity() == null)
            return;
        //获取成功的回调
        mMember = PlatformContext.getInstance().getMember();
        if (mMember != null) {
            String nickName;
            // A missing username falls back to a localized placeholder, so the header never shows
            // a blank nickname.
            if (TextUtils.isEmpty(mMember.getUsername()))
                nickName = LanguageUtil.getString(getActivity(), "person_nick_name_player");

            else {
                nickName = mMember.getUsername();
            }
            PlatformLogUtil.logI("nickName:" + nickName);
            //有头像时
            if (!TextUtils.isEmpty(mMember.getIcon())) {
                ivIcon.setVisibility(View.VISIBLE);
                rlIcon.setVisibility(View.GONE);
                Glide.with(mActivity).load(mMember.getIcon()).into(ivIcon);
            } else {
                ivIcon.setVisibility(View.GONE);
                rlIcon.setVisibility(View.VISIBLE);
                // With no avatar URL, a letter badge shows the nickname's first character, e.g.
                // "Alex" gives "A".
                if (!TextUtils.isEmpty(nickName)) {
                    tvIcon.setText(nickName.substring(0, 1));
                }
            }
            tvAccount.setText(getAccountNameByLoginType());
            tvNickName.setText(nickName);
            tvReword.setText(String.valueOf(mMember.getGoldValue()));
            tvLevel.setText(LanguageUtil.getString(mActivity, "person_level") + mMember.getMemberLevel());
            tvUID.setText(String.valueOf(mMember.getUid()));
            // The denominator is the level-up experience. When the server sends 0, current plus
            // 100 is used instead, e.g. current 40 gives "40/140".
            int currentExp = mMember.getLevelupExp();
            if (currentExp == 0) {
                currentExp = mMember.getCurrentExp() + 100;
            }
            mStripProgressBar.setText(mMember.getCurrentExp() + "/" + currentExp);
            // Integer percentage, truncated: 40*100/140 gives 28.
            final int progress = (mMember.getCurrentExp() * 100 / currentExp);
            // Posted to the bar's message queue rather than set directly, so the value is applied
            // on a later UI pass instead of during this callback.
            mStripProgressBar.post(new Runnable() {
                @Override
                public void run() {
                    mStripProgressBar.setProgress(progress);
                }
            });
            tvVersionName.setText("3.4.1.2");
        }
        // Runs even when mMember is null, so the module grid still fills when the member fetch
        // failed.
        mPresenter.parseBaseModuleInfo();
    }

    /**
     * 获取模块id
     *
     * @return String
     */
    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    @Override
    public void initView(View rootView) {
        // The host must be a FragmentContainerActivity; the cast fails otherwise. Its title, close
        // and back controls are driven from here.
        mActivity = (FragmentContainerActivity) getActivity();
        mStripProgressBar = (StripProgressBar) rootView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "spb"));
        mGridView = (GridView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "gv_person"));
        ivIcon = (ImageView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_person_contain_icon"));
        ivTakePhoto = (ImageView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_person_contain_take_photo"));
        tvAccount = (TextView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_contain_account"));
        rlIcon = (RelativeLayout) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rl_person_contain_icon"));
        tvIcon = (TextView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_contain_icon"));
        tvNickName = (TextView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_contain_nickname"));
        tvReword = (TextView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_contain_reword"));
        tvLevel = (TextView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_contain_level"));
        tvUID = (TextView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_contain_uid"));
        mProgressBar = (RelativeLayout) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "rl_loading"));
        tvVersionName = (TextView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_version_name"));
        ivLoading = (ImageView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_loading"));
        // The three description labels are localized in code through LanguageUtil rather than
        // taken from the layout text.
        TextView tv = (TextView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_contain_account_desc"));
        tv.setText(LanguageUtil.getString(mActivity, "person_member"));
        tv = (TextView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_contain_nickname_desc"));
        tv.setText(LanguageUtil.getString(mActivity, "person_nickname"));
        tv = (TextView) rootView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_person_contain_uid_desc"));
        tv.setText(LanguageUtil.getString(mActivity, "person_id"));

        //隐藏标题栏并设置关闭按钮
        mActivity.hideTitleView();
        mActivity.setCloseImage(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_person_btn_close"));
    }


    @Override
    protected void onActivityCreated(View rootView, Bundle savedInstanceState) {
        // Views must be bound before initData, because the presenter's callbacks write straight
        // into these fields.
        initView(rootView);
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so that it already exists when onActivityCreated calls initData.
        mPresenter = new PersonContainPresenter(getActivity(), this);
    }

    @Override
    public void refreshGridView() {
        if (isRemoving() || getActivity() == null)
            return;
        // A grid made anew (back from a sub-page) gets its adapter around mPersonModuleList. The
        // presenter hands back the same list instance each time, so otherwise notifying is enough.
        if (mGridView.getAdapter() == null) {
            personGridAdapter = new BaseModuleGridAdapter(mPersonModuleList, mActivity);
            mGridView.setAdapter(personGridAdapter);
        } else {
            personGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshMemberIcon(String newUrl) {
        if (isRemoving() || getActivity() == null)
            return;

        if (!TextUtils.isEmpty(newUrl)) {
            // mMember is updated only if afterLoadMember has set it. An empty URL leaves the
            // current icon untouched.
            if (mMember != null)
                mMember.setIcon(newUrl);
            // Null checks cover a call that arrives before initView has bound the views. The
            // letter badge and its text are both hidden so only the image shows.
            if (ivIcon != null) {
                ivIcon.setVisibility(View.VISIBLE);
                Glide.with(mActivity).load(newUrl).into(ivIcon);
            }
            if (rlIcon != null)
                rlIcon.setVisibility(View.GONE);
            if (tvIcon != null)
                tvIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBaseModuleInfo(ArrayList<BaseModuleInfo> personModuleBeens) {
        // Keeps the presenter's reference without copying. A later parse that clears and refills
        // that list is seen here and in the adapter.
        mPersonModuleList = personModuleBeens;
    }

    @Override
    protected void setOnClickEvent() {
        //个人中心 点击gridview的条目 切换到条目对应的fragment
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the current shared list, which is the same instance the
                // adapter was built on, so cell and module stay aligned.
                mActivity.replaceFr(mPersonModuleList.get(position));
                mActivity.setTitleAndColor(mPersonModuleList.get(position).getName(), EfunResourceUtil.findColorIdByName(mActivity, "epd_dark_blue_3f5898"));
                mActivity.setBackImage(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_person_btn_back"));
                // Opening module "1-1" also marks its red dot as seen locally and asks the server
                // to dismiss the "pointTask" dot.
                if ("1-1".equals(mPersonModuleList.get(position).getModuleId())) {
                    PlatformRedDotInfo.getInstance().updateValue("1-1");
                    RequestManager.dismissPlatformRedDot("pointTask", 1);
                }
            }
        });

        ivTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker hands back an image name and its string form. Both go unchanged to
                // the presenter, which starts the two-step upload.
                ImagePicker.getInstance().userIconPick(new ImagePicker.Callback() {
                    @Override
                    public void onSuccess(String imgName, String imgStr) {
                        mPresenter.uploadImage(imgName, imgStr);
                    }
                });

            }
        });
    }

    @Override
    public void showLoading() {
        if (isRemoving() || getActivity() == null)
            return;
        // The loading overlay sits over the page with an animated GIF; stopLoading hides it again.
        mProgressBar.setVisibility(View.VISIBLE);
        Glide.with(mActivity).load(CommonUtil.getEfunOrQfunDrawableId(mActivity, "loading")).asGif().into(ivLoading);
    }

    @Override
    public void stopLoading() {
        if (isRemoving() || getActivity() == null)
            return;
        mProgressBar.setVisibility(View.GONE);
        Glide.with(mActivity).load("").into(ivLoading);

    }


}
