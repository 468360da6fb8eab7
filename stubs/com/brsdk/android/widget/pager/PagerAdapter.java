package com.brsdk.android.widget.pager;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the channel SDK's pager adapter: it makes and drops the pages of a ViewPager.
 */
public abstract class PagerAdapter {
    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);
}
