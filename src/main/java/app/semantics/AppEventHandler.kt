/*
 * Packs many unrelated callbacks into one Function1: the constructor's kind selects a branch of
 * invoke, and target carries the object that branch works on. Each kind must be paired with a
 * target of the type its branch casts to, and invoked with an argument of the matching type, or
 * the cast throws ClassCastException. Branches either act for their side effect and return Unit,
 * or return a Boolean test or a helper's result. Any kind outside 0 to 28 falls to the final
 * branch.
 */
package app.semantics

/**
 * Callback whose behaviour is chosen by [kind]; [target] is the object the selected branch works on.
 */
class AppEventHandler(
    val kind: Int,
    val target: Any?,
) : Function1<Any?, Any?> {
    /**
     * Nothing is checked before the casts, so an instance only works with the argument type its
     * kind expects.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // p1 must be the placement scope and target the Placeable; both integer arguments and
            // the float are fixed at zero.
            0 -> {
                (p1 as androidx.compose.ui.layout.Placeable.PlacementScope).e(
                    (target as androidx.compose.ui.layout.Placeable),
                    0,
                    0,
                    0f,
                )
                return Unit
            }
            1 -> {
                (target as androidx.lifecycle.CoroutineLiveData<Any?>).k(p1)
                return Unit
            }
            2 -> {
                // Returns true when the bundle lacks key p1, so as a filter it keeps only keys not
                // yet stored; p1 must be a String.
                return !(target as android.os.Bundle).containsKey(p1 as String)
            }
            // Kinds 3 to 7 only forward target and p1, cast to the types shown, to static helpers
            // and return their result unchanged.
            3 -> {
                return com.apollographql.apollo.api.DefaultFakeResolver.a(target as com.apollographql.apollo.api.DefaultFakeResolver, p1)
            }
            4 -> {
                return com.apollographql.apollo.api.DefaultUpload.Builder.b(target as okio.ByteString, p1 as okio.BufferedSink)
            }
            5 -> {
                return com.apollographql.apollo.api.DefaultUpload.Builder.c(target as ByteArray, p1 as okio.BufferedSink)
            }
            6 -> {
                return com.apollographql.apollo.api.FileUpload.a(target as java.io.File, p1 as okio.BufferedSink)
            }
            7 -> {
                return com.apollographql.apollo.network.ws.DefaultWebSocketEngine.a(target as okhttp3.WebSocket, p1 as Throwable)
            }
            8 -> {
                // Records location, bluetooth, notifications and tracking in that order; each
                // status is either allow or unknown, never a denied value.
                val builder = p1 as com.pelvarel.mobileapp.analyticsmanager.AnalyticsParametersBuilder
                val ct = target as com.pelvarel.mobileapp.analyticsmanager.CommonAnalytics
                val ctx = ct.context
                // Location counts as allowed only when both fine and coarse are granted; either
                // one alone gives unknown.
                val fine = ctx.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                    android.content.pm.PackageManager.PERMISSION_GRANTED
                val coarse = ctx.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
                    android.content.pm.PackageManager.PERMISSION_GRANTED
                builder.add(if (fine && coarse) "allow" else "unknown", "location")
                val ctx2 = ct.context
                // From API 31 the check uses BLUETOOTH_CONNECT; older releases check BLUETOOTH
                // instead.
                val btOn = if (android.os.Build.VERSION.SDK_INT >= 31) {
                    com.pelvarel.mobileapp.core.common.PermissionsUtilsKt.hasPermissions(ctx2, listOf(android.Manifest.permission.BLUETOOTH_CONNECT))
                } else {
                    com.pelvarel.mobileapp.core.common.PermissionsUtilsKt.hasPermissions(ctx2, listOf(android.Manifest.permission.BLUETOOTH))
                }
                builder.add(if (btOn) "allow" else "unknown", "bluetooth")
                val ctx3 = ct.context
                // POST_NOTIFICATIONS exists as a runtime permission only from API 33, so older
                // releases read the NotificationManager setting instead.
                val notifOn = if (android.os.Build.VERSION.SDK_INT >= 33) {
                    com.pelvarel.mobileapp.core.common.PermissionsUtilsKt.hasPermissions(ctx3, listOf(android.Manifest.permission.POST_NOTIFICATIONS))
                } else {
                    (ctx3.getSystemService(android.content.Context.NOTIFICATION_SERVICE) as android.app.NotificationManager).areNotificationsEnabled()
                }
                builder.add(if (notifOn) "allow" else "unknown", "notifications")
                // Tracking is reported as allow with no check.
                builder.add("allow", "tracking")
                return Unit
            }
            9 -> {
                val builder = p1 as kotlinx.serialization.json.JsonObjectBuilder
                // Entries are written in map iteration order; a null value takes its own branch so
                // the call receives an explicit null.
                for ((k, v) in (target as Map<String, String?>)) {
                    if (v != null) {
                        kotlinx.serialization.json.JsonElementBuildersKt.a(builder, k, v)
                    } else {
                        kotlinx.serialization.json.JsonElementBuildersKt.a(builder, k, null)
                    }
                }
                return Unit
            }
            10 -> {
                val ctor = p1 as com.google.firebase.crashlytics.KeyValueBuilder
                val mgr = target as com.pelvarel.mobileapp.core.common.CrashlyticsManager
                val build = mgr.buildConfigValues
                // Build type, version and number are fixed literals; only language and environment
                // come from the manager's build config values.
                ctor.key("BUILD_TYPE", "release")
                val env = mgr.buildConfigValues
                ctor.key("BUILD_VERSION", "9.3.2")
                ctor.key("BUILD_NUMBER", "9033827")
                ctor.key("ANDROID_VERSION", android.os.Build.VERSION.RELEASE)
                ctor.key("DEVICE_MANUFACTURER", android.os.Build.MANUFACTURER)
                ctor.key("DEVICE_MODEL", android.os.Build.MODEL)
                ctor.key("LANGUAGE", env.language)
                ctor.key("ENVIRONMENT", env.environment)
                return Unit
            }
            11 -> {
                // p1 must be a List; it is handed to the producer scope as is.
                val list = p1 as List<*>
                (target as kotlinx.coroutines.channels.ProducerScope<Any?>).p(list)
                return Unit
            }
            12 -> {
                val value = p1 as String
                // Case-sensitive match of the sort's name, so a name PRICE does not match the
                // string price.
                return (target as com.pelvarel.mobileapp.core.data.search.model.Sort).name == value
            }
            13 -> {
                // Compares by reference identity, not equals, so two distinct Month objects give
                // false.
                return (target as com.pelvarel.mobileapp.core.common.TimeUtils.Month) === (p1 as com.pelvarel.mobileapp.core.common.TimeUtils.Month)
            }
            14 -> {
                return target as com.google.gson.GsonBuilder
            }
            15 -> {
                val loc = (p1 as android.location.Location?)
                // A null location is ignored; otherwise latitude and longitude are passed as a
                // Pair in that order.
                if (loc != null) {
                    (target as com.pelvarel.mobileapp.universalapplication.common.LocationUtils).locationResult.a(Pair(loc.latitude, loc.longitude))
                }
                return Unit
            }
            16 -> {
                val view = p1 as com.braintreepayments.api.PayPalMessagingView
                view.b(target as com.braintreepayments.api.PayPalMessagingRequest)
                return Unit
            }
            17 -> {
                val b = p1 as Boolean
                (target as com.pelvarel.mobileapp.universalapplication.common.ui.permissions.PermissionResultListener).invoke(b)
                return Unit
            }
            18 -> {
                // A null card leaves the place-order label untouched; a card is wrapped as a
                // CreditCard payment type before the label is set on the view model.
                val card = p1 as com.pelvarel.mobileapp.core.data.payment.model.Card?
                if (card != null) {
                    val creditItem = com.pelvarel.mobileapp.universalapplication.features.checkout.ui.PaymentType.CreditCard(card)
                    com.pelvarel.mobileapp.universalapplication.features.checkout.viewmodel.EstimatedDeliveryViewModelExtensionsKt.setPlaceOrderCtaLabel(
                        (target as com.pelvarel.mobileapp.universalapplication.features.addpaymentmode.ui.PaymentMethodViewUIData).viewModel,
                        creditItem,
                    )
                }
                return Unit
            }
            19 -> {
                val scope = p1 as androidx.compose.runtime.DisposableEffectScope
                // Returns what CountrySelectionOnDispose builds for the view model; unlike kind 21
                // the scope is not passed on.
                return com.pelvarel.mobileapp.universalapplication.features.appsettings.ui.CountrySelectionOnDispose(target as com.pelvarel.mobileapp.universalapplication.features.appsettings.viewModel.CountrySelectionViewModel)
            }
            20 -> {
                val ph = p1 as List<String>
                return com.pelvarel.mobileapp.universalapplication.features.checkout.ui.CheckOutSubItemViewKt.handleSubItems(target as com.pelvarel.mobileapp.universalapplication.features.checkout.navigation.CheckoutCallback, ph)
            }
            21 -> {
                val dispScope = p1 as androidx.compose.runtime.DisposableEffectScope
                return com.pelvarel.mobileapp.universalapplication.features.checkout.ui.FlxCashItemViewKt.flxCashDisposeEffect(target as com.pelvarel.mobileapp.universalapplication.features.checkout.viewmodel.FlxCashCheckoutViewModel, dispScope)
            }
            22 -> {
                val data = p1 as com.pelvarel.mobileapp.universalapplication.features.home.data.model.WebViewDataArgs
                return com.pelvarel.mobileapp.universalapplication.features.checkout.ui.PlaceOrderSectionKt.openWebView(target as com.pelvarel.mobileapp.universalapplication.features.checkout.ui.CheckoutNavigationCallback, data)
            }
            23 -> {
                val valid = p1 as Boolean
                val details = (target as com.pelvarel.mobileapp.universalapplication.features.enrollment.state.EnrollmentDataState).enrollmentDetails
                com.pelvarel.mobileapp.core.common.LocaleUtilsKt.currentLocale()
                // Text is read as two-digit month then four-digit year in US locale; 041990 parses
                // to April 1990, whose first day at midnight in the system zone becomes the Date.
                val formatter = java.time.format.DateTimeFormatter.ofPattern("MMyyyy", java.util.Locale.US)
                val dobText = details.dateOfBirth
                return try {
                    var date: java.util.Date? = null
                    if (dobText != null) {
                        val yearMonth = java.time.YearMonth.parse(dobText, formatter)
                        val firstDay = yearMonth.atDay(1)
                        val atStart = firstDay.atStartOfDay(java.time.ZoneId.systemDefault())
                        date = java.util.Date.from(atStart.toInstant())
                    }
                    // With a null dateOfBirth the calendar stays at the current moment, which
                    // passes the year range but fails the 14-year check, so the result is false.
                    val dob = java.util.Calendar.getInstance()
                    if (date != null) {
                        dob.time = date
                    }
                    val maxAge = java.util.Calendar.getInstance()
                    val minAge = java.util.Calendar.getInstance().also { it.add(java.util.Calendar.YEAR, -100) }
                    val minYear = minAge.get(java.util.Calendar.YEAR)
                    val maxYear = maxAge.get(java.util.Calendar.YEAR)
                    val dobYear = dob.get(java.util.Calendar.YEAR)
                    // The birth year must lie between 100 years ago and the current year
                    // inclusive; with current year Y, Y-100 passes and Y-101 fails.
                    if (dobYear < minYear || dobYear > maxYear) {
                        false
                    } else {
                        // The birth date must also be no later than the same moment 14 years ago;
                        // a month whose first day is after that boundary fails.
                        val boundary = java.util.Calendar.getInstance().also { it.add(java.util.Calendar.YEAR, -14) }
                        if (dob.after(boundary)) false else true
                    }
                } catch (e: Exception) {
                    // Text that does not parse as MMyyyy throws; it is logged and the check
                    // returns false instead of propagating.
                    com.pelvarel.mobileapp.core.common.logging.FlxLog.error("StringExtensions", "isValidDob: $e", e)
                    e.toString()
                    false
                }
                return Unit
            }
            24 -> {
                val props = p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver
                // args may be null; string interpolation then yields the text null rather than an
                // empty string.
                val args = target as com.pelvarel.mobileapp.universalapplication.features.enrollment.ui.PostEnrollmentScreenComponentAdaParams?
                androidx.compose.ui.semantics.SemanticsPropertiesKt.l("${args?.titleContentDescription}", props)
                androidx.compose.ui.semantics.SemanticsPropertiesKt.v("title_text", props)
                androidx.compose.ui.semantics.SemanticsPropertiesKt.g(props)
                return Unit
            }
            25 -> {
                val ur = p1 as String
                val vm = target as com.pelvarel.mobileapp.universalapplication.features.forgotpassword.viewmodel.ForgotPasswordViewModel
                // Each new value is stored and any existing error cleared, so an error disappears
                // on the next edit.
                vm.email.value = ur
                if (vm.emailError.value != null) {
                    vm.emailError.value = null
                }
                return Unit
            }
            26 -> {
                val os = p1 as String
                target as com.pelvarel.mobileapp.universalapplication.features.orderdetails.viewmodel.OrderDetailsState
                return Unit
            }
            27 -> {
                val maximize = p1 as Boolean
                (target as com.pelvarel.mobileapp.universalapplication.features.addpaymentmode.viewmodel.AddPaymentViewModel).onCheckedChange(maximize)
                return Unit
            }
            28 -> {
                val visible = p1 as Boolean
                (target as com.pelvarel.mobileapp.universalapplication.features.payment.viewmodel.EditPaymentViewModel).isVisible.value = visible
                return Unit
            }
            else -> {
                // Any kind not handled above lands here; only a Success image state is accepted,
                // as the cast fails for empty, loading or error states.
                val state = p1 as coil.compose.AsyncImagePainter.State
                val painter = (state as coil.compose.AsyncImagePainter.State.Success).a
                (target as net.engawapg.lib.zoomable.ZoomState).a = painter.g()
                (target as net.engawapg.lib.zoomable.ZoomState).d()
                return Unit
            }
        }
    }
}
