/*
 * Binds the departures screen layout: a RecyclerView with ID departureRv and a TextView with ID
 * hoursTextView under a ConstraintLayout root. inflate creates the tree from
 * R.layout.fragment_departure, adds it to the parent if asked, and passes it to bind. bind returns
 * a binding only after both children are found.
 */
package com.telnotix.flightboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnotix.flightboard.R;

public final class FragmentDepartureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView departureRv;

  @NonNull
  public final TextView hoursTextView;

  /**
   * Private, so instances come only from bind, which guarantees that both child views are
   * non-null.
   */
  private FragmentDepartureBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView departureRv, @NonNull TextView hoursTextView) {
    this.rootView = rootView;
    this.departureRv = departureRv;
    this.hoursTextView = hoursTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDepartureBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers without a parent: nothing is attached, and bind runs on the
    // freshly inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDepartureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_departure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDepartureBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.departureRv;
      RecyclerView departureRv = ViewBindings.findChildViewById(rootView, id);
      if (departureRv == null) {
        break missingId;
      }

      id = R.id.hoursTextView;
      TextView hoursTextView = ViewBindings.findChildViewById(rootView, id);
      if (hoursTextView == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens here, after both lookups, so a root of another type
      // fails only once both children were found.
      return new FragmentDepartureBinding((ConstraintLayout) rootView, departureRv, hoursTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
