/*
 * Binds the flight-details bottom sheet layout, exposing eight TextViews for flight fields and
 * three LinearLayoutCompat rows named first, second and third. inflate builds the tree from
 * R.layout.bottom_sheet_flight_detais without attaching, adds it to the parent if asked, then
 * hands it to bind. bind resolves eleven child IDs one after another, in alphabetical field order.
 * It builds the binding only when every one is present; otherwise it throws a NullPointerException
 * naming the failed resource.
 */
package com.telnotix.flightboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnotix.flightboard.R;

public final class BottomSheetFlightDetaisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView boarding;

  @NonNull
  public final TextView company;

  @NonNull
  public final TextView counters;

  @NonNull
  public final TextView departure;

  @NonNull
  public final LinearLayoutCompat first;

  @NonNull
  public final TextView flightNumAndDestination;

  @NonNull
  public final TextView gate;

  @NonNull
  public final TextView plane;

  @NonNull
  public final TextView registration;

  @NonNull
  public final LinearLayoutCompat second;

  @NonNull
  public final LinearLayoutCompat third;

  /**
   * Takes the root plus the eleven views in the same order in which bind looks them up; it is
   * private, so only bind can call it after its null checks.
   */
  private BottomSheetFlightDetaisBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView boarding, @NonNull TextView company, @NonNull TextView counters,
      @NonNull TextView departure, @NonNull LinearLayoutCompat first,
      @NonNull TextView flightNumAndDestination, @NonNull TextView gate, @NonNull TextView plane,
      @NonNull TextView registration, @NonNull LinearLayoutCompat second,
      @NonNull LinearLayoutCompat third) {
    this.rootView = rootView;
    this.boarding = boarding;
    this.company = company;
    this.counters = counters;
    this.departure = departure;
    this.first = first;
    this.flightNumAndDestination = flightNumAndDestination;
    this.gate = gate;
    this.plane = plane;
    this.registration = registration;
    this.second = second;
    this.third = third;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFlightDetaisBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFlightDetaisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the sheet's own root view, which bind needs,
    // while parent still supplies layout parameters when non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_flight_detais, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFlightDetaisBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported.
    int id;
    // Worked case: if both gate and plane were absent, the lookups for boarding through
    // flightNumAndDestination pass and the gate lookup breaks out with id set to R.id.gate. plane
    // is never checked, so only gate is named in the exception.
    missingId: {
      id = R.id.boarding;
      TextView boarding = ViewBindings.findChildViewById(rootView, id);
      if (boarding == null) {
        break missingId;
      }

      id = R.id.company;
      TextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.counters;
      TextView counters = ViewBindings.findChildViewById(rootView, id);
      if (counters == null) {
        break missingId;
      }

      id = R.id.departure;
      TextView departure = ViewBindings.findChildViewById(rootView, id);
      if (departure == null) {
        break missingId;
      }

      id = R.id.first;
      LinearLayoutCompat first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = R.id.flightNumAndDestination;
      TextView flightNumAndDestination = ViewBindings.findChildViewById(rootView, id);
      if (flightNumAndDestination == null) {
        break missingId;
      }

      id = R.id.gate;
      TextView gate = ViewBindings.findChildViewById(rootView, id);
      if (gate == null) {
        break missingId;
      }

      id = R.id.plane;
      TextView plane = ViewBindings.findChildViewById(rootView, id);
      if (plane == null) {
        break missingId;
      }

      id = R.id.registration;
      TextView registration = ViewBindings.findChildViewById(rootView, id);
      if (registration == null) {
        break missingId;
      }

      id = R.id.second;
      LinearLayoutCompat second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.third;
      LinearLayoutCompat third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      return new BottomSheetFlightDetaisBinding((ConstraintLayout) rootView, boarding, company,
          counters, departure, first, flightNumAndDestination, gate, plane, registration, second,
          third);
    }
    // The message uses the resource name rather than the raw integer ID, so the missing view can
    // be matched to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
