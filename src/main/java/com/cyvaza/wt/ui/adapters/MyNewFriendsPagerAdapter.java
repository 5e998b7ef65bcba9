/*
 * Pages through a caller-supplied list of fragments: getItem returns the fragment at the index and
 * getCount returns the list size. The list therefore must hold exactly one fragment per page.
 */
package com.cyvaza.wt.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyNewFriendsPagerAdapter extends FragmentPagerAdapter{
    private List<Fragment> listData;

    public MyNewFriendsPagerAdapter(FragmentManager fm,List<Fragment> list) {
        super(fm);
        this.listData = list;
    }

    @Override
    public Fragment getItem(int position) {
        return listData.get(position);
    }

    @Override
    public int getCount() {
        return listData.size();
    }
}
