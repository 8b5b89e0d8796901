package com.belritra.datacapture.barcode.internal.module.count.ui.viewholders;

/**
 * Common type of the barcode-count view holders.
 */
public interface ViewHolderType {
}
