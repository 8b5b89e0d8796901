/*
 * Final implementation of CountViewHolder with no state or behavior.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.viewholders;

public final class DefaultCountViewHolder implements CountViewHolder {
}
