/*
 * Extends the base activity binding. The super constructor binds the background layout first, then
 * this class binds the progress bar and the web view. Unbind clears its own two fields and then
 * calls super, which clears the background field; on a repeat call it throws before reaching
 * super.
 */
package com.ixdelin.radiofmam;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import unnamed.ViewBinder;

public class XRadioShowUrlActivity_ViewBinding extends XRadioFragmentActivity_ViewBinding {
    private XRadioShowUrlActivity target;

    @UiThread
    public XRadioShowUrlActivity_ViewBinding(XRadioShowUrlActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mProgressBar = ViewBinder.findRequiredViewAsType(source, R.id.id_progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mWebViewShowPage = ViewBinder.findRequiredViewAsType(source, R.id.id_webview_show_page, "field 'mWebViewShowPage'", WebView.class);
    }

    @Override
    public void unbind() {
        XRadioShowUrlActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.mWebViewShowPage = null;

        super.unbind();
    }
}
