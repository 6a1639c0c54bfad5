/*
 * ButterKnife binding for ActivityShowCity. The constructor finds the search box, the list, the
 * side bar, the letter-popup TextView and the back row under a root view and writes them into the
 * activity's fields. unbind nulls those fields again. The one-argument form roots the lookup at
 * the activity window's decor view.
 */
package com.dorvodex.activity.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvodex.R;
import com.dorvodex.choiceitemtxttask.pinyin.SideBar;

public class ActivityShowCity_ViewBinding implements Unbinder {
  private ActivityShowCity target;

  @UiThread
  public ActivityShowCity_ViewBinding(ActivityShowCity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityShowCity_ViewBinding(ActivityShowCity target, View source) {
    this.target = target;

    // Lookups throw an exception when an id is absent or the view has another class, rather than
    // leaving a field null.
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", EditText.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
    target.mSidBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'mSidBar'", SideBar.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityShowCity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearch = null;
    target.mListView = null;
    target.mSidBar = null;
    target.dialog = null;
    target.backLayout = null;
  }
}
