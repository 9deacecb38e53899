/*
 * Turns a list of module entries into ViewPager pages. getItem creates each page's fragment by
 * reflection from the entry's class name, then passes it the entry's module id and URL.
 * getPageTitle uses the entry's name. The two lookup methods map a class name or module id back to
 * a page index, so callers can jump to a given page.
 */
package epd.module.Common.base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import epd.base.BaseFragment;
import epd.module.Common.base.bean.BaseModuleInfo;

import java.util.ArrayList;

public class BaseModuleFrAdapter extends FragmentPagerAdapter {
    /**
     * Held as given, not copied, so later changes to the caller's list change what the pager
     * reports.
     */
    ArrayList<BaseModuleInfo> moduleInfos;
    private BaseModuleFrAdapter(FragmentManager fm) {
        super(fm);
    }

    public BaseModuleFrAdapter(FragmentManager fm, ArrayList<BaseModuleInfo> moduleInfos) {
        super(fm);
        this.moduleInfos = moduleInfos;
    }


    @Override
    public int getCount() {
        return moduleInfos.size();
    }

    public int getFragmentPosition(String fragClassName) {
        if (null != moduleInfos) {
            for (int i = 0; i < moduleInfos.size(); i++) {
                if (moduleInfos.get(i).getModuleClass().equals(fragClassName)) {
                    return i;
                }
            }
        }
        // Falls back to the first page when the list is null or no entry matches; with duplicate
        // class names the earliest index wins.
        return 0;
    }

    public int getFragmentPositionByModuleId(String moduleId) {
        if (null != moduleInfos) {
            for (int i = 0; i < moduleInfos.size(); i++) {
                if (moduleInfos.get(i).getModuleId().equals(moduleId)) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // If the named class can't be found or instantiated, the stack trace is printed and
            // getItem returns null.
            BaseFragment baseFragment = (BaseFragment) Class.forName(moduleInfos.get(position).getModuleClass()).newInstance();
            baseFragment.setTypeId(moduleInfos.get(position).getModuleId());
            baseFragment.setRequestUrl(moduleInfos.get(position).getUrl());
            return baseFragment;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return moduleInfos.get(position).getName();
    }
}
