/*
 * Progress spinner whose indeterminate drawable is a CircularProgressDrawable built once in the
 * constructor. The color, stroke width, sweep and rotation speeds and sweep angles each come from
 * the view's XML attributes or style, falling back to app resource defaults. A color-array
 * resource, when given and non-empty, replaces the single color. In the layout editor the drawable
 * is built from the builder's own defaults without reading any attribute or resource.
 */
package com.ixdelin.radiofmam.ypylibs.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.ixdelin.radiofmam.R;

import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

public class CircularProgressBar extends ProgressBar {

	public static final String TAG = CircularProgressBar.class.getSimpleName();

	public CircularProgressBar(Context context) {
		this(context, null);
	}

	public CircularProgressBar(Context context, AttributeSet attrs) {
		// Uses the theme attribute circularProgressBarStyle as the default style, so a theme can
		// set these values for every instance.
		this(context, attrs, R.attr.circularProgressBarStyle);
	}

	public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Skips all attribute and resource reads here, so the editor preview never depends on
		// them.
		if (isInEditMode()) {
			CircularProgressDrawable.Builder circularProgressDrawableBuilder = new CircularProgressDrawable
					.Builder(context);

			setIndeterminateDrawable(circularProgressDrawableBuilder.build());
			return;
		}

		Resources res = context.getResources();

		// Values resolve in order: attributes set on the view, then the defStyle theme style, then
		// the resource defaults given to each getter.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, defStyle, 0);
		int color = a.getColor(R.styleable.CircularProgressBar_circularProgressBarColor, res.getColor(R.color.circular_progress_default));
		float strokeWidth = a.getDimension(R.styleable.CircularProgressBar_circularProgressBarStrokeWidth, res.getDimension(R.dimen.circular_progress_default_stroke_width));
		// The default speeds are string resources parsed as floats, so a non-numeric value there
		// throws NumberFormatException while the view is built.
		float sweepSpeed = a.getFloat(R.styleable.CircularProgressBar_sweepSpeed, Float.parseFloat(res.getString(R.string.circular_progress_default_sweep_speed)));
		float rotationSpeed = a.getFloat(R.styleable.CircularProgressBar_rotationSpeed, Float.parseFloat(res.getString(R.string.circular_progress_default_rotation_speed)));
		// 0 means no color array was given.
		int colorsId = a.getResourceId(R.styleable.CircularProgressBar_colorSchemeColors, 0);
		int maxSweepAngle = a.getInteger(R.styleable.CircularProgressBar_maxSweepAngle, res.getInteger(R.integer.circular_progress_default_max_sweep));
		int minSweepAngle = a.getInteger(R.styleable.CircularProgressBar_minSweepAngle, res.getInteger(R.integer.circular_progress_default_min_sweep));
		// Recycled only after every value has been read; no reads may follow this.
		a.recycle();

		int[] colors = null;

		if (colorsId != 0) {
			colors = res.getIntArray(colorsId);
		}

		CircularProgressDrawable.Builder circularProgressDrawableBuilder = new CircularProgressDrawable.Builder(context)
				.sweepSpeed(sweepSpeed)
				.rotationSpeed(rotationSpeed)
				.strokeWidth(strokeWidth)
				.maxSweepAngle(maxSweepAngle)
				.minSweepAngle(minSweepAngle);
		// An empty array falls back to the single color as well.
		if (colors != null && colors.length > 0) {
			circularProgressDrawableBuilder.colors(colors);
		} else {
			circularProgressDrawableBuilder.color(color);
		}

		setIndeterminateDrawable(circularProgressDrawableBuilder.build());
	}
}
