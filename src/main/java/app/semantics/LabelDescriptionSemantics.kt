package app.semantics

import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Semantics block. Kind 0 falls back to empty strings for a missing label or description;
 * any other kind sets the label only when it is present.
 */
class LabelDescriptionSemantics(
    val label: String?,
    val description: String?,
    val mergeDescendants: Boolean,
    val kind: Int,
) : Function1<SemanticsPropertyReceiver, Unit> {
    /**
     * kind picks which branch runs; both branches add the merge marker only when mergeDescendants
     * is true.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        when (kind) {
            0 -> {
                // Kind 0 always sets both values, so a null label or description becomes an empty
                // string rather than being skipped.
                SemanticsPropertiesKt.l(label ?: "", semantics)
                SemanticsPropertiesKt.v(description ?: "", semantics)
                if (mergeDescendants) {
                    SemanticsPropertiesKt.g(semantics)
                }
            }
            else -> {
                // Other kinds leave the label unset when it is null, but pass the description
                // through even when null.
                if (label != null) {
                    SemanticsPropertiesKt.l(label, semantics)
                }
                SemanticsPropertiesKt.v(description, semantics)
                if (mergeDescendants) {
                    SemanticsPropertiesKt.g(semantics)
                }
            }
        }
    }
}
