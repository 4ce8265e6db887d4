/*
 * Lets a pager indicator ask for each page's icon resource.
 */
package com.mitanex.bbc.view.indicator;

public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}
