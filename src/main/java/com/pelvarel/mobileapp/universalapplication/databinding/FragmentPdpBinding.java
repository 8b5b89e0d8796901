/*
 * Holds typed references to the views of the fragment_pdp layout, so callers can reach them
 * without repeated lookups. Callers get an instance from inflate, which inflates the layout and
 * passes its root to bind, or from bind directly on a root inflated elsewhere. bind finds each
 * view by ID in a fixed order and wraps the three included sub-layouts in their own binding
 * objects. It then either builds the instance or throws, naming the first ID it could not find.
 * The instance keeps the root for getRoot and exposes every other view as a final public field set
 * once in the private constructor.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;
import com.pelvarel.mobileapp.widgets.NestedScrollViewFL;
import com.google.android.material.appbar.AppBarLayout;

public final class FragmentPdpBinding implements ViewBinding {
  /**
   * The inflated layout's root, kept private and reached only through getRoot, while every other
   * reference here is public and final so callers read it directly.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AppCompatButton btnAddToCart;

  @NonNull
  public final ConstraintLayout linearLayoutDetailDescription;

  @NonNull
  public final LinearLayoutCompat llAddToCartButton;

  /**
   * Included sub-layouts are held as their own binding objects rather than raw views, so their
   * child views are reached through pdpDetailInclude, pdpImageInclude and pdpTitleInclude.
   */
  @NonNull
  public final LayoutIncludePdpFragmentDetailBinding pdpDetailInclude;

  @NonNull
  public final LayoutPdpImageBinding pdpImageInclude;

  @NonNull
  public final LayoutPdpTitleBinding pdpTitleInclude;

  @NonNull
  public final NestedScrollViewFL scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so the only way to build an instance is bind, which has already checked every
   * argument against null.
   */
  private FragmentPdpBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull AppCompatButton btnAddToCart, @NonNull ConstraintLayout linearLayoutDetailDescription,
      @NonNull LinearLayoutCompat llAddToCartButton,
      @NonNull LayoutIncludePdpFragmentDetailBinding pdpDetailInclude,
      @NonNull LayoutPdpImageBinding pdpImageInclude,
      @NonNull LayoutPdpTitleBinding pdpTitleInclude, @NonNull NestedScrollViewFL scrollView,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnAddToCart = btnAddToCart;
    this.linearLayoutDetailDescription = linearLayoutDetailDescription;
    this.llAddToCartButton = llAddToCartButton;
    this.pdpDetailInclude = pdpDetailInclude;
    this.pdpImageInclude = pdpImageInclude;
    this.pdpTitleInclude = pdpTitleInclude;
    this.scrollView = scrollView;
    this.swipeContainer = swipeContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so root layout attributes that need a container's
    // layout params are not applied; the caller must place getRoot in the hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPdpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here, so inflate returns the layout's own root rather than
    // parent, while a non-null parent still supplies matching layout params; attaching, if asked
    // for, is done by hand below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pdp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdpBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Every break below jumps past the return to the throw, with id still holding the ID whose
    // lookup failed; for example, if only the toolbar is absent, id equals R.id.toolbar when
    // control leaves the block.
    missingId: {
      id = R.id.app_bar_layout;
      // A view of a different class under this ID makes the assignment throw ClassCastException
      // instead of reaching the null check.
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_add_to_cart;
      AppCompatButton btnAddToCart = rootView.findViewById(id);
      if (btnAddToCart == null) {
        break missingId;
      }

      id = R.id.linear_layout_detail_description;
      ConstraintLayout linearLayoutDetailDescription = rootView.findViewById(id);
      if (linearLayoutDetailDescription == null) {
        break missingId;
      }

      id = R.id.ll_add_to_cart_button;
      LinearLayoutCompat llAddToCartButton = rootView.findViewById(id);
      if (llAddToCartButton == null) {
        break missingId;
      }

      id = R.id.pdp_detail_include;
      View pdpDetailInclude = rootView.findViewById(id);
      if (pdpDetailInclude == null) {
        break missingId;
      }
      // The include's root is handed to its binding class's bind, and that nested object, not the
      // raw view, is what the constructor stores.
      LayoutIncludePdpFragmentDetailBinding binding_pdpDetailInclude = LayoutIncludePdpFragmentDetailBinding.bind(pdpDetailInclude);

      id = R.id.pdp_image_include;
      View pdpImageInclude = rootView.findViewById(id);
      if (pdpImageInclude == null) {
        break missingId;
      }
      LayoutPdpImageBinding binding_pdpImageInclude = LayoutPdpImageBinding.bind(pdpImageInclude);

      id = R.id.pdp_title_include;
      View pdpTitleInclude = rootView.findViewById(id);
      if (pdpTitleInclude == null) {
        break missingId;
      }
      LayoutPdpTitleBinding binding_pdpTitleInclude = LayoutPdpTitleBinding.bind(pdpTitleInclude);

      id = R.id.scroll_view;
      NestedScrollViewFL scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = rootView.findViewById(id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here, even after every lookup has succeeded.
      return new FragmentPdpBinding((ConstraintLayout) rootView, appBarLayout, btnAddToCart,
          linearLayoutDetailDescription, llAddToCartButton, binding_pdpDetailInclude,
          binding_pdpImageInclude, binding_pdpTitleInclude, scrollView, swipeContainer, toolbar);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message shows a
    // readable ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
