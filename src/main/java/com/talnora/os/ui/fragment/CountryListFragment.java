/*
 * Country calling-code picker. initDatas parses a string array of "name=+code" entries into
 * CountryBean objects and records where each initial letter first appears. initViews gives that
 * list to the adapter, so it expects initDatas to have filled countryBeanList. Tapping a row, or
 * one of the common-country views, sends the code back through the target fragment's
 * onActivityResult(100, 101) as the "data" extra and closes this page. Touching a letter in the
 * side index scrolls the list and shows that letter for 700 ms.
 */
package com.talnora.os.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.adapter.CountryListAdapter;
import com.talnora.os.bean.CountryBean;
import com.talnora.os.ui.view.CountryListView;
import com.talnora.os.ui.view.LetterListView;
import com.talnora.os.utils.EfunHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 国家列表
 */
public class CountryListFragment extends BaseFragment {

	/** 区域列表的view */
	private CountryListView countryListView;
	/** 区域信息bean列表 */
	private List<CountryBean> countryBeanList;
	/** 首字母对应的列表位置 */
	private HashMap<String, Integer> alphaIndexer;
	/** 英文首字母列表 */
	private String[] sections;
	/**
	 * Used to post OverlayRunnable, which hides the letter overlay after the last touch.
	 */
	private Handler handler;
	private OverlayRunnable overlayRunnable;

	@Override
	protected View getContentView() {
		// The "sign" argument is only handed on to CountryListView.
		int sign = getArguments().getInt("sign");
		return new CountryListView(mContext, sign);
	}

	@Override
	protected void initViews() {
		countryListView = (CountryListView) mView;
		CountryListAdapter countryListAdapter;
		// The adapter gets whatever countryBeanList holds at this point, which is null if
		// initDatas has not filled it.
		countryListAdapter = new CountryListAdapter(mContext, countryBeanList);
		countryListView.getLv().setAdapter(countryListAdapter);

		// 隐藏软键盘
		EfunHelper.hideSoftKeyboard(mContext, countryListView.getWindowToken());
	}

	@Override
	protected void initDatas() {
		// 获取所有国家数组,键值对中以"="隔开,"="前为国家名,后为"+"加区号
		String[] countryData = mContext.getResources().getStringArray(
				EfunResourceUtil.findArrayIdByName(mContext, "all_country_list"));
		// 判断国家数组是否为空
		if (countryData != null && countryData.length > 0) {
			// 创建集合存储国家名和区号
			countryBeanList = new ArrayList<CountryBean>();
			// 遍历国家数组
			for (String country : countryData) {
				// 以“=”分割
				String[] infoArr = country.split("=");
				// 当分割后的数组不为空并且长度为2
				if (infoArr != null && infoArr.length == 2) {
					// Only entries that split into exactly two parts are kept: "Japan=+81" becomes
					// name "Japan" and code "+81", while "A=B=C" gives three parts and is dropped.
					CountryBean countryBean = new CountryBean();
					// 添加国家名
					countryBean.setCountryName(infoArr[0]);
					// 添加区号
					countryBean.setCode(infoArr[1]);
					// 将该国家添加到countryBeanList
					countryBeanList.add(countryBean);
				}
			}
		}

		// Stores the first index of each run of equal initials; if a letter appears again after
		// another letter, the later run's start overwrites the earlier one.
		alphaIndexer = new HashMap<String, Integer>();

		// 遍历countryBeanList,将每个首字母第一次出现的位置存入alphaIndexer中
		for (int i = 0; i < countryBeanList.size(); i++) {
			// 当前国家名首字母
			String currentStr = countryBeanList.get(i).getCountryName()
					.trim().substring(0, 1);
			// At i = 0 the previous letter is " ", which never equals the first character of a
			// trimmed non-empty name, so index 0 is always recorded. For example, ["Albania",
			// "Algeria", "Belgium"] gives {A=0, B=2}.
			String previewtStr = (i - 1) >= 0 ? countryBeanList.get(i - 1)
					.getCountryName().trim().substring(0, 1) : " ";
			if (!previewtStr.equals(currentStr)) {
				String name = countryBeanList.get(i).getCountryName().trim()
						.substring(0, 1);
				// 存入alphaIndexer
				alphaIndexer.put(name, i);
			}
		}

		handler = new Handler();
		overlayRunnable = new OverlayRunnable();
	}

	@Override
	protected void initListeners() {
		countryListView.getBackBtn().setOnClickListener(this);
		// 设置列表监听事件
		countryListView.getLv().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// Row 0 returns "0"; row p ≥ 1 maps to list index p - 1 and drops the first
				// character after trimming, so "+81" returns "81".
				intent.putExtra("data", position >= 1 ? countryBeanList
						.get(position - 1).getCode().trim().substring(1) : "0" );
				// Request code 100 and result code 101, with the code in the "data" extra.
				getTargetFragment().onActivityResult(100, 101, intent);

				finishFragment();
			}
		});
		// 设置lettersListView的监听器
		countryListView.getLetterListView().setOnTouchingLetterChangedListener(
				new LetterListView.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(String s) {
						if (alphaIndexer.get(s) != null) {
							// 根据首字母获取该组第一个子项索引
							int position = alphaIndexer.get(s);
							// Adds 1 for the same extra leading row that the item click subtracts.
							countryListView.getLv().setSelection(position + 1);
							countryListView.getLetterOverlay().setText(s);
							countryListView.getLetterOverlay().setVisibility(
									View.VISIBLE);
							// Removing the pending hide before posting again restarts the 700 ms
							// delay on each letter change, so the overlay stays up while the
							// finger moves.
							handler.removeCallbacks(overlayRunnable);
							handler.postDelayed(overlayRunnable, 700);
						}
					}
				});
		
		// 点击常用国家时，直接返回
		final Map viewCodeMap = countryListView.getViewCodeMap();
		// Each common-country view returns its mapped value unchanged, with no "+" stripping.
		for (View view : (Set<View>) viewCodeMap.keySet()) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("data", (String) viewCodeMap.get(v));
					getTargetFragment().onActivityResult(100, 101, intent);
					finishFragment();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		if (v == countryListView.getBackBtn()) {
			finishFragment();
		}
	}

	/**
	 * 不显示首字母
	 */
	private class OverlayRunnable implements Runnable {

		@Override
		public void run() {
			countryListView.getLetterOverlay().setVisibility(View.GONE);
		}

	}
}
