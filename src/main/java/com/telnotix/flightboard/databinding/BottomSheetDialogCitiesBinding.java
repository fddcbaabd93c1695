/*
 * Binds the city-picker bottom sheet layout: a RecyclerView of cities, a dismiss button and a
 * LinearLayout holder. inflate produces the view tree from R.layout.bottom_sheet_dialog_cities and
 * passes it to bind. bind resolves the three children by ID in the order cityRv, dismiss_button,
 * holder and builds the binding only if every lookup succeeds.
 */
package com.telnotix.flightboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.telnotix.flightboard.R;

public final class BottomSheetDialogCitiesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView cityRv;

  @NonNull
  public final MaterialButton dismissButton;

  @NonNull
  public final LinearLayout holder;

  /**
   * Reached only from bind after the three lookups have succeeded, so none of the stored views is
   * null.
   */
  private BottomSheetDialogCitiesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView cityRv, @NonNull MaterialButton dismissButton,
      @NonNull LinearLayout holder) {
    this.rootView = rootView;
    this.cityRv = cityRv;
    this.dismissButton = dismissButton;
    this.holder = holder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogCitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogCitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only lends layout parameters here; attaching is a separate addView
    // step, so the same bind path serves attached and detached roots.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_cities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogCitiesBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.cityRv;
      RecyclerView cityRv = ViewBindings.findChildViewById(rootView, id);
      if (cityRv == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      MaterialButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.holder;
      LinearLayout holder = ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this point, after the lookups, so a wrong
      // root type surfaces as ClassCastException once all three children were found.
      return new BottomSheetDialogCitiesBinding((ConstraintLayout) rootView, cityRv, dismissButton,
          holder);
    }
    // Turns the failing ID into its resource name, e.g. "com.telnotix.flightboard:id/holder"
    // when holder is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
