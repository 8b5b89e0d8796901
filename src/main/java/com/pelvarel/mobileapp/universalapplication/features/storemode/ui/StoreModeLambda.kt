/*
 * Packs many small one-argument callbacks into one class, with the constructor id choosing which
 * body invoke runs. Ids 0–10, 19 and 26 act on a SemanticsPropertyReceiver, and several of them
 * also pass a fixed string. Id 11 builds a content transition that itself creates instances 12 and
 * 13 of this class. Ids 15–18, 20 and 21 configure a NavOptionsBuilder for one destination each.
 * The remaining ids do small value conversions. Each body casts its argument to the type it
 * expects, so a wrong or null argument throws at the cast.
 */
package com.pelvarel.mobileapp.universalapplication.features.storemode.ui

import androidx.compose.animation.AnimatedContentKt
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.animation.core.AnimationSpecKt
import androidx.compose.animation.core.Transition
import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

import com.pelvarel.mobileapp.core.data.search.model.Value
import com.pelvarel.mobileapp.core.designsystem.components.DesignSystemLambda
import com.pelvarel.mobileapp.universalapplication.navigation.bottomnavigation.NavDestinations
import com.pelvarel.mobileapp.universalapplication.navigation.bottomnavigation.ui.`BottomNavigationComponentKt$BottomNavigationComponent$lambda$22$lambda$14$lambda$13$lambda$10$lambda$9$lambda$4$$inlined$popUpTo$default$1`
import com.pelvarel.mobileapp.universalapplication.navigation.bottomnavigation.ui.`BottomNavigationComponentKt$BottomNavigationComponent$lambda$22$lambda$14$lambda$13$lambda$10$lambda$9$lambda$5$$inlined$popUpTo$default$1`
import com.pelvarel.mobileapp.universalapplication.navigation.bottomnavigation.ui.`BottomNavigationComponentKt$BottomNavigationComponent$lambda$22$lambda$14$lambda$13$lambda$10$lambda$9$lambda$6$$inlined$popUpTo$default$1`
import com.pelvarel.mobileapp.universalapplication.navigation.bottomnavigation.ui.`BottomNavigationComponentKt$BottomNavigationComponent$lambda$22$lambda$14$lambda$13$lambda$10$lambda$9$lambda$7$$inlined$popUpTo$default$1`
import com.pelvarel.mobileapp.universalapplication.navigation.bottomnavigation.ui.`BottomNavigationComponentKt$BottomNavigationComponent$lambda$22$lambda$14$lambda$13$lambda$10$lambda$9$lambda$8$$inlined$popUpTo$default$1`
import com.pelvarel.mobileapp.universalapplication.navigation.bottomnavigation.ui.`BottomNavigationComponentKt$BottomNavigationComponent$lambda$22$lambda$21$lambda$20$lambda$19$$inlined$popUpTo$default$1`

/* Shared single-argument lambda; the id selects which body runs. */
class StoreModeLambda(val id: Int) : (Any?) -> Any? {

    /**
     * The result type depends on id. It is Unit for the semantics and builder bodies, an Int for
     * 12, 13, 24 and 25, a String for 14, an Iterator for 27 and 28, and the transition object for
     * 11. Any id outside 0–28 returns the argument unchanged.
     */
    override fun invoke(o: Any?): Any? {
        return when (id) {
            // Bodies 0 and 8 both call g and then v, differing only in the string. Bodies 2, 5 and
            // 6 are identical, as are 1 and 26, and 3 and 4. Editing one id therefore never
            // changes its twin.
            0 -> {
                val receiver = o as SemanticsPropertyReceiver
                SemanticsPropertiesKt.g(receiver)
                SemanticsPropertiesKt.v("title_text", receiver)
                Unit
            }
            1 -> {
                val receiver = o as SemanticsPropertyReceiver
                SemanticsPropertiesKt.h(receiver)
                Unit
            }
            2 -> {
                val receiver = o as SemanticsPropertyReceiver
                SemanticsPropertiesKt.g(receiver)
                Unit
            }
            3 -> {
                val receiver = o as SemanticsPropertyReceiver
                SemanticsPropertiesKt.s(receiver, 0)
                Unit
            }
            4 -> {
                val receiver = o as SemanticsPropertyReceiver
                SemanticsPropertiesKt.s(receiver, 0)
                Unit
            }
            5 -> {
                val receiver = o as SemanticsPropertyReceiver
                SemanticsPropertiesKt.g(receiver)
                Unit
            }
            6 -> {
                val receiver = o as SemanticsPropertyReceiver
                SemanticsPropertiesKt.g(receiver)
                Unit
            }
            7 -> {
                val receiver = o as SemanticsPropertyReceiver
                SemanticsPropertiesKt.v("product_name", receiver)
                Unit
            }
            8 -> {
                val receiver = o as SemanticsPropertyReceiver
                SemanticsPropertiesKt.g(receiver)
                SemanticsPropertiesKt.v("title_try_on_confirmed", receiver)
                Unit
            }
            9 -> {
                val receiver = o as SemanticsPropertyReceiver
                SemanticsPropertiesKt.s(receiver, 0)
                // Id 9 is the only body that pairs s(receiver, 0) with a string.
                SemanticsPropertiesKt.v("close", receiver)
                Unit
            }
            10 -> {
                val receiver = o as SemanticsPropertyReceiver
                SemanticsPropertiesKt.v("product_image", receiver)
                Unit
            }
            11 -> {
                // Sheet content transition: direction depends on whether the target is the shoe size step
                val segment: Transition.Segment<*> = o as AnimatedContentTransitionScope<*>
                // In the SaveShoeSize branch, the first transition uses DesignSystemLambda(1) and
                // the second uses StoreModeLambda(12). The other branch swaps these, putting
                // StoreModeLambda(13) first and DesignSystemLambda(1) second. All four animation
                // specs take the same 300 argument, so only the offset callbacks differ between
                // branches.
                if (segment.b() is SheetContent.SaveShoeSize)
                    AnimatedContentKt.d(
                        EnterExitTransitionKt.l(DesignSystemLambda(1))
                            .b(EnterExitTransitionKt.d(AnimationSpecKt.d(300, 0, null, 6), 2)),
                        EnterExitTransitionKt.p(StoreModeLambda(12))
                            .b(EnterExitTransitionKt.e(AnimationSpecKt.d(300, 0, null, 6), 2))
                    )
                else
                    AnimatedContentKt.d(
                        EnterExitTransitionKt.l(StoreModeLambda(13))
                            .b(EnterExitTransitionKt.d(AnimationSpecKt.d(300, 0, null, 6), 2)),
                        EnterExitTransitionKt.p(DesignSystemLambda(1))
                            .b(EnterExitTransitionKt.e(AnimationSpecKt.d(300, 0, null, 6), 2))
                    )
            }
            // Negation sends 40 to -40. Int.MIN_VALUE overflows back to itself.
            12 -> -(o as Int)
            13 -> -(o as Int)
            // Id 14 is the only body that returns a String. It reads facetKeyValue two query
            // levels down.
            14 -> (o as Value).query.query.facetKeyValue.toString()
            15 -> {
                // Ids 15–18, 20 and 21 share one shape: set b to true, then call d with a
                // destination class and the a value from that body's own holder class.
                val builder = o as NavOptionsBuilder
                builder.b = true
                val defaultPopUpTo = `BottomNavigationComponentKt$BottomNavigationComponent$lambda$22$lambda$14$lambda$13$lambda$10$lambda$9$lambda$5$$inlined$popUpTo$default$1`.a
                builder.d(NavDestinations.RELEASES::class, defaultPopUpTo)
                Unit
            }
            16 -> {
                val builder = o as NavOptionsBuilder
                builder.b = true
                val defaultPopUpTo = `BottomNavigationComponentKt$BottomNavigationComponent$lambda$22$lambda$14$lambda$13$lambda$10$lambda$9$lambda$6$$inlined$popUpTo$default$1`.a
                builder.d(NavDestinations.BAG::class, defaultPopUpTo)
                Unit
            }
            17 -> {
                val builder = o as NavOptionsBuilder
                builder.b = true
                val defaultPopUpTo = `BottomNavigationComponentKt$BottomNavigationComponent$lambda$22$lambda$14$lambda$13$lambda$10$lambda$9$lambda$7$$inlined$popUpTo$default$1`.a
                builder.d(NavDestinations.ACCOUNT::class, defaultPopUpTo)
                Unit
            }
            18 -> {
                val builder = o as NavOptionsBuilder
                builder.b = true
                val defaultPopUpTo = `BottomNavigationComponentKt$BottomNavigationComponent$lambda$22$lambda$14$lambda$13$lambda$10$lambda$9$lambda$8$$inlined$popUpTo$default$1`.a
                // Ids 18 and 20 both target STOREMODE but take their default from different holder
                // classes, so a change to one does not reach the other.
                builder.d(NavDestinations.STOREMODE::class, defaultPopUpTo)
                Unit
            }
            19 -> {
                o as SemanticsPropertyReceiver
                Unit
            }
            20 -> {
                val builder = o as NavOptionsBuilder
                builder.b = true
                val defaultPopUpTo = `BottomNavigationComponentKt$BottomNavigationComponent$lambda$22$lambda$21$lambda$20$lambda$19$$inlined$popUpTo$default$1`.a
                builder.d(NavDestinations.STOREMODE::class, defaultPopUpTo)
                Unit
            }
            21 -> {
                val builder = o as NavOptionsBuilder
                builder.b = true
                val defaultPopUpTo = `BottomNavigationComponentKt$BottomNavigationComponent$lambda$22$lambda$14$lambda$13$lambda$10$lambda$9$lambda$4$$inlined$popUpTo$default$1`.a
                builder.d(NavDestinations.SHOP::class, defaultPopUpTo)
                Unit
            }
            22 -> {
                // Pop up to the shop route with default pop-up options
                val builder = o as NavOptionsBuilder
                // Unlike the other navigation bodies, this one stores the SHOP object in i instead
                // of passing a class to d.
                val shop = NavDestinations.SHOP
                builder.i = shop
                builder.d = -1
                // f and g are copied from a newly built PopUpToBuilder that is not changed in
                // between, so they always carry its initial values.
                val popUpToBuilder = PopUpToBuilder()
                builder.f = popUpToBuilder.a
                builder.g = popUpToBuilder.b
                Unit
            }
            23 -> {
                val builder = o as PopUpToBuilder
                // This sets the same field a that body 22 reads. Body 22 uses its own fresh
                // builder, though, so this call never affects it.
                builder.a = true
                Unit
            }
            // Integer division truncates toward zero: 5 gives 2 and -5 gives -2. Ids 24 and 25 are
            // identical.
            24 -> (o as Int) / 2
            25 -> (o as Int) / 2
            26 -> {
                val receiver = o as SemanticsPropertyReceiver
                SemanticsPropertiesKt.h(receiver)
                Unit
            }
            27 -> {
                // Ids 27 and 28 return a new iterator over the argument without consuming any
                // elements.
                val sequence = o as Sequence<*>
                sequence.iterator()
            }
            28 -> {
                val iterable = o as Iterable<*>
                iterable.iterator()
            }
            else -> o
        }
    }
}
