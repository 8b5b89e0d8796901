/*
 * Builds the item content for a lazy list of product images. The factory captures the URL list,
 * product details and a width, and returns a lambda that the list calls with each item index. The
 * index is wrapped onto the image list, so the list can hold more items than there are images. The
 * wrapped index then picks the URL shown by ImageGalleryComponent and feeds the accessibility
 * labels on the outer box and the innermost column.
 */
package com.pelvarel.mobileapp.universalapplication.features.pdp.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.pelvarel.mobileapp.core.designsystem.extensions.mySemantics
import com.pelvarel.mobileapp.core.designsystem.theme.FLTheme
import com.pelvarel.mobileapp.core.domain.pdp.model.ProductDetails

/**
 * Item content of the product image list; the item index wraps around the image list.
 */
fun PdpProductImageItem(
    imageUrls: List<String>,
    productDetails: ProductDetails,
    imageWidth: Int,
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->

    Column {
        // Wraps the item index: with 3 images, item 7 becomes 7 % 3 = 1, the second image. An
        // empty imageUrls makes this throw ArithmeticException, so at least one URL is required.
        // This shadows the lambda parameter, so every use below sees the wrapped value.
        val index = index % imageUrls.size
        val context = LocalContext.current

        // Gets the one-based position, the image count and the model name, e.g. 2 and 3 for
        // wrapped index 1 of three images.
        Box(
            modifier = Modifier
                .fillMaxWidth(1f)
                .clipToBounds()
                .mySemantics(index + 1, imageUrls.size, productDetails.model.name, 5, context),
            contentAlignment = Alignment.BottomCenter
        ) {

            // A white frame sized to the given width in dp and the theme's image height; the
            // padding insets the image inside it.
            Column(
                modifier = Modifier
                    .width(imageWidth.dp)
                    .height(FLTheme.dimens.productImageHeight)
                    .background(
                        color = FLTheme.colors.minimalWhiteBasic,
                        shape = RectangleShape
                    )
                    .padding(FLTheme.dimens.size45),
                horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center
            ){

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .semantics {
                            // Uses the zero-based wrapped index, unlike the one-based position
                            // above, e.g. "product_image 1" for the second image.
                            contentDescription = "product_image $index"
                        },
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {

                    ImageGalleryComponent(imageUrls[index])

                }
            }

        }
    }
}
