/*
 * Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco:tablayout), which is not served here:
 * a small working tab strip with only the members this project calls. One tab per page of the
 * bound ViewPager (titles from its adapter); tapping a tab selects the page; each tab has a red
 * dot (showDot/hideMsg) and a badge image (getBadgeView/setBadgeMargin).
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SlidingTabLayout extends HorizontalScrollView {
    private static final int COLOR_SELECTED = Color.parseColor("#3F5898");
    private static final int COLOR_UNSELECTED = Color.parseColor("#595959");

    private final LinearLayout mTabsContainer;
    private final ArrayList<TextView> mTitles = new ArrayList<>();
    private final ArrayList<View> mDots = new ArrayList<>();
    private final ArrayList<ImageView> mBadges = new ArrayList<>();
    private ViewPager mViewPager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager vp) {
        mViewPager = vp;
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager adapter's pages and titles.
     */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        mTitles.clear();
        mDots.clear();
        mBadges.clear();
        int count = mViewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            addTab(i, mViewPager.getAdapter().getPageTitle(i));
        }
        updateTabSelection(mViewPager.getCurrentItem());
    }

    private void addTab(final int position, CharSequence title) {
        FrameLayout tab = new FrameLayout(getContext());
        TextView tv = new TextView(getContext());
        tv.setText(title == null ? "" : title.toString());
        tv.setGravity(Gravity.CENTER);
        int padding = dp2px(10);
        tv.setPadding(padding, 0, padding, 0);
        tab.addView(tv, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        View dot = new View(getContext());
        GradientDrawable red = new GradientDrawable();
        red.setShape(GradientDrawable.OVAL);
        red.setColor(Color.RED);
        dot.setBackground(red);
        dot.setVisibility(View.GONE);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dp2px(6), dp2px(6), Gravity.TOP | Gravity.END);
        dotParams.setMargins(0, dp2px(6), dp2px(4), 0);
        tab.addView(dot, dotParams);

        ImageView badge = new ImageView(getContext());
        badge.setVisibility(View.GONE);
        tab.addView(badge, new FrameLayout.LayoutParams(dp2px(10), dp2px(10), Gravity.TOP | Gravity.END));

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(position);
            }
        });
        mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        mTitles.add(tv);
        mDots.add(dot);
        mBadges.add(badge);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTitles.size(); i++) {
            mTitles.get(i).setTextColor(i == position ? COLOR_SELECTED : COLOR_UNSELECTED);
        }
    }

    /**
     * Shows the red dot of a tab; a position with no tab is ignored.
     */
    public void showDot(int position) {
        if (position >= 0 && position < mDots.size()) {
            mDots.get(position).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the red dot of a tab; a position with no tab is ignored.
     */
    public void hideMsg(int position) {
        if (position >= 0 && position < mDots.size()) {
            mDots.get(position).setVisibility(View.GONE);
        }
    }

    public ImageView getBadgeView(int position) {
        return mBadges.get(position);
    }

    /**
     * Moves a tab's badge: leftPadding dp right of the tab's centre, bottomPadding dp below its top.
     */
    public void setBadgeMargin(int position, float leftPadding, float bottomPadding) {
        ImageView badge = mBadges.get(position);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) badge.getLayoutParams();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.setMargins(dp2px(leftPadding) * 2, dp2px(bottomPadding), 0, 0);
        badge.setLayoutParams(params);
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
