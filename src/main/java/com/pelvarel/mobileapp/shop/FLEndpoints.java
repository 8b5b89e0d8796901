package com.pelvarel.mobileapp.shop;

import com.pelvarel.mobileapp.data.StateTransfer;
import com.pelvarel.mobileapp.data.StateTransferModel;
import com.pelvarel.mobileapp.data.WebAccountModel;

/**
 * Server calls of the shop web page.
 */
final class FLEndpoints {
    private FLEndpoints() {
    }

    /**
     * Posts the signed-in account's state for the web shop page at url (StateTransfer). The key
     * the server returns goes into transfer's HTML headers, so the page opens signed in. Blocks:
     * call it off the main thread.
     */
    static World postAccountState(WebAccountModel account, String url, StateTransfer transfer) {
        StateTransferModel model = transfer.storeStateTransferAndGetKey(account.email, account.password, url);
        if (model != null) {
            transfer.getHtmlHeaders().put(StateTransfer.DOCUMENT_KEY_HEADER, model.guidFromService);
        }
        return new World(model);
    }
}
