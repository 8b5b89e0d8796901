// Stand-in for the Kotlin Android Extensions plugin (kotlinx.android.synthetic, removed from Kotlin):
// the look-up the per-layout view properties share (what the plugin generated inline): the view with
// the id on the Activity, the Fragment's view or under a View; a view the layout lacks is an error
// that names it.
package kotlinx.android.synthetic

internal fun <T : android.view.View> android.app.Activity.syntheticView(id: Int, name: String): T =
    findViewById(id) ?: throw IllegalStateException("View $name not found in the layout of ${javaClass.simpleName}")

internal fun <T : android.view.View> androidx.fragment.app.Fragment.syntheticView(id: Int, name: String): T =
    view?.findViewById(id) ?: throw IllegalStateException("View $name not found in the view of ${javaClass.simpleName}")

internal fun <T : android.view.View> android.view.View.syntheticView(id: Int, name: String): T =
    findViewById(id) ?: throw IllegalStateException("View $name not found under $this")
