/*
 * Shows a two-column grid of community videos, loaded page by page from the platform media list
 * endpoint, with pull-to-refresh and endless scrolling. loadVideoData builds the request from
 * PlatformContext values. On success it parses the JSON with Gson into resultBeens, updates the
 * paging state and calls refreshData, which creates the adapter once and afterwards only notifies
 * it. A refresh asks for page 0 and replaces the list, while scrolling to the end asks for
 * mCurrentPage + 1 and appends. Tapping a video plays it in the shared floating player, clears its
 * red dot and finishes the host activity.
 */
package epd.module.Community.video.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunResourceUtil;
import com.google.gson.Gson;

import epd.callback.OnRvItemClickListener;
import epd.config.PlatformContext;
import epd.config.bean.PlatformRedDotInfo;
import epd.config.bean.RedDotBean;
import epd.entrance.PlatformManager;
import epd.entrance.RequestManager;
import epd.event.util.PlatformEventUtil;
import epd.module.Common.base.BaseContainFragment;
import epd.module.Community.adapter.CommunityVideoAdapter;
import epd.module.Community.video.bean.CommuVideoBean;
import epd.module.video.playutils.FloatVideoPlayer;
import epd.module.FragmentContainerActivity;
import epd.utils.CommonUtil;
import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;
import epd.utils.log.PlatformLogUtil;
import epd.widget.CustomSwipeRefreshLayout;
import epd.widget.recyclerView.EndLessOnScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommuVideoFr extends BaseContainFragment {
    RecyclerView recyclerView = null;
    GridLayoutManager layoutManager;
    CommunityVideoAdapter adapter;
    /**
     * Page index reported by the last successful response, not the one requested; the next
     * load-more asks for this value plus one.
     */
    private int mCurrentPage;
    private int totalPage;
    private int pageSize = 10;
    /**
     * Cleared only when a response reports the last page; an error leaves it unchanged.
     */
    private boolean isHasMore = true;
    /**
     * Backing list for the grid: cleared on a successful fresh load, appended to on load-more, and
     * read by position in the click handler.
     */
    private ArrayList<CommuVideoBean.ResultBean> resultBeens = new ArrayList<>();
    ImageView ivNoData;
    CustomSwipeRefreshLayout mRefreshLayout;
    private FragmentContainerActivity mActivity;
    //第一次加载标记
    boolean isFirstTime = true;

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_commu_video_youtube");
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    @Override
    protected void onActivityCreated(View root, Bundle savedInstanceState) {
        mActivity = (FragmentContainerActivity) getActivity();
        // Views are resolved by resource name at run time, so the inflated layout must contain
        // views with these names.
        recyclerView = root.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "recyclerView"));
        mRefreshLayout = root.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "layout_swipe_refresh"));
        ivNoData = root.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_commu_video_no_data"));
        // Two columns per row; the same manager is handed to the endless scroll listener in
        // setOnClickEvent.
        layoutManager = new GridLayoutManager(mActivity, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mRefreshLayout.setHeaderView(createHeaderView());
    }

    private View createHeaderView() {
        View header = LayoutInflater.from(mActivity).inflate(EfunResourceUtil.findLayoutIdByName(mActivity, "epd_recyclerview_header"), null);
        ImageView iv_loading = (ImageView) header.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_loading"));
        // Glide decodes the drawable as a GIF so the pull header's loading indicator animates.
        Glide.with(mActivity).load(CommonUtil.getEfunOrQfunDrawableId(mActivity, "loading")).asGif().into(iv_loading);
        return header;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new instance starts with an empty list and the first-load flag set, so its first
        // visible loadData fetches page 0.
        isFirstTime = true;
        resultBeens.clear();
    }

    @Override
    protected void loadData() {
        // isPrepared and isVisible are kept by the base class. Page 0 is requested here only when
        // both hold and no response has yet reached refreshData. Later visits keep the list
        // already shown.
        if (isPrepared && isVisible) {
            super.loadData();
            if (isFirstTime) {
                loadVideoData(0, pageSize, false);
            }
        }
    }

    private void loadVideoData(final int currentPage, int pageSize, final boolean isLoadMore) {
        // Only a fresh load shows the refresh spinner; load-more shows none, and both callbacks
        // hide it.
        if (!isLoadMore) {
            showLoading();
        }
        PlatformContext mContext = PlatformContext.getInstance();
        Map<String, String> params = new HashMap<>();
        params.put("platform", mContext.getArea());
        params.put("currentPage", currentPage + "");
        params.put("pageSize", pageSize + "");
        params.put("gameCode", mContext.getGameCode());
        // The category comes from getTypeId in the base class, and "module" limits the list to
        // videos.
        params.put("type", getTypeId());
        params.put("module", "video");
        params.put("language", mContext.getLanguage());
        // The URL joins the preferred platform base URL from getPlatUrlMaps with the list path,
        // and the request is sent as GET.
        EpdRequestClient.newCall(new EpdRequestBean.Builder()
                .params(params)
                .url(PlatformContext.getInstance().getPlatUrlMaps().get("efunPlatformPreferredUrl") + "media_listMedia.shtml")
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onError() {
                        PlatformLogUtil.logI("请求失败");
                        stopLoading();
                    }

                    @Override
                    public void onSuccess(String jsonStr) {
                        stopLoading();
                        PlatformLogUtil.logI("请求成功==Result:" + jsonStr);
                        CommuVideoBean mCommuVideoBean = new Gson().fromJson(jsonStr, CommuVideoBean.class);
                        // If Gson yields null, only the spinner is stopped and the list and paging
                        // state stay as they were.
                        if (mCommuVideoBean != null) {
                            totalPage = mCommuVideoBean.getTotalPage();
                            mCurrentPage = mCommuVideoBean.getPageIndex();
                            // Replacing instead of appending on a fresh load keeps a
                            // pull-to-refresh from duplicating items.
                            if (!isLoadMore) {
                                resultBeens.clear();
                            }
                            for (CommuVideoBean.ResultBean resultBean : mCommuVideoBean.getResult()) {
                                resultBeens.add(resultBean);
                            }
                            // Pages count from zero. With totalPage 3, pageIndex 1 gives 2 < 3, so
                            // more remain; pageIndex 2 gives 3 == 3, so loading stops. If
                            // pageIndex + 1 exceeds totalPage, neither branch runs and isHasMore
                            // keeps its value.
                            if ((mCurrentPage + 1) < totalPage) {
                                isHasMore = true;
                            } else if ((mCurrentPage + 1) == totalPage) {
                                isHasMore = false;
                            }
                            refreshData();
                        }
                    }
                }).build(), EpdRequestClient.EnumRequest.GET).execute();
    }

    /**
     * 刷新界面
     */
    public void refreshData() {
        // Skips all view work once the fragment is being removed or has no activity, because the
        // response can arrive after the user leaves.
        if (isRemoving() || getActivity() == null)
            return;
        // Cleared even for an empty result, so loadData does not request page 0 again on later
        // visits.
        isFirstTime = false;
        // With no items the no-data image is shown and the adapter is left as it was.
        if (resultBeens.size() == 0) {
            ivNoData.setVisibility(View.VISIBLE);
            return;
        }
        ivNoData.setVisibility(View.GONE);
        // The adapter is created on the first non-empty result; later results only notify it.
        if (adapter == null) {
            adapter = new CommunityVideoAdapter(mActivity, resultBeens);
            adapter.setListener(new OnRvItemClickListener() {
                @Override
                public void onClick(View view, int position) {
                    // The floating player is shared through PlatformContext and created on the
                    // first tap.
                    if (PlatformContext.getInstance().getFloatVideoPlayer() == null) {
                        FloatVideoPlayer floatVideoPlayer = new FloatVideoPlayer();
                        PlatformContext.getInstance().setFloatVideoPlayer(floatVideoPlayer);
                    }
                    // Any playback already in the player is torn down before the new URL plays. It
                    // plays on the activity held by PlatformManager, not on this fragment's host.
                    PlatformContext.getInstance().getFloatVideoPlayer().destroy(null);
                    PlatformContext.getInstance().getFloatVideoPlayer().playVideo(PlatformManager.getInstance().getActivity(), resultBeens.get(position).getUrl());
                    PlatformRedDotInfo.getInstance().updateValue(resultBeens.get(position).getType());
                    // The item id is a string parsed as an integer here and below, so it must be
                    // numeric.
                    RequestManager.dismissPlatformRedDot("video", Integer.valueOf(resultBeens.get(position).getId()));
                    RedDotBean redDotBean = PlatformContext.getInstance().getRedDotBean();
                    if (null != redDotBean){
                        List<RedDotBean.VideoBean> videoBeanList = redDotBean.getVideo();
                        // Removes the first cached red-dot entry with the same id. Breaking right
                        // after the removal ends the loop before the iterator sees the changed
                        // list.
                        for (RedDotBean.VideoBean bean : videoBeanList) {
                            if (bean.getId() == Integer.valueOf(resultBeens.get(position).getId()).intValue()) {
                                videoBeanList.remove(bean);
                                break;
                            }
                        }
                    }
                    // The container activity is finished once playback has been started.
                    mActivity.finish();
                }
            });
            recyclerView.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void setOnClickEvent() {
        mRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 0, and the list is replaced on success.
                loadVideoData(0, pageSize, false);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        recyclerView.addOnScrollListener(new EndLessOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // More pages are requested only while the last response reported more remaining.
                if (isHasMore)
                    loadVideoData(mCurrentPage + 1, pageSize, true);
            }
        });
    }

    public void showLoading() {
        // Posting to the layout makes setRefreshing run on the UI thread, whichever thread calls
        // this.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
            }
        });
    }

    public void stopLoading() {
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }
}
