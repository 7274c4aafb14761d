/*
 * ViewPager that can be locked against swiping and that catches exceptions thrown by the base
 * touch handling, returning false instead. The two-argument setCurrentItem stamps
 * lastPageChangeTime.
 */
package com.ralmeza.common.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

    /**
     * When true, both touch paths return false without reaching the base class, so users cannot
     * swipe, while setCurrentItem still changes pages.
     */
    private boolean locked=false;
    public long lastPageChangeTime;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        boolean result=false;
        if (!this.locked) {
            try {
                result=super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Any exception from the base handler is caught and the event is reported as unconsumed.
        try{
            if (!this.locked) {
                return super.onTouchEvent(ev);
            }
        }catch (Exception e){
            return false;
        }

        return false;
    }

    public void setLocked(boolean locked)
     {
        this.locked=locked;
    }

    @Override
    public void setCurrentItem(int item)
    {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int position,boolean smoothScroll)
    {
        // Stamped in wall-clock milliseconds before delegating, so the time is recorded even if
        // super.setCurrentItem throws.
        lastPageChangeTime=System.currentTimeMillis();
        super.setCurrentItem(position, smoothScroll);
    }
}
