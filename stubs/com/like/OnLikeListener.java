// Stand-in for the LikeButton library's listener.
package com.like;

public interface OnLikeListener {
    void onLiked();

    void onUnliked();
}
