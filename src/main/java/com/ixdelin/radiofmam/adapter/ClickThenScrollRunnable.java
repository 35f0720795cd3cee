/*
 * Second step of revealing the stored selected radio: sets the activity's scrolling flag, clicks
 * the city's expand toggle, then schedules ScrollToCardRunnable 100 ms later.
 */
package com.ixdelin.radiofmam.adapter;

class ClickThenScrollRunnable implements Runnable {
    final ShowAndScrollRunnable owner;

    @Override
    public void run()
    {
        owner.activity.scrolling = true;

        owner.holder.expandToggle.performClick();

        owner.holder.detailsContainer.postDelayed(new ScrollToCardRunnable(this), 100L);
    }

    ClickThenScrollRunnable(ShowAndScrollRunnable showRunnable)
    {
        this.owner = showRunnable;
    }
}
