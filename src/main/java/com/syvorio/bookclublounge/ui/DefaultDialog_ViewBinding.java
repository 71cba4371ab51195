/*
 * Fills DefaultDialog's twelve bound view fields by resource id and clears them again on unbind.
 * The one-argument constructor searches the dialog window's decor view. It therefore finds the
 * views only after setContentView, which installContent calls before ButterKnife.bind. unbind
 * works once, and afterwards every bound field is null.
 */
package com.syvorio.bookclublounge.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvorio.bookclublounge.R;

public class DefaultDialog_ViewBinding implements Unbinder {
  private DefaultDialog target;

  public DefaultDialog_ViewBinding(DefaultDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public DefaultDialog_ViewBinding(DefaultDialog target, View source) {
    this.target = target;

    // Each typed lookup fails when the id is missing from the source or the view found is not of
    // the named class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tvDesc1, "field 'tvDesc1'", TextView.class);
    target.type1 = Utils.findRequiredViewAsType(source, R.id.type1, "field 'type1'", RelativeLayout.class);
    target.tvDesc2 = Utils.findRequiredViewAsType(source, R.id.tvDesc2, "field 'tvDesc2'", TextView.class);
    target.type2 = Utils.findRequiredViewAsType(source, R.id.type2, "field 'type2'", RelativeLayout.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", RelativeLayout.class);
    // line1 and subLine are declared as plain View, so only their presence is checked, not their
    // class.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btnLeft, "field 'btnLeft'", Button.class);
    target.subLine = Utils.findRequiredView(source, R.id.subLine, "field 'subLine'");
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btnRight, "field 'btnRight'", Button.class);
    target.layoutCustomPanel = Utils.findRequiredViewAsType(source, R.id.layoutCustomPanel, "field 'layoutCustomPanel'", LinearLayout.class);
    target.tvHelpDesk = Utils.findRequiredViewAsType(source, R.id.tvHelpDesk, "field 'tvHelpDesk'", TextView.class);
  }

  @Override
  public void unbind() {
    DefaultDialog target = this.target;
    // Clearing target before the fields makes a second unbind call throw instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc1 = null;
    target.type1 = null;
    target.tvDesc2 = null;
    target.type2 = null;
    target.layoutTitle = null;
    target.line1 = null;
    target.btnLeft = null;
    target.subLine = null;
    target.btnRight = null;
    target.layoutCustomPanel = null;
    target.tvHelpDesk = null;
  }
}
