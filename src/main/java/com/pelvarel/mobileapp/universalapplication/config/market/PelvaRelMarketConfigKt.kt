package com.pelvarel.mobileapp.universalapplication.config.market
