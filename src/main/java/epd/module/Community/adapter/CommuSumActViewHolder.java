/*
 * Holds the views of one video row, looked up by resource name at runtime. Taps on the row root go
 * to the shared OnRvItemClickListener along with the row's adapter position, and the row's red dot
 * is then hidden.
 */
package epd.module.Community.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

import epd.callback.OnRvItemClickListener;

class CommuSumActViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    LinearLayout root ;
    TextView txtTitle ;
    ImageView imgIcon ;
    OnRvItemClickListener listener ;
    ImageView redDot ;
    public CommuSumActViewHolder(View itemView ,OnRvItemClickListener listener) {
        super(itemView);
        // Every view is found through EfunResourceUtil by resource-name string, so renaming an id
        // in the layout only fails at runtime.
        root = (LinearLayout) itemView.findViewById(EfunResourceUtil.findViewIdByName(itemView.getContext() ,"ly_root_recyle"));
        txtTitle = (TextView) itemView.findViewById(EfunResourceUtil.findViewIdByName(itemView.getContext() ,"txt_title"));
        imgIcon = (ImageView) itemView.findViewById(EfunResourceUtil.findViewIdByName(itemView.getContext() ,"img_commu_video_item"));
        redDot = (ImageView) itemView.findViewById(EfunResourceUtil.findViewIdByName(itemView.getContext(),"img_commu_vide_red_dot"));
        this.listener = listener ;
        // Only the root gets the click listener, so taps on the title or icon count only when they
        // fall within the root's bounds.
        root.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        listener.onClick(v ,getAdapterPosition());
        // The dot is hidden only on this view; the next bind recomputes it from the red-dot data
        // in CommunityVideoAdapter.
        redDot.setVisibility(View.GONE);
    }
}
