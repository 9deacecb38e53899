/*
 * Pages the comments and likes on the member's posts into a list. loadData fetches the first page
 * once the page is both prepared and visible. The scroll listener added in setOnClickEvent asks
 * for the next page while the server reports more. Each successful answer goes through
 * loadDataFromServer's callback into resultBeens, the list the adapter shares, and then
 * refreshData updates the views. isFirstTime is cleared only in refreshData, which keeps later
 * visibility changes from reloading.
 */
package epd.module.Person.message.comment.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.talnora.core.tools.EfunResourceUtil;

import epd.config.PlatformContext;
import epd.config.bean.Member;
import epd.config.bean.PlatformRedDotInfo;
import epd.entrance.RequestManager;
import epd.event.util.PlatformEventUtil;
import epd.module.Common.base.BaseContainFragment;
import epd.module.Person.message.comment.adapter.PersonMessageCommentAdapter;
import epd.module.Person.message.comment.bean.PersonMessageCommentBean;
import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;
import epd.utils.log.PlatformLogUtil;
import epd.widget.recyclerView.EndLessOnScrollListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 消息中心 -- 评论与赞: pages of the comments and likes on the member's posts. Once the list is
 * shown, its unread mark is sent back as read.
 */
public class PersonMessageCommentFr extends BaseContainFragment {
    /**
     * Page numbers start at 1, and a request for this page replaces the list instead of appending
     * to it.
     */
    private static final int FIRST_PAGE = 1;
    private int pageSize = 10;
    /**
     * Last page index the server reported, not the last one asked for; the next page requested is
     * this plus one.
     */
    private int mCurrentPage;
    private boolean isHasMore = true;
    /**
     * Stays true until a first answer has reached the views, so a failed first request is tried
     * again the next time loadData runs with the page visible.
     */
    private boolean isFirstTime = true;
    private RecyclerView recyclerView;
    private ImageView ivNoData;
    private LinearLayoutManager layoutManager;
    private PersonMessageCommentAdapter adapter;
    private ArrayList<PersonMessageCommentBean.ResultBeanX.ResultBean> resultBeens = new ArrayList<>();

    @Override
    protected int LayoutId() {
        return EfunResourceUtil.findLayoutIdByName(getActivity(), "epd_fr_person_msg_comment");
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on each creation so a fresh instance loads from page 1 with an empty list.
        isFirstTime = true;
        resultBeens.clear();
    }

    @Override
    protected void onActivityCreated(View view, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "recyclerView"));
        ivNoData = (ImageView) view.findViewById(EfunResourceUtil.findViewIdByName(getActivity(), "iv_person_msg_comment_no_data"));
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PersonMessageCommentAdapter(getActivity(), resultBeens);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        // isPrepared and isVisible come from BaseFragment; both must hold before super.loadData
        // and the request run.
        if (isPrepared && isVisible) {
            super.loadData();
            if (isFirstTime) {
                loadDataFromServer(FIRST_PAGE);
            }
        }
    }

    @Override
    protected void setOnClickEvent() {
        // Uses the layout manager made in onActivityCreated, so that must have run already.
        recyclerView.addOnScrollListener(new EndLessOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                if (isHasMore) {
                    loadDataFromServer(mCurrentPage + 1);
                }
            }
        });
    }

    private void loadDataFromServer(final int currentPage) {
        PlatformContext platformContext = PlatformContext.getInstance();
        Member member = platformContext.getMember();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", platformContext.getUid());
        // Without a logged-in member the sign and timestamp go out as empty strings rather than
        // null.
        params.put("sign", member == null ? "" : member.getSign());
        params.put("timestamp", member == null ? "" : member.getTimestamp());
        params.put("platform", platformContext.getArea());
        params.put("gameCode", platformContext.getGameCode());
        params.put("language", platformContext.getLanguage());
        // The page number and size are sent as decimal strings.
        params.put("currentPage", currentPage + "");
        params.put("pageSize", pageSize + "");
        EpdRequestClient.newCall(new EpdRequestBean.Builder()
                .url(platformContext.getPlatUrlMaps().get("efunPlatformPreferredUrl") + "message_listCommentAndLike.shtml")
                .params(params)
                .callback(new EpdRequestCallback() {
                    @Override
                    public void onError() {
                        PlatformLogUtil.logI("请求失败");
                    }

                    @Override
                    public void onSuccess(String result) {
                        PersonMessageCommentBean bean = new Gson().fromJson(result, PersonMessageCommentBean.class);
                        // A null parse, a code other than "1000" or a missing result leaves the
                        // list and the paging state unchanged.
                        if (bean == null || !"1000".equals(bean.getCode()) || bean.getResult() == null) {
                            return;
                        }
                        mCurrentPage = bean.getResult().getPageIndex();
                        // With pageIndex 1 and totalPage 3 more pages follow; at 3 of 3 isHasMore
                        // turns false and onLoadMore stops requesting.
                        isHasMore = mCurrentPage < bean.getResult().getTotalPage();
                        // Compared with the page asked for, so only a first-page answer empties
                        // the list.
                        if (currentPage == FIRST_PAGE) {
                            resultBeens.clear();
                        }
                        if (bean.getResult().getResult() != null) {
                            resultBeens.addAll(bean.getResult().getResult());
                        }
                        // The first page shown marks the comments read on the server.
                        if (currentPage == FIRST_PAGE && !resultBeens.isEmpty()) {
                            RequestManager.dismissPlatformRedDot("commentAndLike", 1);
                        }
                        refreshData();
                    }
                }).build(), EpdRequestClient.EnumRequest.GET).execute();
    }

    private void refreshData() {
        if (isRemoving() || getActivity() == null) {
            return;
        }
        isFirstTime = false;
        // An empty list after an answer shows the no-data image in place of the list.
        ivNoData.setVisibility(resultBeens.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
        // The comments are read now: the tab's dot goes ("1-3-2", the module id the tab strip gave).
        while (PlatformRedDotInfo.getInstance().getValue(getTypeId()) > 0) {
            PlatformRedDotInfo.getInstance().updateValue(getTypeId());
        }
    }
}
