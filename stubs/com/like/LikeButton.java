/*
 * Stand-in for the LikeButton library (com.like, not served by the registries): an image button
 * that shows its like or unlike drawable, and toggles and tells its listener when tapped.
 */
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

public class LikeButton extends ImageView {
    private boolean liked;
    private int likeDrawableRes;
    private int unlikeDrawableRes;
    private OnLikeListener listener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        // No like attributes are read from XML here, while the library reads its drawables, size
        // and state from them.
        super(context, attrs);
        setOnClickListener(v -> {
            setLiked(!liked);
            if (listener != null) {
                if (liked) listener.liked(this);
                else listener.unLiked(this);
            }
        });
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.listener = listener;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        int res = liked ? likeDrawableRes : unlikeDrawableRes;
        if (res != 0) {
            setImageResource(res);
        }
    }

    public void setLikeDrawableRes(int res) {
        likeDrawableRes = res;
        setLiked(liked);
    }

    public void setUnlikeDrawableRes(int res) {
        unlikeDrawableRes = res;
        setLiked(liked);
    }

    /** Sets the icon's width and height in dp. */
    public void setIconSizeDp(int dp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        setMinimumWidth(px);
        setMinimumHeight(px);
        setMaxWidth(px);
        setMaxHeight(px);
        setAdjustViewBounds(true);
    }

    /** The stand-in draws no like animation, so the scale has nothing to act on. */
    public void setAnimationScaleFactor(float factor) {
    }
}
