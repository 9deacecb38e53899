/*
 * Shows a two-column grid of video entries for one module: either its child collections, built
 * locally from the module's sublist, or a paged list fetched from the platform's video endpoint. A
 * caller supplies the module through setModuleData before loadData runs, since loadData returns
 * early without it. Clicking a collection swaps that child in as moduleData, keeps the parent in
 * preModuleData, and fetches its videos; the next loadData with isFromCollection set restores the
 * parent. Clicking a video or live entry plays it in the shared floating player and finishes the
 * hosting activity. Pull-to-refresh and end-of-scroll both go back through loadVideoData, gated by
 * needRefresh and isHasMore.
 */
package epd.module.video.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import epd.callback.OnRvItemClickListener;
import epd.config.PlatformContext;
import epd.config.bean.PlatformRedDotInfo;
import epd.config.bean.RedDotBean;
import epd.entrance.PlatformManager;
import epd.entrance.RequestManager;
import epd.event.util.PlatformEventUtil;
import epd.module.FragmentContainerActivity;
import epd.module.Common.base.BaseContainFragment;
import epd.module.video.adapter.VideoAdapter;
import epd.module.video.bean.VideoBean;
import epd.module.video.bean.VideoDataBean;
import epd.module.video.bean.VideoModuleDataBean;
import epd.module.video.playutils.FloatVideoPlayer;
import epd.sea_v3_sdk.R;
import epd.utils.CommonUtil;
import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;
import epd.utils.language.LanguageUtil;
import epd.utils.log.PlatformLogUtil;
import epd.widget.CustomSwipeRefreshLayout;
import epd.widget.recyclerView.EndLessOnScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The fields below are shared between loadData, the request callback and the click listener, so a
 * click on a collection must reset all of them together before a new fetch.
 */
public class VideoFr extends BaseContainFragment {
    RecyclerView recyclerView = null;
    boolean isFirstTime = true;
    /**
     * Page index last reported by the server; requests start at 0, so the first page is page 0.
     */
    private int mCurrentPage;
    /**
     * Total page count from the server; with mCurrentPage it decides isHasMore after each
     * response.
     */
    private int totalPage;
    private int pageSize = 10;
    /**
     * Gates onLoadMore; it is false for locally built collection lists so scrolling never fetches
     * for them.
     */
    private boolean isHasMore = true;
    VideoAdapter adapter;
    /**
     * Backing list for the grid, the span lookup and the click listener alike; every rebuild
     * clears and refills it in place.
     */
    private ArrayList<VideoBean> resultBeans = new ArrayList<>();
    private FragmentContainerActivity mActivity;
    GridLayoutManager layoutManager;
    /**
     * False while the grid shows locally built collections, which turns pull-to-refresh into a
     * plain spinner stop.
     */
    private boolean needRefresh = true;
    private boolean isFromCollection;
    private VideoModuleDataBean.SubListBean moduleData;
    /**
     * Parent module saved when a collection is opened, so loadData can return to it; null when
     * nothing is nested.
     */
    private VideoModuleDataBean.SubListBean preModuleData;

    CustomSwipeRefreshLayout mRefreshLayout;
    ImageView ivNoData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resetting here lets a recreated fragment fetch again and drops entries left from an
        // earlier instance.
        isFirstTime = true;
        resultBeans.clear();
    }

    @Override
    protected int LayoutId() {
        return R.layout.epd_fr_video_recycleview;
    }

    @Override
    protected void onActivityCreated(View view, Bundle savedInstanceState) {
        mActivity = (FragmentContainerActivity) getActivity();
        recyclerView = view.findViewById(R.id.recyclerView);
        mRefreshLayout = view.findViewById(R.id.layout_swipe_refresh);
        ivNoData = view.findViewById(R.id.iv_video_no_data);
        layoutManager = new GridLayoutManager(mActivity, 2);
        // Header entries of type 4 take both columns of the two-column grid; every other type
        // takes one. The lookup indexes resultBeans directly, so the adapter's positions must
        // match that list.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return resultBeans.get(position).getVideoType() == 4 ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mRefreshLayout.setHeaderView(createHeaderView());
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Without a module there is nothing to show or request.
        if (moduleData==null) return;
        // Returning from an opened collection: the paging state is reset and the parent module
        // restored. Because isFirstTime is cleared here, a restored parent with no sublist is not
        // fetched by the branch below.
        if (isFromCollection&&(preModuleData!=null)){
            isFirstTime = false;
            isHasMore = true;
            totalPage = 0;
            mCurrentPage = 0;
            moduleData = preModuleData;
            preModuleData=null;
            needRefresh = true;
            isFromCollection = false;
            resultBeans.clear();
        }
        // A module with children is shown as collection tiles in sublist order; that order is what
        // lets the click listener map a tile's position back to its child module.
        List<VideoModuleDataBean.SubListBean> callBeans = moduleData.getSubList();
        if (callBeans!=null&&callBeans.size()>0){
            resultBeans.clear();
            for (VideoModuleDataBean.SubListBean callBean : callBeans){
                VideoBean bean = new VideoBean();
                bean.setVideoType(3);
                bean.setTitle(callBean.getName());
                bean.setCount(callBean.getCount());
                bean.setId(callBean.getId());
                bean.setPic(callBean.getImage());
                bean.setDescription(callBean.getDescription());
                bean.setTypeMark(callBean.getTypeMark());
                resultBeans.add(bean);
            }
            // Local lists have no further pages and nothing to refresh from the server.
            isHasMore = false;
            needRefresh = false;
            refreshData();
        }else if (isPrepared && isVisible && isFirstTime) {
            loadVideoData(0, pageSize, false);
        }
    }


    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    /**
     * Fetches one page for moduleData's type mark. A first-page load (isLoadMore false) shows the
     * spinner and replaces the list; a load-more call appends to it.
     */
    private void loadVideoData(final int currentPage, int pageSize, final boolean isLoadMore) {
        if (!isLoadMore) showLoading();
        PlatformContext platformContext = PlatformContext.getInstance();
        HashMap<String, String> sumInfoMap = new HashMap<>();
        sumInfoMap.put("platform", platformContext.getArea());
        sumInfoMap.put("currentPage", currentPage+"");
        sumInfoMap.put("pageSize", pageSize+"");
        sumInfoMap.put("gameCode", platformContext.getGameCode());
        // The module's type mark selects which list the server returns and, further down, how each
        // entry is typed.
        sumInfoMap.put("type",moduleData.getTypeMark());
        sumInfoMap.put("function","gameAndPlatform");
        sumInfoMap.put("includePlatform","true");
        sumInfoMap.put("language", CommonUtil.LanguageMarkUpTransform(platformContext.getLanguage()));

        EpdRequestBean bean = new EpdRequestBean.Builder()
                .params(sumInfoMap)
                .url(platformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "v3/video/list")
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        stopLoading();
                        //数据解析
                        Gson gson = new Gson();
                        VideoDataBean videoDataBean = gson.fromJson(result, VideoDataBean.class);
                        // Only the "e1000" code is treated as success; any other code leaves the
                        // list untouched after the spinner stops.
                        if (videoDataBean!=null&&videoDataBean.getCode().equals("e1000")) {
                            VideoDataBean.DataBean dataBean = videoDataBean.getData();
                            totalPage = dataBean.getTotalPage();
                            mCurrentPage = dataBean.getCurrentPage();
                            // A fresh load inside an opened collection starts with a header entry
                            // carrying the collection's name and description.
                            if (!isLoadMore) {
                                resultBeans.clear();
                                if (isFromCollection){
                                    VideoBean topBean = new VideoBean();
                                    topBean.setVideoType(4);
                                    topBean.setDescription(moduleData.getDescription());
                                    topBean.setTitle(moduleData.getName());
                                    resultBeans.add(topBean);
                                }
                            }
                            int type ;
                            // Type marks map to entry types: "4-1" gives 3, "4-2" gives 2 (live),
                            // and "4-3" or any other mark gives 1.
                            switch (moduleData.getTypeMark()){
                                case "4-1":
                                    type = 3;
                                    break;
                                case "4-2":
                                    type = 2;
                                    break;
                                case "4-3":
                                default:
                                    type = 1;
                                    break;
                            }
                            for (VideoDataBean.DataBean.ListBean videoBean : dataBean.getList()) {
                                VideoBean bean = new VideoBean();
                                bean.setVideoType(type);//videoType 1 视频 2直播 3合集
                                bean.setTitle(videoBean.getTitle());
                                bean.setId(videoBean.getId());
                                bean.setPic(videoBean.getPic());
                                bean.setUrl(videoBean.getUrl());
                                // For live entries the state label comes from comparing the
                                // current time in milliseconds with the stream window: before the
                                // start time it is "live_will_start", before the end time
                                // "live_boarding", afterwards "live_replay".
                                if (type==2){
                                    long current = System.currentTimeMillis();
                                    if (current<videoBean.getLiveBeginTime()){
                                        bean.setLiveState(LanguageUtil.getString(mActivity,"live_will_start"));
                                    }else if (current<videoBean.getLiveEndTime()){
                                        bean.setLiveState(LanguageUtil.getString(mActivity,"live_boarding"));
                                    }else {
                                        bean.setLiveState(LanguageUtil.getString(mActivity,"live_replay"));
                                    }
                                }
                                resultBeans.add(bean);
                            }
                            // With totalPage 3, page 0 or 1 leaves more to load, while page 2
                            // gives 2 + 1 == 3 and stops paging. A page number past the total
                            // matches neither branch, so isHasMore keeps its previous value.
                            if (mCurrentPage + 1 < totalPage) {
                                isHasMore = true;
                            } else if (mCurrentPage + 1 == totalPage) {
                                isHasMore = false;
                            }
                            //更新adapter UI
                            refreshData();
                        }

                    }

                    @Override
                    public void onError() {
                        PlatformLogUtil.logI("请求失败");
                        stopLoading();
                    }
                }).build();
        EpdRequestClient.newCall(bean, EpdRequestClient.EnumRequest.GET).execute();
    }

    @Override
    protected void setOnClickEvent() {
        // Pulling down reloads page 0 for fetched lists; for locally built collection lists it
        // only ends the refresh animation.
        mRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                if (needRefresh) {
                    loadVideoData(0, pageSize, false);
                }else {
                   stopLoading();
                }
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        // Scrolling near the end asks for the page after mCurrentPage, but only while the last
        // response said more pages exist.
        recyclerView.addOnScrollListener(new EndLessOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                if (isHasMore) {
                    loadVideoData(mCurrentPage + 1, pageSize, true);
                }
            }
        });
    }


    /**
     * Pushes resultBeans to the grid, creating the adapter and its click handling on first use and
     * only notifying it afterwards. Skipped once the fragment is leaving or detached, since the
     * views and activity would no longer be usable.
     */
    public void refreshData() {
        if (isRemoving() || getActivity() == null) {
            return;
        }
        // Any render counts as the first load, so loadData will not fetch again on its own.
        isFirstTime = false;
        // An empty list shows the placeholder, tells an existing adapter, and returns.
        if (resultBeans.size() == 0) {
            ivNoData.setVisibility(View.VISIBLE);
            if (adapter != null) adapter.notifyDataSetChanged();
            return;
        } else {
            ivNoData.setVisibility(View.GONE);
        }
        if (adapter == null) {
            adapter = new VideoAdapter(mActivity, resultBeans);
            // Headers ignore clicks, collection tiles open their child module, and videos or live
            // entries start playback and clear any matching red dot.
            adapter.setListener(new OnRvItemClickListener() {
                @Override
                public void onClick(View view, int position) {
                    VideoBean item = resultBeans.get(position);
                    if (item.getVideoType() == 4) return;
                    if (item.getVideoType() == 3) {
                        // The tile position doubles as an index into the sublist, valid because
                        // collection tiles were built in sublist order with no header in front.
                        if (moduleData == null || moduleData.getSubList() ==null || position>=moduleData.getSubList().size()) return;
                        VideoModuleDataBean.SubListBean module = moduleData.getSubList().get(position);
                        preModuleData = moduleData;
                        isFirstTime = false;
                        isHasMore = true;
                        totalPage = 0;
                        mCurrentPage = 0;
                        moduleData = module;
                        needRefresh = true;
                        isFromCollection = true;
                        // The list is emptied and announced before the request so old tiles are
                        // not shown or clicked while the child's first page loads.
                        resultBeans.clear();
                        adapter.notifyDataSetChanged();
                        loadVideoData(0, pageSize, false);
                    } else {
                        if (item.getVideoType()==2) {
                            playVideoInWindow(resultBeans.get(position).getUrl());
                            if (PlatformContext.getInstance().getRedDotBean() != null) {
                                List<RedDotBean.LiveBean> liveList = PlatformContext.getInstance().getRedDotBean().getLive();
                                if (liveList != null && liveList.size() > 0) {
                                    for (RedDotBean.LiveBean liveBean : liveList) {
                                        // Entry ids are strings parsed as integers to compare with
                                        // the red-dot ids; a match updates the module's red-dot
                                        // count, tells the server and drops the entry.
                                        if (liveBean.getId() == Integer.parseInt(resultBeans.get(position).getId())) {
                                            PlatformRedDotInfo.getInstance().updateValue(moduleData.getTypeMark());
                                            RequestManager.dismissPlatformRedDot("video", Integer.parseInt(resultBeans.get(position).getId()));
                                            liveList.remove(liveBean);
                                            // Leaving the loop straight after remove avoids
                                            // continuing a for-each over a list that has just
                                            // changed.
                                            break;
                                        }
                                    }
                                }
                            }
                        }else {
                            playVideoInWindow(resultBeans.get(position).getUrl());
                            if (PlatformContext.getInstance().getRedDotBean() != null) {
                                List<RedDotBean.VideoBean> videoList = PlatformContext.getInstance().getRedDotBean().getVideo();
                                if (videoList != null && videoList.size() > 0) {
                                    for (RedDotBean.VideoBean videoBean : videoList) {
                                        if (videoBean.getId() == Integer.parseInt(resultBeans.get(position).getId())) {
                                            PlatformRedDotInfo.getInstance().updateValue(moduleData.getTypeMark());
                                            RequestManager.dismissPlatformRedDot("video", Integer.parseInt(resultBeans.get(position).getId()));
                                            videoList.remove(videoBean);
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                    }

                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Uses the floating player kept in PlatformContext, creating it on first use, and destroys its
     * current playback before starting the new url on the platform activity. The container
     * activity is finished afterwards so the floating window is what remains.
     */
    private void playVideoInWindow(String url) {
        if (PlatformContext.getInstance().getFloatVideoPlayer() == null) {
            PlatformContext.getInstance().setFloatVideoPlayer(new FloatVideoPlayer());
        }
        PlatformContext.getInstance().getFloatVideoPlayer().destroy(
                null);
        PlatformContext.getInstance()
                .getFloatVideoPlayer().playVideo(PlatformManager.getInstance().getActivity(),
                url);

        mActivity.finish();
    }

    /**
     * Posting through the refresh layout runs the change on the UI thread, so both methods can be
     * called from the request callbacks.
     */
    public void showLoading() {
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


    /**
     * Builds the pull-to-refresh header, an animated GIF chosen by CommonUtil for the current
     * activity and loaded with Glide.
     */
    private View createHeaderView() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.epd_recyclerview_header, null);
        ImageView drawable = view.findViewById(R.id.iv_loading);

        int loadingResId = CommonUtil.getLoadingRes(mActivity);
        Glide.with(mActivity).load(loadingResId).asGif().into(drawable);

        return view;
    }

    /**
     * Needed before loadData; it replaces the current module without resetting paging or the list.
     */
    public void setModuleData(VideoModuleDataBean.SubListBean moduleData) {
        this.moduleData = moduleData;
    }

    /**
     * When set together with a parent in preModuleData, the next loadData returns to that parent;
     * while set, fresh loads begin with a header entry.
     */
    public void setFromCollection(boolean fromCollection) {
        isFromCollection = fromCollection;
    }
}
