/*
 * Fills ActFullImage's photo, close and download view fields from the views with matching ids, and
 * clears them in unbind.
 */
package com.syvorio.bookclublounge.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.syvorio.bookclublounge.R;

public class ActFullImage_ViewBinding implements Unbinder {
  private ActFullImage target;

  public ActFullImage_ViewBinding(ActFullImage target) {
    // Without a given root, lookups start at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ActFullImage_ViewBinding(ActFullImage target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes the lookup fail, so the layout must supply all
    // three ids.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    target.layoutClose = Utils.findRequiredViewAsType(source, R.id.layoutClose, "field 'layoutClose'", RelativeLayout.class);
    target.btnDown = Utils.findRequiredViewAsType(source, R.id.btnDown, "field 'btnDown'", ImageView.class);
  }

  @Override
  public void unbind() {
    ActFullImage target = this.target;
    // Guards against a second unbind after target has been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
    target.layoutClose = null;
    target.btnDown = null;
  }
}
