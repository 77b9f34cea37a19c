/*
 * Tabs are kept as two parallel lists filled by addFragment, so a title and its fragment share an
 * index; the pager takes counts and items from the fragment list and titles from the same
 * position.
 */
package com.dalsatro.vpnfree.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the fragments added to it, each under its tab title.
 */
public class ServerPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ServerPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    /**
     * Appends, so call order sets tab order; nothing here notifies the pager, so tabs are added
     * before it is attached.
     */
    public void addFragment(String title, Fragment fragment) {
        titles.add(title);
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
