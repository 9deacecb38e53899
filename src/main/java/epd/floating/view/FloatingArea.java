/*
 * Makes a transparent layout act as the floating button's drag handle and tap target. init fills
 * it with a full-size clear ImageView and a badge view. onTouchEvent reports the press, every
 * second move and the release to a ViewMoveListener, and lets only a short, nearly still press
 * reach the base class's click handling. setRedDotState later swaps the badge between hidden, dot
 * and animated live badge.
 */
package epd.floating.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunResourceUtil;

import epd.floating.listener.ViewMoveListener;
import epd.sea_v3_sdk.R;
import epd.utils.ui.Screen;

public class FloatingArea extends RelativeLayout{

	public FloatingArea(Context context,AttributeSet attrs,int defStyleAttr) {
		super(context,attrs,defStyleAttr);
		init(context);
	}


	public FloatingArea(Context context) {
		this(context,null);

	}

	public FloatingArea(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	private ImageView floatingButton;//透明的floatingbutton
	private ImageView redDot;//红点图片
	private boolean allowMove=true;
//标记是否第一次滑
	private boolean allowScrolling=false;
	private long starTime;//起始时间
	private long endTime;//结束时间
	private float basex;
	private float basey;
	private ViewMoveListener listener;
	private DrawListener drawListener;

	private void init(Context context) {
		// Every constructor chains to the three-argument one, so init runs once per instance;
		// clearing first still guarantees the layout holds only the two views added below.
		removeAllViews();//先清除

		//可点击区域
		floatingButton = new ImageView(context);
		RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		floatingButton.setLayoutParams(params);
		addView(floatingButton,params);

		//角标
		redDot = new ImageView(context);
		ViewGroup.LayoutParams params1 = new LayoutParams(Screen.dp2px(context,10),Screen.dip2px(context,10));//10*10
		((LayoutParams)params1).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);//右边对齐
		redDot.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(context,"epd_red_dot"));
		redDot.setLayoutParams(params1);
		addView(redDot,params1);

		setBackgroundColor(Color.TRANSPARENT);//透明

	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(drawListener!=null){
			drawListener.onDraw();
		}
	}

	/**
	 * Reused buffers for getLocationOnScreen: the view's on-screen x and y at press and at
	 * release, compared on release to tell a tap from a drag.
	 */
	private final int[] startLocal=new int[2];
	private final int[] endLocal=new int[2];

	@Override
	public synchronized boolean onTouchEvent(MotionEvent event) {
		boolean res=true;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				saveStartLocation();
				basex = event.getX();
				basey = event.getY();
				starTime=event.getEventTime();
				endTime=0;

				if(allowMove){
					// A listener must be set before the first touch while allowMove is true; start
					// receives the screen position saved just above.
					listener.start(this,startLocal[0],startLocal[1]);
				}

				break;
			case MotionEvent.ACTION_MOVE:
				// 每两次移动事件才处理一次
				if(!allowScrolling){
					allowScrolling=true;
				}else{
					float movex = event.getX();
					float movey = event.getY();

					if(allowMove){
						// The offset is the finger position now minus at press, in this view's
						// coordinates, cut toward zero: press at (20.7, 30), move to (35.2, 28.4)
						// gives (14, -1).
						listener.move(this,(int)(movex - basex), (int)(movey - basey));
					}
					allowScrolling=false;
				}

				break;
			case MotionEvent.ACTION_UP:
				endTime=event.getEventTime();
				saveEndLocation();
				if(allowMove){
					listener.end(this,endLocal[0],endLocal[1]);
				}
				// A tap needs under 200 ms and under 10 px of screen movement on each axis: press
				// at (100, 300), release at (104, 306) after 150 ms reaches super and can click;
				// the same after 250 ms does not.
				if(Math.abs(endTime-starTime)<200){

					int leastMovePixel = 5*2; //最小能移动的位移
					if(Math.abs(endLocal[0] - startLocal[0]) < leastMovePixel
							&& Math.abs(endLocal[1] - startLocal[1]) <leastMovePixel){
						return super.onTouchEvent(event);
					}
				}
				// Long or moved releases are consumed here without the base class, so a drag never
				// ends in a click.
				return res;
		}

		res=super.onTouchEvent(event);
		return res;

	}



	public void setOnEfunMoveListener(ViewMoveListener listener) {
		this.listener = listener;
	}

	public void setDrawListener(DrawListener drawListener) {
		this.drawListener = drawListener;
	}

	public interface DrawListener {
		public void onDraw();
	}

	public void allowMove(boolean allowMove){
		this.allowMove=allowMove;
	}

	private void saveStartLocation(){
		getLocationOnScreen(startLocal);
	}

	private void saveEndLocation(){
		getLocationOnScreen(endLocal);
	}

	public ImageView getFloatingButton() {
		return floatingButton;
	}

	public void setFloatingButton(ImageView floatingButton) {
		this.floatingButton = floatingButton;
	}

	public ImageView getRedDot() {
		return redDot;
	}

	public void setRedDot(ImageView redDot) {
		this.redDot = redDot;
	}

	/**
	 * 设置角标状态
	 * @param state
	 */
	public void setRedDotState(int state){
		// Reuses the LayoutParams set in init. State 1 shows a 10-by-10 dot, state 2 a 31-by-13
		// live badge running live_badge_zoom; any other value, 0 included, hides the badge and
		// stops its animation.
		ViewGroup.LayoutParams params = redDot.getLayoutParams();
		switch (state){
			default://隐藏
				redDot.setVisibility(GONE);
				redDot.clearAnimation();
				break;
			case 1:
				params.width = Screen.dp2px(getContext(),10);
				params.height = Screen.dp2px(getContext(),10);
				redDot.setLayoutParams(params);
				redDot.setBackgroundResource(R.drawable.epd_red_dot);
				redDot.setVisibility(VISIBLE);
				redDot.clearAnimation();
				break;
			case 2:
				params.width = Screen.dp2px(getContext(),31);
				params.height = Screen.dp2px(getContext(),13);
				redDot.setLayoutParams(params);
				redDot.setBackgroundResource(R.drawable.epd_video_badge_live);
				redDot.setVisibility(VISIBLE);
				Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.live_badge_zoom);
				redDot.startAnimation(animation);
				break;
		}
	}

}
