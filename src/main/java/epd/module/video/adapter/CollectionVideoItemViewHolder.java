/*
 * Holds the views of one collection-video row (title, subtitle, count, icon and new-item badge),
 * found by id in the inflated item. A tap on the row root reports the current adapter position to
 * the listener and then hides the badge.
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
 * present collection video title & sub-title
 */
class CollectionVideoItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    LinearLayout root;
    TextView txtTitle;
    TextView txtSubTitle;
    TextView txtCollectionNumber;
    ImageView imgIcon;
    ImageView redDot;
    OnRvItemClickListener listener;

    public CollectionVideoItemViewHolder(View itemView, OnRvItemClickListener listener) {
        super(itemView);

        root = itemView.findViewById(R.id.ll_collection_item);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtSubTitle = itemView.findViewById(R.id.txt_sub_title);
        txtCollectionNumber = itemView.findViewById(R.id.txt_collection_number);
        imgIcon = itemView.findViewById(R.id.img_collection_item);
        redDot = itemView.findViewById(R.id.img_new_badge);

        // The listener is copied at construction, so a listener set on VideoAdapter later never
        // reaches this holder.
        this.listener = listener;
        root.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Can pass RecyclerView.NO_POSITION (-1) while the layout is changing.
        listener.onClick(view, getAdapterPosition());
        // Hidden only in the view; the next bind in VideoAdapter recomputes it from red-dot data.
        redDot.setVisibility(View.GONE);
    }
}
