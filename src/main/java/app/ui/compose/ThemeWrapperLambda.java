/*
 * Adapts a stored two-argument lambda to several call shapes, chosen by kind. Kind 0 runs
 * composable content behind a check on the incoming flags. Kind 1 hands the content to the preview
 * theme wrapper. Every other kind forwards size info and a selection flag to the stored lambda,
 * but only when the size info is non-null. Every branch returns Unit.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.StaticProvidableCompositionLocal;

import com.pelvarel.mobileapp.core.designsystem.theme.ThemeKt;
import com.pelvarel.mobileapp.universalapplication.common.model.SizeInfoUI;
import com.pelvarel.mobileapp.universalapplication.common.ui.theme.PreviewThemeWrapperKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ThemeWrapperLambda
        implements Function2 {
    public final int kind;
    public final Function2 content;

    /**
     * The byte parameter is not stored, so only kind and content affect behavior.
     */
    public ThemeWrapperLambda(Function2 content, int kind, byte marker) {
        this.kind = kind;
        this.content = content;
    }

    // Always creates the preview wrapper variant; the int argument is not used.
    public ThemeWrapperLambda(int ignoredKind, Function2 content) {
        this.kind = 1;
        this.content = content;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.a;
        Function2 content = this.content;
        switch (kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                StaticProvidableCompositionLocal staticCompositionLocalOf = ThemeKt.a;
                // Runs content with the composer and 0 only when composer.t returns true for these
                // bits, and otherwise calls J. For example, flags of 2 give the arguments 0 and
                // false.
                if (composer.t(intValue & 1, (intValue & 3) != 2)) {
                    content.invoke(composer, 0);
                    break;
                } else {
                    composer.J();
                    break;
                }
            case 1:
                Composer previewComposer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The incoming flags are ignored here, and a fixed value passed through
                // RecomposeScopeImplKt.a is used instead.
                PreviewThemeWrapperKt.a(content, previewComposer, RecomposeScopeImplKt.a(49));
                break;
            case 2:
                SizeInfoUI sizeInfo = (SizeInfoUI) obj;
                boolean selected = ((Boolean) obj2).booleanValue();
                // A null size info skips the call entirely, so the stored lambda never receives
                // null.
                if (sizeInfo != null) {
                    content.invoke(sizeInfo, Boolean.valueOf(selected));
                }
                break;
            // Kinds 3 and above, and any negative kind, behave exactly like kind 2.
            default:
                SizeInfoUI otherSizeInfo = (SizeInfoUI) obj;
                boolean otherSelected = ((Boolean) obj2).booleanValue();
                if (otherSizeInfo != null) {
                    content.invoke(otherSizeInfo, Boolean.valueOf(otherSelected));
                }
                break;
        }
        return unit;
    }
}
