/*
 * Shows a tabbed video area in which each tab is a VideoFr page built from one media module
 * returned by the server. The pager and tab strip are bound in onActivityCreated against an empty
 * list. loadVideoModule then sends a GET request, and on a success code the callback appends one
 * module per server entry to that same list. It then notifies the pager adapter and the tab strip
 * and sets a badge on tabs that have red-dot counts. Selecting a page uploads the event name
 * configured for that module. moduleBeans is shared by the adapter, the page listener and the
 * badge code, so any change to it must be followed by the notify calls.
 */
package epd.module.video;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;

import epd.config.PlatformContext;
import epd.config.bean.ConfigInfo;
import epd.config.bean.PlatformRedDotInfo;
import epd.event.util.PlatformEventUtil;
import epd.module.FragmentContainerActivity;
import epd.module.Common.base.BaseContainFragment;
import epd.module.Common.base.bean.BaseModuleInfo;
import epd.module.video.adapter.VideoModuleFrAdapter;
import epd.module.video.bean.VideoModuleDataBean;
import epd.module.video.bean.VideoModuleInfoBean;
import epd.module.video.view.VideoFr;
import epd.sea_v3_sdk.R;
import epd.utils.CommonUtil;
import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;
import epd.utils.language.LanguageUtil;
import epd.utils.log.PlatformLogUtil;
import epd.utils.ui.Screen;
import epd.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoContainFr extends BaseContainFragment {
    /**
     * Set in onAttach; initTitleRedDot returns early while it is still null.
     */
    private Context mContext;

    CustomViewPager mViewPager;
    SlidingTabLayout mTabLayout;

    VideoModuleFrAdapter fragmentPagerAdapter;
    /**
     * The adapter gets this very instance, so appending here and notifying is how tabs appear; it
     * starts empty, so the first layout has no tabs.
     */
    ArrayList<VideoModuleInfoBean> moduleBeans = new ArrayList<>();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Title and close icon are set in onCreate, before this fragment's view exists; the cast
        // requires a FragmentContainerActivity host.
        FragmentContainerActivity activity = (FragmentContainerActivity) getActivity();
        activity.setTitleAndColor(LanguageUtil.getString(activity, "video"), R.color.epd_orange_ff7500);
        activity.setCloseImage(R.drawable.epd_video_btn_close);
    }

    @Override
    protected int LayoutId() {
        return R.layout.epd_fr_video_container;
    }

    @Override
    protected void onActivityCreated(@Nullable View view, Bundle bundle) {

        mTabLayout = (SlidingTabLayout) view.findViewById(R.id.tab_video_container);
        mViewPager = (CustomViewPager) view.findViewById(R.id.mViewPager);

        // The adapter stores the reference to moduleBeans, not a copy, so later appends are
        // visible to it after notifyDataSetChanged.
        fragmentPagerAdapter = new VideoModuleFrAdapter(getChildFragmentManager(), moduleBeans);
        mViewPager.setAdapter(fragmentPagerAdapter);


        // add page change listener
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Index i is a pager position, which matches moduleBeans because the adapter reads
                // the same list.
                BaseModuleInfo info = moduleBeans.get(i);
                ConfigInfo.SubListBean bean = PlatformContext.getInstance().getBeanById(info.getModuleId());
                // If the module has no config entry, an empty event name is uploaded.
                String eventName = "";
                if(null != bean){
                    eventName = bean.getEventName();
                }
                PlatformEventUtil.uploadEvent(mContext, eventName);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // bind viewpager with tablayout
        mTabLayout.setViewPager(mViewPager);

        // load video module data, title & order
        loadVideoModule();

    }

    @Override
    protected void setOnClickEvent() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }


    /**
     * Walks the tabs in list order, so i is both the module index and the badge index. A module
     * with a red-dot value above 0 shows a badge: module "4-2" gets a 31x13 dp live image with
     * margins 16 and 8, and every other module gets a 10x10 dp red dot with margins 10 and 8. A
     * value of 0 or less hides the badge.
     */
    private void initTitleRedDot() {
        if (mContext == null) return;
        for (int i = 0; i < moduleBeans.size(); i++) {
            VideoModuleInfoBean bean = moduleBeans.get(i);
            if (PlatformRedDotInfo.getInstance().getValue(
                    bean.getModuleId()) > 0) {

                ImageView badgeView = mTabLayout.getBadgeView(i);
                ViewGroup.LayoutParams params = badgeView.getLayoutParams();
                if (bean.getModuleId().equals("4-2")) {
                    // special badge for live
                    badgeView.setVisibility(View.VISIBLE);
                    params.width = Screen.dp2px(mContext, 31);
                    params.height = Screen.dp2px(mContext, 13);
                    badgeView.setLayoutParams(params);
                    mTabLayout.setBadgeMargin(i, 16, 8);
                    // The live badge sets the image, while the red dot below sets the background.
                    badgeView.setImageResource(R.drawable.epd_video_badge_live);
                } else {
                    badgeView.setVisibility(View.VISIBLE);
                    params.width = Screen.dp2px(mContext, 10);
                    params.height = Screen.dp2px(mContext, 10);
                    badgeView.setLayoutParams(params);
                    mTabLayout.setBadgeMargin(i, 10, 8);
                    badgeView.setBackgroundResource(R.drawable.epd_red_dot);
                }
            } else {
                mTabLayout.getBadgeView(i).setVisibility(View.GONE);
            }
        }
    }


    /**
     * load video title module via network.
     */
    private void loadVideoModule() {
        // The request carries the area, the game code, the converted language and from=mb.
        PlatformContext platformContext = PlatformContext.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("platform", platformContext.getArea());
        params.put("gameCode", platformContext.getGameCode());
        params.put("language", CommonUtil.LanguageMarkUpTransform(platformContext.getLanguage()));
        params.put("from", "mb");

        String url = platformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "v3/mediaModule/getMediaModules.shtml";
        EpdRequestBean bean = new EpdRequestBean.Builder()
                .params(params)
                .url(url)
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // The body is parsed with Gson; only code "e1000" counts as success, and
                        // any other code just logs the message and leaves the tabs empty.
                        VideoModuleDataBean dataBean = new Gson().fromJson(s, VideoModuleDataBean.class);
                        String code = dataBean.getCode();
                        String message = dataBean.getMessage();
                        if ("e1000".equals(code)) {
                            List<VideoModuleDataBean.SubListBean> list = dataBean.getData();
                            for (VideoModuleDataBean.SubListBean subListBean : list) {
                                // Each server entry becomes a tab built from its name, the VideoFr
                                // class name and its typeMark, and the raw entry is kept for the
                                // page.
                                VideoModuleInfoBean info = new VideoModuleInfoBean(subListBean.getName(),
                                        VideoFr.class.getName(), subListBean.getTypeMark());
                                info.setSubListBean(subListBean);
                                // Entries are appended to whatever the list already holds.
                                moduleBeans.add(info);
                            }

                            // Both notifications are needed, one for the pager pages and one for
                            // the tab titles; badges are set afterwards so they land on the
                            // rebuilt tabs.
                            fragmentPagerAdapter.notifyDataSetChanged();
                            mTabLayout.notifyDataSetChanged();
                            initTitleRedDot();
                        } else {
                            PlatformLogUtil.logI(message);
                        }
                    }

                    @Override
                    public void onError() {
                        // A failed request is only logged, with no retry, and the tabs stay empty.
                        PlatformLogUtil.logI("请求失败");
                    }
                })
                .build();
        EpdRequestClient.newCall(bean, EpdRequestClient.EnumRequest.GET).execute();
    }
}
