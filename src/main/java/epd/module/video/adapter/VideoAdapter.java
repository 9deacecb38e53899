/*
 * Feeds a RecyclerView of video rows whose layout depends on each item's video type: 4 is a top
 * header, 2 is live, 3 is a collection and any other value is normal. getItemViewType returns that
 * type, onCreateViewHolder inflates the matching holder with the current listener, and
 * onBindViewHolder fills in text and Glide images. It then sets the new-item dot from the
 * platform's shared red-dot data. Live rows match live entries by id, collections match video
 * entries by type mark against the entry type, and other rows match video entries by id.
 */
package epd.module.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import epd.callback.OnRvItemClickListener;
import epd.config.PlatformContext;
import epd.config.bean.RedDotBean;
import epd.module.video.bean.VideoBean;
import epd.sea_v3_sdk.R;
import epd.utils.language.LanguageUtil;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Kept by reference, not copied; the count, types and binds all read it directly.
     */
    private List<VideoBean> resultBeans;
    private OnRvItemClickListener listener;

    /**
     * Must be called before rows are created, because each holder copies the listener when it is
     * built.
     */
    public void setListener(OnRvItemClickListener listener) {
        this.listener = listener;
    }

    public VideoAdapter(Context mContext, List<VideoBean> resultBeans) {
        this.mContext = mContext;
        this.resultBeans = resultBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder;
        // i is the view type from getItemViewType, meaning the item's video type, not a position.
        if (i == 4) {
            // special view item for top title style
            View topView = LayoutInflater.from(mContext).inflate(R.layout.epd_fr_video_top_item, viewGroup, false);
            viewHolder = new TopVideoItemViewHolder(topView, listener);
        } else if (i == 2) {
            // special view item for live video style
            View liveView = LayoutInflater.from(mContext).inflate(R.layout.epd_fr_video_live_item, viewGroup, false);
            viewHolder = new LiveVideoItemViewHolder(liveView, listener);
        } else if (i == 3) {
            // special view item for collection video style
            View collectionView = LayoutInflater.from(mContext).inflate(R.layout.epd_fr_video_collection_item, viewGroup, false);
            viewHolder = new CollectionVideoItemViewHolder(collectionView, listener);
        } else {
            // normal view item for normal video style
            View commonView = LayoutInflater.from(mContext).inflate(R.layout.epd_fr_video_normal_item, viewGroup, false);
            viewHolder = new NormalVideoItemViewHolder(commonView, listener);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VideoBean item = resultBeans.get(i);

        ImageView redDotView = null;

        if (viewHolder instanceof TopVideoItemViewHolder) {

            // Top Style layout
            TopVideoItemViewHolder vh = (TopVideoItemViewHolder) viewHolder;

            vh.txtTitle.setText(item.getTitle());

            // The description is rendered as HTML.
            vh.txtSubTitle.setText(Html.fromHtml(item.getDescription()));
            // Turns off taps on header rows even though the holder registered a listener; header
            // rows also leave redDotView null, so the dot logic is skipped.
            vh.root.setClickable(false);

        } else if (viewHolder instanceof LiveVideoItemViewHolder) {
            // Live Style layout
            LiveVideoItemViewHolder vh = (LiveVideoItemViewHolder) viewHolder;

            vh.txtTitle.setText(item.getTitle());
            vh.txtSubTitle.setText(item.getLiveState());

            Glide.with(mContext).load(resultBeans.get(i).getPic()).placeholder(R.drawable.video_image_loading).into(vh.imgIcon);

            redDotView = vh.redDot;
        } else if (viewHolder instanceof CollectionVideoItemViewHolder) {
            CollectionVideoItemViewHolder vh = (CollectionVideoItemViewHolder) viewHolder;

            vh.txtTitle.setText(item.getTitle());
            vh.txtCollectionNumber.setText(String.valueOf(item.getCount()));

            // number highlighted, rest of the text in gray
            String number = String.valueOf(item.getCount());
            // Colouring is by position: the first number.length() characters get the highlight
            // colour, so the number is highlighted only if the localized string starts with it.
            // For example, count 12 with the string "%s videos" gives "12 videos", with indices
            // 0-2 highlighted and 2-9 gray.
            String format = String.format(LanguageUtil.getString(mContext, "video_number"), number);
            SpannableString spannableString = new SpannableString(format);
            ForegroundColorSpan fc = new ForegroundColorSpan(mContext.getResources().getColor(R.color.epd_orange_d32a2a));
            spannableString.setSpan(fc, 0, number.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan fc2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray));
            spannableString.setSpan(fc2, number.length(), format.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            vh.txtSubTitle.setText(spannableString);

            Glide.with(mContext).load(resultBeans.get(i).getPic()).placeholder(R.drawable.video_image_loading).into(vh.imgIcon);
            redDotView = vh.redDot;


        } else {
            // Normal Style layout
            NormalVideoItemViewHolder vh = (NormalVideoItemViewHolder) viewHolder;

            vh.txtTitle.setText(item.getTitle());

            Glide.with(mContext).load(resultBeans.get(i).getPic()).placeholder(R.drawable.video_image_loading).into(vh.imgIcon);

            redDotView = vh.redDot;
        }

        if (redDotView != null) {
            // Hidden first so a recycled holder doesn't keep a dot from its previous item; a null
            // or empty entry list then leaves it hidden.
            redDotView.setVisibility(View.GONE);
            RedDotBean redDotBean = PlatformContext.getInstance().getRedDotBean();
            // With no red-dot data, the dot stays hidden.
            if (PlatformContext.getInstance().getRedDotBean() == null) {
                return;
            }

            if (item.getVideoType() == 2) {
                List<RedDotBean.LiveBean> liveBeanList = redDotBean.getLive();
                if (liveBeanList != null && liveBeanList.size() > 0) {
                    // The first match shows the dot and stops the loop; earlier mismatches hide
                    // it, so the dot ends up visible only if some entry matches.
                    for (RedDotBean.LiveBean liveBean : liveBeanList) {
                        // live video得根据id来判断
                        if (liveBean.getId() == Integer.valueOf(resultBeans.get(i).getId())) {
                            redDotView.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            redDotView.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (item.getVideoType() == 3) {
                List<RedDotBean.VideoBean> videoBeans = redDotBean.getVideo();
                if (videoBeans != null && videoBeans.size() > 0) {
                    for (RedDotBean.VideoBean bean : videoBeans) {
                        // 合集得根据type_mark来判断
                        if (resultBeans.get(i).getTypeMark().equals(bean.getType())) {
                            redDotView.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            redDotView.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // Every type other than 2 and 3 that reaches here (normal rows) is matched against
                // video entries by id.
                List<RedDotBean.VideoBean> videoBeans = redDotBean.getVideo();
                if (videoBeans != null && videoBeans.size() > 0) {
                    for (RedDotBean.VideoBean bean : videoBeans) {
                        // 普通视频得根据id来判断
                        if (bean.getId() == Integer.valueOf(resultBeans.get(i).getId())) {
                            redDotView.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            redDotView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return resultBeans == null ? 0 : resultBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        final VideoBean item = resultBeans.get(position);
        // The raw video type goes to onCreateViewHolder, which maps 4, 2 and 3 to special rows and
        // all other values to normal rows.
        return item.getVideoType();
    }
}
