/*
 * Adapts one object to many single-method callback interfaces. Each override casts target to the
 * type that method needs and forwards the call to it. kind matters only in the overrides that
 * serve several uses (window insets, the event callback, execute, the task continuation and the
 * deferred handler), where it picks the branch. Every other override ignores it. The runtime type
 * of target must match whichever interface the instance is used through, or the cast throws
 * ClassCastException.
 */
package app.callbacks2

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultCallback
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.State
import androidx.constraintlayout.core.state.CorePixelDp
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

import app.semantics.AppEventHandler

import com.adobe.marketing.mobile.AdobeCallback
import com.adobe.marketing.mobile.Event
import com.adobe.marketing.mobile.util.DataReader
import com.solraren.android.core.system.CellularNetworkProvider
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.inject.Deferred
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.onetrust.otpublishers.headless.Public.uiutils.OTVendorUtils
import com.onetrust.otpublishers.headless.UI.extensions.i
import com.onetrust.otpublishers.headless.UI.viewmodel.c
import com.rokt.roktsdk.internal.util.FontManager
import com.urbanairship.Provider
import com.urbanairship.UAirship
import com.urbanairship.android.layout.environment.DefaultViewEnvironment
import com.urbanairship.android.layout.util.Factory
import com.urbanairship.android.layout.view.LinearLayoutView
import com.urbanairship.android.layout.widget.CheckableViewAdapter
import com.urbanairship.android.layout.widget.ClippableFrameLayout
import com.urbanairship.android.layout.widget.ShapeButton
import com.urbanairship.webkit.AirshipWebChromeClient

import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.BiPredicate

import java.util.concurrent.Callable

import kotlin.jvm.internal.Ref

// Callback adapter whose behaviour is picked by [kind]; [target] is the wrapped receiver.
class DelegatingListener(
    val kind: Int,
    val target: Any?,
) : com.solraren.android.analytics.internal.uigestureinterceptor.view.viewhierarchy.a,
    ActivityResultCallback<Any?>,
    TextFieldState.NotifyImeListener,
    CorePixelDp,
    SupportSQLiteOpenHelper.Factory,
    AdobeCallback<Any?>,
    CellularNetworkProvider.CellularNetworkChanged,
    OnSuccessListener<Any?>,
    SynchronizationGuard.CriticalSection<Any?>,
    AccessibilityViewCommand,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    Transformer<Any?, Any?>,
    OTVendorUtils.ItemListener,
    BiPredicate<Any?, Any?>,
    SingleOnSubscribe<Any?>,
    Provider<Any>,
    Factory<Any>,
    OnApplyWindowInsetsListener,
    ShapeButton.OnCheckedChangeListener {
    /**
     * Builds a new web chrome client from the environment's a field on every call.
     */
    override fun a(): Any = AirshipWebChromeClient((target as DefaultViewEnvironment).a)

    /**
     * Sets bridge.c only for views whose class name contains FlutterView; other views leave any
     * earlier value in place.
     */
    override fun a(p0: Any?) {
        val view = p0 as View
        val bridge = target as com.solraren.android.internal.features.bridge.a
        if (view.javaClass.name.contains("FlutterView")) {
            bridge.c = com.solraren.android.analytics.internal.uigestureinterceptor.view.descriptors.a(view)
        }
    }

    /**
     * Encodes the session event with the shared encoder and returns the resulting text as UTF-8
     * bytes.
     */
    override fun apply(p0: Any?): Any? {
        val event: SessionEvent = p0 as SessionEvent
        val encodedPayload = SessionEvents.SESSION_EVENT_ENCODER.encode(event)
        LogInstrumentation.d("EventGDTLogger", "Session Event Type: SESSION_START")
        return encodedPayload.toByteArray(Charsets.UTF_8)
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        var insets = windowInsets
        when (kind) {
            // The ObjectRef is shared state held by whoever built this listener. Equality uses
            // WindowInsetsCompat.equals, so an equal but distinct object counts as unchanged. The
            // unchanged path returns the incoming insets, not an earlier dispatch result.
            26 -> {
                @Suppress("UNCHECKED_CAST")
                val lastInsets = target as Ref.ObjectRef<WindowInsetsCompat?>
                // Only re-dispatch when the insets actually changed
                if (lastInsets.element != insets) {
                    // Storing before dispatching means a re-entrant call with the same insets
                    // during dispatch compares equal and returns without dispatching again.
                    lastInsets.element = insets
                    insets = ViewCompat.dispatchApplyWindowInsets(view, insets)
                }
                return insets
            }
            27 -> {
                // Kind 27 ignores the incoming insets. Every child gets the same built insets, and
                // that same object is returned instead of the original.
                val group: ViewGroup = target as LinearLayoutView
                // Children receive zero insets for the masked types
                val emptyInsets = WindowInsetsCompat.Builder().setInsets(519, Insets.NONE).build()
                for (index in 0 until group.childCount) {
                    ViewCompat.dispatchApplyWindowInsets(group.getChildAt(index), emptyInsets)
                }
                return emptyInsets
            }
            else -> return ViewCompat.dispatchApplyWindowInsets(target as ClippableFrameLayout, windowInsets)
        }
    }

    /**
     * Keeps only the name and callback from the given configuration and builds on the target
     * Context instead. The database is placed in the no-backup directory, and it may be deleted
     * and recreated rather than failing when it cannot be opened after corruption.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val builder = SupportSQLiteOpenHelper.Configuration.builder(target as Context)
        builder.name(configuration.name)
            .callback(configuration.callback)
            .noBackupDirectory(true)
            .allowDataLossOnRecovery(true)
        return FrameworkSQLiteOpenHelperFactory().create(builder.build())
    }

    /**
     * Kind 6 uses the key mid and every other kind uses updatedurl. Whatever DataReader.h returns
     * for that key and event.e goes straight to the wrapped callback.
     */
    override fun call(p0: Any?) {
        val event = p0 as Event
        when (kind) {
            6 -> {
                val mid = DataReader.h("mid", "", event.e)
                @Suppress("UNCHECKED_CAST")
                (target as AdobeCallback<Any?>).call(mid)
            }
            else -> {
                val updatedUrl = DataReader.h("updatedurl", "", event.e)
                @Suppress("UNCHECKED_CAST")
                (target as AdobeCallback<Any?>).call(updatedUrl)
            }
        }
    }

    /**
     * Returns false and changes nothing when handleView.f is false; otherwise it always passes a
     * state to behavior.c and returns true.
     */
    override fun e(p0: View?): Boolean {
        val handleView = target as BottomSheetDragHandleView
        if (!handleView.f) {
            return false
        }
        val behavior: BottomSheetBehavior<*> = handleView.d
        val skipHalfExpanded = behavior.b
        val currentState = behavior.L
        // States: 3 expanded, 4 collapsed, 6 half-expanded
        var nextState = 6
        var fallbackState = 3
        // Traced: state 4 goes to 6, or to 3 when skipHalfExpanded is set; state 3 goes to 6, or
        // to 4 when skipHalfExpanded is set; any other state, such as 6, goes to 3 when
        // handleView.g is true and to 4 otherwise.
        if (currentState == 4) {
            if (skipHalfExpanded) {
                nextState = fallbackState
            }
        } else if (currentState == 3) {
            if (skipHalfExpanded) {
                nextState = 4
            }
        } else {
            if (!handleView.g) {
                fallbackState = 4
            }
            nextState = fallbackState
        }
        behavior.c(nextState)
        return true
    }

    /**
     * Kinds 10 and 11 return what the target's call yields, while 12 and the default branch run
     * their action and return null.
     */
    override fun execute(): Any? {
        when (kind) {
            10 -> return (target as ClientHealthMetricsStore).c()
            11 -> return (target as EventStore).d()
            12 -> {
                (target as Uploader).i.a()
                return null
            }
            else -> {
                val initializer = target as WorkInitializer
                @Suppress("UNCHECKED_CAST")
                for (context in initializer.b.K() as Iterable<TransportContext>) {
                    initializer.c.a(context, 1)
                }
                return null
            }
        }
    }

    /**
     * Ignores the continuation's input and returns an already completed task holding the fetch
     * response kept in target.
     */
    override fun then(p0: Any?): Task<Any?> {
        return Tasks.forResult<Any?>(target as ConfigFetchHandler.FetchResponse)
    }

    /**
     * Kind 17 returns whatever task the Callable builds. Any other kind runs the Runnable on the
     * calling thread and returns a task already completed with null. Neither branch looks at the
     * incoming task.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            17 -> (target as Callable<*>).call() as Task<*>
            else -> {
                (target as Runnable).run()
                Tasks.forResult<Any?>(null)
            }
        }
    }

    /**
     * Reads the target's e field again on each call instead of caching it.
     */
    override fun get(): Any {
        return (target as UAirship).e
    }

    /**
     * Kind 15 takes the component from the provider, stores it through proxy.b.set and logs first.
     * Any other kind registers target with the provider's interop and logs afterwards.
     */
    override fun handle(p0: com.google.firebase.inject.Provider<Any?>) {
        when (kind) {
            15 -> {
                val proxy = target as CrashlyticsNativeComponentDeferredProxy
                Logger.a.b("Crashlytics native component now available.", null)
                val component = p0.get() as CrashlyticsNativeComponent
                proxy.b.set(component)
            }
            else -> {
                (p0.get() as FirebaseRemoteConfigInterop).a(target as CrashlyticsRemoteConfigListener)
                Logger.a.b("Registering RemoteConfig Rollouts subscriber", null)
            }
        }
    }

    /**
     * Returns the Boolean from FontManager.c unchanged, with the target function and both values
     * passed in.
     */
    override fun test(p0: Any?, p1: Any?): Boolean {
        @Suppress("UNCHECKED_CAST")
        return FontManager.c(target as (Any?, Any?) -> Boolean, p0, p1)
    }

    /**
     * Forwards only the checked flag; the button argument is dropped.
     */
    override fun k(shapeButton: ShapeButton?, isChecked: Boolean) {
        (target as CheckableViewAdapter.OnCheckedChangeListener).b(isChecked)
    }

    /**
     * Multiplies by the density of target's k field; for example, 8 at density 2.75 gives 22.0.
     */
    override fun toDp(p0: Float): Float {
        return (target as State).k.density * p0
    }

    /**
     * The lambda is read from the MutableState when the result arrives, so replacing the state's
     * value changes which lambda receives later results.
     */
    override fun onActivityResult(p0: Any?) {
        @Suppress("UNCHECKED_CAST")
        ((target as MutableState<*>).value as (Any?) -> Unit).invoke(p0)
    }

    /**
     * Only a click whose first argument equals i.a(viewModel.i) passes its flag to viewModel.j.k;
     * any other click is ignored.
     */
    override fun onItemClick(p0: String, p1: Boolean) {
        val viewModel = target as c
        if (i.a(viewModel.i) == p0) {
            viewModel.j.k(p1)
        }
    }

    /**
     * Forwards the result, which may be null, to the handler unchanged.
     */
    override fun onSuccess(p0: Any?) {
        (target as AppEventHandler).invoke(p0)
    }
}
