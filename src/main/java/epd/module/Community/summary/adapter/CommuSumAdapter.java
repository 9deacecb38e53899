/*
 * Binds a list of summary entries to a RecyclerView as rows followed by one footer, and styles
 * each row by its hot flag. Rows whose id appears in the shared red-dot news list get a red dot.
 * The list is the same ArrayList the owning fragment fills, so the adapter reads it live and the
 * caller must notify after changing it. setFooterStatus switches the footer between a loading
 * spinner and an end-of-list line. A row click travels from NormalViewHolder through the listener
 * field and opens the row's URL in a web fragment inside the hosting FragmentContainerActivity. It
 * then clears that entry's red dot on the server, in the stored red-dot info and in the shared
 * list.
 */
package epd.module.Community.summary.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;

import epd.callback.OnRvItemClickListener;
import epd.config.PlatformContext;
import epd.config.bean.PlatformRedDotInfo;
import epd.config.bean.RedDotBean;
import epd.entrance.RequestManager;
import epd.module.Common.view.CommonWebFr;
import epd.module.Community.summary.bean.CommuSumActvityBean;
import epd.module.FragmentContainerActivity;
import epd.utils.CommonUtil;
import epd.utils.language.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 汇总RecyclerView适配器
 */

public class CommuSumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Used for inflation, resources and Glide, and cast to FragmentContainerActivity on click, so
     * it must be that activity for row clicks to open a page.
     */
    private Context mContext;
    /**
     * Held by reference, not copied, so entries the caller adds or removes show up after the
     * caller's next notify call.
     */
    private ArrayList<CommuSumActvityBean.ResultBean> resultBeens;
    /**
     * Read only by the footer, which compares its first child's height and its own height to
     * decide whether the end-of-list text shows.
     */
    private RecyclerView mRecyclerView;
    /**
     * Stays null when the constructor gets a null context; onCreateViewHolder checks it before
     * inflating.
     */
    private LayoutInflater mInflater;
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Starts as LOADING, so a footer bound before any setFooterStatus call shows the spinner.
     */
    private int currentStatus = LOADING;
    //加载中
    public static final int LOADING = 0;
    //没有加载更多 隐藏
    public static final int NO_DATA = 1;

    public CommuSumAdapter(Context context, ArrayList<CommuSumActvityBean.ResultBean> resultBeens, RecyclerView recyclerView){
        this.mContext=context;
        this.resultBeens=resultBeens;
        this.mRecyclerView=recyclerView;
        if (context!=null){
            mInflater=LayoutInflater.from(context);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer, but only when there is data, so an empty list shows no
        // lone footer. For example, 10 entries give 11 items: positions 0-9 are rows and position
        // 10 is the footer.
        return resultBeens.size() == 0 ? 0 : resultBeens.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at the position equal to the data size, just past the last entry.
        if (position ==resultBeens.size()){
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NormalViewHolder) {
            final NormalViewHolder normalHolder = (NormalViewHolder) holder;
            normalHolder.txtTitle.setText(resultBeens.get(position).getTitle());
            //布告日期
            if (resultBeens.get(position).getCrtime() != 0) {
                String dataStr = CommonUtil.dataOne(resultBeens.get(position).getCrtime() + "");
                normalHolder.txtData.setText(dataStr);
            } else {
                normalHolder.txtData.setText("");
            }

            // The same drawable serves as the placeholder while the image loads and as the
            // fallback on error.
            int loadGifId = CommonUtil.getEfunOrQfunDrawableId(mContext, "video_image_loading");
            Glide.with(mContext).load(resultBeens.get(position).getSmallpic()).error(loadGifId).placeholder(loadGifId).into(normalHolder.imgIcon);
            // Hot 0 gives gray text with the icon hidden, 1 red text with the hot icon, 2 green
            // with the elite icon, and 3 orange with the top icon. Any other value changes neither
            // the color nor the icon.
            switch (resultBeens.get(position).getHot()) {
                case 0:
                    normalHolder.txtTitle.setTextColor(mContext.getResources().getColor(EfunResourceUtil.findColorIdByName(mContext,"epd_gray_595959")));
                    normalHolder.imgStatus.setVisibility(View.GONE);
                    normalHolder.imgStatus.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "epd_icon_commu_sum_hot"));
                    break;
                case 1:
                    normalHolder.txtTitle.setTextColor(mContext.getResources().getColor(EfunResourceUtil.findColorIdByName(mContext,"epd_red_F00056")));
                    normalHolder.imgStatus.setVisibility(View.VISIBLE);
                    normalHolder.imgStatus.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "epd_icon_commu_sum_hot"));
                    break;
                case 2:
                    normalHolder.txtTitle.setTextColor(mContext.getResources().getColor(EfunResourceUtil.findColorIdByName(mContext,"epd_green_3bb273")));
                    normalHolder.imgStatus.setVisibility(View.VISIBLE);
                    normalHolder.imgStatus.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "epd_icon_commu_sum_elite"));
                    break;
                case 3:
                	normalHolder.txtTitle.setTextColor(mContext.getResources().getColor(EfunResourceUtil.findColorIdByName(mContext,"epd_orange_ff9513")));
                    normalHolder.imgStatus.setVisibility(View.VISIBLE);
                    normalHolder.imgStatus.setImageResource(EfunResourceUtil.findDrawableIdByName(mContext, "epd_icon_commu_sum_top"));
                    break;
            }

            // Rows without a URL are made unclickable, so the click listener only fires for rows
            // that have a page to open.
            normalHolder.root.setClickable(!TextUtils.isEmpty(resultBeens.get(position).getIphoneUrl()));

            //红点
            normalHolder.redDot.setVisibility(View.GONE);
            // The dot is hidden first and shown only when this entry's id equals an id in the
            // shared news list. A null red-dot bean or a null news list keeps it hidden.
            if (PlatformContext.getInstance().getRedDotBean() != null && PlatformContext.getInstance().getRedDotBean().getNews() != null) {
                List<RedDotBean.NewsBean> news = PlatformContext.getInstance().getRedDotBean().getNews();
                for (RedDotBean.NewsBean bean : news) {
                    if (resultBeens.get(position).getId() == bean.getId()) {
                        normalHolder.redDot.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        normalHolder.redDot.setVisibility(View.GONE);
                    }
                }
            }

        }  else if (holder instanceof FooterViewHolder) {
            final FooterViewHolder footerHolder= (FooterViewHolder) holder;
            switch (currentStatus) {
                //加载中
                case LOADING:
                	footerHolder.mProgressBar.setVisibility(View.VISIBLE);
                	footerHolder.tvStatus.setText(LanguageUtil.getString(mContext,"recyclerview_footer_loading"));
                    break;
                //没有了
                case NO_DATA:
                    //数据不占满全屏，不显示我有底线的文案
                    View itemView = mRecyclerView.getChildAt(0);
                    if (itemView != null) {
                        int height = itemView.getHeight(); //单个item的高度
                        if (height * (getItemCount() - 1) >= mRecyclerView.getHeight()) {
                            EfunLogUtil.logI("子项数量："+(getItemCount() - 1));
                            ((FooterViewHolder) holder).tvStatus.setVisibility(View.VISIBLE);
                        } else {
                            EfunLogUtil.logI("数据不占满全屏，不显示我是有底线的文案");
                            ((FooterViewHolder) holder).tvStatus.setVisibility(View.GONE);
                        }
                    }
                    ((FooterViewHolder) holder).mProgressBar.setVisibility(View.GONE);
                    footerHolder.tvStatus.setText(LanguageUtil.getString(mContext,"footer_line"));
                    footerHolder.llFooter.setBackgroundColor(mContext.getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "epd_bg")));
                    break;
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no inflater no holder can be built, so null is returned for every view type.
        if (mInflater==null){
            return null;
        }
        switch (viewType){
            case TYPE_NORMAL:
                return new NormalViewHolder(mInflater.inflate(EfunResourceUtil.findLayoutIdByName(mContext, "epd_fr_commu_sum_act_item"), parent, false),listener);
            case TYPE_FOOTER:
                return new FooterViewHolder(mInflater.inflate(EfunResourceUtil.findLayoutIdByName(mContext, "epd_recyclerview_footer"), parent, false));
        }
        return null;
    }

    /**
     * Finds its views by resource name and forwards clicks on the root layout, with the holder's
     * current adapter position, to the adapter's listener.
     */
    static class NormalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        LinearLayout root;
        TextView txtTitle;
        TextView txtData;
        ImageView imgIcon;
        ImageView imgStatus,redDot;
        OnRvItemClickListener listener;
        public NormalViewHolder(View itemView,OnRvItemClickListener listener) {
            super(itemView);
            root= (LinearLayout)itemView.findViewById(EfunResourceUtil.findViewIdByName(itemView.getContext(),"ly_root_recyle"));
            txtTitle= (TextView)itemView.findViewById(EfunResourceUtil.findViewIdByName(itemView.getContext(),"txt_title"));
            txtData= (TextView)itemView.findViewById(EfunResourceUtil.findViewIdByName(itemView.getContext(),"txt_data"));
            imgIcon= (ImageView)itemView.findViewById(EfunResourceUtil.findViewIdByName(itemView.getContext(),"img_sum_act_item"));
            imgStatus= (ImageView)itemView.findViewById(EfunResourceUtil.findViewIdByName(itemView.getContext(),"img_status"));
            redDot = (ImageView)itemView.findViewById(EfunResourceUtil.findViewIdByName(itemView.getContext(),"iv_commu_news_red_dot"));
            // The listener is registered on the root only, so the view the adapter listener
            // receives is always the root LinearLayout.
            root.setOnClickListener(this);
            this.listener=listener;
        }
        @Override
        public void onClick(View v) {
            listener.onClick(v,getAdapterPosition());
        }
    }

    /**
     * Starts the looping loading GIF once, when the holder is created; later status changes only
     * toggle visibility and text.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder{
        ImageView mProgressBar;
        TextView tvStatus;
        LinearLayout llFooter;
        private FooterViewHolder(View view) {
            super(view);
            llFooter= (LinearLayout)view.findViewById(EfunResourceUtil.findViewIdByName(view.getContext(),"ll_recycler_view_foot"));
            mProgressBar= (ImageView)view.findViewById(EfunResourceUtil.findViewIdByName(view.getContext(),"iv_footer_loading"));
            tvStatus = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(view.getContext(),"tv_recycler_view"));
            Glide.with(view.getContext()).load(CommonUtil.getEfunOrQfunDrawableId(view.getContext(),"loading")).asGif().into(mProgressBar);
        }
    }

    //设置FooterView的状态
    public void setFooterStatus(int status) {
        // notifyDataSetChanged rebinds every item, not just the footer, so calling this also
        // refreshes all rows.
        this.currentStatus = status;
        notifyDataSetChanged();
    }

    /**
     * Shared by every row holder. The click arrives with the adapter position, which indexes
     * resultBeens directly because the footer comes after all rows.
     */
    private OnRvItemClickListener listener=new OnRvItemClickListener() {
        @Override
        public void onClick(View v, int position) {
            if (v instanceof LinearLayout){
                CommonWebFr fr = new CommonWebFr();
                Bundle bundle = new Bundle();
                // The web fragment receives the page address under the key "Url".
                bundle.putString("Url",resultBeens.get(position).getIphoneUrl());
                fr.setArguments(bundle);
                ((FragmentContainerActivity) mContext).replaceFr(fr, "");

                //红点
                if (PlatformContext.getInstance().getRedDotBean() != null) {
                    List<RedDotBean.NewsBean> news = PlatformContext.getInstance().getRedDotBean().getNews();
                    for (RedDotBean.NewsBean bean : news) {
                        // The notifyItemChanged rebind runs in a later layout pass, after this
                        // entry is removed below, so the dot is gone when the row redraws.
                        if (bean.getId() == resultBeens.get(position).getId()) {
                            notifyItemChanged(position);
                            RequestManager.dismissPlatformRedDot("news", bean.getId());
                            String configStr = "";
                            // pftype selects which stored config key is updated; values 0, 1, 2
                            // and 4 each map to their own key.
                            switch (bean.getPftype()) {
                                case 0:
                                    configStr = "__kNewsNoticeIdStr__";
                                    break;
                                case 1:
                                    configStr = "__kNewsNewsIdStr__";
                                    break;
                                case 2:
                                    configStr = "__kNewsGuideIdStr__";
                                    break;
                                case 4:
                                    configStr = "__kNewsEventIdStr__";
                                    break;
                            }
                            PlatformRedDotInfo.getInstance().updateValue(configStr);
                            // The list is changed while it is being iterated, so the loop breaks
                            // at once and the for-each iterator is never advanced after the
                            // removal.
                            news.remove(bean);
                            break;
                        }
                    }
                }
            }

        }
    };
}
