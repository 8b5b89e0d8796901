package com.pelvarel.mobileapp.base.navigation;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base of every legacy screen. The layout comes from getLayoutID, the action bar title from
 * getTitle (null hides the bar) and the options menu from getMenuID (0 = none). Navigation and
 * alerts go through the hosting BaseActivity.
 */
public abstract class BaseFragment extends Fragment {
    protected static Typeface loginFont, titleFont, standardFont, specialFont;

    /** False for fragments pushed with shouldDetachFragmentsFromBackStack false (see BaseActivity). */
    public boolean isOnBackStack = true;

    protected abstract int getLayoutID();

    /** Menu resource of the screen's options menu; 0 for none. */
    protected int getMenuID() {
        return 0;
    }

    protected abstract String getTitle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        loginFont = BaseActivity.loginFont;
        titleFont = BaseActivity.titleFont;
        standardFont = BaseActivity.standardFont;
        specialFont = BaseActivity.specialFont;
        setHasOptionsMenu(getMenuID() > 0);
        return inflater.inflate(getLayoutID(), container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getMenuID() > 0) {
            inflater.inflate(getMenuID(), menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /** Called by the activity each time this fragment becomes the top of the stack. */
    protected void onShow() {
    }

    /** Returns true when the key was handled here. */
    protected boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public android.app.AlertDialog.Builder getAppAlertDialogBuilder(String title) {
        return getBaseActivity().getAppAlertDialogBuilder(title);
    }

    /** True when the device has a connected network. */
    public boolean isNetworkAvailable() {
        android.net.ConnectivityManager connectivityManager = (android.net.ConnectivityManager)
                getActivity().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void pushFragment(BaseFragment fragment) {
        getBaseActivity().pushFragment(fragment);
    }

    public void pushFragment(BaseFragment fragment, boolean shouldDetachFragmentsFromBackStack, boolean animate) {
        getBaseActivity().pushFragment(fragment, shouldDetachFragmentsFromBackStack, animate);
    }

    public void popFragment() {
        getBaseActivity().popFragment();
    }

    public void popToHome() {
        getBaseActivity().popToHome();
    }

    /** Back to the first screen of the stack (the bottom navigable fragment); nothing when it is on top. */
    public void popToRoot() {
        if (getFragmentManager().getBackStackEntryCount() > 1) getBaseActivity().popToHome();
    }

    public void showAlert(String title, String message) {
        getBaseActivity().showAlert(title, message);
    }

    public void showAlert(String title, String message, String positiveOption) {
        getBaseActivity().showAlert(title, message, positiveOption);
    }

    public void showAlert(String title, String message, String positiveOption, DialogInterface.OnClickListener onClickListener) {
        getBaseActivity().showAlert(title, message, positiveOption, onClickListener);
    }

    public void showAlert(String title, String message, String positiveOption, DialogInterface.OnClickListener onClickListener, String negativeOption, DialogInterface.OnClickListener cancelListener) {
        getBaseActivity().showAlert(title, message, positiveOption, onClickListener, negativeOption, cancelListener);
    }

    public void underlineTextView(TextView textView) {
        getBaseActivity().underlineTextView(textView);
    }

    public void createHyperlink(TextView textView, Class<? extends BaseFragment> fragment, Bundle args) {
        getBaseActivity().createHyperlink(textView, fragment, args);
    }

    public void createHyperlink(TextView textView, Class<? extends BaseFragment> fragment, Bundle args, boolean addToBackStack) {
        getBaseActivity().createHyperlink(textView, fragment, args, addToBackStack);
    }

    public void createInlineHyperlink(SpannableStringBuilder spannableStringBuilder, String subString, ClickableSpan clickableSpan) {
        getBaseActivity().createInlineHyperlink(spannableStringBuilder, subString, clickableSpan);
    }

    public void createClickableImage(View view, ImageView image, int defaultID, int pressedID) {
        getBaseActivity().createClickableImage(view, image, defaultID, pressedID);
    }

    public void setChildFont(View view, Typeface font) {
        if (view instanceof ViewGroup) {
            getBaseActivity().setChildFont((ViewGroup) view, font);
        }
    }
}
