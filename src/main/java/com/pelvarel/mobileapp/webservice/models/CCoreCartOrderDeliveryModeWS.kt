package com.pelvarel.mobileapp.webservice.models

/** A placed order's delivery mode has the cart's delivery mode shape. */
typealias CCoreCartOrderDeliveryModeWS = CCoreCartDeliveryModesWS
