/*
 * Gives typed access to the views of the item_release_calendar_product layout: two buttons, an
 * image, two nested ConstraintLayouts besides the root, ten text views and one plain View. Callers
 * get an instance from inflate, which builds the hierarchy and passes it to bind, or from bind on
 * a hierarchy inflated elsewhere. bind resolves sixteen children by id in field order and throws a
 * NullPointerException naming the first one it cannot find, so an instance exists only when the
 * whole layout matched. The root is held as both rootView and clRoot.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class ItemReleaseCalendarProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAddMore;

  @NonNull
  public final AppCompatButton btnJoinFlx;

  /**
   * findViewById's generic result is cast to ConstraintLayout when assigned. A view of another
   * class under cl_image_section therefore throws ClassCastException instead of being reported as
   * missing.
   */
  @NonNull
  public final ConstraintLayout clImageSection;

  /**
   * Not looked up: bind assigns the root itself, so clRoot and rootView are the same object.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clStatusPillRoot;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatTextView tvCategory;

  @NonNull
  public final AppCompatTextView tvHeadStartsAdded;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPrice;

  @NonNull
  public final AppCompatTextView tvReleaseDate;

  @NonNull
  public final AppCompatTextView tvReleaseTime;

  @NonNull
  public final AppCompatTextView tvSeeEntryUpdate;

  @NonNull
  public final AppCompatTextView tvStatusPill;

  @NonNull
  public final AppCompatTextView tvStatusPillUnfilled;

  @NonNull
  public final AppCompatTextView tvWinnerStatus;

  /**
   * Declared as a plain View, so any view class with this id satisfies bind.
   */
  @NonNull
  public final View viewHeadStartsPadding;

  private ItemReleaseCalendarProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAddMore, @NonNull AppCompatButton btnJoinFlx,
      @NonNull ConstraintLayout clImageSection, @NonNull ConstraintLayout clRoot,
      @NonNull ConstraintLayout clStatusPillRoot, @NonNull AppCompatImageView ivImage,
      @NonNull AppCompatTextView tvCategory, @NonNull AppCompatTextView tvHeadStartsAdded,
      @NonNull AppCompatTextView tvName, @NonNull AppCompatTextView tvPrice,
      @NonNull AppCompatTextView tvReleaseDate, @NonNull AppCompatTextView tvReleaseTime,
      @NonNull AppCompatTextView tvSeeEntryUpdate, @NonNull AppCompatTextView tvStatusPill,
      @NonNull AppCompatTextView tvStatusPillUnfilled, @NonNull AppCompatTextView tvWinnerStatus,
      @NonNull View viewHeadStartsPadding) {
    this.rootView = rootView;
    this.btnAddMore = btnAddMore;
    this.btnJoinFlx = btnJoinFlx;
    this.clImageSection = clImageSection;
    this.clRoot = clRoot;
    this.clStatusPillRoot = clStatusPillRoot;
    this.ivImage = ivImage;
    this.tvCategory = tvCategory;
    this.tvHeadStartsAdded = tvHeadStartsAdded;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvReleaseDate = tvReleaseDate;
    this.tvReleaseTime = tvReleaseTime;
    this.tvSeeEntryUpdate = tvSeeEntryUpdate;
    this.tvStatusPill = tvStatusPill;
    this.tvStatusPillUnfilled = tvStatusPillUnfilled;
    this.tvWinnerStatus = tvWinnerStatus;
    this.viewHeadStartsPadding = viewHeadStartsPadding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReleaseCalendarProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached instance with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReleaseCalendarProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the item root that bind must cast. A
    // parent passed in still decides the layout params the root receives.
    View root = inflater.inflate(R.layout.item_release_calendar_product, parent, false);
    // Manual attach. parent must be non-null here, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReleaseCalendarProductBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Control leaves this block either by returning a complete binding or by break. On break, id
    // still holds the last id assigned, which is the one whose lookup returned null.
    missingId: {
      id = R.id.btn_add_more;
      AppCompatButton btnAddMore = rootView.findViewById(id);
      if (btnAddMore == null) {
        break missingId;
      }

      id = R.id.btn_join_flx;
      AppCompatButton btnJoinFlx = rootView.findViewById(id);
      if (btnJoinFlx == null) {
        break missingId;
      }

      // The lookup searches the root and all its descendants, so this section may sit at any
      // depth. The assignment casts the result to ConstraintLayout.
      id = R.id.cl_image_section;
      ConstraintLayout clImageSection = rootView.findViewById(id);
      if (clImageSection == null) {
        break missingId;
      }

      // Cast rather than looked up because clRoot is the root. This runs after the first three
      // lookups, so a root that is not a ConstraintLayout fails here once those three are present.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.cl_status_pill_root;
      ConstraintLayout clStatusPillRoot = rootView.findViewById(id);
      if (clStatusPillRoot == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_category;
      AppCompatTextView tvCategory = rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_head_starts_added;
      AppCompatTextView tvHeadStartsAdded = rootView.findViewById(id);
      if (tvHeadStartsAdded == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      AppCompatTextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_release_date;
      AppCompatTextView tvReleaseDate = rootView.findViewById(id);
      if (tvReleaseDate == null) {
        break missingId;
      }

      id = R.id.tv_release_time;
      AppCompatTextView tvReleaseTime = rootView.findViewById(id);
      if (tvReleaseTime == null) {
        break missingId;
      }

      id = R.id.tv_see_entry_update;
      AppCompatTextView tvSeeEntryUpdate = rootView.findViewById(id);
      if (tvSeeEntryUpdate == null) {
        break missingId;
      }

      id = R.id.tv_status_pill;
      AppCompatTextView tvStatusPill = rootView.findViewById(id);
      if (tvStatusPill == null) {
        break missingId;
      }

      id = R.id.tv_status_pill_unfilled;
      AppCompatTextView tvStatusPillUnfilled = rootView.findViewById(id);
      if (tvStatusPillUnfilled == null) {
        break missingId;
      }

      id = R.id.tv_winner_status;
      AppCompatTextView tvWinnerStatus = rootView.findViewById(id);
      if (tvWinnerStatus == null) {
        break missingId;
      }

      id = R.id.view_head_starts_padding;
      View viewHeadStartsPadding = rootView.findViewById(id);
      if (viewHeadStartsPadding == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument and is the same object as clRoot.
      return new ItemReleaseCalendarProductBinding((ConstraintLayout) rootView, btnAddMore,
          btnJoinFlx, clImageSection, clRoot, clStatusPillRoot, ivImage, tvCategory,
          tvHeadStartsAdded, tvName, tvPrice, tvReleaseDate, tvReleaseTime, tvSeeEntryUpdate,
          tvStatusPill, tvStatusPillUnfilled, tvWinnerStatus, viewHeadStartsPadding);
    }
    // Example: if every view through tv_price is present but tv_release_date is not, nine lookups
    // succeed and the tenth breaks with id = R.id.tv_release_date. The message then ends with that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
