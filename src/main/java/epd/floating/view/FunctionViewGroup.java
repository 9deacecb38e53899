/*
 * Builds and runs the pop-up menu that opens from the floating button: a FrameLayout, pw, holds an
 * inflated dialog whose CircleLayoutMenu gets one icon-and-label item per FloatItemBean. createPop
 * must run before showPop, because it builds the views, adds pw hidden to the given WindowManager
 * and stores the window params showPop reuses. An item tap reports the bean to the
 * PopItemClickListener and sets a shrink animation whose end calls windowManagerRestart; a press
 * on the dialog outside the items removes the window at once. Both paths set pw to null, which
 * isMustCreate reads as a need to rebuild.
 */
package epd.floating.view;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunResourceUtil;

import epd.config.bean.PlatformRedDotInfo;
import epd.floating.FloatingWindowManager;
import epd.floating.bean.FloatItemBean;
import epd.floating.listener.PopItemClickListener;
import epd.floating.util.AreaUtil;
import epd.floating.util.ResourceUtil;
import epd.sea_v3_sdk.R;
import epd.utils.ui.Screen;

import java.io.File;
import java.util.ArrayList;

public class FunctionViewGroup {

    private Activity mActivity;
    /**
     * Root of the pop-up window; null before creation and again after an item tap or an outside
     * press, which isMustCreate reports as needing a rebuild.
     */
    ViewGroup pw;
    CircleLayoutMenu view;
    View parentView;
   /**
    * Filled only by addWidgetToWindow and reused by showPop, so showPop depends on createPop
    * having run.
    */
   private WindowManager.LayoutParams mWindowParams;
    private ArrayList<FloatItemBean> beans;
    private String area;

    public FunctionViewGroup(Activity activity,ArrayList<FloatItemBean> beans,String area) {
        this.mActivity = activity;
        // The list is kept by reference, not copied, so a later reCreatePop reads its current
        // contents; list order is the order items are added to the menu.
        this.beans = beans;
        this.area = area;
    }

    public boolean isMustCreate() {
        return pw == null || view == null;
    }

    public ViewGroup getPw() {
        return pw;
    }

    public void setPw(ViewGroup pw) {
        this.pw = pw;
    }

    /**
     * Builds the views, then adds pw to fvwm hidden; showPop makes it visible.
     */
    public void createPop(int logoSize,final PopItemClickListener listener,WindowManager fvwm) {
        initWidget(listener);
        addWidgetToWindow(fvwm);
    }

    private void initWidget( final PopItemClickListener listener) {
        pw = new FrameLayout(mActivity);
        parentView = LayoutInflater.from(mActivity).inflate(ResourceUtil.getResourcesIdByName(mActivity, "layout" , "epd_floating_popdialog"), null);
        view = (CircleLayoutMenu) parentView.findViewById(ResourceUtil.getResourcesIdByName(mActivity, "id", "circleLayout"));
        // With t items the arc runs from -90 to 270 - 360/t degrees, one step of 360/t short of a
        // full turn: t = 4 gives -90 to 180. With no beans, 360f/0 is float infinity rather than
        // an exception, and the loop adds nothing.
        int t = beans.size();
        view.setmFromDegrees(-90f);
        view.setmToDegrees(270f-360f/t);
        for (int i = 0; i < t; i++) {
            //添加菜单项
            LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(ResourceUtil.getResourcesIdByName(mActivity, "layout" , "epd_floating_item"), view, false);
            ImageView ico = (ImageView) itemLayout.findViewById(ResourceUtil.getResourcesIdByName(mActivity, "id", "iv_floating_icon"));
            TextView textView = (TextView)itemLayout.findViewById(ResourceUtil.getResourcesIdByName(mActivity, "id", "tv_floating_name"));

            // The icon address is two area-dependent strings from ResourceUtil followed by a fixed
            // path and the efun or qfun folder, ending in File.separator.
            String imageUrl = ResourceUtil.findStringByPrefix(mActivity, area, "epd_url_icon") + ResourceUtil.findStringByPrefix(mActivity, area, "epd_icon_root") + File.separator + "platformButtonIcon" + File.separator + "android" + File.separator + "v3" + File.separator + getEfunOrQfun() + File.separator;
            // A known item type adds its own file name; any other type leaves the address ending
            // in the separator.
            switch (beans.get(i).getItemType()) {
                case "cs":
                    imageUrl = imageUrl + "cs.png";
                    break;
                case "platformStore":
                    imageUrl = imageUrl + "platformStore.png";
                    break;
                case "person":
                    imageUrl = imageUrl + "person.png";
                    break;
                case "community":
                    imageUrl = imageUrl + "community.png";
                    break;
                case "fhide":
                    imageUrl = imageUrl + "fhide.png";
                    break;
                case "video":
                    imageUrl = imageUrl + "video.png";
                    break;
            }
            // Sets the badge inside this item from PlatformRedDotInfo; types with no mapped id
            // leave the badge as inflated.
            needToShowRedDot(beans.get(i).getItemType(),itemLayout);
            Log.d("platform","按钮icon url = "+imageUrl);
            Glide.with(mActivity).load(imageUrl).placeholder(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_floating_icon_default")).into(ico);
            textView.setText(beans.get(i).getItemName());
            // Copied into a final local so each anonymous listener keeps its own index into beans.
            final int position = i;
            view.addItem(itemLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps arrive through CircleLayoutMenu's shared 1000 ms guard; the listener
                    // receives pw before it is cleared below.
                    listener.itemClicked(beans.get(position),pw);
                    Animation popDismissAnimation = dismissScaleAnimation();
                    view.setAnimation(popDismissAnimation);
                    // Clearing pw lets isMustCreate request a rebuild; when the dismiss animation
                    // ends, pw is already null, so its end handler only restarts the manager and
                    // clears the animation.
                    pw = null;
                }
            });
        }
        // parentView is the dialog behind the items; making it clickable with a touch listener
        // lets a press on it outside any item close the pop-up.
        pw.setBackgroundDrawable(null);
        pw.addView(parentView);
        parentView.setVisibility(View.VISIBLE);
        parentView.setClickable(true);
        parentView.setDuplicateParentStateEnabled(true);
        parentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN closes; returning true for every action keeps the whole gesture
                // on this view.
                if( event.getAction() == MotionEvent.ACTION_DOWN) {
                    pw.setVisibility(View.GONE);
                    Log.i("platform","removeViewImmediate platform");
                    // removeViewImmediate takes pw out of the window before returning; pw is then
                    // cleared so the next open rebuilds through isMustCreate.
                    mActivity.getWindowManager().removeViewImmediate(pw);
                    pw = null;
                    FloatingWindowManager.getInstance().windowManagerRestart(mActivity);
                }
                return true;
            };
        });

    }

    /**
     * Rebuilds the menu contents: with pw present the dialog is re-inflated into the same
     * container, which stays in its window; with pw null it falls back to initWidget.
     */
    public void reCreatePop( final PopItemClickListener listener) {
        if (pw != null) {  //需要保证window中的元素是干净的
            // Clears the old dialog without a layout pass; the addView further down requests one.
            pw.removeAllViewsInLayout();
            parentView = LayoutInflater.from(mActivity).inflate(ResourceUtil.getResourcesIdByName(mActivity, "layout" , "epd_floating_popdialog"), null);
            view = (CircleLayoutMenu) parentView.findViewById(ResourceUtil.getResourcesIdByName(mActivity, "id", "circleLayout"));
            view.setmFromDegrees(-90f);
            // Same arc rule as initWidget: from -90 to 270 - 360/n degrees for n beans.
            view.setmToDegrees(270f - 360f / beans.size());
            int t = beans.size();
            for (int i = 0; i < t; i++) {
                //添加菜单项
                LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(EfunResourceUtil.findLayoutIdByName(mActivity, "epd_floating_item"), view, false);
                ImageView ico = (ImageView) itemLayout.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "iv_floating_icon"));
                TextView textView = (TextView) itemLayout.findViewById(EfunResourceUtil.findViewIdByName(mActivity, "tv_floating_name"));

                String imageUrl = ResourceUtil.findStringByPrefix(mActivity, area, "epd_url_icon") + ResourceUtil.findStringByPrefix(mActivity, area, "epd_icon_root") + File.separator + "platformButtonIcon" + File.separator + "android" + File.separator + "v3" + File.separator + getEfunOrQfun() + File.separator;
                switch (beans.get(i).getItemType()) {
                    case "cs":
                        imageUrl = imageUrl + "cs.png";
                        break;
                    case "platformStore":
                        imageUrl = imageUrl + "platformStore.png";
                        break;
                    case "person":
                        imageUrl = imageUrl + "person.png";
                        break;
                    case "community":
                        imageUrl = imageUrl + "community.png";
                        break;
                    case "fhide":
                        imageUrl = imageUrl + "fhide.png";
                        break;
                    case "video":
                        imageUrl = imageUrl + "video.png";
                        break;
                }
                needToShowRedDot(beans.get(i).getItemType(),itemLayout);
                Log.d("platform", "按钮icon url = " + imageUrl);
                Glide.with(mActivity).load(imageUrl).placeholder(EfunResourceUtil.findDrawableIdByName(mActivity, "epd_floating_icon_default")).into(ico);
                textView.setText(beans.get(i).getItemName());
                final int position = i;
                view.addItem(itemLayout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.itemClicked(beans.get(position),pw);
                        // Here pw is cleared before the animation is set, the reverse of
                        // initWidget; in both, the listener sees the container first.
                        pw = null;
                        Animation popDismissAnimation = dismissScaleAnimation();
                        view.setAnimation(popDismissAnimation);
                    }
                });
            }
            pw.setBackgroundDrawable(null);
            pw.addView(parentView);
            parentView.setVisibility(View.VISIBLE);
            parentView.setClickable(true);
            parentView.setDuplicateParentStateEnabled(true);
            parentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Log.i("platform ", "FunctionViewGroup onTouch ");
                    if( event.getAction() == MotionEvent.ACTION_DOWN) {
                        Log.i("platform","removeViewImmediate platform");
                        pw.setVisibility(View.GONE);
                        mActivity.getWindowManager().removeViewImmediate(pw);
                        pw = null;
                        FloatingWindowManager.getInstance().windowManagerRestart(mActivity);
                    }
                    return true;
                }
            });
        } else { //空了的话其实就重新创建了
            // This branch only builds views; it does not call addWidgetToWindow, so the new pw is
            // in no window yet.
            initWidget(listener);
        }
    }

    private void addWidgetToWindow(WindowManager fvwm) {
        // Full-screen, centred window; RGBA_8888 keeps an alpha channel so transparent parts of pw
        // show what lies behind.
        mWindowParams = new WindowManager.LayoutParams();
        mWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowParams.format = PixelFormat.RGBA_8888;
        mWindowParams.gravity = Gravity.CENTER;
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        fvwm.addView(pw, mWindowParams);
        // Added hidden, so showPop only has to switch visibility and re-apply these params.
        pw.setVisibility(View.GONE);//先不显示
    }


    /**
     * Needs pw and mWindowParams from createPop; a null pw must be rebuilt first, so check
     * isMustCreate before calling.
     */
    public void showPop(WindowManager fvwm) {
        pw.setVisibility(View.VISIBLE);
        Animation popShowAnimation = createScaleAnimation();
        view.setAnimation(popShowAnimation);
        fvwm.updateViewLayout(pw, mWindowParams);
    }

    public boolean isCreatedAgain() {

        // Always false; nothing here tracks a repeated creation.
        return false;
    }

    /**
     * Hides without animation or windowManagerRestart; autoDismiss below does restart, and only
     * when pw was visible.
     */
    public void popDismiss() {
        if (pw != null) {
            pw.setVisibility(View.GONE);
        }
    }

    public void autoDismiss() {
        if (pw != null && pw.getVisibility() == View.VISIBLE) {
            pw.setVisibility(View.GONE);
            FloatingWindowManager.getInstance().windowManagerRestart(mActivity);
        }
    }

    public boolean isDismiss() {
        // Precondition: pw is not null, since it is read without a check; isShowPop is the
        // null-tolerant test.
        return pw.getVisibility() == View.GONE;
    }

    public boolean isShowPop() {
        return pw != null && pw.getVisibility() == View.VISIBLE;
    }

    /**
     * Grows view from nothing to full size about its centre while fading in over 200 ms, slowing
     * toward the end; fill-after is off, and the end handler clears the animation from view.
     */
    private Animation createScaleAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(200);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setFillAfter(false);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }
        });
        return animationSet;
    }

    /**
     * The reverse of createScaleAnimation: shrink about the centre and fade out over 200 ms.
     */
    private Animation dismissScaleAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(200);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setFillAfter(false);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The end of the dismiss animation is what hides the container and restarts the
                // floating window manager. An item click has already removed and cleared pw.
                if (pw != null) {
                    pw.setVisibility(View.GONE);
                }
                FloatingWindowManager.getInstance().windowManagerRestart(mActivity);
                view.clearAnimation();
            }
        });
        return animationSet;
    }


    private String getEfunOrQfun() {
        // Any area that AreaUtil does not report as efun falls to the qfun folder.
        String efunOrQfun = "qfun";
        if (AreaUtil.isEfunPlatForm(area)) {
            efunOrQfun = "efun";
        }
        return efunOrQfun;
    }


    /**
     * 根据模块名称显示红点
     * @param moduleName
     */
    private void needToShowRedDot(String moduleName,View parentView) {
        // Maps each item type to its PlatformRedDotInfo key; fhide and any unknown type keep the
        // empty id, so their badge is left untouched.
        String matchedModuleId = "";
        switch (moduleName){
            case "cs":
                matchedModuleId = "3";
                break;
            case "platformStore":
                matchedModuleId = "__kRechargeIdStr_";
                break;
            case "person":
                matchedModuleId = "1";
                break;
            case "community":
                matchedModuleId = "2";
                break;
            case "video":
                matchedModuleId = "4";
                break;
        }
        if(!TextUtils.isEmpty(matchedModuleId)){
            ImageView redDot = (ImageView) parentView.findViewById(ResourceUtil.getResourcesIdByName(mActivity, "id", "iv_floating_red_dot"));
            // Video has two levels: key 4-2 above zero shows the 31-by-13 live badge with its zoom
            // animation, else key 4 above zero shows a plain 10-by-10 dot, else the badge is
            // hidden and its animation stopped.
            if("4".equals(matchedModuleId)){
                ViewGroup.LayoutParams params = redDot.getLayoutParams();
                if(PlatformRedDotInfo.getInstance().getValue("4-2") > 0){
                    params.height = Screen.dip2px(mActivity,13);
                    params.width = Screen.dp2px(mActivity,31);
                    redDot.setLayoutParams(params);
                    redDot.setBackgroundResource(R.drawable.epd_video_badge_live);
                    redDot.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.live_badge_zoom);
                    redDot.startAnimation(animation);
                }else if(PlatformRedDotInfo.getInstance().getValue("4") > 0){
                    params.height = Screen.dip2px(mActivity,10);
                    params.width = Screen.dp2px(mActivity,10);
                    redDot.setLayoutParams(params);
                    redDot.setBackgroundResource(R.drawable.epd_red_dot);
                    redDot.setVisibility(View.VISIBLE);
                    redDot.clearAnimation();
                }else{
                    redDot.setVisibility(View.GONE);
                    redDot.clearAnimation();
                }
            }else{
                // Other types only toggle visibility: a count above zero shows the badge, zero or
                // less hides it.
                if(PlatformRedDotInfo.getInstance().getValue(matchedModuleId) > 0){
                    redDot.setVisibility(View.VISIBLE);
                }else{
                    redDot.setVisibility(View.GONE);
                }
            }
        }
    }

}
