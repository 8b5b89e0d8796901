/*
 * Hosts the revamped address book screen. It inflates its layout through view binding, sets up the
 * toolbar with the title and a back icon, and places an AddressBookRevampFragment in the content
 * frame. A page view is tracked each time the screen resumes, and the screen declares that it
 * requires authentication.
 */
package com.pelvarel.mobileapp.universalapplication.screens.addressbook.revamp

import android.os.Bundle
import com.pelvarel.mobileapp.analytics.AppAnalytics
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityAddressBookRevampBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity

class AddressBookRevampActivity : BaseActivity() {
  private lateinit var binding: ActivityAddressBookRevampBinding
  
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    
    binding = ActivityAddressBookRevampBinding.inflate(layoutInflater)
    setContentView(binding.root)
    
    toolbar(binding.includeAppBar, R.string.address_book_title_revamp, BackIconConfig())
    
    // A fragment is added only into an empty container, so the fragment the FragmentManager
    // restores after recreation is not joined by a second copy.
    if (containerIsEmpty(R.id.frame_layout_content)) {
      addFragment(AddressBookRevampFragment(), R.id.frame_layout_content)
    }
  }
  
  override fun onResume() {
    super.onResume()
    AppAnalytics.getInstance(this).trackPageView("address_book")
  }
  
  override fun mustBeAuthenticated() = true
}
