/*
 * TextView that draws with a Material icon font loaded from the app's assets. The typeface is
 * created once and kept in a static field, so every later instance reuses it. In the layout editor
 * the font is not applied.
 */
package com.ixdelin.radiofmam.ypylibs.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MaterialIconView extends AppCompatTextView {

	private static Typeface cachedTypeface;

	public MaterialIconView(Context context) {
		this(context, null);
	}

	private void applyFont() {
		if (cachedTypeface == null) {
			// Created only on first use; after that every instance in the process shares this
			// Typeface.
			cachedTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/MaterialIcons.ttf");
		}
		setTypeface(cachedTypeface);
	}

	public MaterialIconView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MaterialIconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// The editor preview keeps the default font rather than loading the asset.
		if (isInEditMode()) {
			return;
		}

		applyFont();
	}

}
