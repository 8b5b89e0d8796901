package com.pelvarel.mobileapp.shop;

import com.pelvarel.mobileapp.data.StateTransferModel;

/**
 * The web shop session the app hands the signed-in user over to: the state the server stored
 * for the shop page (null when the hand-over failed and the page opens signed out).
 */
public class World {
    public final StateTransferModel stateTransfer;

    public World(StateTransferModel stateTransfer) {
        this.stateTransfer = stateTransfer;
    }

    public boolean isSignedIn() {
        return stateTransfer != null;
    }
}
