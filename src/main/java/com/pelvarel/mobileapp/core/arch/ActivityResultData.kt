package com.pelvarel.mobileapp.core.arch

import android.content.Intent

/**
 * One activity result (as received in onActivityResult), handed to observing fragments.
 */
data class ActivityResultData(val requestCode: Int, val resultCode: Int, val data: Intent?)
