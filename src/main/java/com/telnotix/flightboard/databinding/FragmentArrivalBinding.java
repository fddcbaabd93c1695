/*
 * Binds the arrivals screen layout, holding a RecyclerView with ID arrivalRv and a TextView with
 * ID hoursTextView under a ConstraintLayout root. inflate builds the tree from
 * R.layout.fragment_arrival and passes it to bind, which finds arrivalRv and then hoursTextView
 * and returns a binding only when both exist.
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

public final class FragmentArrivalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView arrivalRv;

  @NonNull
  public final TextView hoursTextView;

  private FragmentArrivalBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView arrivalRv, @NonNull TextView hoursTextView) {
    this.rootView = rootView;
    this.arrivalRv = arrivalRv;
    this.hoursTextView = hoursTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArrivalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArrivalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the returned view is the layout's root, not parent; when
    // attaching is requested, it is done with addView right after.
    View root = inflater.inflate(R.layout.fragment_arrival, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArrivalBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported.
    int id;
    // If arrivalRv is missing, the block exits at once with id equal to R.id.arrivalRv, and
    // hoursTextView is not looked up at all.
    missingId: {
      id = R.id.arrivalRv;
      RecyclerView arrivalRv = ViewBindings.findChildViewById(rootView, id);
      if (arrivalRv == null) {
        break missingId;
      }

      // The departure binding uses the same R.id.hoursTextView constant, but each lookup is scoped
      // to its own root, so the two layouts do not interfere.
      id = R.id.hoursTextView;
      TextView hoursTextView = ViewBindings.findChildViewById(rootView, id);
      if (hoursTextView == null) {
        break missingId;
      }

      return new FragmentArrivalBinding((ConstraintLayout) rootView, arrivalRv, hoursTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
