/*
 * Shows the customer service page in a web view. initViews calls loadPage, which builds a
 * ContactCsBean from the language, the "Efun_Platform_Region" resource and the current orientation
 * ("portrait" or "landscape"). The bean is turned into query parameters and appended after the
 * base URL resource plus CONTACT_CS_URL_SUFFIX. The back button closes the fragment.
 */
package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.os.bean.ContactCsBean;
import com.talnora.os.ui.view.ContactCsView;
import com.talnora.os.utils.EfunParamsBuilder;
import com.talnora.os.utils.EfunUIHelper;

/**
 * 联系客服
 */
public class ContactCsFragment extends BaseFragment {

    /** 联系客服地址后缀 */
    public static final String CONTACT_CS_URL_SUFFIX = "sdkfaq/index.html";

    /** 联系客服的view */
    private ContactCsView contactCsView;

    @Override
    protected View getContentView() {
        return new ContactCsView(mContext);
    }

    @Override
    protected void initViews() {
        // The page starts loading as soon as the view is cast, inside initViews.
        contactCsView = (ContactCsView) mView;
        
        //加载网页
        loadPage();
    }

    /**
     * 加载web页面
     */
    private void loadPage() {
    	//获取区域标识
        String region = EfunResourceUtil.findStringByName(mContext, "Efun_Platform_Region");
        //创建客服对象
        ContactCsBean contactCsBean = new ContactCsBean(language, region, EfunUIHelper.getInstance(mContext).isPortrait()?"portrait":"landscape");
        //获取url
        String url = EfunResourceUtil.findStringByName(mContext, "efunPlatformWebPreferredUrl") 
        								+ CONTACT_CS_URL_SUFFIX + "?" + EfunStringUtil.map2strData(EfunParamsBuilder.getObjParams(contactCsBean));
        //加载
        contactCsView.getWebView().loadUrl(url);
        // Logs the whole URL, including every query parameter taken from the bean.
        EfunLogUtil.logI("Contact CS : " + url);
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void initListeners() {
        contactCsView.getBackBtn().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view this fragment listens to.
        if (v == contactCsView.getBackBtn()) {
            finishFragment();
        }
    }

}
