/*
 * Shows a list of countries as rows with the country name and, unless hidden, its area code,
 * grouped under initial-letter headers. Each row compares the first character of its trimmed name
 * with the previous row's. When they differ, the row shows a letter header and hides its divider
 * line. When they match, it shows the divider instead. Row views are reused through a ViewHolder
 * kept in the view's tag.
 */
package epd.module.Person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

import epd.module.Person.bean.CountryBean;

import java.util.List;

public class CountryListAdapter extends BaseAdapter {

    private List<CountryBean>    countryList;
    private LayoutInflater        inflater;
    private Context                mContext;
    /**
     * When true, each row's code text is set to an empty string; the two-argument constructor
     * passes false.
     */
    private boolean                isNeedToHideAreaCode;

    public CountryListAdapter(Context context, List<CountryBean> countryList) {
        this(context, countryList, false);
    }

    /**
     * 构造器
     * 
     * @param isNeedToHideAreaCode
     *            是否需要隐藏区域码
     */
    public CountryListAdapter(Context context, List<CountryBean> countryList, boolean isNeedToHideAreaCode) {
        // The inflater is created once here and reused for every new row in getView.
        this.inflater = LayoutInflater.from(context);
        this.countryList = countryList;
        mContext = context;
        this.isNeedToHideAreaCode = isNeedToHideAreaCode;
    }

    @Override
    public int getCount() {
        // The list is kept as passed, not copied, so the count and items follow the caller's list.
        return countryList.size();
    }

    @Override
    public Object getItem(int position) {
        return countryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            // The layout and view IDs are looked up by resource name at runtime; the row is
            // inflated with no parent.
            convertView = inflater.inflate(EfunResourceUtil.findLayoutIdByName(mContext, "layout_country_list_item"), null);
            holder = new ViewHolder();
            holder.alpha = (TextView) convertView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "alpha"));
            holder.name = (TextView) convertView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "name"));
            holder.code = (TextView) convertView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "code"));
            holder.view_item_top_line =convertView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "view_item_top_line"));
            // The holder is stored as the tag, so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(countryList.get(position).getCountryName());
        holder.code.setText(isNeedToHideAreaCode ? "" : countryList.get(position).getCode());

        String currentStr = countryList.get(position).getCountryName().trim().substring(0, 1);
        // Row 0 is compared against a single space, so it always gets a header; for "Albania",
        // "Algeria", "Brazil" the rows show header "A", then a divider, then header "B".
        String previewStr = (position - 1) >= 0 ? countryList.get(position - 1).getCountryName().trim().substring(0, 1) : " ";
        // Headers depend only on adjacent rows, so a letter shows again if rows with that initial
        // are not next to each other.
        if (!previewStr.equals(currentStr)) {
            holder.alpha.setVisibility(View.VISIBLE);
            holder.alpha.setText(currentStr);
            holder.view_item_top_line.setVisibility(View.GONE);
        } else {
            holder.alpha.setVisibility(View.GONE);
            holder.view_item_top_line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private class ViewHolder {

        TextView alpha;
        TextView name;
        TextView code;
        View    view_item_top_line;

    }

}
