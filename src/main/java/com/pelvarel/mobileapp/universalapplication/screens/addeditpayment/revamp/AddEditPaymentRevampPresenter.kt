package com.pelvarel.mobileapp.universalapplication.screens.addeditpayment.revamp

import android.app.Application
import com.pelvarel.mobileapp.universalapplication.screens.addeditpayment.AddEditPaymentPresenter

/**
 * Adds a card from the revamp form through the same steps as the older form: encrypt it on the device, post it
 * with the OTP the customer entered, run the 3-D Secure redirect when the server asks for one, then return to
 * the list (with a reminder when the customer has no address yet).
 */
class AddEditPaymentRevampPresenter(application: Application, view: AddEditPaymentRevampContract.View) :
    AddEditPaymentPresenter(application, view), AddEditPaymentRevampContract.Presenter
