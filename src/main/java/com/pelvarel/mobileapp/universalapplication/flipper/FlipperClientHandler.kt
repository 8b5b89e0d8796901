package com.pelvarel.mobileapp.universalapplication.flipper

/**
 * MyApplication imports the Flipper handler from this package; the handler itself lives in
 * universalapplication.utils.flipper.
 */
typealias FlipperClientHandler = com.pelvarel.mobileapp.universalapplication.utils.flipper.FlipperClientHandler
