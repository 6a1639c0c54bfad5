/*
 * Binds the three view fields of ActivityInvolved by id from a root view and clears them again on
 * unbind. The single-argument constructor uses the activity's decor view as that root.
 */
package com.dorvodex.activity.mineinvolved;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorvodex.R;

public class ActivityInvolved_ViewBinding implements Unbinder {
    private ActivityInvolved target;

    @UiThread
    public ActivityInvolved_ViewBinding(ActivityInvolved target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityInvolved_ViewBinding(ActivityInvolved target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with a message naming the field when the id is missing or
        // the view has another type. A layout without these ids therefore fails at bind time.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.iv_base_left, "field 'imgBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_base_middle, "field 'tvTitle'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.id_home_pull_refresh_list, "field 'listView'", PullToRefreshListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityInvolved target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind reaches the check above and
        // throws.
        this.target = null;

        target.imgBack = null;
        target.tvTitle = null;
        target.listView = null;
    }
}
