package com.pelvarel.mobileapp.universalapplication.screens.secret

import android.os.Bundle
import android.view.MenuItem
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivitySecretBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity
import com.pelvarel.mobileapp.universalapplication.screens.base.CloseIconConfig

/**
 * Host of the debug settings screen (SecretFragment), opened by a long press on the launch and
 * onboarding screens.
 */
class SecretActivity : BaseActivity() {

    private lateinit var binding: ActivitySecretBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySecretBinding.inflate(layoutInflater)
        setContentView(binding.root)

        toolbar(binding.includeAppBar, R.string.secret_select_url, CloseIconConfig())

        // After recreation the restored fragment is already in the container.
        if (containerIsEmpty(R.id.content_frame)) {
            addFragment(SecretFragment.newInstance(), R.id.content_frame)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
