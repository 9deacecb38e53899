/*
 * Base for the page fragments: it fixes the lifecycle order in which subclasses build and wire
 * their pages, and it gives them shared helpers. onAttach keeps the context. onCreateView fills
 * platform, version, package and lowercased language, then asks the subclass for its view.
 * onActivityCreated runs initDatas, initViews and initListeners in that order. Navigation helpers
 * forward to the host activity, cast to PageContainer, or pop its support back stack, and toasts
 * and the progress dialog find string resources by prefixing the language code to a key.
 */
package com.talnora.os.ui.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.PageContainer;

/**Fragment基类*/
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	/**版本号*/
    protected String version;
    /**包名*/
    protected String packageName;
    /**平台*/
    protected String appPlatform;
    /**语言*/
    protected String language;
    /**
     * 布局View
     */
    protected View mView;
    /**
     * activity上下文
     */
    public  Context mContext;
    /**
     * Static, so one progress dialog is shared by all fragments; showDialog overwrites it and
     * dismiss closes whichever was shown last.
     */
    public static ProgressDialog dialog = null;

    /**
     * 初始化数据.
     */
    protected abstract void initDatas();

    /**
     * 初始化View, 即使能通过ID查找且加载的View.
     */
    protected abstract void initViews();

    /**
     * 初始化事件监听.
     */
    protected abstract void initListeners();

    /**
     * 返回Fragment需要的View, 来自LayoutInflater的inflaterView, 或者自定义的View.
     */
    protected abstract View getContentView();	

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Kept for getContext and resource lookups; it stays null until the fragment is attached.
		mContext=context;
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appPlatform = EfunResConfiguration.getAppPlatform(getActivity());
        version = EfunLocalUtil.getVersionName(getActivity());
        packageName =getActivity().getPackageName();
        // Filled before getContentView, so a subclass building its view can already use language;
        // because of toLowerCase, getSDKLanguage must not return null here.
        language = EfunResConfiguration.getSDKLanguage(mContext).toLowerCase();
        mView = getContentView();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initDatas runs before initViews so views can show argument data read in initDatas, and
        // listeners are set last, once the views exist.
        initDatas();
        initViews();
        initListeners();
    }

    @Override
    public void onClick(View v) {

    }

    public void finishActivity(){
        if(getActivity()!=null){
            getActivity().finish();
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

	/**
	 * 解密方法
	 * @param data
	 * @return
	 */
	String decryptEfunData(String data){
		String decrypData = "";
		// Null or empty input gives an empty string without calling EfunCipher.
		if(TextUtils.isEmpty(data)){
			decrypData = "";
		}else{
			decrypData = EfunCipher.decryptEfunData(data);
		}
		return decrypData;
	}

	/**
	 * 解密数组内请求参数的值
	 * @param datas
	 * @return
	 */
	String[] decryptEfunData(String[] datas){
		// The result keeps the input length and order, and each element goes through the
		// single-value overload, so empty elements become empty strings.
		String[] efunDesDatas = new String[datas.length];
		for(int i = 0;i<datas.length;i++){
			efunDesDatas[i] = decryptEfunData(datas[i]);
		}
		return efunDesDatas;
	}

	/**按当前语言弹出对应字符串资源的Toast*/
	public void toast(String key) {
		// Skipped silently when no language is known or the activity is gone or finishing, so late
		// callbacks show no toast.
		if(!TextUtils.isEmpty(language)&&getActivity()!=null&&!getActivity().isFinishing()) {
             // For example, language en and key toast_empty_account look up the string resource
             // en_toast_empty_account.
             String resName = language + "_" + key;
            int stringId = EfunResourceUtil.findStringIdByName(mContext, resName);
            Toast.makeText( getActivity(),stringId,Toast.LENGTH_SHORT).show();
        }
	}

    /**
     * 结束当前Fragment
     */
    public void finishFragment() {
        if(getActivity()!=null){
            getActivity().getSupportFragmentManager().popBackStack();
        }
	}
	
	/**
	 * 返回到指定Fragment
	 * @param tag
	 */
	public void backToFragment(String tag){
        if(getActivity()!=null){
            // Flag 0 pops every entry above the one added with this tag, leaving that entry on
            // top.
            getActivity().getSupportFragmentManager().popBackStack(tag, 0);
        }
	}
	
	/**
	 * Each startFragment overload casts the host activity to PageContainer, so the host must
	 * implement it.
	 */
	public void startFragment(Fragment fragment,String tag){
        if(getActivity()!=null){
            ((PageContainer) getActivity()).addFragmentWithAnimate(fragment, tag);
        }
	}

	public void startFragment(Fragment fragment,String tag,String values){
        if(getActivity()!=null){
            ((PageContainer) getActivity()).addFragmentWithAnimate(fragment,tag, values);
        }
	}
	public void startFragment(Fragment fragment, String tag, int values){
        if(getActivity()!=null){
            ((PageContainer) getActivity()).addFragmentWithAnimate(fragment, tag,values);
        }
	}

	public void startFragment(Fragment fragment,String tag,int sign,String value){
        if(getActivity()!=null){
            ((PageContainer) getActivity()).addFragmentWithAnimate(fragment,tag,sign,value);
        }
	}


	/**
	 * Used by EnterPhoneAccountFragment, which passes itself as fromFragment and reads the chosen
	 * country code back in onActivityResult.
	 */
	public void startFragmentForResult(Fragment fromFragment,Fragment fragment, String tag, int sign){
        if(getActivity()!=null){
            ((PageContainer) getActivity()).addFragmentForResult(fromFragment,fragment,tag,sign);
        }
	}


    protected void showDialog(){
        dialog = new ProgressDialog(getActivity());
        String msg;
        // With a language the key is prefixed, for example en_progress_msg; otherwise the
        // unprefixed progress_msg is used.
        if (!TextUtils.isEmpty(language)) {
            msg = EfunResourceUtil.findStringByName(mContext,language + "_progress_msg");
        }else {
            msg = EfunResourceUtil.findStringByName(mContext,"progress_msg");
        }
        dialog.setMessage(msg);
        dialog.show();
    }

    protected void dismiss(){
        // Uses the static dialog, so showDialog must have run first.
        dialog.dismiss();
    }
}
