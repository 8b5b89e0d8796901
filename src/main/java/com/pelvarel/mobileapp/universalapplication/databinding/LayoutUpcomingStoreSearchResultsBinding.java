/*
 * Binds the view tree of layout_upcoming_store_search_results. It holds three parallel result
 * sections (fcfs, reservations, sweepstakes), each with a ConstraintLayout Group, a RecyclerView
 * and a results text view. It also holds a shimmer loading container and a sweepstakes info
 * button. inflate creates the tree and passes it to bind, which finds twelve children by ID in
 * field order and builds a nested CardViewLoadingShimmerItemBinding for the included shimmer view.
 * bind throws a NullPointerException naming the first ID it cannot find. The root ConstraintLayout
 * doubles as clSearchStoreResults.
 */
package com.pelvarel.mobileapp.universalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelvarel.mobileapp.universalapplication.R;

public final class LayoutUpcomingStoreSearchResultsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clSearchStoreResults;

    /**
     * A ConstraintLayout Group, like the two below. Setting its visibility applies to every view
     * it references, so one call can show or hide a whole section.
     */
    @NonNull
    public final Group clgFcfs;

    @NonNull
    public final Group clgReservations;

    @NonNull
    public final Group clgSweepstakes;

    @NonNull
    public final FrameLayout flShimmerLoading;

    @NonNull
    public final AppCompatImageButton ibSweepstakesInfo;

    /**
     * Nested binding for the included shimmer item. Its own views are reached through this object.
     */
    @NonNull
    public final CardViewLoadingShimmerItemBinding includeShimmer;

    /**
     * The three RecyclerViews are only located here. This class does not set adapters or layout
     * managers.
     */
    @NonNull
    public final RecyclerView rvFcfsStoresList;

    @NonNull
    public final RecyclerView rvReservationsStoresList;

    @NonNull
    public final RecyclerView rvSweepstakesStoresList;

    @NonNull
    public final AppCompatTextView tvFcfsResults;

    @NonNull
    public final AppCompatTextView tvReservationsResults;

    @NonNull
    public final AppCompatTextView tvSweepstakesResults;

    private LayoutUpcomingStoreSearchResultsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clSearchStoreResults, @NonNull Group clgFcfs,
            @NonNull Group clgReservations, @NonNull Group clgSweepstakes,
            @NonNull FrameLayout flShimmerLoading,
            @NonNull AppCompatImageButton ibSweepstakesInfo,
            @NonNull CardViewLoadingShimmerItemBinding includeShimmer,
            @NonNull RecyclerView rvFcfsStoresList,
            @NonNull RecyclerView rvReservationsStoresList,
            @NonNull RecyclerView rvSweepstakesStoresList, @NonNull AppCompatTextView tvFcfsResults,
            @NonNull AppCompatTextView tvReservationsResults,
            @NonNull AppCompatTextView tvSweepstakesResults) {
        this.rootView = rootView;
        this.clSearchStoreResults = clSearchStoreResults;
        this.clgFcfs = clgFcfs;
        this.clgReservations = clgReservations;
        this.clgSweepstakes = clgSweepstakes;
        this.flShimmerLoading = flShimmerLoading;
        this.ibSweepstakesInfo = ibSweepstakesInfo;
        this.includeShimmer = includeShimmer;
        this.rvFcfsStoresList = rvFcfsStoresList;
        this.rvReservationsStoresList = rvReservationsStoresList;
        this.rvSweepstakesStoresList = rvSweepstakesStoresList;
        this.tvFcfsResults = tvFcfsResults;
        this.tvReservationsResults = tvReservationsResults;
        this.tvSweepstakesResults = tvSweepstakesResults;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutUpcomingStoreSearchResultsBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutUpcomingStoreSearchResultsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is this layout's root. The parent,
        // if any, only supplies layout params, and attachToParent true requires a non-null parent
        // because addView is called on it.
        View root = inflater.inflate(R.layout.layout_upcoming_store_search_results, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutUpcomingStoreSearchResultsBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so when a break leaves this block it names the view
        // that came back null. For example, if only rv_reservations_stores_list is absent, the
        // exception names that ID and the later lookups never run.
        missingId: {
            // The root is cast, not looked up. A root that is not a ConstraintLayout throws
            // ClassCastException instead of the missing-ID exception.
            ConstraintLayout clSearchStoreResults = (ConstraintLayout) rootView;

            id = R.id.clg_fcfs;
            Group clgFcfs = rootView.findViewById(id);
            if (clgFcfs == null) {
                break missingId;
            }

            id = R.id.clg_reservations;
            Group clgReservations = rootView.findViewById(id);
            if (clgReservations == null) {
                break missingId;
            }

            id = R.id.clg_sweepstakes;
            Group clgSweepstakes = rootView.findViewById(id);
            if (clgSweepstakes == null) {
                break missingId;
            }

            id = R.id.fl_shimmer_loading;
            FrameLayout flShimmerLoading = rootView.findViewById(id);
            if (flShimmerLoading == null) {
                break missingId;
            }

            id = R.id.ib_sweepstakes_info;
            AppCompatImageButton ibSweepstakesInfo = rootView.findViewById(id);
            if (ibSweepstakesInfo == null) {
                break missingId;
            }

            id = R.id.include_shimmer;
            // With an include, this ID matches the included layout's root, which the nested bind
            // then checks for its own children.
            View includeShimmer = rootView.findViewById(id);
            if (includeShimmer == null) {
                break missingId;
            }
            // A missing view inside the shimmer item fails in the nested bind with that class's
            // own exception, before the remaining lookups here.
            CardViewLoadingShimmerItemBinding binding_includeShimmer = CardViewLoadingShimmerItemBinding.bind(includeShimmer);

            id = R.id.rv_fcfs_stores_list;
            RecyclerView rvFcfsStoresList = rootView.findViewById(id);
            if (rvFcfsStoresList == null) {
                break missingId;
            }

            id = R.id.rv_reservations_stores_list;
            RecyclerView rvReservationsStoresList = rootView.findViewById(id);
            if (rvReservationsStoresList == null) {
                break missingId;
            }

            id = R.id.rv_sweepstakes_stores_list;
            RecyclerView rvSweepstakesStoresList = rootView.findViewById(id);
            if (rvSweepstakesStoresList == null) {
                break missingId;
            }

            id = R.id.tv_fcfs_results;
            AppCompatTextView tvFcfsResults = rootView.findViewById(id);
            if (tvFcfsResults == null) {
                break missingId;
            }

            id = R.id.tv_reservations_results;
            AppCompatTextView tvReservationsResults = rootView.findViewById(id);
            if (tvReservationsResults == null) {
                break missingId;
            }

            id = R.id.tv_sweepstakes_results;
            AppCompatTextView tvSweepstakesResults = rootView.findViewById(id);
            if (tvSweepstakesResults == null) {
                break missingId;
            }

            // rootView and clSearchStoreResults receive the same instance.
            return new LayoutUpcomingStoreSearchResultsBinding((ConstraintLayout) rootView,
                    clSearchStoreResults, clgFcfs, clgReservations, clgSweepstakes, flShimmerLoading,
                    ibSweepstakesInfo, binding_includeShimmer, rvFcfsStoresList,
                    rvReservationsStoresList, rvSweepstakesStoresList, tvFcfsResults,
                    tvReservationsResults, tvSweepstakesResults);
        }
        // The resource name, in package:type/entry form, is appended to the fixed prefix to build
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
