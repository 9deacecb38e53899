/*
 * Fills a grid with one cell per module entry, showing its name, its icon loaded through Glide
 * with a placeholder, and a red-dot badge. The badge shows when the shared red-dot store holds a
 * positive count for the entry's module id. Cells are recycled through a ViewHolder kept in each
 * view's tag, so inflation and view lookups happen only when the grid supplies no reusable view.
 */
package epd.module.Common.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.talnora.core.tools.EfunResourceUtil;

import epd.config.bean.PlatformRedDotInfo;
import epd.module.Common.base.bean.BaseModuleInfo;
import epd.utils.CommonUtil;

import java.util.ArrayList;

public class BaseModuleGridAdapter extends BaseAdapter{
    ArrayList<BaseModuleInfo> moduleBeens;
    Context ctx;
    LayoutInflater li;
    private BaseModuleGridAdapter() {

    }

    public BaseModuleGridAdapter(ArrayList<BaseModuleInfo> moduleBeens, Context ctx) {
        this.moduleBeens = moduleBeens;
        this.ctx = ctx;
        li =LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return moduleBeens.size();
    }

    @Override
    public Object getItem(int position) {
        return moduleBeens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Layout and view ids are resolved by resource name at runtime, so these names must
            // exist in the app's resources.
            convertView= li.inflate(EfunResourceUtil.findLayoutIdByName(ctx,"epd_fr_commu_gird_item"),parent,false);
            holder.title = (TextView) convertView.findViewById(EfunResourceUtil.findViewIdByName(ctx,"txt_commu_grid_item"));
            holder.imageView=(ImageView) convertView.findViewById(EfunResourceUtil.findViewIdByName(ctx,"img_commu_grid_item"));
            holder.redDot=(ImageView) convertView.findViewById(EfunResourceUtil.findViewIdByName(ctx,"img_commu_red_dot"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Wraps a position past the end back into the list; with 5 entries, position 7 becomes 7 %
        // 5 = 2.
        if(position>getCount()){
            position=position%getCount();
        }
        holder.title.setText(moduleBeens.get(position).getName());
        Glide.with(ctx).load(moduleBeens.get(position).getIcon()).placeholder(CommonUtil.getEfunOrQfunDrawableId(ctx,"function_icon")).into(holder.imageView);
        String currentModuleId=moduleBeens.get(position).getModuleId();
        // Visibility is set on every bind because a recycled cell may still carry the previous
        // entry's badge; GONE also frees the badge's space.
        holder.redDot.setVisibility(PlatformRedDotInfo.getInstance().getValue(currentModuleId)>0?View.VISIBLE:View.GONE);
        return convertView;
    }

    /**
     * Holds the three child views of one cell and is stored as that cell's tag.
     */
    class ViewHolder{
        public TextView title;
        public ImageView imageView;
        public ImageView redDot;
    }
}
