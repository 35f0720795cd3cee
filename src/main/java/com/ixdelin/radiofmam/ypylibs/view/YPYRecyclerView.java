package com.ixdelin.radiofmam.ypylibs.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView the main screen lists its countries, states and cities in.
 */
public class YPYRecyclerView extends RecyclerView {
    public YPYRecyclerView(Context context) {
        super(context);
    }

    /**
     * The two-argument constructor is the one layout inflation calls when this view is declared in
     * XML.
     */
    public YPYRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
