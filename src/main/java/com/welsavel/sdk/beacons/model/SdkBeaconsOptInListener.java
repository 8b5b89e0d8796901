package com.welsavel.sdk.beacons.model;

/** Lets the app show its own beacon opt-in prompt; it reports the user's decision back. */
public interface SdkBeaconsOptInListener {

    interface SdkBeaconsOptInDecision {
        void accept();

        void decline();
    }

    void displayOptInPrompt(String title, String message, String url, SdkBeaconsOptInDecision decision);
}
