package epd.floating.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import epd.floating.util.ResourceUtil;

/**
 * Inflates the floating menu body and forwards angle and size settings to the inner
 * RectangleLayout. Every item click passes through one shared repeat-click guard.
 */
public class CircleLayoutMenu extends RelativeLayout{

	private RectangleLayout mArcLayout;
	private long oldTime = 0;

	public CircleLayoutMenu(Context context) {
		super(context);
		init(context);
	}

	public CircleLayoutMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(ResourceUtil.getResourcesIdByName(context, "layout", "epd_floating_body"), this);

		mArcLayout =   (RectangleLayout) findViewById(ResourceUtil.getResourcesIdByName(getContext(), "id", "epd_floating_item_layout"));
		mArcLayout.switchState(true);
	}

	/**
	 * The item's own click listener is replaced by the guarded one. itemClickListener may be null;
	 * the click is then only guarded.
	 */
	public void addItem(View view, final OnClickListener itemClickListener) {
		mArcLayout.addView(view);

		// set onClickListener for each menu item
		view.setOnClickListener(getItemClickListener(itemClickListener));
	}

	private OnClickListener getItemClickListener(final OnClickListener itemClickListener) {
		return new OnClickListener() {

			@Override
			public void onClick(View viewClicked) {
				mArcLayout.invalidate();

				// oldTime is shared by all items, so the guard spans items. The first click always
				// passes. Every click records its time, and one within 1000 ms of the recorded time
				// is dropped, so steady rapid tapping keeps being dropped.
				if (oldTime == 0) {
					oldTime = System.currentTimeMillis();
				} else {// 加入防重复点击
					if (System.currentTimeMillis() - oldTime < 1000) {
						oldTime = System.currentTimeMillis();
						return;
					}
					oldTime = System.currentTimeMillis();
				}
				if (itemClickListener !=null) {
					itemClickListener.onClick(viewClicked);
				}
			}
		};
	}

	public void setmFromDegrees(float mFromDegrees) {
		this.mArcLayout.setmFromDegrees(mFromDegrees);

	}

	public void setmToDegrees(float mToDegrees) {
		this.mArcLayout.setmToDegrees(mToDegrees);

	}

	public void setChildSize(int width) {
		this.mArcLayout.setChildSize(width);

	}

}
