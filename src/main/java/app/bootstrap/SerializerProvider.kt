/*
 * Builds one serializer or one default value for each call of invoke, chosen by the index passed
 * to the constructor, so a single class can act as many zero-argument factories. Indices 0 to 12
 * give serializers for route objects and for the NavDestinations sealed hierarchy. Indices 13 to
 * 18 give theme defaults or throw. Indices 19 and above give the serializer() of product-list and
 * release models. The result is typed Any, so each caller must cast it to the type its index
 * produces. The file-level suppression is what lets the code call the library's internal
 * ObjectSerializer and ArrayListSerializer constructors.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.bootstrap

import com.pelvarel.mobileapp.core.designsystem.theme.Dimens
import com.pelvarel.mobileapp.core.designsystem.theme.ExtendedTypography
import com.pelvarel.mobileapp.core.designsystem.theme.colorScheme
import com.pelvarel.mobileapp.core.domain.plp.model.FacetList
import com.pelvarel.mobileapp.core.domain.plp.model.NodesAnalytics
import com.pelvarel.mobileapp.core.domain.plp.model.ProductSearchImage
import com.pelvarel.mobileapp.core.domain.plp.model.VariantOptionsUi
import com.pelvarel.mobileapp.core.domain.plp.usecase.ProductSearchCoreUseCase
import com.pelvarel.mobileapp.core.domain.releases.model.LaunchedProducts
import com.pelvarel.mobileapp.core.domain.releases.model.ReleaseEntries
import com.pelvarel.mobileapp.universalapplication.navigation.ShoppingPrefRoute
import com.pelvarel.mobileapp.universalapplication.navigation.SizeChartRoute
import com.pelvarel.mobileapp.universalapplication.navigation.StoreModeParentRoute
import com.pelvarel.mobileapp.universalapplication.navigation.StoreModeWelcomeScreenRoute
import com.pelvarel.mobileapp.universalapplication.navigation.WelcomeRoute
import com.pelvarel.mobileapp.universalapplication.navigation.bottomnavigation.NavDestinations

import kotlin.reflect.KClass

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.ObjectSerializer

// Factories for serializers and composition-local defaults, chosen by index.
class SerializerProvider(val index: Int) : () -> Any {
    /**
     * Every index that no branch names, including negative ones and anything above 28, falls to
     * else and gets the Confirmed serializer rather than failing.
     */
    override fun invoke(): Any = when (index) {
        // Each object serializer pairs the fully qualified name, used as the serial name, with the
        // singleton returned on decode; the empty array attaches no class annotations.
        0 -> ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.ShoppingPrefRoute", ShoppingPrefRoute, arrayOf())
        1 -> ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.SizeChartRoute", SizeChartRoute, arrayOf())
        2 -> ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.StoreModeParentRoute", StoreModeParentRoute, arrayOf())
        3 -> ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.StoreModeWelcomeScreenRoute", StoreModeWelcomeScreenRoute, arrayOf())
        4 -> ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.WelcomeRoute", WelcomeRoute, arrayOf())
        // Indices 5 and 6 throw IllegalStateException, so anything reading these defaults without
        // a supplied value fails at that point.
        5 -> error("No AppUiConfig found")
        6 -> error("No StringConfig found")
        // The subclass array and the serializer array are paired by position, so they must stay
        // the same length and in the same order.
        7 -> SealedClassSerializer<NavDestinations>(
            "com.pelvarel.mobileapp.universalapplication.navigation.bottomnavigation.NavDestinations",
            NavDestinations::class,
            arrayOf<KClass<out NavDestinations>>(
                NavDestinations.ACCOUNT::class,
                NavDestinations.BAG::class,
                NavDestinations.RELEASES::class,
                NavDestinations.SHOP::class,
                NavDestinations.STOREMODE::class,
            ),
            arrayOf<KSerializer<out NavDestinations>>(
                ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.bottomnavigation.NavDestinations.ACCOUNT", NavDestinations.ACCOUNT, arrayOf()),
                ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.bottomnavigation.NavDestinations.BAG", NavDestinations.BAG, arrayOf()),
                ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.bottomnavigation.NavDestinations.RELEASES", NavDestinations.RELEASES, arrayOf()),
                ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.bottomnavigation.NavDestinations.SHOP", NavDestinations.SHOP, arrayOf()),
                ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.bottomnavigation.NavDestinations.STOREMODE", NavDestinations.STOREMODE, arrayOf()),
            ),
            arrayOf(),
        )
        // Indices 8 to 12 repeat, one at a time, the subclass serializers used inside index 7,
        // with the same serial names.
        8 -> ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.bottomnavigation.NavDestinations.ACCOUNT", NavDestinations.ACCOUNT, arrayOf())
        9 -> ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.bottomnavigation.NavDestinations.BAG", NavDestinations.BAG, arrayOf())
        10 -> ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.bottomnavigation.NavDestinations.RELEASES", NavDestinations.RELEASES, arrayOf())
        11 -> ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.bottomnavigation.NavDestinations.SHOP", NavDestinations.SHOP, arrayOf())
        12 -> ObjectSerializer("com.pelvarel.mobileapp.universalapplication.navigation.bottomnavigation.NavDestinations.STOREMODE", NavDestinations.STOREMODE, arrayOf())
        // This branch returns the existing colorScheme value, while 16 and 17 build a new Dimens
        // or ExtendedTypography with default arguments on each call.
        13 -> colorScheme
        // Indices 14, 15 and 18 throw like 5 and 6.
        14 -> error("No ColorsPalette Provided")
        15 -> error("No ColorSchemes Provided")
        16 -> Dimens()
        17 -> ExtendedTypography()
        18 -> error("No Typography Provided")
        19 -> FacetList.serializer()
        20 -> NodesAnalytics.serializer()
        21 -> ProductSearchImage.serializer()
        22 -> VariantOptionsUi.serializer()
        // Wraps the element serializer so the value is handled as a list of PreFilterValue
        // entries.
        23 -> ArrayListSerializer(ProductSearchCoreUseCase.PreFilterValue.serializer())
        24 -> LaunchedProducts.serializer()
        25 -> ReleaseEntries.serializer()
        26 -> ReleaseEntries.Awarded.serializer()
        27 -> ReleaseEntries.Cancelled.serializer()
        28 -> ReleaseEntries.Closed.serializer()
        else -> ReleaseEntries.Confirmed.serializer()
    }
}
