/*
 * Binds video entries to CommuSumActViewHolder rows: a title, a Glide thumbnail with a loading
 * placeholder, and a red dot shown when the red-dot data in PlatformContext lists the video's id.
 * Rows are clickable only when the entry has a URL. The click listener is handed to each holder
 * when it is created, so setListener must be called before the RecyclerView creates its rows.
 */
package epd.module.Community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunResourceUtil;

import epd.callback.OnRvItemClickListener;
import epd.config.PlatformContext;
import epd.config.bean.RedDotBean;
import epd.module.Community.video.bean.CommuVideoBean;
import epd.utils.CommonUtil;

import java.util.List;

public class CommunityVideoAdapter extends RecyclerView.Adapter<CommuSumActViewHolder> {


    private Context mContext ;
    private List<CommuVideoBean.ResultBean> resultBeans ;
    private OnRvItemClickListener listener ;
    public CommunityVideoAdapter(Context mContext, List<CommuVideoBean.ResultBean> resultBeans) {
        this.mContext = mContext;
        this.resultBeans = resultBeans;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        return resultBeans ==null ?0:resultBeans.size();
    }

    @Override
    public void onBindViewHolder(CommuSumActViewHolder holder, int position) {
        holder.txtTitle.setText(resultBeans.get(position).getTitle());
        Glide.with(mContext).load(resultBeans.get(position).getPic()).placeholder(CommonUtil.getEfunOrQfunDrawableId(mContext,"video_image_loading")).into(holder.imgIcon);
        // The holder's setOnClickListener made the root clickable; this resets it on every bind,
        // so recycled rows whose entry has no URL ignore taps.
        holder.root.setClickable(!TextUtils.isEmpty(resultBeans.get(position).getUrl()));
        // The dot is hidden first and shown only when red-dot data lists this row.
        holder.redDot.setVisibility(View.GONE);
        if(PlatformContext.getInstance().getRedDotBean() != null){
            for (RedDotBean.VideoBean bean : PlatformContext.getInstance().getRedDotBean().getVideo()) {
                // The row's id is compared as an int with each VideoBean id. The first match shows
                // the dot and stops the scan; with no match the dot stays hidden.
                if(bean.getId() == Integer.valueOf(resultBeans.get(position).getId()).intValue()){
                    holder.redDot.setVisibility(View.VISIBLE);
                    break ;
                }else{
                    holder.redDot.setVisibility(View.GONE);
                }
            }
        }
    }



    @Override
    public CommuSumActViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(EfunResourceUtil.findLayoutIdByName(mContext ,"epd_fr_commu_video_youtube_item"), parent, false);
        // The holder keeps whatever listener is set at this moment; a later setListener does not
        // reach holders that already exist.
        CommuSumActViewHolder holder = new CommuSumActViewHolder(view,listener);

        return holder;
    }

    public void setListener(OnRvItemClickListener listener) {
        this.listener = listener;
    }
}
