/*
 * Orders ProductSize entries by their size text. It compares numerically when both texts contain
 * digits, and otherwise by rank within a fixed adult or youth apparel size ladder. Any other pair,
 * and any pair with a null size, compares as equal (0).
 */
package com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.productdetailpage

import com.pelvarel.mobileapp.universalapplication.screens.nativeshopping.models.ProductSize
import java.util.Comparator
import java.util.regex.Pattern

class ProductSizeComparator : Comparator<ProductSize> {

    private val regexPattern = Pattern.compile("[0-9]+(\\.[0-9])*")
    private val APPAREL_SIZE_SYSTEM = listOf<String>("4XS", "3XS", "XXS", "XS", "S", "M", "L", "XL", "XXL", "2XL", "XXXL", "3XL", "XXXXL", "4XL")
    private val YOUTH_APPAREL_SIZE_SYSTEM = listOf<String>("YXS", "YS", "YSM", "YM", "YMD", "YL", "YLG", "YXL")

    /*
    Only two types of sorting are supported:
    1. total numeric/numeric sorting
    2. apparel size sorting
 */
    private val sizeSystems: List<List<String>> =
            listOf<List<String>>(APPAREL_SIZE_SYSTEM, YOUTH_APPAREL_SIZE_SYSTEM)

    /**
     * Reads the first digit run anywhere in the text plus any dot-digit groups after it, e.g.
     * "W32" gives 32.0 and "10.5" gives 10.5; text with no digits returns Int.MAX_VALUE.
     */
    private fun getNumber(sizeOne: String): Double {
        val matcher = regexPattern.matcher(sizeOne)
        return if (matcher.find()) {
            matcher.group().toDouble()
        } else {
            Int.MAX_VALUE.toDouble()
        }
    }

    /**
     * True whenever any digit appears, so a label such as "2XL" takes the numeric path instead of
     * the apparel ladder.
     */
    private fun isNumber(sizeOne: String): Boolean {
        val matcher = regexPattern.matcher(sizeOne)
        if (matcher.find()) {
            return true
        } else {
            return false
        }
    }

    private fun numericCompare(sizeOne: String, sizeTwo: String): Int {
        return getNumber(sizeOne).compareTo(getNumber(sizeTwo))
    }

    override fun compare(size1: ProductSize, size2: ProductSize): Int {
        val sizeOne = size1.size
        val sizeTwo = size2.size
        if (sizeOne != null && sizeTwo != null) {
            val isFirstNumber = isNumber(sizeOne)
            val isSecondNumber = isNumber(sizeTwo)
            // If the two sizes are numeric values, compare them as numbers
            if (isFirstNumber && isSecondNumber) {
                return numericCompare(sizeOne, sizeTwo)
            } else {
                for (system in sizeSystems) {
                    if (system.contains(sizeOne) && system.contains(sizeTwo)) {
                        // Difference of ladder indices, e.g. "S" (4) against "XL" (7) gives -3;
                        // sizes from different ladders, such as "M" and "YM", fall through to 0.
                        return system.indexOf(sizeOne) - system.indexOf(sizeTwo)
                    }
                }
            }
        }
        return 0
    }

}
