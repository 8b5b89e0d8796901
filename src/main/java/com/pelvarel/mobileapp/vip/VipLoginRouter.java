/*
 * Chooses which VIP page to push from the shared account state: the guest page when account info
 * is empty, the web-account page when its VIP account is empty, and the member page otherwise.
 * Both non-member pages call goToVip after a successful popup, so the choice is re-made from the
 * updated state.
 */
package com.pelvarel.mobileapp.vip;

import com.pelvarel.mobileapp.base.navigation.BaseActivity;
import com.pelvarel.mobileapp.base.vendors.CoreMetrics;
import com.pelvarel.mobileapp.data.AccountManager;
import com.pelvarel.mobileapp.data.WebAccountModel;
import com.pelvarel.mobileapp.vip.member_page.VipHomeMemberFragment;

public class VipLoginRouter {

    public static void goToVip(BaseActivity baseActivity) {
        CoreMetrics.firePageView("vip", "MOBILEAPP-ACCOUNT");

        WebAccountModel accountInfo = AccountManager.getInstance().accountInfo;
        if (accountInfo.isEmpty()) {
            baseActivity.pushFragment(new VipHomeGuestFragment(), false, true);
        } else if (accountInfo.vipAccount.isEmpty()) {
            baseActivity.pushFragment(new VipHomeWebAccountFragment(), false, true);
        } else {
            baseActivity.pushFragment(new VipHomeMemberFragment());
        }
    }

}
