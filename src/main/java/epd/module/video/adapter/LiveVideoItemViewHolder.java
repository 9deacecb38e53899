/*
 * Holds the views of one live-video row (title, live-state subtitle, icon and badge), found by id
 * in the inflated item. A tap on the row root sends the current adapter position to the listener
 * given at construction, then hides the badge.
 */
package epd.module.video.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import epd.callback.OnRvItemClickListener;
import epd.sea_v3_sdk.R;

/**
 * present live video title & sub-title
 */
class LiveVideoItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    LinearLayout root;
    TextView txtTitle;
    TextView txtSubTitle;
    ImageView imgIcon;
    ImageView redDot;
    OnRvItemClickListener listener;

    public LiveVideoItemViewHolder(View itemView, OnRvItemClickListener listener) {
        super(itemView);

        root = itemView.findViewById(R.id.ll_live_item);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtSubTitle = itemView.findViewById(R.id.txt_sub_title);
        imgIcon = itemView.findViewById(R.id.img_live_video_item);
        redDot = itemView.findViewById(R.id.img_live_badge);

        this.listener = listener;
        root.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view, getAdapterPosition());
        // Only the view changes; rebinding recomputes visibility from red-dot data, so the dot can
        // return.
        redDot.setVisibility(View.GONE);
    }
}
