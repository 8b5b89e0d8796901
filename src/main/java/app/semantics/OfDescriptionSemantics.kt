package app.semantics

import android.content.Context

import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

import com.pelvarel.mobileapp.core.common.LocalizationUtilsKt
import com.pelvarel.mobileapp.core.designsystem.DesignSystemResources

/**
 * Semantics block: describes a position built from the first three [args] when [label] is set,
 * otherwise a slide position built from [firstArg] and [secondArg].
 */
class OfDescriptionSemantics(
    val label: String?,
    val context: Context,
    val args: Array<Any?>,
    val index: Int,
    val firstArg: Int,
    val secondArg: Int,
) : Function1<SemanticsPropertyReceiver, Unit> {
    /**
     * label only chooses the branch; its text is never used in the description.
     */
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        if (label != null) {
            // copyOf(3) always passes exactly three arguments: a shorter array is padded with
            // nulls and a longer one is cut to its first three.
            SemanticsPropertiesKt.l(LocalizationUtilsKt.getLocalizedFormattedString(DesignSystemResources.string.desc_of, context, "%@", *args.copyOf(3)), semantics)
            SemanticsPropertiesKt.s(semantics, index)
        } else {
            // Without a label, only the two slide numbers are formatted and no index is set.
            SemanticsPropertiesKt.l(LocalizationUtilsKt.getLocalizedFormattedString(DesignSystemResources.string.desc_slide_of, context, "%@", firstArg, secondArg), semantics)
        }
    }
}
