/*
 * Builds a country picker entirely in code: a title bar with a back button, a ListView whose
 * single header lists the hot countries, a letter index strip pinned to the right edge, and a
 * floating letter overlay added straight to the window. Every size derives from the shorter screen
 * side, which initData computes before initView reads it, so the constructor's call order matters.
 * No adapter or click handling is set here; the getters expose the back button, list, letter
 * strip, overlay and the map from header rows to countries. The overlay sits outside this view's
 * hierarchy, so a detach listener takes it out of the WindowManager.
 */
package epd.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

import epd.config.constant.CommonConstants;
import epd.module.Person.bean.CountryBean;
import epd.utils.language.LanguageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CountryListView extends LinearLayout {

    private ListView mListView;
    private LetterListView letterListView;
    private ImageView backBtn;
    private TextView overlay;
    private List<CountryBean> hotCountryList;
    /**
     * When true, hot-country rows show only the name and omit the right-aligned area code.
     */
    private boolean isNeedToHideAreaCode;

    protected int mScreenWidth;
    protected int mScreenHeight;

    /**
     * Base unit for text, paddings, margins and row heights: 4% of the shorter screen side, set in
     * initData.
     */
    public float mTextSize;

    private DisplayMetrics displayMetrics;

    /**
     * Set to 1 in portrait and 0 in landscape. initView reads BUTTON_BACK[index] and
     * BUTTON_BACK[index + 2], so that array needs at least four entries.
     */
    private int index;
    /**
     * 6.2% of the shorter screen side. initView sets it before calling getHeaderView, so hot rows
     * can leave room for the letter strip.
     */
    private int letterWidth;
    /**
     * Recreated in each getHeaderView call. It is keyed by each hot-country row layout rather than
     * by list position, because all rows live inside one header view.
     */
    private Map<View, CountryBean> viewCodeMap;


    /**
     * Shows area codes by default.
     */
    public CountryListView(Context context, List<CountryBean> hotCountryList) {
        this(context, hotCountryList, false);
    }

    public CountryListView(Context context,
                           List<CountryBean> hotCountryList,
                           boolean isNeedToHideAreaCode) {
        super(context);

        this.hotCountryList = hotCountryList;
        this.isNeedToHideAreaCode = isNeedToHideAreaCode;

        // Must run before initView, because it fills the screen size, mTextSize and index that the
        // layout reads. The context must be an Activity, or the cast inside throws
        // ClassCastException.
        initData(context);

        initView(context);

        if (Build.VERSION.SDK_INT >= 12) { // 移除 View 时一并移除浮层
            addOnAttachStateChangeListener(new OnAttachStateChangeListener() {

                @Override
                public void onViewAttachedToWindow(View v) {}

                @Override
                public void onViewDetachedFromWindow(View v) {
                    WindowManager winManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                    winManager.removeView(overlay);
                }

            });
        }
    }


    /**
     * Returns a vertical layout: a tag label, then one white row per hot country, 3 × mTextSize
     * high. Each row has the name on the left, the code on the right unless hidden, and a divider
     * under every row but the last. With three countries that gives three rows and two dividers.
     */
    private View getHeaderView(Context context) {

        viewCodeMap = new HashMap<>();

        LinearLayout hotLayout = new LinearLayout(context);
        hotLayout.setOrientation(LinearLayout.VERTICAL);

        TextView hotTag = new TextView(context);
        hotTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        hotTag.setBackgroundColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context, "epd_hot_tag_bg_color")));
        hotTag.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(context, "epd_hot_tag_color")));
        hotTag.setPadding((int)mTextSize, (int)(mTextSize * 0.5), (int)(mTextSize * 0.5), (int)(mTextSize * 0.5));
        hotTag.setText(LanguageUtil.getString(context, "person_safe_account_hot_country"));
        LinearLayout.LayoutParams hotTagParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hotLayout.addView(hotTag, hotTagParam);

        // A null list is treated as empty, so the header then shows only the tag label.
        if(hotCountryList==null){
            hotCountryList = new ArrayList<CountryBean>();
        }

        for (int i = 0; i < hotCountryList.size(); i++) {

            RelativeLayout relativeLayout = new RelativeLayout(context);
            relativeLayout.setBackgroundColor(Color.WHITE);
            // Example: on a 1080 px wide portrait screen mTextSize is 43.2, so each row is (int)
            // 129.6 = 129 px high.
            RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (mTextSize * 3));
            hotLayout.addView(relativeLayout, relativeParam);

            TextView countryTv = new TextView(context);
            countryTv.setTextColor(Color.BLACK);
            countryTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            countryTv.setText(hotCountryList.get(i).getCountryName());
            RelativeLayout.LayoutParams countryParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            countryParam.addRule(RelativeLayout.CENTER_VERTICAL);
            countryParam.leftMargin = (int) mTextSize;
            relativeLayout.addView(countryTv, countryParam);

            if(!isNeedToHideAreaCode){
                TextView areaCode = new TextView(context);
                areaCode.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
                areaCode.setTextColor(Color.BLACK);
                areaCode.setText(hotCountryList.get(i).getCode());
                RelativeLayout.LayoutParams areaParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                areaParam.addRule(RelativeLayout.CENTER_VERTICAL);
                areaParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                // The letter strip overlaps the list's right edge, so the code is pushed left by
                // half a text unit plus the strip width. At 1080 px wide that is 21 + 66 = 87 px.
                areaParam.rightMargin = (int) (mTextSize * 0.5) + letterWidth;
                relativeLayout.addView(areaCode, areaParam);
            }

            if (i != hotCountryList.size() - 1) {
                View line = new View(context);
                // The divider is 5% of the text size, e.g. (int) 2.16 = 2 px at 43.2. Below a text
                // size of 20 px it rounds to 0 and disappears.
                RelativeLayout.LayoutParams lineParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (mTextSize * 0.05));
                line.setBackgroundColor(context.getResources().getColor(EfunResourceUtil.findColorIdByName(context, "epd_country_divide_color")));
                lineParam.leftMargin = (int) mTextSize;
                lineParam.rightMargin= (int) mTextSize;
                lineParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                relativeLayout.addView(line,lineParam);
            }
            viewCodeMap.put(relativeLayout,hotCountryList.get(i));
        }

        return hotLayout;
    }

    /**
     * Reads the Activity's display metrics and sizes text from the shorter side. For example,
     * 1920×1080 landscape gives index 0 and mTextSize 1080 × 0.04 = 43.2.
     */
    private void initData(Context context){

        Activity activity =(Activity) context;
        Display display = activity.getWindowManager().getDefaultDisplay();
        displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        mScreenWidth = displayMetrics.widthPixels;
        mScreenHeight = displayMetrics.heightPixels;
        // A square screen takes the portrait branch.
        if (mScreenHeight >= mScreenWidth) {
            mTextSize = mScreenWidth * 0.04F;
            index = 1;
        } else {
            index = 0;
            mTextSize = mScreenHeight * 0.04F;
        }

    }

    /**
     * Creates a square overlay, 4 × mTextSize on each side, with text twice mTextSize. It starts
     * invisible, and because it is not touchable or focusable, touches pass through to the list
     * beneath.
     */
    private void initOverlay(Context context) {
        overlay = new TextView(context);
        overlay.setGravity(Gravity.CENTER);
        overlay.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * 2);
        overlay.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams param = new WindowManager.LayoutParams(
                (int) (mTextSize * 4),
                (int) (mTextSize * 4),
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        overlay.setBackgroundColor(context.getResources().getColor(EfunResourceUtil.findColorIdByName(context, "epd_overlay_color")));
        overlay.setTextColor(context.getResources().getColor(EfunResourceUtil.findColorIdByName(context, "epd_btn_phone_login")));
        WindowManager winManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The overlay is added to the window during construction, before this view is attached.
        // The detach listener in the constructor is what takes it away again.
        winManager.addView(overlay, param);
    }

    private void initView(Context context) {

        this.setOrientation(LinearLayout.VERTICAL);

        // Only the height is applied to the back button: screen width × BUTTON_BACK[index] ×
        // BUTTON_BACK[index + 2]. Its width wraps the image.
        int backW = (int) (mScreenWidth * CommonConstants.ViewSize.BUTTON_BACK[index]);
        int backH = (int) (backW * CommonConstants.ViewSize.BUTTON_BACK[index + 2]);


        RelativeLayout title = new RelativeLayout(context);
        title.setBackgroundColor(context.getResources().getColor(EfunResourceUtil.findColorIdByName(context, "epd_btn_phone_login")));
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.addView(title, titleParam);

        backBtn = new ImageView(context);
        backBtn.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backBtn.setImageResource(EfunResourceUtil.findDrawableIdByName(context, "e_ui_back_btn"));
        RelativeLayout.LayoutParams backParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, backH);
        backParam.setMargins((int) (mTextSize * 0.5), (int) (mTextSize * 0.3), (int) (mTextSize * 0.3), (int) (mTextSize * 0.3));
        title.addView(backBtn, backParam);

        TextView mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mTitle.getPaint().setFakeBoldText(true);
        mTitle.setText(LanguageUtil.getString(context, "person_safe_account_title_country_list"));

        RelativeLayout.LayoutParams titleTvParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleTvParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        title.addView(mTitle, titleTvParam);

        RelativeLayout content = new RelativeLayout(context);
        // MATCH_PARENT inside this vertical layout lets the content area fill the space left below
        // the title bar.
        LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.addView(content, contentParam);

        letterListView = new LetterListView(context);

        // Must be computed before getHeaderView below, which reads letterWidth for the area-code
        // margin.
        if (mScreenHeight >= mScreenWidth) {
            letterWidth = (int) (mScreenWidth * 0.062);
        } else {
            letterWidth = (int) (mScreenHeight * 0.062);
        }

        mListView = new ListView(context);
        // The header is added here, before any adapter exists, which satisfies the rule on older
        // Android releases that headers precede setAdapter.
        mListView.addHeaderView(getHeaderView(context));
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setDivider(null);
        mListView.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams listViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        content.addView(mListView, listViewParam);

        // Both the list and the strip fill the same RelativeLayout, so the strip floats over the
        // list's right edge instead of narrowing it.
        RelativeLayout.LayoutParams letterParam = new RelativeLayout.LayoutParams(letterWidth, RelativeLayout.LayoutParams.MATCH_PARENT);

        // Portrait keeps a gap of two text units above and below the strip. Landscape has less
        // height, so it keeps one.
        if (mScreenHeight >= mScreenWidth) {
            letterParam.topMargin = (int) (mTextSize * 2);
            letterParam.bottomMargin = (int) (mTextSize * 2);
        } else {
            letterParam.topMargin = (int) mTextSize;
            letterParam.bottomMargin = (int) mTextSize;
        }

        letterParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        content.addView(letterListView, letterParam);

        // Runs last, so the overlay picks up the final mTextSize.
        initOverlay(context);

    }

    public ImageView getBackBtn() {
        return backBtn;
    }

    public LetterListView getLetterListView() {
        return letterListView;
    }

    /**
     * The overlay starts INVISIBLE with no text. Showing it and setting the letter is left to the
     * holder of this reference.
     */
    public TextView getLetterOverlay() {
        return overlay;
    }

    public ListView getListView() {
        return mListView;
    }

    /**
     * Lets a holder resolve a tapped hot-country row view back to its CountryBean. The map is
     * empty when the hot list is null or empty.
     */
    public Map<View,CountryBean> getViewCodeMap(){
       return viewCodeMap;
    }
}
