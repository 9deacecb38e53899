/*
 * Holds the title and HTML subtitle views of a top header row and forwards root taps with the
 * adapter position to the listener given at construction.
 */
package epd.module.video.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import epd.callback.OnRvItemClickListener;
import epd.sea_v3_sdk.R;

/**
 * present top video title, sub-title.
 */
class TopVideoItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    LinearLayout root;
    TextView txtTitle;
    TextView txtSubTitle;
    OnRvItemClickListener listener;

    public TopVideoItemViewHolder(View itemView, OnRvItemClickListener listener) {
        super(itemView);

        root = itemView.findViewById(R.id.ll_top_item);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtSubTitle = itemView.findViewById(R.id.txt_sub_title);

        this.listener = listener;
        root.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // VideoAdapter makes the root unclickable when binding, after this constructor made it
        // clickable, so taps on top rows don't reach here.
        listener.onClick(view, getAdapterPosition());
    }
}
