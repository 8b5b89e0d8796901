/*
 * Fills one semantics block whose text and index depend on kind: 0 passes target straight through
 * with index, 1 appends a one-based slide number to a localized string, and any other kind
 * composes facet text with a fixed index of 0.
 */
package app.semantics

import android.content.Context

import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

import com.pelvarel.mobileapp.core.common.LocalizationUtilsKt
import com.pelvarel.mobileapp.core.data.filter.model.FilterType
import com.pelvarel.mobileapp.core.designsystem.DesignSystemResources

import kotlin.jvm.internal.Ref

/**
 * Semantics block selected by [kind]: 0 uses [target] as the description together with [index],
 * 1 describes a slide position, any other value describes a facet held in a [Ref.ObjectRef].
 */
class SemanticsDescriptionLambda(
    val index: Int,
    val kind: Int,
    val target: Any,
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        when (kind) {
            0 -> {
                SemanticsPropertiesKt.l(target as String, semantics)
                SemanticsPropertiesKt.s(semantics, index)
            }
            1 -> {
                // index is zero-based, so index 0 appends 1, with no separator after the localized
                // text.
                SemanticsPropertiesKt.l(LocalizationUtilsKt.getLocalizedString(DesignSystemResources.string.desc_slide, target as Context) + (index + 1), semantics)
            }
            else -> {
                val facetRef = target as Ref.ObjectRef<com.pelvarel.mobileapp.core.data.search.model.Facet>
                val facet = facetRef.element
                val facetName = facet.name.toString()
                // Zero or negative index gives no count, leaving a trailing space: Color with
                // index 0 gives Color followed by a space.
                val count = if (index > 0) "$index" else ""
                // Case-sensitive match of the SIZE code against the facet code; a match with facet
                // Shoes and index 3 gives Shoes SIZE 3.
                val text = if (FilterType.SIZE.code.equals(facet.code.toString(), false))
                    "$facetName SIZE $count"
                else
                    "$facetName $count"
                SemanticsPropertiesKt.l(text.toString(), semantics)
                SemanticsPropertiesKt.s(semantics, 0)
            }
        }
    }
}
