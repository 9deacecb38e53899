/*
 * Holds the views of one normal-video row (title, icon and new-item badge), found by id in the
 * inflated item. A tap on the row root sends the adapter position to the listener set at
 * construction and then hides the badge.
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
 * present normal video title
 */
class NormalVideoItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    LinearLayout root;
    TextView txtTitle;
    ImageView imgIcon;
    ImageView redDot;
    OnRvItemClickListener listener;

    public NormalVideoItemViewHolder(View itemView, OnRvItemClickListener listener) {
        super(itemView);

        root = itemView.findViewById(R.id.ll_normal_item);
        txtTitle = itemView.findViewById(R.id.txt_title);
        imgIcon = itemView.findViewById(R.id.img_normal_video_item);
        redDot = itemView.findViewById(R.id.img_new_badge);

        this.listener = listener;
        root.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view, getAdapterPosition());
        // Only the view changes; the next bind recomputes it from red-dot data.
        redDot.setVisibility(View.GONE);
    }
}
