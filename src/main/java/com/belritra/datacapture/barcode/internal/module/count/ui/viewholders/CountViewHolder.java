/*
 * Adds no members to ViewHolderType; DefaultCountViewHolder implements it.
 */
package com.belritra.datacapture.barcode.internal.module.count.ui.viewholders;

public interface CountViewHolder extends ViewHolderType {
}
