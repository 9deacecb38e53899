/*
 * Shows one tab of paged news entries. It fetches pages with a GET request, keeps them in a list
 * shared with CommuSumAdapter, and rebuilds the view after each response. The first page is
 * requested when loadData runs with the fragment prepared and visible, and again on
 * pull-to-refresh. Scrolling to the end requests the next page while the last response reported
 * more pages. A first-page response replaces the list and a later page appends to it; refreshData
 * then creates or notifies the adapter, sets its footer, and shows the empty image when there are
 * no entries.
 */
package epd.module.Community.summary.news;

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

/**
 * Description: 社区汇总公告
 */

public class CommuSumNewsFr extends BaseContainFragment {
    RecyclerView recyclerView = null;
    ImageView ivNoData;
    private FragmentContainerActivity mActivity;
    CommuSumAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Total page count from the last response, compared with mCurrentPage to decide whether more
     * pages remain.
     */
    private int totalPage;
    /**
     * The page index the server reported last, not the one requested; load-more asks for this
     * value plus one.
     */
    private int mCurrentPage; //当前加载页
    private int pageSize = 10; // 固定每页 10条
    private static final int FIRST_PAGE = 1;
    /**
     * Stays true until a response reports its page index reaching totalPage. It gates onLoadMore
     * and picks the footer state.
     */
    private boolean isHasMore = true;
    /**
     * The same list object is handed to the adapter, so it is only cleared and added to, never
     * replaced.
     */
    private ArrayList<CommuSumActvityBean.ResultBean> resultBeens = new ArrayList<>();
    Paint paint = new Paint();
    /**
     * The first refreshData clears this, after which loadData no longer fetches; later fetches
     * come only from pull-to-refresh and scrolling.
     */
    boolean isFirstTime = true;
    CustomSwipeRefreshLayout mRefreshLayout;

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
        // Both flags come from the base class, and both must be set before any first-page request
        // is made.
        if (isPrepared && isVisible) {
            super.loadData();
            if (isFirstTime) {
                loadDataFromServer(FIRST_PAGE, pageSize, false);
            }
        }
    }

    @Override
    protected void onActivityCreated(View contentView, Bundle savedInstanceState) {
        mActivity = (FragmentContainerActivity) getActivity();
        // 上拉加载更多
        recyclerView = (RecyclerView) contentView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "recyclerView"));
        // 关闭嵌套滑动
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        ivNoData = (ImageView) contentView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "iv_commu_sum_no_data"));
        mRefreshLayout = (CustomSwipeRefreshLayout) contentView.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "layout_swipe_refresh"));
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).paint(paint).build());
        // On first creation adapter is still null here; refreshData builds the adapter once data
        // arrives and attaches it then.
        recyclerView.setAdapter(adapter);
        mRefreshLayout.setHeaderView(createHeaderView());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstTime = true;
        resultBeens.clear();
        paint.setStrokeWidth(1);
        paint.setColor(getResources().getColor(EfunResourceUtil.findColorIdByName(getActivity(), "epd_gray_E9E9E9")));
    }

    public void refreshData() {
        // A response can arrive after the fragment has left its activity, so nothing is touched
        // then.
        if (isRemoving() || getActivity() == null) {
            return;
        }
        isFirstTime = false;
        if (resultBeens.size() != 0) {
            ivNoData.setVisibility(View.GONE);
            // The adapter is created lazily with this fragment's list and RecyclerView, so the
            // footer can measure the list.
            if (adapter == null) {
                adapter = new CommuSumAdapter(getActivity(), resultBeens, recyclerView);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            if (isHasMore) {
                // setFooterStatus notifies the adapter again, so all rows rebind with the new
                // footer state.
                adapter.setFooterStatus(CommuSumAdapter.LOADING);
            } else {
                adapter.setFooterStatus(CommuSumAdapter.NO_DATA);
            }
        } else {
            ivNoData.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void setOnClickEvent() {
        // 下拉刷新
        mRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Passing false as the last argument shows the spinner and makes the response
                // replace the list rather than append.
                loadDataFromServer(FIRST_PAGE, pageSize, false);
            }

            @Override
            public void onPullEnable(boolean enable) {
            }

            @Override
            public void onPullDistance(int distance) {
            }

        });

        //上拉加载更多
        recyclerView.setOnScrollListener(new EndLessOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                PlatformLogUtil.logI("加载更多数据:" + isHasMore);
                if (isHasMore) {
                    // For example, if the last response reported page 2 of 5, this requests page 3
                    // and appends its entries.
                    loadDataFromServer(mCurrentPage + 1, pageSize, true);
                }
            }
        });
    }

    private View createHeaderView() {
        // Inflated without a parent and handed to the refresh layout as its pull header.
        View header = LayoutInflater.from(mActivity).inflate(EfunResourceUtil.findLayoutIdByName(mActivity, "epd_recyclerview_header"), null);
        ImageView ivLoading = (ImageView) header.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_loading"));
        Glide.with(mActivity).load(CommonUtil.getEfunOrQfunDrawableId(mActivity, "loading")).asGif().into(ivLoading);
        return header;
    }

    /**
     * The last parameter shadows the field and means "append a later page". When it is false, the
     * spinner is shown here and the list is cleared on success.
     */
    private void loadDataFromServer(int currentPage, int pageSize, final boolean isHasMore) {
        if (!isHasMore) {//不是分页加载的时候，正常请求，显示进度条
            showLoading();
        }

        final PlatformContext mPlatformContext = PlatformContext.getInstance();
        HashMap<String, String> maps = new HashMap<>();
        maps.put("platform", mPlatformContext.getArea());
        maps.put("currentPage", currentPage + "");
        maps.put("pageSize", pageSize + "");
        maps.put("newsType", getNewsType());
        maps.put("gameCode", mPlatformContext.getGameCode());
        maps.put("language", mPlatformContext.getLanguage());
        maps.put("version", mPlatformContext.getVERSION());
        maps.put("packageVersion", mPlatformContext.getPackageVersion());
        maps.put("uid", mPlatformContext.getUid());
        // The address is the preferred base URL from the platform context's URL map plus the news
        // page path.
        EpdRequestClient.newCall(new EpdRequestBean.Builder().params(maps).url(mPlatformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "gameinfo_getNewsPage.shtml").callback(new EpdRequestCallback() {

            @Override
            public void onError() {
                PlatformLogUtil.logI("请求失败");
                // On error the list and the view are left unchanged; only the spinner stops.
                stopLoading();
            }

            @Override
            public void onSuccess(String result) {
                stopLoading();
                PlatformLogUtil.logI("请求成功==Result:" + result);
                CommuSumActvityBean response = new Gson().fromJson(result, CommuSumActvityBean.class);
                // An unparsable or empty body leaves all state as it was, apart from the stopped
                // spinner.
                if (response != null) {
                    totalPage = response.getTotalPage();
                    mCurrentPage = response.getPageIndex();
                    //不是分页加载更多，重置事件列表为空
                    if (!isHasMore) {
                        resultBeens.clear();
                    }
                    for (CommuSumActvityBean.ResultBean resultBean : response.getResult()) {
                        resultBeens.add(resultBean);
                    }

                    //判断是否还有更多数据
                    if (mCurrentPage < totalPage) {
                        CommuSumNewsFr.this.isHasMore = true;
                    } else {
                        CommuSumNewsFr.this.isHasMore = false;
                    }
                    refreshData();
                }
            }
        }).build(), EpdRequestClient.EnumRequest.GET).execute();
    }

    /**
     * News type of this tab's list, as the red dots' pftype: 1 news (notice 0, guide 2, event 4).
     */
    protected String getNewsType() {
        return "1";
    }

    public void showLoading() {
        // The change is posted to the refresh layout, so it runs on that view's UI thread
        // whichever thread calls this method.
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
