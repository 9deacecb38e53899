/*
 * Country picker that shows all countries, a hot-country section and a letter index bar, then
 * hands the chosen CountryBean to a Callback and pops itself off the back stack. The owner calls
 * setAllCountryList and setHotCountryList before the view is created: onCreateView builds the view
 * from the hot list, and onActivityCreated builds the adapter and letter index from the full list.
 * onActivityCreated runs initDates, initViews and initListeners in that order, so the index,
 * handler and cast list view exist before the listeners that use them.
 */
package epd.module.Person;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;

import epd.module.Person.adapter.CountryListAdapter;
import epd.module.Person.bean.CountryBean;
import epd.module.Person.security.info.bean.AreaBean;
import epd.widget.CountryListView;
import epd.widget.LetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Title:CountryListFragment
 * Description:国家列表Fragment
 */
public class CountryListFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach and used to build the view and the adapter.
     */
    public Context mContext;
    private CountryListView countryListView;// 父布局
    // boolean类型值，用于判断列表是否需要隐藏区号
    private boolean isNeedToHideAreaCode;
    protected View mView;
    protected String packageName;
    protected String appPlatform;
    protected String version;

    // 热门国家
    private List<CountryBean> hotCountryList;
    // 所有国家
    private List<CountryBean> allCountryList;
    // 用来保存每个分组中第一个首字母
    private HashMap<String, Integer> alphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置
    /**
     * Used only to hide the letter overlay after a delay; created in initDates.
     */
    private Handler handler;
    private OverlayRunnable overlayRunnable; // 显示首字母对话框

    /**
     * Implemented by the owner to receive the picked country. It must be set before any tap,
     * because both click paths call it without a check.
     */
    public interface Callback{
        void onFinish(final CountryBean countryBean);
    }

    public Callback callback;

    public void setCallback(Callback callback){
        this.callback = callback;
    }

    /**
     * Pops the top back-stack entry; does nothing once the fragment has no activity.
     */
    public void finishFragment(){
        if (getActivity() != null){
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    // 获取内容
    protected View getContentView() {
        // Requires an arguments Bundle. The flag defaults to false when absent and is also passed
        // to the adapter in initViews.
        Bundle bundle = getArguments();
        isNeedToHideAreaCode = bundle.getBoolean("isNeedToHideAreaCode", false);
        return new CountryListView(mContext, hotCountryList, isNeedToHideAreaCode);
    }

    /**
     * 数据初始化
     */
    @SuppressWarnings("unchecked")
    protected void initDates() {
        // The index is rebuilt on each call. If the full list was never set it becomes empty, so
        // the loop and the adapter run with no countries.
        alphaIndexer = new HashMap<String, Integer>();
        if (allCountryList == null) {
            allCountryList = new ArrayList<CountryBean>();
        }
        // 遍历每个分组的第一个汉字时的索引位置初始化
        // 保存相同的汉语拼音首字母第一次出现的位置
        for (int i = 0; i < allCountryList.size(); i++) {
            // Keys are the first character of each trimmed name, stored only where it differs from
            // the previous row's. Albania, Algeria, Brazil give A→0 and B→2. The list must be
            // grouped by that character, because a letter that reappears later is overwritten with
            // the later index. Every trimmed name must be non-empty.
            String currentStr = allCountryList.get(i).getCountryName().trim()
                    .substring(0, 1);
            // The first row is compared with a space, which no trimmed name starts with, so index
            // 0 is always recorded.
            String previewStr = (i - 1) >= 0 ? allCountryList.get(i - 1)
                    .getCountryName().trim().substring(0, 1) : " ";
            if (!previewStr.equals(currentStr)) {
                String name = allCountryList.get(i).getCountryName().trim()
                        .substring(0, 1);
                alphaIndexer.put(name, i);
            }
        }
        handler = new Handler();
        overlayRunnable = new OverlayRunnable();
    }

    /**
     * 事件监听
     */
    protected void initListeners() {
        countryListView.getBackBtn().setOnClickListener(this);
        countryListView.getListView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView,
                                            int position, long id) {
                        // List position 0 is a leading row not backed by allCountryList. Tapping
                        // it returns a new empty CountryBean, and position n maps to
                        // allCountryList index n - 1.
                        CountryBean bean = new CountryBean();
                        if(position >= 1){
                            bean = allCountryList.get(position - 1);
                        }
                        callback.onFinish(bean);
                        finishFragment();
                    }
                });
        // 设置触摸事件监听器
        countryListView.getLetterListView()
                .setOnTouchingLetterChangedListener(
                        new LetterListView.OnTouchingLetterChangedListener() {
                            @Override
                            public void onTouchingLetterChanged(String s) {
                                // Letters with no country are ignored.
                                if (alphaIndexer.get(s) != null) {
                                    int position = alphaIndexer.get(s);
                                    // One is added for the same leading row, so the list scrolls
                                    // to the first country with that letter.
                                    countryListView.getListView().setSelection(
                                            position + 1);
                                    countryListView.getLetterOverlay().setText(
                                            s);
                                    countryListView.getLetterOverlay()
                                            .setVisibility(View.VISIBLE);
                                    // Removing the pending hide first restarts the 700 ms timer,
                                    // so the overlay disappears 700 ms after the last letter
                                    // change, not the first.
                                    handler.removeCallbacks(overlayRunnable);
                                    handler.postDelayed(overlayRunnable, 700);
                                }
                            }
                        });
        // 事件委托 监听每个国家区号点击事件
        final Map<View, CountryBean> viewCodeMap = countryListView
                .getViewCodeMap();
        // Each area-code view built by CountryListView gets its own listener. The listener looks
        // up its country by the clicked view and returns it the same way a row tap does.
        Set<View> views = viewCodeMap.keySet();
        for (final View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CountryBean bean = viewCodeMap.get(v);
                    callback.onFinish(bean);
                    finishFragment();
                }
            });
        }
    }

    // 控件初始化
    protected void initViews() {
        // 获取国家列表布局
        countryListView = (CountryListView) mView;
        // The adapter gets the list as set before this point. A later setAllCountryList assigns a
        // new list that this adapter never receives.
        ListAdapter adapter = new CountryListAdapter(mContext, allCountryList, isNeedToHideAreaCode);
        countryListView.getListView().setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initDates();
        initViews();
        initListeners();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        if (v == countryListView.getBackBtn()) {
            finishFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appPlatform = EfunResConfiguration.getAppPlatform(getActivity());
        version = EfunLocalUtil.getVersionName(getActivity());
        packageName = getActivity().getPackageName();
        // The content view is built here from hotCountryList, so setHotCountryList must be called
        // before the fragment's view is created.
        mView = getContentView();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        //沉浸式
        if (Build.VERSION.SDK_INT >= 19) {
            // From API 19 on, the decor view gets a fixed set of system UI visibility flags each
            // time the fragment resumes.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(5890 | 4);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //沉浸式
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getActivity().getWindow();
            // From API 21 on, stopping clears the translucent bar flags and sets layout flags that
            // let content draw behind the system bars, which are then drawn transparent.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Posted by the letter listener to hide the overlay letter again.
     */
    private class OverlayRunnable implements Runnable {
        @Override
        public void run() {
            countryListView.getLetterOverlay().setVisibility(View.GONE);
        }
    }

    public void setAllCountryList(List<AreaBean.AllBean> allBeanList){
        // Null or empty input is ignored, and any earlier list is kept.
        if(allBeanList == null || allBeanList.isEmpty()){
            return;
        }
        allCountryList = new ArrayList<>();
        for(AreaBean.AllBean bean : allBeanList){
            CountryBean cBean = new CountryBean();
            cBean.setCode(bean.getAreaCode());
            // The area key stands in as the name when no area name is given.
            cBean.setCountryName(TextUtils.isEmpty(bean.getAreaName()) ? bean.getAreaKey() : bean.getAreaName());
            allCountryList.add(cBean);
        }
    }

    public void setHotCountryList(List<AreaBean.HotBean> hotBeanList){
        // Follows the same rules as setAllCountryList.
        if(hotBeanList == null || hotBeanList.isEmpty()){
            return;
        }
        hotCountryList = new ArrayList<>();
        for(AreaBean.HotBean bean : hotBeanList){
            CountryBean cBean = new CountryBean();
            cBean.setCode(bean.getAreaCode());
            cBean.setCountryName(TextUtils.isEmpty(bean.getAreaName()) ? bean.getAreaKey() : bean.getAreaName());
            hotCountryList.add(cBean);
        }
    }
}
