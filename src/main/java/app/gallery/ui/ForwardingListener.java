package app.gallery.ui;

import app.gallery.callback.HomeCallback;

/**
 * Keeps the HomeFragment it was built for and adds no behaviour of its own.
 */
public final class ForwardingListener implements HomeCallback {
    public final HomeFragment fragment;
    public ForwardingListener(HomeFragment f) { this.fragment = f; }

}
