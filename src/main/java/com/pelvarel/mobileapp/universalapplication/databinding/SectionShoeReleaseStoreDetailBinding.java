/*
 * Holds typed references to the image, release date, name, category, price and share views of the
 * section_shoe_release_store_detail layout, found once so callers need no further lookups. Both
 * inflate overloads build the view tree and hand its root to bind. bind finds each child by id in
 * a fixed order and throws at the first one absent, so a binding exists only when all six are
 * present. getRoot returns the ConstraintLayout at the top of the tree.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pelvarel.mobileapp.universalapplication.R;

/**
 * Typed references to the views of section_shoe_release_store_detail; no field is null after construction.
 */
public final class SectionShoeReleaseStoreDetailBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivImage;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvReleaseDate;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvName;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvCategory;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvPrice;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView btnShare;

  /**
   * Private, so every instance comes from bind, which has already found each argument in the
   * inflated tree.
   */
  private SectionShoeReleaseStoreDetailBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView ivImage, @NonNull androidx.appcompat.widget.AppCompatTextView tvReleaseDate, @NonNull androidx.appcompat.widget.AppCompatTextView tvName, @NonNull androidx.appcompat.widget.AppCompatTextView tvCategory, @NonNull androidx.appcompat.widget.AppCompatTextView tvPrice, @NonNull androidx.appcompat.widget.AppCompatImageView btnShare) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvReleaseDate = tvReleaseDate;
    this.tvName = tvName;
    this.tvCategory = tvCategory;
    this.tvPrice = tvPrice;
    this.btnShare = btnShare;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionShoeReleaseStoreDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's layout_
    // attributes are not applied until a container gives it params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionShoeReleaseStoreDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here: a non-null parent only supplies layout params, and addView
    // below does the attaching, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.section_shoe_release_store_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionShoeReleaseStoreDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with its id still held in id, so the
    // code after the block can report it; a layout lacking tv_name, for example, fails after
    // iv_image and tv_release_date are found.
    missingId: {
      id = R.id.iv_image;
      androidx.appcompat.widget.AppCompatImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }
      id = R.id.tv_release_date;
      androidx.appcompat.widget.AppCompatTextView tvReleaseDate = rootView.findViewById(id);
      if (tvReleaseDate == null) {
        break missingId;
      }
      id = R.id.tv_name;
      androidx.appcompat.widget.AppCompatTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.tv_category;
      androidx.appcompat.widget.AppCompatTextView tvCategory = rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }
      id = R.id.tv_price;
      androidx.appcompat.widget.AppCompatTextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }
      id = R.id.btn_share;
      androidx.appcompat.widget.AppCompatImageView btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }
      // The root is cast, not looked up, so a layout whose top element is not a ConstraintLayout
      // fails here with ClassCastException.
      return new SectionShoeReleaseStoreDetailBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivImage, tvReleaseDate, tvName, tvCategory, tvPrice, btnShare);
    }
    // getResourceName turns the numeric id into a package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
