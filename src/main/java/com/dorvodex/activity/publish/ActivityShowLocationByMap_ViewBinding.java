/*
 * ButterKnife binding for ActivityShowLocationByMap. The constructor looks up the title, the back
 * row, the MapView, the two location-name TextViews and the my-location icon under a root view and
 * assigns them to the activity's fields. unbind sets those fields back to null. Without an
 * explicit root, the window's decor view is searched.
 */
package com.dorvodex.activity.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dorvodex.R;

public class ActivityShowLocationByMap_ViewBinding implements Unbinder {
  private ActivityShowLocationByMap target;

  @UiThread
  public ActivityShowLocationByMap_ViewBinding(ActivityShowLocationByMap target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityShowLocationByMap_ViewBinding(ActivityShowLocationByMap target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view has a different class, so the layout
    // must provide all six views.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.bckLayout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'bckLayout'", LinearLayout.class);
    // The MapView is found like any other view; initMap reads it only after this binding has run
    // in onCreate.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'mapView'", MapView.class);
    target.tvLocationBigName = Utils.findRequiredViewAsType(source, R.id.tv_location_bigname, "field 'tvLocationBigName'", TextView.class);
    target.tvLocationSmallName = Utils.findRequiredViewAsType(source, R.id.tv_location_smallname, "field 'tvLocationSmallName'", TextView.class);
    target.imgMyLocation = Utils.findRequiredViewAsType(source, R.id.img_mylocation, "field 'imgMyLocation'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityShowLocationByMap target = this.target;
    // A repeated unbind throws, since target is cleared the first time; the fields are nulled
    // through a local copy of the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.bckLayout = null;
    target.mapView = null;
    target.tvLocationBigName = null;
    target.tvLocationSmallName = null;
    target.imgMyLocation = null;
  }
}
