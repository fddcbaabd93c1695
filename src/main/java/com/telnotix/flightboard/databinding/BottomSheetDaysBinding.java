/*
 * Binds the day-picker bottom sheet layout and holds its six buttons as fields. The one-argument
 * inflate defers to the three-argument form with no parent; that form inflates
 * R.layout.bottom_sheet_days and hands the root to bind. bind looks up every button by ID and then
 * either returns a binding whose fields are all non-null or throws. The root must be a
 * ConstraintLayout, since bind casts it when it constructs the result.
 */
package com.telnotix.flightboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.telnotix.flightboard.R;

public final class BottomSheetDaysBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton dayAfterTomorrowButton;

  @NonNull
  public final MaterialButton dismissButton;

  @NonNull
  public final MaterialButton todayButton;

  @NonNull
  public final MaterialButton todayNearestButton;

  @NonNull
  public final MaterialButton tomorrowButton;

  @NonNull
  public final MaterialButton yesterdayButton;

  private BottomSheetDaysBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton dayAfterTomorrowButton, @NonNull MaterialButton dismissButton,
      @NonNull MaterialButton todayButton, @NonNull MaterialButton todayNearestButton,
      @NonNull MaterialButton tomorrowButton, @NonNull MaterialButton yesterdayButton) {
    this.rootView = rootView;
    this.dayAfterTomorrowButton = dayAfterTomorrowButton;
    this.dismissButton = dismissButton;
    this.todayButton = todayButton;
    this.todayNearestButton = todayNearestButton;
    this.tomorrowButton = tomorrowButton;
    this.yesterdayButton = yesterdayButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDaysBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is nothing to derive layout parameters from, and attachToParent is
    // false, so addView is never reached on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's own root rather than
    // parent; the optional attach is a separate step below.
    View root = inflater.inflate(R.layout.bottom_sheet_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDaysBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported.
    int id;
    // id is declared outside this labeled block so that after a break it still holds the ID of the
    // button that failed, for example R.id.tomorrow_button when only that lookup returns null.
    missingId: {
      id = R.id.day_after_tomorrow_button;
      MaterialButton dayAfterTomorrowButton = ViewBindings.findChildViewById(rootView, id);
      if (dayAfterTomorrowButton == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      MaterialButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.today_button;
      MaterialButton todayButton = ViewBindings.findChildViewById(rootView, id);
      if (todayButton == null) {
        break missingId;
      }

      id = R.id.today_nearest_button;
      MaterialButton todayNearestButton = ViewBindings.findChildViewById(rootView, id);
      if (todayNearestButton == null) {
        break missingId;
      }

      id = R.id.tomorrow_button;
      MaterialButton tomorrowButton = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowButton == null) {
        break missingId;
      }

      id = R.id.yesterday_button;
      MaterialButton yesterdayButton = ViewBindings.findChildViewById(rootView, id);
      if (yesterdayButton == null) {
        break missingId;
      }

      return new BottomSheetDaysBinding((ConstraintLayout) rootView, dayAfterTomorrowButton,
          dismissButton, todayButton, todayNearestButton, tomorrowButton, yesterdayButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException carrying the full resource name, e.g.
    // "com.telnotix.flightboard:id/dismiss_button".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
