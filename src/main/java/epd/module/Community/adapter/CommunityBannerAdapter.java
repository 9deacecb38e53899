/*
 * Pages a list of prebuilt ImageViews in a banner ViewPager, pairing each view with the banner
 * entry at the same index. When the two lists match in size and an entry has a URL, its image is
 * loaded with Glide (big picture in portrait, small otherwise). Tapping the image opens a
 * CommonWebFr for that URL inside the host FragmentContainerActivity. Each page's key object is
 * its ImageView, so isViewFromObject compares by identity.
 */
package epd.module.Community.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;

import epd.module.Common.view.CommonWebFr;
import epd.module.Community.summary.bean.CommuBannerBean;
import epd.module.FragmentContainerActivity;
import epd.utils.ScreenHelper;

import java.util.ArrayList;

public class CommunityBannerAdapter extends PagerAdapter {
    private ArrayList<ImageView> imageViews;
    private ArrayList<CommuBannerBean.ResultBean> resultBeens;
    private Activity mContext;
    private ScreenHelper screenHelper;

    public CommunityBannerAdapter(Activity context, ArrayList<ImageView> imageViews, ArrayList<CommuBannerBean.ResultBean> resultBeens) {
        this.mContext = context;
        this.imageViews = imageViews;
        this.resultBeens = resultBeens;
        this.screenHelper = new ScreenHelper(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same ImageView that instantiateItem added; the views are kept in the list
        // and reused, never recreated.
        container.removeView(this.imageViews.get(position));
    }

    @Override
    public int getCount() {
        return this.imageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        container.addView(this.imageViews.get(position));
        // Views and data are paired by index, so binding happens only when both lists have the
        // same size. For example, 3 views and 2 entries leaves every page blank and unclickable.
        // An entry with an empty URL also gets no image and no click.
        if (this.resultBeens.size() == this.imageViews.size() && EfunStringUtil.isNotEmpty(this.resultBeens.get(position).getUrl())) {
            this.screenHelper = new ScreenHelper(this.mContext);
            ScreenHelper screenHelper = this.screenHelper;
            // isPortrait picks the image per page: in portrait the big picture is loaded,
            // otherwise the small one.
            Glide.with(this.mContext).load(screenHelper.isPortrait() ? this.resultBeens.get(position).getBigpic() : this.resultBeens.get(position).getSmallpic()).into(this.imageViews.get(position));
            this.imageViews.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler casts the adapter's Activity to FragmentContainerActivity, swaps
                    // in the web fragment, shows the back icon and sets its image.
                    CommonWebFr fr = new CommonWebFr();
                    Bundle bundle = new Bundle();
                    // CommonWebFr receives the page address under the "Url" argument key, read
                    // from the entry at this page's position.
                    bundle.putString("Url", CommunityBannerAdapter.this.resultBeens.get(position).getUrl());
                    fr.setArguments(bundle);
                    ((FragmentContainerActivity) CommunityBannerAdapter.this.mContext).replaceFr(fr, "");
                    ((FragmentContainerActivity) CommunityBannerAdapter.this.mContext).getIvBack().setVisibility(View.VISIBLE);
                    ((FragmentContainerActivity) CommunityBannerAdapter.this.mContext).setBackImage(EfunResourceUtil.findDrawableIdByName(CommunityBannerAdapter.this.mContext, "epd_commu_btn_back"));
                }
            });
        }
        // Returning the view itself as the key lets isViewFromObject match by reference.
        return this.imageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
