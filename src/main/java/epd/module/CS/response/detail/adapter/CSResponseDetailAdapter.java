/*
 * Renders a question's reply thread in a RecyclerView as two row kinds: rows whose replyRole is
 * "player" use the player layout, and every other row uses the customer-service layout.
 * getItemViewType picks the kind, onCreateViewHolder inflates the matching layout found by
 * resource name, and onBindViewHolder fills name, avatar, time, content and a strip of thumbnails.
 * The list passed to the constructor is held by reference, so its size and order drive
 * getItemCount and binding. Thumbnail taps are forwarded to an optional Callback set through
 * setPictureClickCallBack.
 */
package epd.module.CS.response.detail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;

import epd.config.PlatformContext;
import epd.module.CS.response.detail.bean.CSResponseDetailBean;
import epd.utils.language.LanguageUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 问题详情界面adapter
 */

public class CSResponseDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; only
     * these two values are ever produced.
     */
    private static final int TYPE_PLAYER = 0;
    private static final int TYPE_REPLY = 1;
    /**
     * The caller's list, held by reference. Changes to it show once the caller notifies the
     * adapter.
     */
    private ArrayList<CSResponseDetailBean.ResultBean> mBeen;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Optional tap listener. It is null until setPictureClickCallBack is called, and taps are
     * ignored while it is null.
     */
    private Callback mCallback;

    public CSResponseDetailAdapter(Context Context, ArrayList<CSResponseDetailBean.ResultBean> beens) {
        mContext = Context;
        mBeen = beens;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two codes, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_PLAYER:
                View inflate_player = mInflater.inflate(EfunResourceUtil.findLayoutIdByName(mContext, "epd_fr_cs_response_detail_item_player"), parent, false);
                viewHolder = new PlayerViewHolder(inflate_player);
                break;
            case TYPE_REPLY:
                View inflate_cs = mInflater.inflate(EfunResourceUtil.findLayoutIdByName(mContext, "epd_fr_cs_response_detail_item_cs"), parent, false);
                viewHolder = new ReplyViewHolder(inflate_cs);
                break;
        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Player rows take name and avatar from the current PlatformContext member, not from the
        // row, so every player row shows the same identity. Only time, content and images come
        // from resultBean.
        CSResponseDetailBean.ResultBean resultBean = mBeen.get(position);
        PlatformContext instance = PlatformContext.getInstance();
        if (holder instanceof PlayerViewHolder) {
            String role_player = "";
            // The name falls back to the localized "person_nick_name_player" string when the
            // member's username is empty.
            if (TextUtils.isEmpty(instance.getMember().getUsername())) {
                role_player = LanguageUtil.getString(mContext, "person_nick_name_player");
            } else {
                role_player = instance.getMember().getUsername();
            }

            // A non-empty member icon URL is loaded by Glide into the image avatar. Otherwise the
            // text avatar shows the name's first character, so "Tester" gives "T".
            if (!TextUtils.isEmpty(instance.getMember().getIcon())) {
                ((PlayerViewHolder) holder).rlTextIcon.setVisibility(View.GONE);
                ((PlayerViewHolder) holder).ivIcon.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(instance.getMember().getIcon()).into(((PlayerViewHolder) holder).ivIcon);
            } else {
                ((PlayerViewHolder) holder).rlTextIcon.setVisibility(View.VISIBLE);
                ((PlayerViewHolder) holder).ivIcon.setVisibility(View.GONE);
                // This guard keeps substring(0, 1) from throwing when the localized fallback is
                // also empty.
                if (!TextUtils.isEmpty(role_player)) {
                    ((PlayerViewHolder) holder).tvTextIcon.setText(role_player.substring(0, 1));
                }
            }
            ((PlayerViewHolder) holder).tvName.setText(role_player);
            ((PlayerViewHolder) holder).tvTime.setText(resultBean.getReplyTime());
            ((PlayerViewHolder) holder).tvContent.setText(resultBean.getContent());

            // img holds comma-separated URLs, so "a.jpg,b.jpg" splits into two thumbnails. An
            // empty value hides the strip entirely.
            if (!TextUtils.isEmpty(resultBean.getImg())) {
                ((PlayerViewHolder) holder).lyPic.setVisibility(View.VISIBLE);
                String[] split = resultBean.getImg().split(",");
                setImageViewPager(((PlayerViewHolder) holder).lyPic, split);
            } else {
                ((PlayerViewHolder) holder).lyPic.setVisibility(View.GONE);
            }
        } else if (holder instanceof ReplyViewHolder) {
            // CS rows use the row's csNickname, or the localized "cs" string when it is empty. If
            // that string is empty too, the name and text avatar are not set here and keep what
            // the reused holder last showed.
            if (EfunStringUtil.isEmpty(resultBean.getCsNickname())) {
                String role = LanguageUtil.getString(mContext, "cs");
                if (!TextUtils.isEmpty(role)) {
                    ((ReplyViewHolder) holder).tvName.setText(role);
                    ((ReplyViewHolder) holder).tvTextIcon.setText(role.substring(0, 1));
                }
            } else {
                ((ReplyViewHolder) holder).tvName.setText(resultBean.getCsNickname());
                ((ReplyViewHolder) holder).tvTextIcon.setText(resultBean.getCsNickname().substring(0, 1));
            }
            ((ReplyViewHolder) holder).tvTime.setText(resultBean.getReplyTime());
            ((ReplyViewHolder) holder).tvContent.setText(resultBean.getContent());
            //如果CS的头像为空，就默认为文本显示
            if (TextUtils.isEmpty(resultBean.getCsIcon())) {
                ((ReplyViewHolder) holder).rlTextIcon.setVisibility(View.VISIBLE);
                ((ReplyViewHolder) holder).ivIcon.setVisibility(View.GONE);
            } else {
                ((ReplyViewHolder) holder).rlTextIcon.setVisibility(View.GONE);
                ((ReplyViewHolder) holder).ivIcon.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(resultBean.getCsIcon()).into(((ReplyViewHolder) holder).ivIcon);
            }

            if (!TextUtils.isEmpty(resultBean.getImg())) {
                ((ReplyViewHolder) holder).lyPic.setVisibility(View.VISIBLE);
                String[] split = resultBean.getImg().split(",");
                setImageViewPager(((ReplyViewHolder) holder).lyPic, split);
            } else {
                ((ReplyViewHolder) holder).lyPic.setVisibility(View.GONE);
            }
        }

    }

    //设置图片
    private void setImageViewPager(LinearLayout ly_pic, final String[] split) {

        // Holders are reused, and addView below appends, so thumbnails from the previous bind are
        // removed first.
        ly_pic.removeAllViews();
        // All listeners created in this call share this list. It is complete before any tap can
        // occur, so each tap reports every thumbnail of the row.
        final ArrayList<ImageView> ImageViewList = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            final ImageView imageView = new ImageView(mContext);
            // Each thumbnail is a square whose side is the pixel size of the "dimen" resource y76.
            // It gets 10-pixel margins on every side and centre-crop scaling.
            int scale = mContext.getResources().getDimensionPixelSize(EfunResourceUtil.getResourcesIdByName(mContext, "dimen", "y76"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(scale, scale);
            params.setMargins(10, 10, 10, 10);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(mContext).load(split[i]).into(imageView);
            ImageViewList.add(imageView);
            ly_pic.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        // Passes the tapped view plus the row's views and URLs. These line up by
                        // index because both are built from split in the same order.
                        mCallback.onThumbPictureClick(imageView, ImageViewList, Arrays.asList(split));
                    }
                }
            });
        }
    }

    //获取状态栏高度
    public int calcStatusBarHeight(Context context) {
        // Reads the platform's internal status_bar_height dimension id through reflection, then
        // converts it to pixels with the given context's resources.
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return context.getResources().getDimensionPixelSize(x);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // -1 signals that a step of the reflective lookup threw, such as a missing class or field.
        return -1;
    }

    @Override
    public int getItemCount() {
        // One row per element of the held list.
        return mBeen.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Matching is case-sensitive against "player"; a null replyRole throws
        // NullPointerException here.
        if (mBeen.get(position).getReplyRole().equals("player")) {
            return TYPE_PLAYER;
        } else {
            return TYPE_REPLY;
        }
    }

    /**
     * Holds the player layout's views, resolved by resource name once per inflation so that
     * binding does not search the view tree again.
     */
    static class PlayerViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvContent;
        TextView tvTime;
        TextView tvTextIcon;
        RelativeLayout rlTextIcon;
        LinearLayout lyPic;

        public PlayerViewHolder(View inflate) {
            super(inflate);
            rlTextIcon = (RelativeLayout) inflate.findViewById(EfunResourceUtil.findViewIdByName(inflate.getContext(), "rl_cs_response_detail_player_text_icon"));
            tvTextIcon = (TextView) inflate.findViewById(EfunResourceUtil.findViewIdByName(inflate.getContext(), "tv_cs_response_detail_player_text_icon"));
            ivIcon = (ImageView) inflate.findViewById(EfunResourceUtil.findViewIdByName(inflate.getContext(), "iv_cs_response_detail_player_icon"));
            tvName = (TextView) inflate.findViewById(EfunResourceUtil.findViewIdByName(inflate.getContext(), "tv_cs_response_detail_name_player"));
            tvTime = (TextView) inflate.findViewById(EfunResourceUtil.findViewIdByName(inflate.getContext(), "tv_cs_response_detail_time_player"));
            tvContent = (TextView) inflate.findViewById(EfunResourceUtil.findViewIdByName(inflate.getContext(), "tv_cs_response_detail_content_player"));
            lyPic = (LinearLayout) inflate.findViewById(EfunResourceUtil.findViewIdByName(inflate.getContext(), "ly_response_detail_item_player"));
        }
    }

    /**
     * Same fields as PlayerViewHolder, resolved from the customer-service layout's view ids.
     */
    static class ReplyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvContent;
        TextView tvTime;
        TextView tvTextIcon;
        RelativeLayout rlTextIcon;
        LinearLayout lyPic;


        public ReplyViewHolder(View inflate) {
            super(inflate);
            rlTextIcon = (RelativeLayout) inflate.findViewById(EfunResourceUtil.findViewIdByName(inflate.getContext(), "rl_cs_response_detail_reply_text_icon"));
            tvTextIcon = (TextView) inflate.findViewById(EfunResourceUtil.findViewIdByName(inflate.getContext(), "tv_cs_response_detail_reply_text_icon"));
            ivIcon = (ImageView) inflate.findViewById(EfunResourceUtil.findViewIdByName(inflate.getContext(), "iv_cs_response_detail_reply_icon"));
            tvName = (TextView) inflate.findViewById(EfunResourceUtil.findViewIdByName(inflate.getContext(), "tv_cs_response_detail_name_reply"));
            tvTime = (TextView) inflate.findViewById(EfunResourceUtil.findViewIdByName(inflate.getContext(), "tv_cs_response_detail_time_reply"));
            tvContent = (TextView) inflate.findViewById(EfunResourceUtil.findViewIdByName(inflate.getContext(), "tv_cs_response_detail_content_reply"));
            lyPic = (LinearLayout) inflate.findViewById(EfunResourceUtil.findViewIdByName(inflate.getContext(), "ly_response_detail_item_reply"));
        }
    }

    //设置图片点击回调
    public CSResponseDetailAdapter setPictureClickCallBack(Callback callback) {
        // Returns this, so the setter can be chained right after construction.
        mCallback = callback;
        return this;
    }

    /**
     * Receives thumbnail taps with the tapped view, all thumbnail views of that row and their URLs
     * in matching order.
     */
    public interface Callback {
        void onThumbPictureClick(ImageView imageView, List<ImageView> imageViews, List<String> urls);
    }
}
