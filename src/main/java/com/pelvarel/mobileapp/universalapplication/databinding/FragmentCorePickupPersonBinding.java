/*
 * Binds the pickup-person form: a save button, name, email and phone fields, and an included
 * notice layout that has its own binding. inflate loads the layout and calls bind. bind checks
 * each required id in order, reuses the root ConstraintLayout as clPickupPerson, then hands the
 * included layout's root to LayoutPickupPersonNoticeBinding.bind. If a required view is absent,
 * bind throws a NullPointerException naming the first missing id.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.validation.PhoneFormFieldView;
import com.pelvarel.mobileapp.widgets.validation.TextFormFieldView;

public final class FragmentCorePickupPersonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSaveUpdatePickupPerson;

  @NonNull
  public final ConstraintLayout clPickupPerson;

  @NonNull
  public final TextFormFieldView ffvEmail;

  @NonNull
  public final TextFormFieldView ffvFirstName;

  @NonNull
  public final TextFormFieldView ffvLastName;

  @NonNull
  public final PhoneFormFieldView ffvPhoneNumber;

  /**
   * A binding object rather than a view; the included layout's own views are reached through it.
   */
  @NonNull
  public final LayoutPickupPersonNoticeBinding layoutPickupPersonNotice;

  /**
   * Private: only bind creates instances, after checking each lookup for null.
   */
  private FragmentCorePickupPersonBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSaveUpdatePickupPerson, @NonNull ConstraintLayout clPickupPerson,
      @NonNull TextFormFieldView ffvEmail, @NonNull TextFormFieldView ffvFirstName,
      @NonNull TextFormFieldView ffvLastName, @NonNull PhoneFormFieldView ffvPhoneNumber,
      @NonNull LayoutPickupPersonNoticeBinding layoutPickupPersonNotice) {
    this.rootView = rootView;
    this.btnSaveUpdatePickupPerson = btnSaveUpdatePickupPerson;
    this.clPickupPerson = clPickupPerson;
    this.ffvEmail = ffvEmail;
    this.ffvFirstName = ffvFirstName;
    this.ffvLastName = ffvLastName;
    this.ffvPhoneNumber = ffvPhoneNumber;
    this.layoutPickupPersonNotice = layoutPickupPersonNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCorePickupPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCorePickupPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; the view is added in the next step, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_core_pickup_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go in the listed order, so the first absent id is the one reported; the included
   * layout's root is checked last.
   */
  @NonNull
  public static FragmentCorePickupPersonBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btn_save_update_pickup_person;
      AppCompatButton btnSaveUpdatePickupPerson = rootView.findViewById(id);
      if (btnSaveUpdatePickupPerson == null) {
        break missingId;
      }

      // Reuses the root without a lookup; a root that is not a ConstraintLayout fails this cast
      // with ClassCastException.
      ConstraintLayout clPickupPerson = (ConstraintLayout) rootView;

      id = R.id.ffv_email;
      TextFormFieldView ffvEmail = rootView.findViewById(id);
      if (ffvEmail == null) {
        break missingId;
      }

      id = R.id.ffv_first_name;
      TextFormFieldView ffvFirstName = rootView.findViewById(id);
      if (ffvFirstName == null) {
        break missingId;
      }

      id = R.id.ffv_last_name;
      TextFormFieldView ffvLastName = rootView.findViewById(id);
      if (ffvLastName == null) {
        break missingId;
      }

      id = R.id.ffv_phone_number;
      PhoneFormFieldView ffvPhoneNumber = rootView.findViewById(id);
      if (ffvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.layout_pickup_person_notice;
      // Fetched as a plain View, because the nested binding handles the included layout's
      // contents.
      View layoutPickupPersonNotice = rootView.findViewById(id);
      if (layoutPickupPersonNotice == null) {
        break missingId;
      }
      // This class checks only that the included layout's root exists; the views inside it are
      // bound by LayoutPickupPersonNoticeBinding.bind.
      LayoutPickupPersonNoticeBinding binding_layoutPickupPersonNotice = LayoutPickupPersonNoticeBinding.bind(layoutPickupPersonNotice);

      return new FragmentCorePickupPersonBinding((ConstraintLayout) rootView,
          btnSaveUpdatePickupPerson, clPickupPerson, ffvEmail, ffvFirstName, ffvLastName,
          ffvPhoneNumber, binding_layoutPickupPersonNotice);
    }
    // id holds the failed lookup's id, which is turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
