/*
 * Hosts the add-gift-card screen: it inflates the layout, sets the toolbar title with a back icon,
 * and puts an AddGiftCardFragment into the content frame.
 */
package com.pelvarel.mobileapp.universalapplication.screens.cartcore.ccorecheckout.giftcards

import android.os.Bundle
import com.pelvarel.mobileapp.universalapplication.R
import com.pelvarel.mobileapp.universalapplication.databinding.ActivityAddGiftCardBinding
import com.pelvarel.mobileapp.universalapplication.screens.base.BackIconConfig
import com.pelvarel.mobileapp.universalapplication.screens.base.BaseActivity

class AddGiftCardActivity : BaseActivity() {

    private lateinit var binding : ActivityAddGiftCardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAddGiftCardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        toolbar(binding.includeAppBar, R.string.generic_add_gift_card, BackIconConfig())


        // The fragment is added only when the frame is empty, so a recreated activity does not
        // stack a second copy.
        if (containerIsEmpty(R.id.frame_layout_content)) {
            addFragment(AddGiftCardFragment(), R.id.frame_layout_content)
        }
    }
}
