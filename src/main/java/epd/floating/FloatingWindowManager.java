/*
 * Keeps one draggable floating button on top of an activity, docks it against the left or right
 * edge of the visible screen frame, and opens a pop-up menu of items when it is tapped.
 * initFloatingView must run first: it measures the screen, sizes the icon from the screen height,
 * picks icon drawables by resource name and adds the button through the activity's WindowManager.
 * setArea and the scale setters are read during that setup, while the item list is read on the
 * first tap. Drag callbacks move and then snap one shared set of layout params, and a single
 * Handler either half-hides the button or dismisses the pop-up five seconds after its last reset.
 * windowManagerFinish removes the views and drops the shared instance.
 */
package epd.floating;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talnora.core.tools.EfunLogUtil;

import epd.config.bean.PlatformRedDotInfo;
import epd.event.util.PlatformEventUtil;
import epd.floating.bean.FloatItemBean;
import epd.floating.listener.PopItemClickListener;
import epd.floating.listener.ViewMoveListener;
import epd.floating.util.AreaUtil;
import epd.floating.util.DisplayCutoutHelper;
import epd.floating.util.ResourceUtil;
import epd.floating.view.FloatingArea;
import epd.floating.view.FunctionViewGroup;
import epd.module.video.playutils.FloatVideoPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * getInstance creates the manager on first use without locking; all of the state below belongs to
 * that one instance.
 */
public class FloatingWindowManager {

    /**
     * Set back to null by windowManagerFinish, so the next getInstance call starts from a fresh
     * manager with no area, items, listener or scales.
     */
    private static FloatingWindowManager instance = null;

    /**
     * The activity passed to the latest initFloatingView call; its resources, window and display
     * supply icons, visible-frame updates and rotation checks.
     */
    public Activity activity;

    private FloatingArea floatingArea = null;

    private ArrayList<FloatItemBean> beans;

    /**
     * Area key from setArea; it picks the fallback icon drawable names and is passed to the pop-up
     * when it is built.
     */
    private String area;

    private PopItemClickListener listener;

    /**
     * Pop-up menu, built on the first tap once setFloatItems has supplied items; it stays null if
     * no items were set.
     */
    private FunctionViewGroup popWindow = null;

    /**
     * 隐藏浮标的时间
     */
    private static final int HIDE_TIME = 5000;

    /**
     * 隐藏浮标的消息处理
     */
    private ButtonHandler buttonHandler;

    /**
     * Display size, read once in initFloatingView and used for drag bounds and the left/right half
     * test; the rotation handling in onDraw does not refresh it.
     */
    private int screenWidth = 0;

    private int screenHeight = 0;

    /**
     * Status bar height in pixels, used as the top limit for the button's y.
     */
    private int statusBarHeight;

    /**
     * Icon size as a fraction of screen height, for portrait and for landscape; -1 means unset,
     * and initFloatingView then falls back to 0.06 or 0.1.
     */
    private float iconPScale = -1f;
    private float iconLScale = -1f;

    /**
     * Side length in pixels of the square button window. Example: a landscape screen 1080 pixels
     * high with no scale set gives 108.
     */
    private int logoSize;

    /**
     * Drawable ids for the normal and the half-hidden icon; 0 when getIdentifier finds no drawable
     * with that name.
     */
    private int floatingIconId;

    private int hideFloatingIconId;

    /**
     * 是否刘海屏或全面屏
     */
    private boolean isDisplayCutout = false;

    /**
     * 屏幕旋转
     */
    private int mRotation;

    /**
     * True when the button's left edge lies past the screen's horizontal midpoint; hide and show
     * use it to choose the edge they dock to.
     */
    private boolean isRight;

    /**
     * Null until initFloatingView runs and again after windowManagerFinish; while it is non-null,
     * later initFloatingView calls skip setup.
     */
    WindowManager mWindowManager = null;
    /**
     * One set of layout params reused for every updateViewLayout call; because gravity is
     * LEFT|TOP, x and y are the window's top-left corner in pixels.
     */
    WindowManager.LayoutParams mWindowParams = null;

    /**
     * 悬浮按钮是否是隐藏状态
     */
    private boolean isFloatingHide = false;

    /**
     * 屏幕内容区域
     */
    private final Rect mVisibleFrame = new Rect();

    private FloatingWindowManager() {
    }

    public static FloatingWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatingWindowManager();
        }
        return instance;
    }

    /**
     * True only between a completed initFloatingView and windowManagerFinish, when both the
     * activity and the button view exist.
     */
    public boolean isInitialized() {
        return activity != null && floatingArea != null;
    }

    /**
     * 初始化悬浮窗口并且添加到屏幕
     * @param ctx 上下文
     * @param x x坐标
     * @param y y坐标
     */
    @SuppressLint("NewApi")
    public void initFloatingView(Activity ctx, int x, int y, PopItemClickListener listener) {
        // The activity is replaced on every call, even when the rest of setup is skipped.
        this.activity = ctx;
        // Guard against adding the button twice; windowManagerFinish clears mWindowManager so that
        // a later call can add it again.
        if (mWindowManager == null) {
            this.listener = listener;

            // 获取可视区域
            updateVisibleFrameRect();

            // Display width and height in pixels for the orientation current at setup.
            screenWidth = ctx.getWindowManager().getDefaultDisplay().getWidth();
            screenHeight = ctx.getWindowManager().getDefaultDisplay().getHeight();

            statusBarHeight = getStatusHeight(ctx);
            mWindowManager = ctx.getWindowManager();

            floatingArea = new FloatingArea(activity);
            floatingArea.setClickable(true);
            // Detects a cutout using the frame just measured; moveOutCutoutRect and the rotation
            // check in onDraw act only when this is true.
            isDisplayCutout = DisplayCutoutHelper.init(activity, mVisibleFrame);
            // Rotation at setup, compared in onDraw to notice a switch between the two landscape
            // rotations.
            mRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            EfunLogUtil.logI( "orientation", "mRotation: " + mRotation);
            floatingArea.setRedDotState(checkLogoShouldRedDot());
            // Icon size follows screen height in both orientations. Example: a portrait screen
            // 2340 pixels high gives 2340 * 0.06 = 140 after truncation, or 117 after
            // setIconPScale(0.05).
            if (ResourceUtil.isPortrait(ctx)) {
                if (iconPScale != -1) {
                    logoSize = (int) (screenHeight * iconPScale);
                } else {
                    logoSize = (int) (screenHeight * 0.06);
                }
            } else {
                if (iconLScale != -1) {
                    logoSize = (int) (screenHeight * iconLScale);
                } else {
                    logoSize = (int) (screenHeight * 0.1);
                }
            }
            // Listeners are attached before the view is added, so the first touches and draws are
            // already handled.
            setListener();

            // The generic names are tried first; a name that is not found leaves its id at 0.
            try {
                floatingIconId = activity.getResources().getIdentifier("floating_logo_icon", "drawable", activity.getPackageName());
                hideFloatingIconId = activity.getResources().getIdentifier("floating_logo_icon_hide", "drawable", activity.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If either generic drawable is missing, both ids are replaced by a pair from one
            // per-area naming set, so the shown and hidden icons come from matching names.
            if (floatingIconId <= 0 || hideFloatingIconId <= 0) {
                // Areas are matched by exact string; unmatched areas get the efun_ or the epd_
                // names, depending on AreaUtil's check.
                if(AreaUtil.isEfunPlatForm(area)){
                    switch (area) {
                        case "evn":
                            floatingIconId = activity.getResources().getIdentifier("evn_floating_logo_icon", "drawable", activity.getPackageName());
                            hideFloatingIconId = activity.getResources().getIdentifier("evn_floating_logo_icon_hide", "drawable", activity.getPackageName());
                            break;
                        case "csvn":
                            floatingIconId = activity.getResources().getIdentifier("csvn_floating_logo_icon", "drawable", activity.getPackageName());
                            hideFloatingIconId = activity.getResources().getIdentifier("csvn_floating_logo_icon_hide", "drawable", activity.getPackageName());
                            break;
                        default:
                            floatingIconId = activity.getResources().getIdentifier("efun_floating_logo_icon", "drawable", activity.getPackageName());
                            hideFloatingIconId = activity.getResources().getIdentifier("efun_floating_logo_icon_hide", "drawable", activity.getPackageName());
                            break;
                    }
                }else{
                    switch (area) {
                        case "vn":
                            floatingIconId = activity.getResources().getIdentifier("vn_floating_logo_icon", "drawable", activity.getPackageName());
                            hideFloatingIconId = activity.getResources().getIdentifier("vn_floating_logo_icon_hide", "drawable", activity.getPackageName());
                            break;
                        default:
                            floatingIconId = activity.getResources().getIdentifier("epd_floating_logo_icon", "drawable", activity.getPackageName());
                            hideFloatingIconId = activity.getResources().getIdentifier("epd_floating_logo_icon_hide", "drawable", activity.getPackageName());
                            break;
                    }
                }
            }

            // The button starts with the normal icon at full opacity.
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), floatingIconId);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);

            floatingArea.getFloatingButton().setBackgroundDrawable(drawable);
            // x is kept inside the visible frame, so a right-side start (x = screen width) shows
            // the whole button at the right edge; y is used as given.
            mWindowParams = getCircleButtonParams(x < mVisibleFrame.left ? mVisibleFrame.left : Math.min(x, mVisibleFrame.right - logoSize), y);

            // The half the button starts on sets the edge that hide and show use until the first
            // drag ends.
            isRight = mWindowParams.x > screenWidth / 2;

            // 添加悬浮按钮
            mWindowManager.addView(floatingArea, mWindowParams);

            // The handler is created once per manager and kept across setup calls; it must exist
            // before the hide message below is sent.
            if (buttonHandler == null) {
                buttonHandler = new ButtonHandler(this);
            }

            // Starts the five-second timer after which the button slides half off its edge.
            sendHideFloatingMessage();
        }
    }

    /**
     * 全面屏或刘海屏移动悬浮窗口至安全区域
     */
    private void moveOutCutoutRect() {
        // Needed only on cutout displays, and skipped until setup has given the icon a size.
        if (!isDisplayCutout || floatingArea == null || logoSize <= 0) {
            return;
        }
        try {
            Rect floatingIconRect = new Rect();
            // Builds the button's on-screen square from the current params; the pair returned by
            // DisplayCutoutHelper is added to x and y, and the result is pushed to the window
            // manager.
            int[] location = new int[]{mWindowParams.x, mWindowParams.y};
            floatingIconRect.left = location[0];
            floatingIconRect.right = floatingIconRect.left + logoSize;
            floatingIconRect.top = location[1];
            floatingIconRect.bottom = floatingIconRect.top + logoSize;
            int[] diff = DisplayCutoutHelper.outCutoutRect(activity, floatingIconRect);
            if (diff != null && diff.length >= 2) {
                mWindowParams.x = floatingIconRect.left + diff[0];
                mWindowParams.y = floatingIconRect.top + diff[1];
                mWindowManager.updateViewLayout(floatingArea, mWindowParams);
            }
        } catch (Exception e) {
            // On any failure the button stays where it was.
            e.printStackTrace();
        }
    }

    /**
     * 更新可视区域
     */
    private void updateVisibleFrameRect() {
        // Fills mVisibleFrame with the part of the screen that system bars do not cover, in screen
        // coordinates.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(mVisibleFrame);

        //获取可视区域的右边缘
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getLocalVisibleRect(rect);
        // When the decor view's visible area ends left of the frame's right edge, the whole frame
        // shifts left by that gap, but only if its left edge stays at or above 0. Example: frame
        // 80..2340 with local right 2260 gives offset 80 and frame 0..2260.
        int offset = mVisibleFrame.right - rect.right;
        if (offset > 0 && mVisibleFrame.left >= offset) {
            mVisibleFrame.right -= offset;
            mVisibleFrame.left -= offset;
        }
    }

    /**
     * Wires the tap, drag and draw callbacks; all of them share mWindowParams, isFloatingHide and
     * mVisibleFrame with the hide and show methods.
     */
    private void setListener() {
        floatingArea.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Log.i("platform", "floatItemClick");
                        if (listener == null) {
                            Toast.makeText(activity, "please call setPopItemClickListener method first!",
                                    Toast.LENGTH_SHORT).show();
                        }
                        // The button is first brought fully back on screen and any open pop-up is
                        // dismissed; then the pop-up is shown, which rearms the timer as a
                        // hide-pop-up message.
                        showFloatingButton();
                        windowManagerStop();
                        popWindowShow(activity, logoSize);
                        PlatformEventUtil.uploadEvent(activity, "EPF_BTN_OPEN");
                        // Any floating video is closed whenever the menu opens.
                        closeVideo();
                    }
                });

        floatingArea.setOnEfunMoveListener(new ViewMoveListener() {

            @Override
            public void start(FloatingArea view, int x, int y) {
                // Measures the frame again at drag start so bounds follow changes in the system
                // bars, restores the opaque icon, and cancels the pending hide so the button is
                // not tucked away mid-drag.
                updateVisibleFrameRect();
                Bitmap bitmap = BitmapFactory.decodeResource(
                        activity.getResources(), floatingIconId);
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                drawable.setAlpha(255);
                floatingArea.getFloatingButton().setBackgroundDrawable(drawable);
                isFloatingHide = false;
                cancelFloatingMessage();
            }

            @Override
            public void move(FloatingArea view, int x, int y) {
                // Here x and y are deltas added to the current params, and the button may pass
                // each side edge by half its size. Example with logoSize 140 and frame 0..2260:
                // -100 clamps to -70 and 2300 clamps to 2190.
                int offset_x = mWindowParams.x + x;
                int offset_y = mWindowParams.y + y;
                int size = logoSize / 2;
                if (offset_x < (mVisibleFrame.left - size)) {
                    mWindowParams.x = mVisibleFrame.left - size;
                } else if (offset_x > (mVisibleFrame.right - size)) {
                    mWindowParams.x = mVisibleFrame.right - size;
                } else {
                    mWindowParams.x = offset_x;
                }
                // Vertical limits use the status bar height and the full screen height, not the
                // visible frame.
                if (offset_y < (statusBarHeight - size)) {
                    mWindowParams.y = statusBarHeight - size;
                } else if (offset_y > (screenHeight - size)) {
                    mWindowParams.y = screenHeight - size;
                } else {
                    mWindowParams.y = offset_y;
                }
                //这个方法更新悬浮窗View的布局，也就是更新悬浮窗的状态
                mWindowManager.updateViewLayout(view, mWindowParams);
            }

            @SuppressLint("RtlHardcoded")
            @Override
            public void end(FloatingArea view, int x, int y) {
                Log.i("platform", "floatIcon imageview end move:x=" + x
                        + " ,y=" + y);
                // On release, x and y are absolute positions. The red dot is aligned to the side
                // facing the screen centre: the right side when docked left, the left side when
                // docked right.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(floatingArea.getRedDot().getLayoutParams());
                if (x < screenWidth / 2) {
                    mWindowParams.x = mVisibleFrame.left;
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                } else {
                    mWindowParams.x = mVisibleFrame.right - logoSize;
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
                floatingArea.getRedDot().setLayoutParams(params);
                // y is clamped so the whole icon stays between the status bar and the screen
                // bottom. Example: screenHeight 1080 and logoSize 108 turn y 1050 into 972.
                if (y < statusBarHeight) {
                    mWindowParams.y = statusBarHeight;
                } else if (y > screenHeight - logoSize) {
                    mWindowParams.y = screenHeight - logoSize;
                } else {
                    mWindowParams.y = y;
                }
                mWindowManager.updateViewLayout(view, mWindowParams);
                // Restarts the hide timer, then recomputes isRight from the snapped x so the next
                // hide uses the same edge.
                sendHideFloatingMessage();
                isRight = mWindowParams.x > screenWidth / 2;
            }
        });

        floatingArea.setDrawListener(new FloatingArea.DrawListener() {
            @Override
            public void onDraw() {
                // Runs on every draw, but acts only on cutout displays that were in landscape at
                // setup. A flip between 90 and 270 degrees shows and then hides the button, so
                // hide recomputes x and clears the cutout on the new side.
                if (isDisplayCutout && (mRotation == Surface.ROTATION_90 || mRotation == Surface.ROTATION_270)) {
                    int newRotation = activity.getWindowManager().getDefaultDisplay().getRotation();
                    if ((newRotation == Surface.ROTATION_90 || newRotation == Surface.ROTATION_270) && newRotation != mRotation) {
                        mRotation = newRotation;
                        EfunLogUtil.logI( "orientation", "发生屏幕旋转");
                        EfunLogUtil.logI( "orientation", "mRotation: " + mRotation);
                        showFloatingButton();
                        hideFloatingButton();
                    }
                }
            }
        });
    }

    /**
     * 创建悬浮button
     * @param x x坐标
     * @param y y坐标
     * @return layoutParams
     */
    private WindowManager.LayoutParams getCircleButtonParams(int x, int y) {
        // A logoSize square window at the given top-left corner, in RGBA_8888 format.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.x = x;
        params.y = y;
        params.width = logoSize;
        params.height = logoSize;
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // 设置window type
        params.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;
        // Not focusable and not touch-modal, so touches outside the button still reach the
        // activity; FLAG_LAYOUT_NO_LIMITS lets x go negative, so half the button can sit off
        // screen.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        return params;
    }

    /**
     * 当悬浮窗被点击后，按折叠方式创建的方法
     * @param ctx 上下文
     * @param logoSize 悬浮窗图标大小
     */
    private void popWindowInit(Activity ctx, int logoSize) {
        // Builds the pop-up without showing it; createPop runs only when the group reports that it
        // must be built or rebuilt.
        if (popWindow == null && beans != null) {
            popWindow = new FunctionViewGroup(ctx, beans, area);
        }
        if (popWindow != null && (popWindow.isMustCreate() || popWindow.isCreatedAgain())) {
            popWindow.createPop(logoSize, listener, mWindowManager);
        }
    }


    /**
     * 当悬浮窗被点击后，按折叠方式播出的方法
     * @param ctx 上下文
     * @param logoSize 图标大小
     */
    private void popWindowShow(Activity ctx, int logoSize) {
        // Builds the group once from the items and area, rebuilds its layout when it asks, passes
        // the listener again, shows it through the shared window manager, and swaps the pending
        // timer for a five-second auto-dismiss.
        if (popWindow == null && beans != null) {
            popWindow = new FunctionViewGroup(ctx, beans, area);
        }
        if (popWindow != null) {
            if (popWindow.isMustCreate()
                    || popWindow.isCreatedAgain()) {
                popWindow.createPop(logoSize, listener, mWindowManager);
            }
            popWindow.reCreatePop(listener);
            popWindow.showPop(mWindowManager);
            sendHidePopupMessage();
        }
    }

    /**
     * 关闭悬浮窗口的方法，移除悬浮窗口
     */
    public void windowManagerFinish() {
        // If removing the button throws, the pop-up removal in the same try block is skipped.
        try {
            if (mWindowManager != null) {
                if (floatingArea != null) {
                    mWindowManager.removeViewImmediate(floatingArea);
                }
                if (popWindow != null) {
                   // The pop-up's view is dismissed and emptied before it is detached from the
                   // window manager.
                   if(popWindow.getPw() != null){
                       popWindow.popDismiss();
                       popWindow.getPw().removeAllViews();
                       mWindowManager.removeViewImmediate(popWindow.getPw());
                   }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared whether or not the views came off. Clearing the shared instance discards all of
        // its settings, including listener, items, area and scales.
        mWindowManager = null;
        floatingArea = null;
        if(instance != null){
            instance = null;
        }
        // The close-video event is posted even when no button was ever added.
        closeVideo();
    }

    /**
     * Posts a close event on the default EventBus for FloatVideoPlayer's subscribers.
     */
    private void closeVideo() {
        EventBus.getDefault().post(new FloatVideoPlayer.CloseVideoEvent());
    }

    /**
     * 隐藏浮标暂时关闭的方法
     */
    public void windowManagerStop() {
        // Hides the button without removing it: the view stays attached, dragging is turned off
        // and the pop-up is dismissed, so windowManagerRestart can bring it back.
        if (floatingArea != null) {
            floatingArea.setVisibility(View.GONE);
            floatingArea.allowMove(false);
        }
        if (popWindow != null) {
            popWindow.popDismiss();
        }
    }

    /**
     * Makes the button visible and draggable again, restarts the hide timer and refreshes the red
     * dot from the current red-dot values.
     */
    public void windowManagerRestart(Context activity) {
        if (floatingArea != null) {
            floatingArea.setVisibility(View.VISIBLE);
            floatingArea.allowMove(true);
            getInstance().sendHideFloatingMessage();
            floatingArea.setRedDotState(checkLogoShouldRedDot());
        }
    }


    /**
     * initFloatingView overwrites this on first setup; the pop-up receives the listener each time
     * it is shown.
     */
    public void setPopItemClickListener(PopItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Read on the first tap; a pop-up that was already built is not rebuilt when a new list is set
     * here.
     */
    public void setFloatItems(ArrayList<FloatItemBean> beans) {
        this.beans = beans;
    }

    /**
     * Read by initFloatingView for icon names and when the pop-up is built.
     */
    public void setArea(String area) {
        this.area = area;
    }

    /**
     * 特别注意，如果填写值不是0~1之间的值，就按照默认比例
     * 根据屏幕尺寸，按照百分比自定义大小，只影响竖屏下浮标尺寸大小
     * @param scale 比例
     */
    public void setIconPScale(float scale) {
        // Values outside the open range (0, 1) are ignored and the previous setting is kept; the
        // value only counts if set before initFloatingView.
        if (scale > 0f && scale < 1f) {
            iconPScale = scale;
        }
    }

    /**
     * 特别注意，如果填写值不是0~1之间的值，就按照默认比例
     * 根据屏幕尺寸，按照百分比自定义大小，只影响横屏下浮标尺寸大小
     * @param scale 比例
     */
    public void setIconLScale(float scale) {
        // Same range rule as setIconPScale, applied to the landscape size.
        if (scale > 0f && scale < 1f) {
            iconLScale = scale;
        }
    }

    /**
     * 获取手机状态栏高度
     * @param context 上下文
     * @return 状态栏高度
     */
    @SuppressLint("InternalInsetResource")
    public static int getStatusHeight(Context context) {
        // Looks up the system status_bar_height dimension by name and returns 0 when the platform
        // does not define it.
        int statusHeight = 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen","android");
        if (resourceId > 0) {
            //获取状态栏高度像素值
            statusHeight = resources.getDimensionPixelSize(resourceId);
        }
        return statusHeight;
    }

    /**
     * 隐藏弹出窗口
     */
    public void hidePopupWindow() {
        // This is the action the handler's hide-pop-up message runs.
        if (popWindow != null) {
            popWindow.autoDismiss();
        }
    }

    /**
     * 隐藏悬浮按钮
     */
    public void hideFloatingButton() {
        // Does nothing once isFloatingHide is set. Switches to the hide icon at alpha 100 of 255
        // and moves the window so half of it stays inside the frame. Example: logoSize 140 gives x
        // 2190 for frame right 2260, or -70 for frame left 0.
        if (!isFloatingHide) {
            Log.e("TAG", "hideFloatingButton===悬浮按钮隐藏");
            isFloatingHide = true;
            Bitmap bitmap;
            // Reads the activity's resources, so initFloatingView must have run first.
            bitmap = BitmapFactory.decodeResource(activity.getResources(), hideFloatingIconId);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            drawable.setAlpha(100);
            if (floatingArea != null) {
                floatingArea.getFloatingButton().setBackgroundDrawable(drawable);
            }
            if (isRight) {
                mWindowParams.x = mVisibleFrame.right - logoSize / 2;
            } else {
                mWindowParams.x = mVisibleFrame.left - logoSize / 2;
            }
            if (mWindowManager != null && floatingArea != null) {
                mWindowManager.updateViewLayout(floatingArea, mWindowParams);
            }
            // On cutout displays, the half-hidden position is then moved out of the cutout area.
            moveOutCutoutRect();
        }

    }

    /**
     * 将悬浮窗口显示出来
     */
    public void showFloatingButton() {
        // Reverse of hideFloatingButton: restores the opaque icon and docks the whole button flush
        // inside the same edge, keeping y.
        if (isFloatingHide) {
            Log.e("TAG", "showFloatingButton===悬浮按钮显示");
            isFloatingHide = false;
            Bitmap bitmap;
            bitmap = BitmapFactory.decodeResource(
                    activity.getResources(), floatingIconId);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            drawable.setAlpha(255);
            floatingArea.getFloatingButton().setBackgroundDrawable(drawable);
            if (isRight) {
                mWindowParams.x = mVisibleFrame.right - logoSize;
            } else {
                mWindowParams.x = mVisibleFrame.left;
            }
            mWindowManager.updateViewLayout(floatingArea, mWindowParams);
        }
    }

    /**
     * 发送在XX毫秒后隐藏弹出窗口的消息
     */
    public void sendHidePopupMessage() {
        // Both timers share one handler and each send clears all pending messages, so opening the
        // pop-up cancels a pending button hide, and the reverse.
        buttonHandler.removeCallbacksAndMessages(null);
        buttonHandler.sendEmptyMessageDelayed(1, HIDE_TIME);
    }

    /**
     * 发送在XX毫秒后隐藏悬浮按钮的消息
     */
    public void sendHideFloatingMessage() {
        // Moves the button clear of any cutout before the timer is rearmed.
        moveOutCutoutRect();
        buttonHandler.removeCallbacksAndMessages(null);
        buttonHandler.sendEmptyMessageDelayed(2, HIDE_TIME);
        Log.e("TAG","发送消息");
    }

    /**
     * 取消隐藏悬浮按钮的消息
     */
    private void cancelFloatingMessage(){
        // Called at drag start; removes both kinds of pending message.
        buttonHandler.removeCallbacksAndMessages(null);
        Log.e("TAG","移除消息");
    }

    /**
     * 红点控制方法，将其锁定在内部，避免调用
     *
     * @return 红点显示状态
     */
    private int checkLogoShouldRedDot() {
        // Returns 0 when the root red-dot value is not positive, 2 when both root and 4-2 are
        // positive, and 1 otherwise; setRedDotState receives the result.
        if (PlatformRedDotInfo.getInstance().getValue("root") > 0)
            return PlatformRedDotInfo.getInstance().getValue("4-2") > 0 ? 2
                    : 1;
        else
            return 0;
    }

    /**
     * 仅内部使用的Handler处理，用于控制弹出窗口，静态内部类，内部写入外部弱引用，避免造成泄漏
     */
    private static class ButtonHandler extends Handler {

        private final static int HIDE_POPUP_WINDOW = 1;
        private final static int HIDE_FLOATING_BUTTON = 2;
        /**
         * A weak reference, so a queued message does not keep the manager reachable; if the
         * manager is gone, the message is only logged.
         */
        private final WeakReference<FloatingWindowManager> mFloatingWindowManager;

        public ButtonHandler(FloatingWindowManager mFloatingWindowManager) {
            this.mFloatingWindowManager = new WeakReference<FloatingWindowManager>(mFloatingWindowManager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FloatingWindowManager manager =  mFloatingWindowManager.get();
            if (manager != null) {
                // what 1 dismisses the pop-up and 2 half-hides the button, matching the values
                // that sendHidePopupMessage and sendHideFloatingMessage send.
                if (msg.what == 1) {
                    manager.hidePopupWindow();
                } else if (msg.what == 2) {
                    manager.hideFloatingButton();
                }
            } else {
                Log.e("platform", "manager is null ");
            }
        }
    }
}
