/*
 * Pager adapter that turns each module in the owner's list into a VideoFr page. Each page gets the
 * module id and the raw server entry, and the module name becomes the tab title. The list is held
 * by reference, so the count and titles follow whatever the owner appends before notifying.
 */
package epd.module.video.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import epd.module.video.bean.VideoModuleInfoBean;
import epd.module.video.view.VideoFr;

import java.util.ArrayList;

public class VideoModuleFrAdapter extends FragmentPagerAdapter {

    ArrayList<VideoModuleInfoBean> moduleInfos;

    private VideoModuleFrAdapter(FragmentManager fm) {
        super(fm);
    }

    public VideoModuleFrAdapter(FragmentManager fm, ArrayList<VideoModuleInfoBean> moduleInfos) {
        super(fm);
        this.moduleInfos = moduleInfos;
    }

    @Override
    public Fragment getItem(int position) {

        // FragmentPagerAdapter calls getItem only when no fragment exists yet for the position, so
        // these setters run once per page.
        VideoFr fr = new VideoFr();
        fr.setTypeId(moduleInfos.get(position).getModuleId());
        fr.setModuleData(moduleInfos.get(position).getSubListBean());
        return fr;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String name = moduleInfos.get(position).getName();
        return name;
    }

    @Override
    public int getCount() {
        return moduleInfos.size();
    }
}
