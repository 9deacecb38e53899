/*
 * Binds comment and like notifications to RecyclerView rows. Each row shows the replier's avatar
 * and nickname, then either a like icon or the reply text. It also shows either the source picture
 * or the source text, and the time as month, day, hour and minute. Each visibility pair is set in
 * both branches, because a recycled holder still carries the previous row's state. Tapping a row
 * opens a CommonWebFr with the entry's URL through the hosting FragmentContainerActivity.
 */
package epd.module.Person.message.comment.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;

import epd.module.Common.view.CommonWebFr;
import epd.module.FragmentContainerActivity;
import epd.module.Person.message.comment.bean.PersonMessageCommentBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PersonMessageCommentAdapter extends RecyclerView.Adapter<PersonMessageCommentAdapter.ViewHolder> {
    /**
     * The list is stored as passed, not copied, so the item count follows the caller's list.
     */
    private ArrayList<PersonMessageCommentBean.ResultBeanX.ResultBean> mBeen;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Any reply type other than "LIKE", including null, is shown as a text reply.
     */
    private static String REPLY_TYPE_LIKE = "LIKE";
    private static String REPLY_TYPE_TOPIC = "TOPIC";

    public PersonMessageCommentAdapter(Context context, ArrayList<PersonMessageCommentBean.ResultBeanX.ResultBean> been) {
        mContext = context;
        mBeen = been;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public PersonMessageCommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it, so it gets the parent's
        // layout params; the RecyclerView adds it itself.
        return new ViewHolder(mInflater.inflate(EfunResourceUtil.findLayoutIdByName(mContext, "epd_fr_person_msg_comment_item"), parent, false));
    }

    @Override
    public void onBindViewHolder(PersonMessageCommentAdapter.ViewHolder holder, int position) {
        // The bean is final so that the click listener created below can use it.
        final PersonMessageCommentBean.ResultBeanX.ResultBean bean = mBeen.get(position);

        // Glide loads the avatar on every bind, which replaces whatever image the recycled view
        // held.
        Glide.with(mContext).load(bean.getReplyIcon()).into(holder.smallIcon);

        // A non-empty picture shows the big image and hides the title; otherwise the source
        // content text is shown instead.
        if (EfunStringUtil.isNotEmpty(bean.getPicture())) {
            Glide.with(mContext).load(bean.getPicture()).into(holder.bigIcon);
            holder.bigIcon.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.GONE);
        } else {
            holder.bigIcon.setVisibility(View.GONE);
            holder.title.setText(bean.getSourceContent());
            holder.title.setVisibility(View.VISIBLE);
        }

        holder.tvNickname.setText(bean.getReplyUsername());

        // Calling equals on the constant keeps a null reply type from throwing and sends it to the
        // text branch.
        if (REPLY_TYPE_LIKE.equals(bean.getReplyType())) {
            holder.like.setVisibility(View.VISIBLE);
            holder.tvComment.setVisibility(View.GONE);
        } else {
            holder.like.setVisibility(View.GONE);
            holder.tvComment.setText(bean.getReplyContent());
            holder.tvComment.setVisibility(View.VISIBLE);
        }

        // A time of zero or less clears the text; otherwise the value is read as milliseconds
        // since the epoch.
        if (bean.getCreatedTime() > 0)
            holder.tvTime.setText(getFormatCreatedTime(bean.getCreatedTime()));
        else holder.tvTime.setText("");

        // A new listener is set on each bind, so it always opens the URL of the entry now bound to
        // this row.
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CommonWebFr commonWebFr = new CommonWebFr();
                Bundle arguments = new Bundle();
                // The URL is passed under the key "Url" in the new fragment's arguments.
                arguments.putString("Url" ,bean.getUrl() );
                // mContext must be a FragmentContainerActivity, or the cast below fails when the
                // row is tapped.
                commonWebFr.setArguments(arguments);
                ((FragmentContainerActivity)mContext).replaceFr(commonWebFr ,"");
            }
        });
    }


    private String getFormatCreatedTime(long createdTime) {
        // The pattern drops the year and uses the device's default locale and time zone. A new
        // formatter is made on each call rather than shared.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        Date enterTime = new Date(createdTime);
        String format = sdf.format(enterTime);
        return format;
    }

    @Override
    public int getItemCount() {
        return mBeen.size();
    }

    /**
     * Each row view is looked up once by resource name when the holder is created, and reused on
     * every later bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llRoot;
        TextView tvTime;
        ImageView smallIcon;
        TextView tvNickname;
        TextView tvComment;
        ImageView bigIcon;
        ImageView like;
        TextView title;


        public ViewHolder(View itemView) {
            super(itemView);
            llRoot = (LinearLayout) itemView.findViewById(EfunResourceUtil.findViewIdByName(itemView.getContext(), "ll_root"));
            smallIcon = (ImageView) itemView.findViewById(EfunResourceUtil.findViewIdByName(itemView.getContext(), "iv_person_msg_comment_small_icon"));
            tvNickname = (TextView) itemView.findViewById(EfunResourceUtil.findViewIdByName(itemView.getContext(), "tv_person_msg_comment_nickname"));
            tvComment = (TextView) itemView.findViewById(EfunResourceUtil.findViewIdByName(itemView.getContext(), "tv_person_msg_comment_content"));
            tvTime = (TextView) itemView.findViewById(EfunResourceUtil.findViewIdByName(itemView.getContext(), "tv_person_msg_comment_time"));
            bigIcon = (ImageView) itemView.findViewById(EfunResourceUtil.findViewIdByName(itemView.getContext(), "iv_person_msg_comment_big_icon"));
            like = (ImageView) itemView.findViewById(EfunResourceUtil.findViewIdByName(itemView.getContext(), "person_msg_comment_like"));
            title = (TextView) itemView.findViewById(EfunResourceUtil.findViewIdByName(itemView.getContext(), "person_msg_comment_title"));
        }
    }
}
