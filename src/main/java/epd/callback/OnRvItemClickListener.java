/*
 * Hands the handler the clicked view together with its position in the list.
 */
package epd.callback;

import android.view.View;

/**
 * RecyclerView条目点击
 */
public interface OnRvItemClickListener {
    void onClick(View view, int position);
}
