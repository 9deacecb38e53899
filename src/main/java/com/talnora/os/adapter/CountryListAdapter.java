/*
 * Supplies rows for a country list, each showing a CountryBean's name and code. Rows are inflated
 * from a layout resolved by name at runtime. Their child views are cached in a ViewHolder kept as
 * the row's tag, so recycled rows skip the lookups. A row shows a letter header when its name's
 * first character differs from the previous row's, which groups the names correctly only if the
 * list is already ordered by name.
 */
package com.talnora.os.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.bean.CountryBean;

import java.util.List;

public class CountryListAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<CountryBean> coutryList;
	private Context mContext;
	
	public CountryListAdapter(Context context , List<CountryBean> coutryList){
		inflater = LayoutInflater.from(context);
		this.coutryList = coutryList;
		this.mContext =context;
	}

	@Override
	public int getCount() {
		return coutryList.size();
	}

	@Override
	public Object getItem(int position) {
		return coutryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder ; 
		if (view ==null) {
			int layout_contry_item_id = EfunResourceUtil.findLayoutIdByName(mContext, "layout_country_list_item");
			view = inflater.inflate(layout_contry_item_id,null);
			holder = new ViewHolder();
			holder.alpha = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mContext, "alpha"));
			holder.name = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mContext, "name"));
			holder.code  = (TextView) view.findViewById(EfunResourceUtil.findViewIdByName(mContext, "code"));
			holder.view_item_top_line = view.findViewById(EfunResourceUtil.findViewIdByName(mContext, "view_item_top_line"));
			view.setTag(holder);
		}else {
			holder= (ViewHolder) view.getTag();
		}
		
		
		holder.name.setText(coutryList.get(position).getCountryName());
		holder.code.setText(coutryList.get(position).getCode());
		
		// Requires every country name to have at least one character after trimming.
		String cho = (coutryList.get(position).getCountryName().trim()).substring(0, 1);
		
		
		
		// A space can never equal a trimmed first character, so position 0 always gets a header;
		// e.g. Albania, Algeria, Belgium show headers A, none, B.
		String preItem = " ";
		
		
		if ((position-1)>=0) {
			preItem = (coutryList.get(position-1).getCountryName().trim()).substring(0, 1);
		}
		
		if (!preItem.equals(cho)) {
			holder.alpha.setVisibility(View.VISIBLE);
			holder.alpha.setText(cho);
			// The divider is hidden under a header and shown between rows that start with the same
			// letter.
			holder.view_item_top_line.setVisibility(View.GONE);
			
		}else {
			holder.alpha.setVisibility(View.GONE);
			holder.view_item_top_line.setVisibility(View.VISIBLE);
		}
		
		
		
		
		return view;
	}
	
	private class ViewHolder{
		TextView alpha;
		TextView name;
		TextView code;
		View view_item_top_line;
	}

}
