/*
 * Binds the title and time text views and the web view of QMessageDetailFragment into its fields,
 * then clears them again on unbind. The constructor must run before unbind. unbind works once: a
 * second call finds target null and throws.
 */
package com.torretix.online.fragment.message.qmessage;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torretix.online.R;

public class QMessageDetailFragment_ViewBinding implements Unbinder {
    private QMessageDetailFragment target;

    @UiThread
    public QMessageDetailFragment_ViewBinding(QMessageDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the layout lacks the id or the view
        // has another type, so a layout change fails here at bind time.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.wvWebview = Utils.findRequiredViewAsType(source, R.id.wv_webview, "field 'wvWebview'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QMessageDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call hit the check above.
        this.target = null;

        target.tvTitle = null;
        target.tvTime = null;
        target.wvWebview = null;
    }
}
