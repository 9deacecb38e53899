/*
 * Builds the community screen from a grid of sub-modules and a banner pager. onCreate takes the
 * open sub-entries of the config node with id "2" and maps "2-1" to the video fragment, "2-2" to
 * the community summary and any other id to a web fragment with its URL. It then creates both
 * adapters and starts the banner request. onActivityCreated binds those adapters to the views. The
 * request callback later refills the shared imageViews and resultBeens lists and rebuilds the
 * indicator dots. Grid taps ask the hosting FragmentContainerActivity to show the chosen module
 * and restyle its title bar.
 */
package epd.module.Community;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.tools.EfunToast;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import epd.config.PlatformContext;
import epd.config.bean.ConfigInfo;
import epd.config.bean.PlatformRedDotInfo;
import epd.entrance.RequestManager;
import epd.event.util.PlatformEventUtil;
import epd.module.Common.base.BaseContainFragment;
import epd.module.Common.base.adapter.BaseModuleGridAdapter;
import epd.module.Common.base.bean.BaseModuleInfo;
import epd.module.Common.view.CommonWebFr;
import epd.module.Community.adapter.CommunityBannerAdapter;
import epd.module.Community.summary.CommuSumContainFr;
import epd.module.Community.summary.bean.CommuBannerBean;
import epd.module.FragmentContainerActivity;
import epd.module.video.VideoContainFr;
import epd.utils.CommonUtil;
import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;
import epd.utils.language.LanguageUtil;
import epd.utils.log.PlatformLogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CommunityContainFr extends BaseContainFragment{
    /**
     * One dot per banner image; dot i is selected while page i is shown.
     */
    private LinearLayout llViewPagerPoint;
    ViewPager mViewPager;
    GridView mModuleGird;
    BaseModuleGridAdapter moduleGridAdapter;
    PagerAdapter pagerAdapter;
    /**
     * The banner adapter is given this same list, so it must be refilled in place rather than
     * replaced.
     */
    ArrayList<CommuBannerBean.ResultBean> resultBeens=new ArrayList<>();
    /**
     * Rebuilt on each successful response; the number of dots follows its size.
     */
    ArrayList<ImageView> imageViews=new ArrayList<>();
    /**
     * The grid adapter and the click handler both read this list, so a grid position is also an
     * index into it.
     */
    ArrayList<BaseModuleInfo> moduleBeens=new ArrayList<>();
    /**
     * Set in onAttach, which Android calls before onCreate starts the banner request, so the
     * picture choice is known when results arrive.
     */
    private boolean isPortrait = false;
    /**
     * Asks for the SDK banner set of this game and area; the result goes only to the given
     * callback.
     */
    private void loadData(EpdRequestCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("gameCode", PlatformContext.getInstance().getGameCode());
        params.put("module", "sdkBanner");
        params.put("platform", PlatformContext.getInstance().getArea());
        EpdRequestClient.newCall(
                new EpdRequestBean.Builder().params(params)
                        .url(PlatformContext.getInstance().getPlatUrlMaps().get("efunPlatformPreferredUrl") + "uppic_getPic.shtml")
                        .callback(callback).build(), EpdRequestClient.EnumRequest.GET
        ).execute();

    }
    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(),"epd_fr_commu_contain");
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    /**
     * Only called from the success path, which always leaves at least one image in imageViews, so
     * a first dot exists to select.
     */
    public void initViewPagerPoint() {
        llViewPagerPoint.removeAllViews();
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView imageView = (ImageView) (LayoutInflater.from(getActivity())
                .inflate(EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_commu_contain_point"),
                    llViewPagerPoint, false));
            llViewPagerPoint.addView(imageView);
        }
        llViewPagerPoint.getChildAt(0).setSelected(true);
    }

    @Override
    protected void onActivityCreated(View view, Bundle savedInstanceState) {
        ((FragmentContainerActivity)getActivity()).getIvBack().setVisibility(View.GONE);
        ((FragmentContainerActivity)getActivity()).setCloseImage(EfunResourceUtil.findDrawableIdByName(getActivity(),"epd_commu_btn_close"));
        ((FragmentContainerActivity)getActivity()).setTitleAndColor(LanguageUtil.getString(getActivity(),"community"), EfunResourceUtil.findColorIdByName(getActivity(),"epd_green_3bb273"));
        mModuleGird = (GridView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "commun_girdview"));
        mViewPager = (ViewPager) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "mViewPager"));
        llViewPagerPoint = (LinearLayout)view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "ll_view_pager_point"));
        // The pager adapter starts over empty lists; pages appear once the banner request
        // succeeds.
        mViewPager.setAdapter(pagerAdapter);
        mModuleGird.setAdapter(moduleGridAdapter);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Orientation is read once here and decides which picture size every banner loads.
        isPortrait = context.getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared first so a repeated onCreate does not add the same modules twice.
        moduleBeens.clear();
        for(ConfigInfo.SubListBean bean :PlatformContext.getInstance().getEpdResquet()){
            // Only the node with id "2" supplies grid entries, and within it only sub-entries
            // marked open.
            if("2".equals(bean.getId())){
                for(ConfigInfo.SubListBean subListBeanX:bean.getSubList()){
                    if(subListBeanX.isIsOpen()){
                        switch (subListBeanX.getId()){
                            case "2-1":
                                BaseModuleInfo videoModule=new BaseModuleInfo(subListBeanX.getName(), VideoContainFr.class.getName(),subListBeanX.getId());
                                videoModule.setIcon(subListBeanX.getIcon());
                                moduleBeens.add(videoModule);
                                break;
                            case "2-2":
                                BaseModuleInfo commuModule=new BaseModuleInfo(subListBeanX.getName(), CommuSumContainFr.class.getName(),subListBeanX.getId());
                                commuModule.setIcon(subListBeanX.getIcon());
                                moduleBeens.add(commuModule);
                                break;
                            // Any other id, such as "2-4", becomes a web page loading the
                            // sub-entry's URL.
                            default:
                                BaseModuleInfo webModule=new BaseModuleInfo(subListBeanX.getName(), CommonWebFr.class.getName(),subListBeanX.getId());
                                webModule.setIcon(subListBeanX.getIcon());
                                webModule.setUrl(subListBeanX.getUrl());
                                moduleBeens.add(webModule);
                        }


                    }
                }

            }
        }

        moduleGridAdapter=new BaseModuleGridAdapter(moduleBeens,getActivity());
        pagerAdapter=new CommunityBannerAdapter(getActivity(),imageViews,resultBeens);
        loadData(new EpdRequestCallback() {
            @Override
            public void onError() {
                // The callback may arrive after the fragment has left its activity, so there is no
                // context to show a toast with.
                if(getActivity()==null){
                    return;
                }
                EfunToast.showL(getActivity(), "timeOut");
            }

            @Override
            public void onSuccess(String result) {
                if(isRemoving()||getActivity()==null){
                   return;
                }
                PlatformLogUtil.logI("Result:"+result);
                CommuBannerBean bannerBean;
                try {
                    // A malformed body is dropped and the banners keep their current contents.
                    bannerBean=new Gson().fromJson(result,CommuBannerBean.class);
                } catch (JsonParseException e) {
                    return;
                }
                // Only code "1000" counts as success; any other code leaves the current banners
                // unchanged.
                if(bannerBean!=null&&EfunStringUtil.isNotEmpty(bannerBean.getCode())&&"1000".equals(bannerBean.getCode())){
                    imageViews.clear();
                    resultBeens.clear();
                    if(bannerBean.getResult()!=null){
                        resultBeens.addAll(bannerBean.getResult());
                    }
                    // An empty result shows three copies of the bundled placeholder banner, so the
                    // pager and the dots are never left empty.
                    if(resultBeens.size()==0){
                        for (int i = 0; i < 3; i++) {
                            ImageView view = new ImageView(getActivity());
                            view.setImageResource(CommonUtil.getEfunOrQfunDrawableId(getActivity(),"commu_banner"));
                            view.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageViews.add(view);
                        }
                    }else{
                        for (CommuBannerBean.ResultBean resultBean:resultBeens) {
                            ImageView view = new ImageView(getActivity());
                            view.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT));
                            // In portrait the small picture is used, otherwise the big one.
                            Glide.with(getActivity()).load(isPortrait?resultBean.getSmallpic():resultBean.getBigpic()).into(view);
                            view.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageViews.add(view);
                        }
                    }
                    initViewPagerPoint();
                    if(pagerAdapter!=null){
                        // Re-attaching the adapter makes the pager take up the refreshed lists and
                        // start again from the first page, which the first dot marks.
                        mViewPager.setAdapter(pagerAdapter);
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected void setOnClickEvent() {
        // The grid is null until onActivityCreated has found it, so the listener is set only once
        // it exists.
        if(mModuleGird!=null){
            // A tap hands the entry to the host activity to show, then sets the title to that
            // module's name with a back button.
            mModuleGird.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ((FragmentContainerActivity)getActivity()).replaceFr(moduleBeens.get(position));
                    ((FragmentContainerActivity)getActivity()).setTitleAndColor(moduleBeens.get(position).getName(), EfunResourceUtil.findColorIdByName(getActivity(),"epd_green_3bb273"));
                    ((FragmentContainerActivity)getActivity()).getIvBack().setVisibility(View.VISIBLE);
                    ((FragmentContainerActivity)getActivity()).setBackImage(EfunResourceUtil.findDrawableIdByName(getActivity(),"epd_commu_btn_back"));
                    // Opening "2-4" while its red-dot count is positive updates the local count
                    // and asks the platform to clear the mall badge; other ids need nothing more.
                    String currentModuleId=moduleBeens.get(position).getModuleId();
                    switch (currentModuleId){
                        case "2-4":
                            if(PlatformRedDotInfo.getInstance().getValue(currentModuleId)>0){
                                PlatformRedDotInfo.getInstance().updateValue(currentModuleId);
                                RequestManager.dismissPlatformRedDot("mall",1);
                            }
                            break;
                    }

                }
            });
        }
        // Uses mViewPager directly, so this must run after onActivityCreated has found it.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selects the dot whose index equals the page and clears the rest, which works
                // because initViewPagerPoint makes one dot per page.
                for (int i = 0; i < llViewPagerPoint.getChildCount(); i++) {
                    if (i == position) {
                        llViewPagerPoint.getChildAt(position).setSelected(true);
                    } else {
                        llViewPagerPoint.getChildAt(i).setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
