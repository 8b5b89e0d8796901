/*
 * Renders the store locator screen for the StoreLocatorState passed to invoke, inside one column.
 * The column holds a back-navigating top bar, a location-permission dialog, the current store
 * section when the state has a store, a progress indicator while loading, and a header that
 * toggles the filter. The constructor holds caller-supplied values, callbacks and MutableState
 * holders. invoke writes to two of those holders, selectedStoreId and filterState, so the caller
 * sees those changes. Dialog visibility, sheet state and the coroutine scope are remembered
 * locally inside invoke. They survive recomposition but reset when this content leaves
 * composition.
 */
package com.pelvarel.mobileapp.universalapplication.features.storelocator.ui

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.material.icons.outlined.KeyboardArrowUp
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.pelvarel.mobileapp.core.common.localize
import com.pelvarel.mobileapp.core.data.bag.model.FulfillmentOption
import com.pelvarel.mobileapp.core.database.entity.Store
import com.pelvarel.mobileapp.core.designsystem.components.FLAlertDialog
import com.pelvarel.mobileapp.core.designsystem.components.ProgressIndicator
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.features.storelocator.navigation.StoreLocatorArgs
import com.pelvarel.mobileapp.universalapplication.features.storelocator.state.StoreLocatorNetworkState
import com.pelvarel.mobileapp.universalapplication.features.storelocator.state.StoreLocatorState
import com.pelvarel.mobileapp.universalapplication.features.storelocator.viewmodel.StoreLocatorViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Values are captured once per instance. Each call to invoke rereads the MutableState holders, so
 * it sees their current values.
 */
internal class StoreLocatorScreenContent(

        private val title: String,
        private val navController: NavController,
        private val viewModel: StoreLocatorViewModel,
        private val activity: ComponentActivity,
        private val selectedStoreId: MutableState<String?>,
        private val args: StoreLocatorArgs,
        private val searchQuery: String,
        private val onStoreClick: (String) -> Unit,
        private val expandedState: MutableState<Boolean>,
        private val scrollState: MutableState<Boolean>,
        private val locationLabel: String?,
        private val storeQuery: String,
        private val filterState: MutableState<Boolean>,
        private val stores: List<Store?>?,
        private val showMap: Boolean,
        private val onFilterChange: (newValue: Boolean) -> Unit,
        private val source: String,
        private val fulfillmentOption: FulfillmentOption?,
        private val dialogState: MutableState<Boolean>,
        ) {

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun invoke(
            state: StoreLocatorState
    ) {
        // The dialog starts hidden, and every dialog callback below sets this back to false.
        val showPermissionDialog = remember { mutableStateOf(false) }
        val isSheetExpanded = remember { mutableStateOf(true) }
        // The sheet starts expanded. The MyStoreSection callback expands it again later.
        val scaffoldState: BottomSheetScaffoldState = rememberBottomSheetScaffoldState(
                bottomSheetState = rememberBottomSheetState(BottomSheetValue.Expanded))
        // A composition-bound scope is needed because expand() suspends, and it is cancelled when
        // this content leaves composition.
        val coroutineScope: CoroutineScope = rememberCoroutineScope()
        Column {
            // Back pops a single entry from the navigation stack.
            StoreLocatorTopBar(title, { navController.popBackStack() })

            FLAlertDialog(
                    showAlert = showPermissionDialog.value,
                    title = localize(R.string.location_permission_header),
                    message = localize(R.string.location_permission_description_from_location_services),
                    widthFraction = 0.99f,
                    confirmButtonText = localize(R.string.goto_settings),
                    dismissButtonText = localize(R.string.btn_cancel),
                    onDismiss = {
                        showPermissionDialog.value = false
                    },
                    onConfirm = {
                        showPermissionDialog.value = false
                        viewModel.onLocationPermissionGranted(activity)
                    },
                    onDismissRequest = {
                        showPermissionDialog.value = false
                    })
            val store: Store? = state.store
            if (store != null) {
                // This write happens during composition each time a store is present. It is not
                // cleared when state.store is null, so the last id remains.
                selectedStoreId.value = store.id

                // An empty searchQuery passes false here, and any non-empty text passes true.
                MyStoreSection(navController, args.isFromMap, searchQuery.isNotEmpty(), onStoreClick,
                        store, viewModel) {
                    coroutineScope.launch {
                        // isSheetExpanded becomes true only after expand() returns. If the scope
                        // is cancelled mid-animation, the flag keeps its old value.
                        scaffoldState.bottomSheetState.expand()
                        isSheetExpanded.value = true
                    }
                }
            }
            // Only Loading draws anything, so None, NetworkError and GeneralError leave this slot
            // empty.
            when (state.networkState) {
                StoreLocatorNetworkState.Loading -> {
                    ProgressIndicator()
                }
                StoreLocatorNetworkState.None,
                StoreLocatorNetworkState.NetworkError,
                -> {
                    // Do Nothing
                }
                StoreLocatorNetworkState.GeneralError -> {
                    // Do Nothing
                }
            }

            ConstraintLayout {
                val storeLocatorHeader = createRef()

                // Example: with storeQuery "Berlin", the caption is the localized template with
                // "Berlin" inserted.
                TitleCaption(
                        title = locationLabel,
                        caption = localize(R.string.tv_see_stores_around_x, storeQuery),
                        modifier = Modifier.constrainAs(storeLocatorHeader) {
                            // Only the start edge is linked, and the width is taken from the
                            // constraints.
                            start.linkTo(parent.start)
                            width = Dimension.fillToConstraints
                        },
                        showIcon = true,
                        icon = if (filterState.value) Icons.Outlined.KeyboardArrowUp else Icons.Outlined.KeyboardArrowDown,
                        onClickHeader = {
                            when (filterState.value == true) {
                                true -> {
                                    onFilterChange(false)
                                    filterState.value = false
                                }

                                false -> {
                                    onFilterChange(true)
                                    filterState.value = true
                                }
                            }
                        },
                        expandedState = expandedState,
                        scrollEventListener = scrollState,
                        fulfillmentOption = fulfillmentOption,
                )
            }
        }
    }

}
