// Stand-in for Adobe Experience Platform Mobile SDK (AEP Core): the privacy opt-in state.
package com.adobe.marketing.mobile;

public enum MobilePrivacyStatus { OPT_IN, OPT_OUT, UNKNOWN }
