/*
 * Stand-in for the LikeButton library (com.like, not served by the registries): told when the
 * button is liked or unliked by a tap.
 */
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
