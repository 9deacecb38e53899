/*
 * Shows a paged news list fetched from the platform server, with pull-to-refresh and load-more on
 * scrolling to the bottom. loadData fetches page 1 when the fragment is prepared and visible,
 * until the first response has been processed. Each successful response updates the paging state
 * and calls refreshData. refreshData creates the CommuSumAdapter on the first non-empty result and
 * sets the footer status from whether more pages remain. The pull spinner appears only for full
 * reloads, not for load-more.
 */
package epd.module.Community.summary.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunResourceUtil;
import com.google.gson.Gson;

import epd.config.PlatformContext;
import epd.event.util.PlatformEventUtil;
import epd.module.Common.base.BaseContainFragment;
import epd.module.Community.summary.adapter.CommuSumAdapter;
import epd.module.Community.summary.bean.CommuSumActvityBean;
import epd.module.FragmentContainerActivity;
import epd.utils.CommonUtil;
import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;
import epd.utils.log.PlatformLogUtil;
import epd.widget.CustomSwipeRefreshLayout;
import epd.widget.recyclerView.EndLessOnScrollListener;
import epd.widget.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommuSumActivityFr extends BaseContainFragment {
    /**
     * Server pages start at 1; both the first load and pull-to-refresh request this page.
     */
    private static final int FIRST_PAGE = 1;
    private FragmentContainerActivity mActivity;
    RecyclerView recyclerView = null;
    /**
     * 记录滑动到哪一页的变量
     */
    private int mCurrentPage;
    /**
     * 一共多少页
     */
    private int totalPage;
    /**
     * 每一页的项目数量
     */
    private int pageSize = 10;
    /**
     * Starts true and is set after each response by comparing the server's pageIndex with
     * totalPage.
     */
    private boolean isHasMore = true;
    private ArrayList<CommuSumActvityBean.ResultBean> resultBeens = new ArrayList<CommuSumActvityBean.ResultBean>();
    CommuSumAdapter adapter;
    LinearLayoutManager layoutManager;
    CustomSwipeRefreshLayout mRefreshLayout;
    Paint paint = new Paint();
    ImageView ivNoData;
    /**
     * Cleared in refreshData after any response, empty or not, so later visibility changes do not
     * trigger another automatic fetch.
     */
    boolean isFirstTime = true;
    /**
     * The inflated header with an animated loading GIF becomes the pull-to-refresh header in
     * onActivityCreated.
     */
    private View createHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View headerView = inflater.inflate(EfunResourceUtil.findLayoutIdByName(mActivity, "epd_recyclerview_header"), null);
        ImageView ivLoading = (ImageView) headerView.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_loading"));
        Glide.with(mActivity).load(CommonUtil.getEfunOrQfunDrawableId(mActivity, "loading")).asGif().into(ivLoading);
        return headerView;
    }
    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_commu_sum_act");
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }
    @Override
    protected void loadData() {
        // isPrepared and isVisible come from the base fragment; while either is false, nothing is
        // loaded.
        if (!isPrepared || !isVisible) {
            return;
        } else {
            super.loadData();
            if (isFirstTime)
                loadDataFromServer(FIRST_PAGE, pageSize, false);
        }

    }
    @Override
    protected void onActivityCreated(View contentView, Bundle savedInstanceState) {
        mActivity = (FragmentContainerActivity) getActivity();
        recyclerView = (RecyclerView) contentView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "recyclerView"));
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        ivNoData = (ImageView) contentView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "iv_commu_sum_no_data"));
        mRefreshLayout = (CustomSwipeRefreshLayout) contentView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "layout_swipe_refresh"));
        //创建layoutManager
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //set layout manager
        recyclerView.setLayoutManager(layoutManager);
        // The divider uses the paint set up in onCreate (1px stroke, gray color), which runs
        // before this method.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .paint(paint)
                .build());
        //给RecyclerView设置适配器
        recyclerView.setAdapter(adapter);
        // The refresh header needs mActivity, which is assigned at the top of this method.
        mRefreshLayout.setHeaderView(createHeaderView());

    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstTime = true;
        // Resets the list and the auto-load flag whenever the fragment is created.
        resultBeens.clear();
        paint.setStrokeWidth(1);
        paint.setColor(getResources().getColor(EfunResourceUtil.findColorIdByName(getActivity(), "epd_gray_E9E9E9")));
    }

    public void refreshData() {
        // Server callbacks can arrive after the fragment is removed or detached; the views and
        // Activity then can't be used, so the update is dropped.
        if (isRemoving() || null == getActivity()) {
            return;
        }
        isFirstTime = false;
        if (resultBeens.size() != 0) {
            ivNoData.setVisibility(View.GONE);
            // The adapter is created lazily on the first non-empty result and reused afterwards,
            // with only a data-change notification.
            if (adapter == null) {
                adapter = new CommuSumAdapter(getActivity(), resultBeens,recyclerView);
                recyclerView.setAdapter(adapter);

            } else {
                adapter.notifyDataSetChanged();
            }
            if (isHasMore) {
                // The footer status is 0 while more pages remain and 1 once the last page is
                // loaded.
                adapter.setFooterStatus(0);
            } else {
                adapter.setFooterStatus(1);
            }
        } else {
            // An empty list shows the no-data image, and an existing adapter is notified so rows
            // removed by a refresh disappear.
            ivNoData.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    protected void setOnClickEvent() {
        mRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1, and the response replaces the whole list.
                loadDataFromServer(FIRST_PAGE, pageSize, false);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }

        });
        /****
         * 滑动到底部加载更多数据
         * */
        recyclerView.setOnScrollListener(new EndLessOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                PlatformLogUtil.logI("加载更多数据:" + isHasMore);
                if (isHasMore) {
                    // Requests the page after the last pageIndex reported by the server; for
                    // example, mCurrentPage 2 requests page 3. Nothing is requested once the last
                    // page is reached.
                    loadDataFromServer(mCurrentPage + 1, pageSize, true);
                }
            }
        });
    }
    public void showLoading() {
        // post queues the change on the view's message queue, so setRefreshing runs on the UI
        // thread.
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
     * 从服务器重新加载数据
     *
     * @param currentPage 需要获取的页数
     * @param pageSize    每一页的容量
     * @param isLoadMore  true :加载更多数据
     *                    false ：刷新
     */
    private void loadDataFromServer(int currentPage, final int pageSize, final boolean isLoadMore) {
        // Only full reloads show the pull spinner; load-more relies on the list footer instead.
        if (!isLoadMore)
            showLoading();
        final PlatformContext platformContext = PlatformContext.getInstance();
        Map<String, String> value = new HashMap<>();
        value.put("platform", platformContext.getArea());
        value.put("currentPage", currentPage + "");
        value.put("pageSize", pageSize + "");
        value.put("newsType", "4");
        value.put("gameCode", platformContext.getGameCode());
        value.put("version", platformContext.getVERSION());
        value.put("language", platformContext.getLanguage());
        value.put("packageVersion", platformContext.getPackageVersion());
        value.put("uid", platformContext.getUid());
        String url = platformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "gameinfo_getNewsPage.shtml";
        // The request is sent as a GET with the map above as parameters; the response arrives
        // through onSuccess or onError below.
        EpdRequestClient.newCall(new EpdRequestBean.Builder().params(value).url(url).callback(new EpdRequestCallback() {
            @Override
            public void onError() {
                PlatformLogUtil.logI("请求失败");
                // On failure the list and paging state stay as they were; only the spinner is
                // stopped.
                stopLoading();
            }

            @Override
            public void onSuccess(String jsonStr) {
                // The spinner is stopped before parsing, so it also stops when parsing yields no
                // data.
                stopLoading();
                PlatformLogUtil.logI("请求成功==Result:" + jsonStr);
                Gson mGson = new Gson();
                CommuSumActvityBean bean = mGson.fromJson(jsonStr, CommuSumActvityBean.class);
                // Gson returns null for an empty body; in that case nothing changes and
                // refreshData is not called.
                if (bean != null) {
                    totalPage = bean.getTotalPage();
                    // The current page is taken from the server's pageIndex, not from the page
                    // that was requested.
                    mCurrentPage = bean.getPageIndex();
                    if (!isLoadMore)
                        resultBeens.clear();
                    for (CommuSumActvityBean.ResultBean resultBean : bean.getResult()) {
                        resultBeens.add(resultBean);
                    }
                    // For example, pageIndex 2 of totalPage 3 leaves more to load; pageIndex 3 of
                    // 3 ends paging.
                    if (mCurrentPage < totalPage) {
                        isHasMore = true;
                    } else {
                        isHasMore = false;
                    }
                    refreshData();
                }
            }
        }).build(), EpdRequestClient.EnumRequest.GET).execute();
    }

}
