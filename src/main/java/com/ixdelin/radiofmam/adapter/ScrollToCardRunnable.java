/*
 * Last step of revealing the saved radio: scrolls the city list so the selected row comes into
 * view, then loads the pending images whose views are now on screen. It reaches the holder, row
 * and adapter through the two runnables that scheduled it, and any exception is swallowed.
 */
package com.ixdelin.radiofmam.adapter;

import android.widget.ImageView;

import com.ixdelin.radiofmam.R;
import com.ixdelin.radiofmam.ypylibs.view.YPYRecyclerView;

import java.util.Iterator;

import unnamed.ImageLoader;

class ScrollToCardRunnable implements Runnable {
    final ClickThenScrollRunnable owner;

    @Override
    public void run()
    {
        try{
            // Two parents above the details container must be a YPYRecyclerView, or the cast
            // throws into the catch.
            YPYRecyclerView rView = (YPYRecyclerView) owner.
                    owner.holder.detailsContainer
                    .getParent().getParent();
            final int[] xy = new int[2];
            rView.computeScroll();
            owner.owner.row.getLocationInWindow(xy);
            int height = owner.owner.row.getHeight();
            if(xy[1]<0) {
                height *= 3;
            }
            // The scroll is the row's window y less twice its height: y 900 and height 100 scroll
            // by 700, while y -50 triples height to 300 and scrolls by -650.
            rView.scrollBy(0,xy[1]-height*2);

            final Iterator<String> it = owner.owner.holder.pendingImages.keySet().iterator();


            while (it.hasNext()) {
                String key = it.next();
                ImageView iv = owner.owner.holder.pendingImages.get(key);
                // Only pending images whose views are on screen are loaded here. Entries stay in
                // the map.
                if(ImageLoader.isOnScreen(iv)) {
                    ImageLoader.load(owner.owner.adapter.context, iv, key,
                            R.drawable.default1);
                }
            }
        } catch(Exception ex){

        }
    }

    ScrollToCardRunnable(ClickThenScrollRunnable clickRunnable)
    {
        this.owner = clickRunnable;
    }
}
