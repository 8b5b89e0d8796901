/*
 * Feedback form fragment that collects a subject, an optional bug type and a message, plus a name
 * and email when the user opts in, then posts them with device details. onCreateView wires the
 * views, pre-fills contact fields from the signed-in account, starts a signal-strength listener
 * and asks for location permission. Each validator sets both an error label and a boolean flag,
 * and the send button reads those flags before sendMessage builds the JSON body and hands it to a
 * SendFeedbackTask. Location, cellular strength and the date are captured into fields before
 * sending, and the phone listener is unregistered in onDestroyView.
 */
package com.pelvarel.mobileapp.rate_the_app;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.pelvarel.mobileapp.base.util.DeprecationHandler;
import com.pelvarel.mobileapp.base.views.InputFieldValidation;
import com.pelvarel.mobileapp.base.views.LoadingScreen;
import com.pelvarel.mobileapp.data.AccountManager;
import com.pelvarel.mobileapp.data.WebAccountModel;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class RateAppFeedback extends BaseFragment
{
    /**
     * Set in onCreateView by casting getActivity(), so this fragment only works when hosted by a
     * RateAppActivity; package-private, and FinishActivityListener reaches it through a task's
     * feedback field.
     */
    RateAppActivity rateAppActivity;

    private EditText nameEditText;
    private EditText emailEditText;
    private EditText messageEditText;

    private TextView nameErrorMessage;
    private TextView emailErrorMessage;
    private TextView messageErrorMessage;
    private TextView subjectErrorMessage;

    private TextView subjectChooserText;
    private TextView bugChooserText;

    private LinearLayout bugChooserWrapper;

    /**
     * Opt-in for sending contact details; starts false and is flipped by the checkbox, and it
     * decides whether name and email are validated on send.
     */
    private boolean provideInfo;
    /**
     * Validity flags start true so a field nobody has touched yet shows no error; each validator
     * overwrites its own flag, and the send button requires all relevant ones to be true.
     */
    private boolean nameCorrect = true;
    private boolean emailCorrect = true;
    private boolean messageCorrect = true;
    private boolean subjectCorrect = true;

    private ArrayList<String> subjectCategories;
    private ArrayList<String> bugCategories;

    /**
     * Empty until a dialog choice is made, and sent verbatim as subject and bugType; bugSelected
     * is reset to empty whenever any subject other than the bug report is picked.
     */
    private String subjectSelected = "";
    private String bugSelected = "";

    /**
     * Formatted once in onCreateView as yyyy/MM/dd, so feedback sent from a view kept open past
     * midnight carries the earlier day.
     */
    private String currentDate;
    /**
     * Stays null until the first known signal-strength reading. Putting null into a JSONObject drops
     * the key, so signalStrengthCellular is then left out of the request.
     */
    private String cellSignalStrength;
    /**
     * Registered for signal-strength updates in onCreateView, then unregistered and set to null in
     * onDestroyView.
     */
    private MyPhoneStateListener myPhoneStateListener;
    /**
     * Last known GPS fix, or null while permission is missing or no fix is cached; sendMessage
     * then sends 0.0 for both coordinates.
     */
    private Location location = null;
    /**
     * Request code passed with every location permission request made by this fragment.
     */
    private static final int PERMISSION_LOCATION_REQUEST_CODE = 1;
    /**
     * Overlay shown while feedback is sent; package-private so DismissLoadingListener can hide it
     * again.
     */
    LoadingScreen loadingScreen;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.rate_app_feedback, container, false);
        // Assigned before getLastKnowLocation runs below, because the permission checks and the
        // location lookup use this activity.
        rateAppActivity = (RateAppActivity) getActivity();

        FrameLayout checkBox = (FrameLayout) view.findViewById(R.id.rate_app_text_subscription_box);
        final ImageView checkMark = (ImageView) view.findViewById(R.id.rate_app_text_subscription_check_mark_on);
        FrameLayout backButton = (FrameLayout) view.findViewById(R.id.feedback_back_button);
        ImageView backButtonImage = (ImageView) view.findViewById(R.id.feedback_back_button_image);
        TextView permissionDescription = (TextView) view.findViewById(R.id.rate_app_permission_description);
        final LinearLayout provideInfoView = (LinearLayout) view.findViewById(R.id.provide_info_view);
        LinearLayout subjectChooser = (LinearLayout) view.findViewById(R.id.subject_filter_button);
        subjectChooserText = (TextView) view.findViewById(R.id.subject_filter_text);
        bugChooserWrapper = (LinearLayout) view.findViewById(R.id.bug_chooser_wrapper);
        LinearLayout bugChooser = (LinearLayout) view.findViewById(R.id.bug_filter_button);
        bugChooserText = (TextView) view.findViewById(R.id.bug_filter_text);
        TextView sendButton = (TextView) view.findViewById(R.id.feedback_send_button);
        emailErrorMessage = (TextView) view.findViewById(R.id.rate_app_feedback_email_error_message);
        nameErrorMessage = (TextView) view.findViewById(R.id.rate_app_feedback_full_name_error_message);
        messageErrorMessage = (TextView) view.findViewById(R.id.rate_app_feedback_message_error_message);
        subjectErrorMessage = (TextView) view.findViewById(R.id.rate_app_feedback_subject_error_message);
        loadingScreen = (LoadingScreen) view.findViewById(R.id.rate_app_feedback_loading_screen);
        nameEditText = (EditText) view.findViewById(R.id.name_edit_text);
        emailEditText = (EditText) view.findViewById(R.id.email_edit_text);
        messageEditText = (EditText) view.findViewById(R.id.message_edit_text);
        TextView feedbackErrorDisclaimer = (TextView) view.findViewById(R.id.feedback_error_disclaimer);
        TextView feedbackSubjectTitle = (TextView) view.findViewById(R.id.feedback_subject_chooser_title);
        TextView feedbackBugTitle = (TextView) view.findViewById(R.id.feedback_bug_chooser_title);
        TextView messageHeader = (TextView) view.findViewById(R.id.feedback_message_header);
        TextView emailHeader = (TextView) view.findViewById(R.id.feedback_email_header);
        TextView nameHeader = (TextView) view.findViewById(R.id.feedback_name_header);

        TextView actionBarTitle = (TextView)view.findViewById(R.id.rate_app_toolbar_title);

        actionBarTitle.setTypeface(titleFont);
        sendButton.setTypeface(titleFont);
        feedbackErrorDisclaimer.setTypeface(standardFont);
        feedbackSubjectTitle.setTypeface(standardFont);
        feedbackBugTitle.setTypeface(standardFont);
        subjectChooserText.setTypeface(standardFont);
        subjectErrorMessage.setTypeface(standardFont);
        bugChooserText.setTypeface(standardFont);
        permissionDescription.setTypeface(standardFont);
        messageHeader.setTypeface(standardFont);
        messageEditText.setTypeface(standardFont);
        messageErrorMessage.setTypeface(standardFont);
        emailHeader.setTypeface(standardFont);
        emailEditText.setTypeface(standardFont);
        emailErrorMessage.setTypeface(standardFont);
        nameHeader.setTypeface(standardFont);
        nameEditText.setTypeface(standardFont);
        nameErrorMessage.setTypeface(standardFont);




        // Reads the last GPS location now if both location permissions are granted; otherwise, on
        // API level M or later, asks for the missing one and leaves location null for now.
        getLastKnowLocation();

        // Runs after the layout is inflated so the recursion covers the full view tree, giving
        // every non-text view a keyboard-hiding touch listener.
        setupUI(view);

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date date = new Date();
        currentDate = dateFormat.format(date);
        myPhoneStateListener = new MyPhoneStateListener();
        TelephonyManager telephonyManager = ((TelephonyManager)getContext().getSystemService(Context.TELEPHONY_SERVICE));
        // From here on the listener keeps cellSignalStrength updated until onDestroyView stops it.
        telephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

        // The order of these lists is the order shown in the chooser dialogs.
        bugCategories = new ArrayList<>();
        bugCategories.add("Application Crash");
        bugCategories.add("Application Slow/Unresponsive");
        bugCategories.add("Cosmetic/Appearance");
        bugCategories.add("Incorrect/Unexpected Behavior");
        bugCategories.add("Enhancement Request");
        bugCategories.add("Other");

        subjectCategories = new ArrayList<>();
        subjectCategories.add("Leave a comment");
        subjectCategories.add("Recommend an Enhancement");
        // This entry must stay identical to the literal compared in selectSubjectCategory, or
        // choosing it will no longer reveal the bug chooser.
        subjectCategories.add("Report a bug");


        // Read once here and captured by the checkbox listener, so re-checking the box refills
        // from this snapshot; sendMessage reads the account again for phone and account numbers.
        final WebAccountModel accountInfo = AccountManager.getInstance().accountInfo;
        if(!accountInfo.isEmpty()) {
            // The name is pre-filled as first name, a space, then last name.
            nameEditText.setText(accountInfo.firstName + " " + accountInfo.lastName);
            emailEditText.setText(accountInfo.email);
        }

        Drawable upArrow = DeprecationHandler.getDrawable(getContext(), R.drawable.abc_ic_ab_back_material);
        // SRC_ATOP keeps the arrow's shape and paints it solid white.
        upArrow.setColorFilter(DeprecationHandler
                .getColor(getContext(), android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        backButtonImage.setImageDrawable(upArrow);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the fragment back stack, returning to the screen below this one.
                rateAppActivity.getSupportFragmentManager().popBackStack();
            }
        });

        subjectChooser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSubjectCategory();
            }
        });
        bugChooser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBugCategory();
            }
        });

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unchecking clears name and email, hides their errors and resets their flags to
                // true, so hidden fields cannot block sending; checking refills them from the
                // account snapshot when one exists.
                provideInfo = !provideInfo;
                checkMark.setVisibility(provideInfo ? View.VISIBLE: View.GONE);
                provideInfoView.setVisibility(provideInfo ? View.VISIBLE : View.GONE);
                if(!provideInfo) {
                    nameEditText.setText("");
                    emailEditText.setText("");
                    nameErrorMessage.setVisibility(View.GONE);
                    emailErrorMessage.setVisibility(View.GONE);
                    nameCorrect = true;
                    emailCorrect = true;
                }else{
                    if(!accountInfo.isEmpty()) {
                        nameEditText.setText(accountInfo.firstName + " " + accountInfo.lastName);
                        emailEditText.setText(accountInfo.email);
                    }
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every relevant validator runs before the flags are tested, so all failing fields
                // show their errors at once instead of only the first.
                if(provideInfo) {
                    nameValidate();
                    emailValidate();
                    subjectValidate();
                    messageValidate();
                    if(nameCorrect && emailCorrect && subjectCorrect && messageCorrect ) {
                        sendMessage();
                    }
                }else{
                    // Without opted-in contact details, only subject and message must be valid,
                    // and the name and email flags are ignored.
                    messageValidate();
                    subjectValidate();
                    if(subjectCorrect && messageCorrect ) {
                        sendMessage();
                    }
                }
            }
        });

        subjectChooserText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Clears a shown subject error as soon as a choice fills the chooser text; this
                // watcher only hides the error, and showing it is left to subjectValidate.
                if(!subjectChooserText.getText().toString().isEmpty()) {
                    subjectErrorMessage.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        emailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
               // Checks the field's own focus rather than the hasFocus argument; validation runs
               // only when focus leaves the field.
               if(!emailEditText.hasFocus()){
                   // Trims surrounding spaces before validating, so an address typed with a
                   // trailing space passes and is later sent trimmed.
                   emailEditText.setText(emailEditText.getText().toString().trim());
                   emailValidate();
               }
            }
        });

        nameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(!nameEditText.hasFocus()){
                    nameValidate();
                }
            }
        });

        messageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(!messageEditText.hasFocus()){
                    messageValidate();
                }
            }
        });

        return view;
    }


    /**
     * Shows the subject list in a dialog titled by getAlertTitle; choosing an entry fills the
     * chooser text, which also clears any subject error through the text watcher.
     */
    public void selectSubjectCategory(){
        if(subjectCategories != null ) {
            AlertDialog.Builder builder = getAlertTitle("SELECT ONE");

            // setItems takes an array, so the list is copied; this final array is also what the
            // click listener indexes with which.
            final String filterSubject[] = new String[subjectCategories.size()];

            for (int i = 0; i < subjectCategories.size(); i++) {
                filterSubject[i] = subjectCategories.get(i);
            }

            builder.setItems(filterSubject, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    String subject = filterSubject[which];
                    subjectChooserText.setText(subject);
                    subjectSelected = subject;
                    // Example: picking Recommend an Enhancement after a bug type was chosen hides
                    // the bug chooser and resets bugSelected to empty, so no stale bugType is
                    // sent.
                    if(subjectSelected.equals("Report a bug")){
                        bugChooserWrapper.setVisibility(View.VISIBLE);
                    }else{
                        bugChooserWrapper.setVisibility(View.GONE);
                        bugSelected = "";
                        bugChooserText.setText("");
                    }
                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();

            // The window is sized after show(); on a 1080 by 1920 pixel display this gives 810 by
            // 1344, with the casts truncating any fraction.
            alertDialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.75), (int) (getResources().getDisplayMetrics().heightPixels * 0.7));
        }

    }

    /**
     * Same dialog pattern and sizing as the subject chooser, but a choice only records bugSelected
     * and its label.
     */
    public void selectBugCategory(){
        if(bugCategories != null ) {
            AlertDialog.Builder builder = getAlertTitle("SELECT ONE");

            final String filterBug[] = new String[bugCategories.size()];

            for (int i = 0; i < bugCategories.size(); i++) {
                filterBug[i] = bugCategories.get(i);
            }

            builder.setItems(filterBug, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    String bug = filterBug[which];
                    bugChooserText.setText(bug);
                    bugSelected = bug;

                }
            });

            AlertDialog alertDialog = builder.create();
            alertDialog.show();

            alertDialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.75), (int) (getResources().getDisplayMetrics().heightPixels * 0.7));
        }
    }

    /**
     * Hides the soft keyboard using the window token of the given view.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =(InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if(view == null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } else {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Recursively walks the view tree from the given root; every view gets a touch listener, and
     * those on non-EditText views hide the keyboard when a touch begins.
     */
    public void setupUI(final View view) {
        //Set up touch listener for non-text box views to hide keyboard.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Tests the captured view rather than v, so an EditText's listener never hides
                    // the keyboard.
                    if(!(view instanceof EditText)){
                        hideKeyboard(view);
                    }
                }
                // Returning false leaves the touch unconsumed, so clicks and scrolling on the same
                // view still work.
                return false;
            }
        });

        //If a layout  container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }

    }

    private void emailValidate() {
        // The length check runs first, so an empty field fails without calling isValidEmail.
        if((emailEditText.getText().length() < 1) || !InputFieldValidation.isValidEmail(emailEditText.getText().toString()) ){
            emailErrorMessage.setVisibility(View.VISIBLE);
            emailCorrect = false;
        }else{
            emailErrorMessage.setVisibility(View.GONE);
            emailCorrect = true;
        }
    }

    private void nameValidate() {
        // Short-circuit order matters: the empty check must come before charAt(0), which would
        // throw on empty text. A name starting with a space fails even if isValidName accepts it.
        if(nameEditText.getText().length() < 1 || !InputFieldValidation.isValidName(nameEditText.getText().toString()) || nameEditText.getText().charAt(0) == ' '){
            nameErrorMessage.setVisibility(View.VISIBLE);
            nameCorrect = false;
        }else{
            nameErrorMessage.setVisibility(View.GONE);
            nameCorrect = true;
        }
    }

    public void subjectValidate() {
        // Tests the displayed chooser text, not subjectSelected; the subject dialog sets both
        // together.
        if(subjectChooserText.getText().length() < 1){
            subjectErrorMessage.setVisibility(View.VISIBLE);
            subjectCorrect = false;
        }else{
            subjectErrorMessage.setVisibility(View.GONE);
            subjectCorrect = true;
        }
    }

    public void messageValidate(){
        // Any non-empty message passes, including one made only of spaces.
        if(messageEditText.getText().length() < 1 ){
            messageErrorMessage.setVisibility(View.VISIBLE);
            messageCorrect = false;
        }else{
            messageErrorMessage.setVisibility(View.GONE);
            messageCorrect = true;
        }
    }

    /**
     * Returns a builder whose custom title is an inflated alert_title view; callers add items or a
     * message and buttons, then create and show it.
     */
    public AlertDialog.Builder getAlertTitle(String title){
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.getContext());
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView titleView = (TextView) inflater.inflate(R.layout.alert_title, null);
        titleView.setText(title);
        alertBuilder.setCustomTitle(titleView);

        return alertBuilder;
    }

    @Override
    public void onDestroyView() {
        // Stops signal updates before the view goes away; the null check and reset make a second
        // call harmless.
        if (myPhoneStateListener != null) {
            TelephonyManager telephonyManager = ((TelephonyManager)getContext().getSystemService(Context.TELEPHONY_SERVICE));
            telephonyManager.listen(myPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            myPhoneStateListener = null;
        }
        super.onDestroyView();
    }

    @Override
    protected int getLayoutID() {
        // Same layout that onCreateView inflates.
        return R.layout.rate_app_feedback;
    }

    @Override
    protected int getMenuID() {
        return R.menu.rate_app_menu;
    }

    @Override
    protected String getTitle() {
        return "Give Feedback";
    }

    /**
     * Builds the request body on the UI thread from the current fields and system services, then
     * hands it to a SendFeedbackTask; without a network, only an alert is shown.
     */
    private void sendMessage(){
        if(isNetworkAvailable(  )) {
            // The overlay stays visible until something hides it, such as a DismissLoadingListener
            // built from the task.
            loadingScreen.setVisibility(View.VISIBLE);
            JSONObject requestBody = new JSONObject();
            JSONObject deviceInfo = new JSONObject();
            JSONObject customerFeedBack = new JSONObject();
            JSONObject customerInfo = new JSONObject();

            Context context = getContext();
            String message = messageEditText.getText().toString();
            String name = nameEditText.getText().toString();
            String email = emailEditText.getText().toString();
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String carrierName = manager.getNetworkOperatorName();

            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int numberOfLevels = 100;
            // Maps the Wi-Fi RSSI to a level from 0 to 99, which is sent as a string.
            int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), numberOfLevels);
            String wifiStrength = String.valueOf(level);

            double longitude = 0.0;
            double latitude = 0.0;

            // Retries the lookup in case permission was granted after the view was created;
            // setLocation checks only the fine location permission.
            if(location == null){
                setLocation();
            }

            if (location != null) {

                longitude = location.getLongitude();
                latitude = location.getLatitude();
            }

            String deviceName = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
            String osVersion = android.os.Build.VERSION.RELEASE;

            // Stays empty if the package lookup throws.
            String appVersion = "";
            try {
                PackageInfo pInfo = rateAppActivity.getPackageManager().getPackageInfo(rateAppActivity.getPackageName(), 0);
                appVersion = String.valueOf(pInfo.versionName);
            } catch (Exception ignored) {
            }


            try {

                deviceInfo.put("deviceType", "Android");
                deviceInfo.put("deviceVersion", deviceName);
                deviceInfo.put("osVersion", osVersion);
                deviceInfo.put("carrierName", carrierName);
                deviceInfo.put("signalStrengthWIFI", wifiStrength);
                deviceInfo.put("signalStrengthCellular", cellSignalStrength);
                // Coordinates are sent as strings; with no fix both are 0.0.
                deviceInfo.put("latitude", String.valueOf(latitude));
                deviceInfo.put("longitude", String.valueOf(longitude));

                WebAccountModel accountModel = AccountManager.getInstance().accountInfo;
                customerInfo.put("name", name);
                customerInfo.put("emailAddress", email);
                // Missing phone and account numbers are sent as empty strings, so these keys are
                // present in every request.
                customerInfo.put("phoneNumber", accountModel.primaryPhone == null ?  "" : accountModel.primaryPhone);
                customerInfo.put("webAccountId", accountModel.webAccountNumber == null ?"" : accountModel.webAccountNumber);
                // vipNumber is empty unless the account has a VIP record with a number.
                if ( accountModel.vipAccount != null && accountModel.vipAccount.vipAccountNumber != null ){
                    customerInfo.put("vipNumber",  accountModel.vipAccount.vipAccountNumber );
                }
                else {
                    customerInfo.put("vipNumber",  "" );
                }
                customerFeedBack.put("subject", subjectSelected);
                // Empty unless the bug report subject was chosen and a bug type was then picked.
                customerFeedBack.put("bugType", bugSelected);
                customerFeedBack.put("message", message);
                customerFeedBack.put("dateReceived", currentDate);

                // Nests the three groups under these keys, which are sent exactly as spelled here.
                requestBody.put("deviceInfo", deviceInfo);
                requestBody.put("customerInfo", customerInfo);
                requestBody.put("customerFeedBack", customerFeedBack);
            } catch (Exception ignored) {
            }



            // The task receives this fragment, the body and the app version, and is started with
            // an empty parameter array through AsyncTaskInstrumentation.execute.
            AsyncTask<Void,Void,Void> task = new SendFeedbackTask(this, requestBody, appVersion);
            Void[] params = new Void[0];
            AsyncTaskInstrumentation.execute(task, params);

        }else{

            // showFeedBackAlert makes the alert non-cancelable, so back or an outside touch cannot
            // close it and its OK button is the way out.
            showFeedBackAlert("No Internet Connection!", "Please Check your internet connection and try again","OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    loadingScreen.setVisibility(View.INVISIBLE);
                }
            });
        }
    }


    /**
     * Non-cancelable alert with one positive button; the listener passed in decides what happens
     * after the click.
     */
    public void showFeedBackAlert(String title, String msg, String positiveText, DialogInterface.OnClickListener positiveClickListener){


        AlertDialog.Builder alertBuilder = getAlertTitle(title);

        alertBuilder.setMessage(msg);

        alertBuilder.setPositiveButton(positiveText,positiveClickListener);

        alertBuilder.setCancelable(false);

        AlertDialog alertDialog = alertBuilder.create();
        alertDialog.show();

    }


    /**
     * Checks fine, then coarse location permission, and reads the cached GPS location only when
     * both are granted. Otherwise, on API level M or later, the first missing permission is
     * requested; earlier levels make no request.
     */
    public void getLastKnowLocation(){
        if (ActivityCompat.checkSelfPermission(rateAppActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.checkSelfPermission(rateAppActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationManager locationManager = (LocationManager) rateAppActivity.getSystemService(Context.LOCATION_SERVICE);
                // Returns null when the GPS provider has no cached fix.
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } else {
                if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M){
                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_LOCATION_REQUEST_CODE);
                }
            }
        } else {
            if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.M){
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_LOCATION_REQUEST_CODE);
            }
        }
    }

    /**
     * Lighter retry used by sendMessage: it needs only the fine location permission and requests
     * nothing.
     */
    public void setLocation(){
        if (ActivityCompat.checkSelfPermission(rateAppActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationManager locationManager = (LocationManager) rateAppActivity.getSystemService(Context.LOCATION_SERVICE);
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
    }

    public class MyPhoneStateListener extends PhoneStateListener {


        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            // This is the GSM ASU value, 0 to 31, with 99 meaning unknown; an unknown reading
            // leaves the previous value in place.
            int x = signalStrength.getGsmSignalStrength();
            if (x == 99) {
                return;
            }
            // Converts ASU to dBm: an ASU of 20 gives 20 * 2 - 113 = -73, and 0 gives -113.
            x = (x * 2) - 113;
            cellSignalStrength = String.valueOf(x);

        }
    }


}
