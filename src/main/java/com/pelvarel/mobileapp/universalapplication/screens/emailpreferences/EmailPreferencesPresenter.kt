package com.pelvarel.mobileapp.universalapplication.screens.emailpreferences

import android.app.Application

import com.pelvarel.mobileapp.universalapplication.screens.base.BasePresenter

/**
 * Presenter supporting the [EmailPreferencesFragment] in this MVP pattern.
 */
class EmailPreferencesPresenter(application: Application, emailPreferencesView: EmailPreferencesContract.View) : BasePresenter<EmailPreferencesContract.View>(application),EmailPreferencesContract.Presenter{
}
