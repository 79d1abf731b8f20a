/*
 * A ViewPager that also carries a page view reference shared with the photo viewer screens.
 */
package com.ixlerel.dev1046765.app1210196;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pager of the photo viewers.
 */
public class PhotoViewPager extends ViewPager {

    /** The page view last worked on; the viewers clear it when another page is selected. */
    public View activeView;

    /**
     * The two-argument constructor lets the pager be inflated from an XML layout.
     */
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
