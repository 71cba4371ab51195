/*
 * Gives typed access to the five required views of activity_pdf: a close ImageButton, a title, a
 * RecyclerView and two containers under a ConstraintLayout root. inflate creates the hierarchy and
 * delegates to bind. bind resolves the IDs in a fixed order and throws a NullPointerException
 * naming the first ID not found. Instances exist only through bind, so every field is non-null
 * once construction returns.
 */
package com.syvorio.bookclublounge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syvorio.bookclublounge.R;

public final class ActivityPdfBinding implements ViewBinding {
  /**
   * Returned by getRoot; distinct from topLayout, which is found among the root's descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnPdfClose;

  @NonNull
  public final LinearLayout pdfLayout;

  @NonNull
  public final TextView pdfTitle;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ConstraintLayout topLayout;

  private ActivityPdfBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnPdfClose,
      @NonNull LinearLayout pdfLayout, @NonNull TextView pdfTitle, @NonNull RecyclerView recycler,
      @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.btnPdfClose = btnPdfClose;
    this.pdfLayout = pdfLayout;
    this.pdfTitle = pdfTitle;
    this.recycler = recycler;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attachment happens only through addView, and that needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the code after the block can report which one was missing.
    int id;
    missingId: {
      id = R.id.btnPdfClose;
      ImageButton btnPdfClose = ViewBindings.findChildViewById(rootView, id);
      if (btnPdfClose == null) {
        break missingId;
      }

      id = R.id.pdf_layout;
      LinearLayout pdfLayout = ViewBindings.findChildViewById(rootView, id);
      if (pdfLayout == null) {
        break missingId;
      }

      id = R.id.pdfTitle;
      TextView pdfTitle = ViewBindings.findChildViewById(rootView, id);
      if (pdfTitle == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.topLayout;
      // findChildViewById searches the children, not the root itself, so a match here is a nested
      // ConstraintLayout separate from rootView.
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new ActivityPdfBinding((ConstraintLayout) rootView, btnPdfClose, pdfLayout, pdfTitle,
          recycler, topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
