package com.pelvarel.mobileapp.shoemoji.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvarel.mobileapp.R;
import com.pelvarel.mobileapp.base.navigation.BaseActivity;
import com.pelvarel.mobileapp.base.navigation.BaseFragment;
import com.pelvarel.mobileapp.base.util.DeprecationHandler;
import com.pelvarel.mobileapp.base.vendors.CoreMetrics;
import com.pelvarel.mobileapp.shoemoji.fragment.tutorial.TutorialActivity;
import com.pelvarel.mobileapp.shoemoji.keyboard.IME;
import com.pelvarel.mobileapp.shoemoji.keyboard.RepeatListener;
import com.pelvarel.mobileapp.shoemoji.services.ImageProcessor;
import com.pelvarel.mobileapp.shoemoji.services.ShoemojiHandler;
import com.pelvarel.mobileapp.shoemoji.shoemoji_display.ShoemojiClickListener;
import com.pelvarel.mobileapp.shoemoji.shoemoji_display.ShoemojiDisplay;

import java.util.List;

/**
 * ShoemojiFragment - Handles all keyboard display, key typed handling, and displays
 * the interface for sending keyboard messages.
 */
public class ShoemojiFragment extends BaseFragment
        implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Values carried in the tutorial result under TUTORIAL_WHICH_BUTTON_CLICKED_KEY. 0 is also the
     * fallback when the value is absent.
     */
    public static final int TUTORIAL_UNASSIGNED_CLICKED = 0;
    public static final int TUTORIAL_ENABLED_CLICKED = 1;
    public static final int TUTORIAL_DONT_SHOW_AGAIN_CLICKED = 2;
    // the property bit that we want to be able to get and set in the Shoemoji package.
    public static final int SHOEMOJI_PROPERTY = 0x01000000;
    public static final String TUTORIAL_WHICH_BUTTON_CLICKED_KEY = "buttonClicked";
    public static final int SHOEMOJI_PROPERTY_MASK = 0x0F000000;
    /**
     * Must match the check in onActivityResult for the tutorial result to be handled.
     */
    private static final int TUTORIAL_REQUEST_CODE = 2;
    private static final int REPEAT_INITIAL_INTERVAL = 400;
    private static final int REPEAT_NORMAL_INTERVAL = 50;
    // tutorial
    private static final String TUTORIAL_KEY = "tutorial_times_remaining";
    // the amount of times we will show the ShoemojiTutorial by default
    private static final int TUTORIAL_INITIAL_TIMES = 3;
    // the UI elements of this fragment
    private ShoemojiEditText shoemojiEditText;
    private ImageView keyboardButton;
    private ImageView popupButton;
    private PopupWindow popupKeyboard;
    private PopupWindow popupMessage;
    private LinearLayout shareLayout;
    // Handles write of bitmap
    private ImageProcessor imageProcessor;
    // Handles displaying keyboard
    private InputMethodManager inputMethodManager;
    private boolean shoemojiKeyboardIsClicked;
    // textView for the popup message for key clicks
    private TextView popupText;
    // the root view is the top level view of the shoemoji fragment
    private ViewGroup rootView;
    // keeps track of the tutorial for focus
    private boolean tutorialEnabledPressed;
    private Runnable tutorialRunnable;
    /**
     * Set by userPressedBack and never cleared here. While true, keyboardHeight is no longer
     * recomputed.
     */
    private boolean pressedBack;
    // keeps track of keyboard height
    private int keyboardHeight;

    public PopupWindow getPopupKeyboard() {
        return popupKeyboard;
    }

    /**
     * All three outcomes post a runnable that brings up the system keyboard. Only ENABLED also
     * sets tutorialEnabledPressed, so the next layout pass opens the input method picker. A null
     * intent or a missing extra counts as UNASSIGNED and leaves the tutorial count untouched. Only
     * the newest runnable is kept, and onDestroyView removes it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // if we are returning from the tutorial
        if (requestCode == TUTORIAL_REQUEST_CODE) {
            // this is updated as invalid uninitiated
            int button = TUTORIAL_UNASSIGNED_CLICKED;
            // if we have data
            if (data != null) {
                button = data.getIntExtra(TUTORIAL_WHICH_BUTTON_CLICKED_KEY, TUTORIAL_UNASSIGNED_CLICKED);
            }
            // if the user enabled the keyboard button
            if (button == TUTORIAL_ENABLED_CLICKED) {
                // disable any more tutorials
                disableTutorial();
                // create a new Runnable that brings up the prompt
                tutorialRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // as the input method picker appears, bring up the keyboard
                        tutorialEnabledPressed = true;
                        showKeyboard();
                    }
                };
                // if they pressed dont show again
            } else if (button == TUTORIAL_DONT_SHOW_AGAIN_CLICKED) {
                // disable tutorial
                disableTutorial();
                tutorialRunnable = new Runnable() {
                    @Override
                    // show the keyboard
                    public void run() {
                        showKeyboard();
                    }
                };
            } else {
                // if they pressed something else, don't disable tutorial but still bring up
                // the keyboard
                tutorialRunnable = new Runnable() {
                    @Override
                    public void run() {
                        showKeyboard();
                    }
                };
            }
            // post the runnable so that it can run on the main thread
            shoemojiEditText.post(tutorialRunnable);
        }
    }

    /**
     * The pending tutorial runnable and the layout listener are removed before the view goes away.
     * Both refer to views of this fragment.
     */
    public void onDestroyView() {
        // if the runnable is not null
        if (tutorialRunnable != null)
            // then remove the runnable from the edit text
            shoemojiEditText.removeCallbacks(tutorialRunnable);
        // for android jellybean and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            // remove the on global layout listener from the view tree observer
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        else
            // remove the global on layout listener from the view tree observer
            //noinspection deprecation
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // if the keyboard popup window is not null
        if (popupKeyboard != null)
            // dismiss the popup keyboard
            popupKeyboard.dismiss();
        // The popup keyboard is dismissed first so it does not outlive the view it is shown over.
        super.onDestroyView();
    }

    /**
     * Called on every layout pass of the root view. The flag is cleared right away so the picker
     * opens once per ENABLED choice.
     */
    public void onGlobalLayout() {
        // if a tutorial button has been clicked
        if (tutorialEnabledPressed) {
            // we are displaying the prompt as requested by the user
            inputMethodManager.showInputMethodPicker();
            tutorialEnabledPressed = false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // access the items id
        int id = item.getItemId();

        if (id == R.id.action_shoemoji_tutorial) {
            showTutorial(false);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onResume() {
        super.onResume();
        // Asks for the soft keyboard whenever this window gains focus. The shoemoji popup is then
        // restored if it was the last one chosen, once the root view has been laid out, as its
        // height sizes the popup.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // if the keyboard was previously shoemoji
        if (shoemojiKeyboardIsClicked) {
            rootView.post(new Runnable() {
                public void run() {
                    showPopupKeyboard();
                }
            });
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key "clicked" must match the one read back in onViewCreated.
        outState.putBoolean("clicked", shoemojiKeyboardIsClicked);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CoreMetrics.firePageView("shoemoji", "MOBILEAPP-SHOEMOJI");
        final Typeface titleFont = BaseActivity.titleFont;
        tutorialEnabledPressed = false;
        shoemojiEditText = (ShoemojiEditText) view.findViewById(R.id.edit_text);
        shoemojiEditText.setTextColor(DeprecationHandler.getColor(getBaseActivity().getApplicationContext(), R.color.shoemoji_text_color));
        // these buttons switch between shoemoji and regular keyboard.
        keyboardButton = (ImageView) view.findViewById(R.id.keyboard_button);
        popupButton = (ImageView) view.findViewById(R.id.shoes_button);
        // the viewgroup of this activity
        rootView = (ViewGroup) view.findViewById(R.id.root_view);
        // text box for sharing the image
        shareLayout = (LinearLayout) view.findViewById(R.id.share_layout);
        Button sendButton = (Button) view.findViewById(R.id.activity_send_button);
        // let the shoemoji edit text store the shoemoji fragment
        shoemojiEditText.sendShoemojiFragment(this);
        if (savedInstanceState != null) {
            shoemojiKeyboardIsClicked = savedInstanceState.getBoolean("clicked");
        }

        ImageButton shareFacebookButton = (ImageButton) view.findViewById(R.id.share_facebook);
        shareFacebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every share button refuses an empty field and shows the blank-message alert
                // instead.
                if (shoemojiEditText.length() > 0) {
                    sendToPackage("com.facebook.katana");
                } else {
                    showCannotSendBlankMessageError();
                }
            }
        });

        ImageButton shareInstagramButton = (ImageButton) view.findViewById(R.id.share_instagram);
        shareInstagramButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (shoemojiEditText.length() > 0) {
                    sendToPackage("com.instagram.android");
                } else {
                    showCannotSendBlankMessageError();
                }
            }
        });

        ImageButton shareTwitterButton = (ImageButton) view.findViewById(R.id.share_twitter);
        shareTwitterButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (shoemojiEditText.length() > 0) {
                    sendToPackage("com.twitter.android");
                } else {
                    showCannotSendBlankMessageError();
                }
            }
        });

        ImageButton shareMessagingButton = (ImageButton) view.findViewById(R.id.share_messaging);
        shareMessagingButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (shoemojiEditText.length() > 0) {
                    sendToPackage("com.android.mms");
                } else {
                    showCannotSendBlankMessageError();
                }
            }
        });

        ImageButton shareOtherButton = (ImageButton) view.findViewById(R.id.share_other);
        shareOtherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shoemojiEditText.length() > 0) {
                    shareImage();
                } else {
                    showCannotSendBlankMessageError();
                }
            }
        });
        // Sets the SHOEMOJI_PROPERTY bit inside SHOEMOJI_PROPERTY_MASK by adding it. Adding equals
        // setting the bit only while that bit is clear.
        shoemojiEditText.setImeOptions(shoemojiEditText.getImeOptions() + SHOEMOJI_PROPERTY);
        imageProcessor = new ImageProcessor();
        // inflate a popup window from the xml layout named shoemoji_popup_keyboard
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupShoemojiView = inflater.inflate(R.layout.shoemoji_popup_keyboard, null, false);
        // Created at 0 x 0 because the real size is set in bringUpPopup. The last argument makes
        // it non-focusable, so the edit text keeps focus and the system keyboard stays up beneath
        // it.
        popupKeyboard = new PopupWindow(popupShoemojiView, 0, 0, false);
        // update the shoemoji display with the on click listener
        ShoemojiDisplay shoemojiDisplay = (ShoemojiDisplay) popupKeyboard.getContentView().findViewById(R.id.shoemoji_display);
        shoemojiDisplay.initDisplay(new ShoemojiClickListener() {
            // insert the given spannable into the edit string builder of the edit text
            public void onClick(SpannableStringBuilder stringBuilder) {
                // Inserts the chosen shoemoji at the cursor rather than appending it.
                shoemojiEditText.getText().insert(shoemojiEditText.getSelectionStart(), stringBuilder);
            }
        // tell display the line height of the edit text, so it can size images
        }, shoemojiEditText.getLineHeight());
        // run the shoemoji tutorial/prompt once the root view has been initialized
        rootView.post(new Runnable() {
            public void run() {
                showTutorial(true);
            }
        });
        // get an on global layout listener so we can listen for show and hide messages
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        shoemojiEditText.requestFocus();
        // set the index of the cursor to the end of the string
        shoemojiEditText.setSelection(shoemojiEditText.getText().length());
        // init the keyboard content
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(shoemojiEditText, InputMethodManager.SHOW_IMPLICIT);
        keyboardButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // show the system keyboard
                showKeyboard();
                // Cleared so onResume brings back the system keyboard, not the popup.
                shoemojiKeyboardIsClicked = false;
            }
        });
        popupButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // show the shoemoji keyboard
                showPopupKeyboard();
                shoemojiKeyboardIsClicked = true;
            }
        });
        final FrameLayout updateView = (FrameLayout) view.findViewById(R.id.update_view);
        final UpdateHandler updateHandler = new UpdateHandler(getActivity());
        updateView.addView(updateHandler);
        ShoemojiHandler.getInstance(getActivity()).checkNew(getActivity(), new Runnable() {
            public void run() {
                updateHandler.showBanner(true);
            }
        });
        sendButton.setTypeface(titleFont);
       sendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            // An empty field never opens the share panel. Otherwise the panel is toggled, and any
            // visible update view is closed.
            if (shoemojiEditText.length() > 0) {
                    // if the share layout is displaying
                    if (shareLayout.getVisibility() == LinearLayout.VISIBLE) {
                        shareLayout.setVisibility(LinearLayout.GONE);
                    } else {
                        shareLayout.setVisibility(LinearLayout.VISIBLE);
                    }
                    // if the update view is displaying
                    if (updateHandler.getDownloadViewVisblilty() == View.VISIBLE) {
                        updateHandler.showUpdateView(false);
                    }
                } else {
                    showCannotSendBlankMessageError();
                }
            }
        });
        // inflate the key pop up window
        View v = View.inflate(getActivity(), R.layout.shoemoji_key_pop_up_window, null);
        popupText = (TextView) v.findViewById(R.id.key_pop_up);
        // Wraps its content. popupText is resized to match each key before the bubble is shown.
        popupMessage = new PopupWindow(v, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popupMessage.setContentView(v);
        initBottomBar(shoemojiDisplay);
        // on marshmallow and above, request the permission if it has not been granted
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.
                checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        }
    }

    public void userPressedBack() {
        pressedBack = true;
    }

    @Override
    protected int getLayoutID(){
        return R.layout.shoemoji_fragment;
    }

    @Override
    protected int getMenuID(){
        return R.menu.shoemoji_menu;
    }

    @Override
    protected String getTitle(){
        return "Shoemoji";
    }

    private void bringUpKeyboard() {
        // brings up the keyboard
        shoemojiEditText.setFocusableInTouchMode(true);
        shoemojiEditText.requestFocus();
        // bring up the keyboard
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 1 is InputMethodManager.SHOW_IMPLICIT.
        inputMethodManager.showSoftInput(shoemojiEditText, 1);
        // if the user has not pressed the back
        if (!pressedBack) {
            // get the screen display size
            Rect r = new Rect();
            View contentView = getActivity().getWindow().getDecorView();
            //r will be populated with the coordinates of your view that area still visible.
            contentView.getWindowVisibleDisplayFrame(r);

            // Measures the shoemoji popup's height as the screen height left below the visible
            // root view, status area and action bar, which is where the system keyboard sits.
            // Example: 1920 px screen, 1000 px root view, 75 px top inset, 168 px action bar gives
            // 1920 - 1000 - 75 - 168 = 677 px. Once userPressedBack has been called this is
            // skipped, and nothing here resets pressedBack, so the last measured height is kept.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // compute the popup shoemoji keyboard height
            keyboardHeight = displayMetrics.heightPixels - rootView.getHeight() - r.top - getActionBarHeight();
        }
    }

    private void bringUpPopup() {
        popupKeyboard.setWidth(rootView.getWidth());
        // keyboardHeight stays 0 until bringUpKeyboard has measured it, so the popup then has no
        // height.
        popupKeyboard.setHeight(keyboardHeight);
        // display the popup
        popupKeyboard.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private void disableTutorial() {
        SharedPreferences pref = getActivity().getPreferences(Context.MODE_PRIVATE);
        // disable any more tutorials
        pref.edit().putInt(TUTORIAL_KEY, 0).apply();
    }

    /**
     * Adds up getTop() through each parent until the parent is the root view, giving the view's y
     * offset within its window. v must not be the root view itself, or its parent is not a View
     * and the cast fails.
     */
    private int getAbsoluteY(View v) {
        if (v.getParent() == v.getRootView()) {
            return v.getTop();
        }
        else {
            return v.getTop() + getAbsoluteY((View) v.getParent());
        }
    }

    private int getActionBarHeight() {
        try {
            // Any exception, such as a missing support action bar, counts as a height of 0.
            return getBaseActivity().getSupportActionBar().getHeight();
        }
        catch(Exception e) {
            return 0;
        }
    }

    private void initBottomBar(ShoemojiDisplay shoemojiDisplay) {
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            // Each bar key shows a bubble with its label on press and inserts that label at the
            // cursor on release. Returning false lets the button handle the touch too.
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() != R.id.space_bar) {
                    popupText.setVisibility(View.VISIBLE);
                } else
                    popupMessage.dismiss();
                Button b = (Button) v;
                String text = b.getText().toString();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    IME.hapticFeedbackHandler.performHapticFeedback(v);
                    if (v.getId() != R.id.key_back) {
                        popupText.setWidth(b.getWidth());
                        popupText.setHeight(b.getHeight());
                        popupText.setText(text);
                        // get the screen display size
                        Rect r = new Rect();
                        View contentView = getActivity().getWindow().getDecorView();
                        //r will be populated with the coordinates of your view that area still visible.
                        contentView.getWindowVisibleDisplayFrame(r);

                        // Places the key bubble one key height above the pressed key. The popup
                        // keyboard sits right below the root view, so its top is r.top + action
                        // bar + root height, and the key's offset inside it comes from
                        // getAbsoluteY. Example: 75 + 168 + 1000 + 600 - 120 = 1723 px from the
                        // top.
                        popupMessage.showAtLocation(contentView, Gravity.NO_GRAVITY, (int) b.getX(), r.top + getActionBarHeight() + rootView.getHeight() + getAbsoluteY(b) - b.getMeasuredHeight());
                    }
                    popupText.setVisibility(View.VISIBLE);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The bubble is dismissed 70 ms after release so it stays briefly visible.
                    popupText.postDelayed(new Runnable() {
                        public void run() {
                            popupMessage.dismiss();
                        }
                    }, 70);
                    shoemojiEditText.getText().insert(shoemojiEditText.getSelectionStart(), text);
                }
                return false;
            }
        };
        LinearLayout bottomBar = (LinearLayout) shoemojiDisplay.findViewById(R.id.bottom_bar);
        // Buttons share the touch listener. The non-Button child with id key_back gets the
        // repeating delete instead.
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            View view = bottomBar.getChildAt(i);
            if (view instanceof Button) {
                view.setOnTouchListener(onTouchListener);
            } else if (view.getId() == R.id.key_back) {
                setBackKeyListener(view);
            }
        }
    }

    private void sendToPackage(String packageName) {
        // close the panel used to select sharing method
        shareLayout.setVisibility(LinearLayout.GONE);
        // Ends any composing span in the field before it is captured as a bitmap.
        shoemojiEditText.clearComposingText();
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setType("image/png");

            // Packages missing from supportedPackages fall back to 1.8, the same ratio shareImage
            // uses.
            Double aspectRatio = ImageProcessor.supportedPackages.get(packageName);
            if (aspectRatio == null) {
                aspectRatio = 1.8;
            }
            Bitmap bitmap = imageProcessor.loadBitmapFromView(shoemojiEditText, aspectRatio);
            // The image is written before checking whether the target app is installed, so "App
            // not found" still leaves the saved file behind.
            Uri bmpUri = Uri.fromFile(imageProcessor.saveBitmap(bitmap, getActivity(), getActivity()));
            // Recycled once saved. The bitmap must not be drawn or read after this line.
            bitmap.recycle();
            intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            if (packageName.equals("com.twitter.android")) {
                // Only Twitter gets prefilled text alongside the image.
                intent.putExtra(Intent.EXTRA_TEXT, "#Shoemoji ");
            }

            //Determine if the target app is installed
           boolean appFound = false;
            // Only the first activity whose package starts with packageName counts. The exact
            // packageName set below then replaces the package chosen here, so the prefix match
            // only decides whether sharing goes ahead.
            List<ResolveInfo> matches = getActivity().getPackageManager().queryIntentActivities(intent, 0);
            for (ResolveInfo info : matches) {
                String packageStr = info.activityInfo.packageName;
                if (packageStr.startsWith(packageName)) {
                    intent.setPackage(packageStr);
                    appFound = true;
                    break;
                }
            }
            if (!appFound) {
                Toast.makeText(getActivity(), "App not found",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            //Send to the requested package
            intent.setPackage(packageName);
            startActivity(intent);
        } catch (Exception e) {
            // this catch will trap any exception but that's not a problem because
            // we just want to ignore any problem with sharing
            Toast.makeText(getActivity(), "Error when sharing",
                    Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Allows the Del button to be pressed and held.
     * @param backButton the delete key of the bottom bar
     */
    private void setBackKeyListener(View backButton) {
        ImageButton button = (ImageButton)backButton;
        button.setOnTouchListener(new RepeatListener(REPEAT_INITIAL_INTERVAL, REPEAT_NORMAL_INTERVAL, new View.OnClickListener() {
            // A DOWN and UP pair of KEYCODE_DEL goes through the field's normal key handling,
            // deleting like a hardware backspace. Holding the key repeats it, using the timings
            // REPEAT_INITIAL_INTERVAL and REPEAT_NORMAL_INTERVAL.
            public void onClick(View v) {
                // pressing the key results in a deletion at the current working location
                shoemojiEditText.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0));
                shoemojiEditText.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL, 0));
                IME.hapticFeedbackHandler.performHapticFeedback(v);
            }
        }));
    }

    private void shareImage() {
        // close the panel used to select sharing method
        shareLayout.setVisibility(LinearLayout.GONE);
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // With no target package set, the system decides which app receives the image. The
            // ratio is always 1.8.
            Bitmap bitmap = imageProcessor.loadBitmapFromView(shoemojiEditText, 1.8);
            Uri bmpUri = Uri.fromFile(imageProcessor.saveBitmap(bitmap, getActivity(), getActivity()));
            bitmap.recycle();
            intent.putExtra(Intent.EXTRA_STREAM, bmpUri);

            startActivity(intent);
        } catch (Exception e) {
            // this catch will trap any exception but that's not a problem because
            // we just want to ignore any problem with sharing
            Toast.makeText(getActivity(), "Error when sharing",
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void showCannotSendBlankMessageError() {
        // close the panel used to select sharing method
        shareLayout.setVisibility(LinearLayout.GONE);
        // Also closes the share panel, so it never stays open over an empty message.
        showAlert("Cannot Send", "No Content To Send. Please enter text and/or ShoeMoji first and try again.", "OK");
    }

    /**
     * Shows the system keyboard and dismisses the shoemoji popup if it is showing. The button
     * colours swap to mark the active keyboard.
     */
    private void showKeyboard() {
        // give the system keyboard button a white bg
        keyboardButton.setBackgroundColor(Color.WHITE);
        keyboardButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shoemoji_keyboard_dark));

        // give the popup button black bg
        // change the popup button image
        popupButton.setBackgroundColor(Color.BLACK);
        popupButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shoemoji_shoe_white));
        // display the keyboard
        bringUpKeyboard();

        // if the popup keyboard is showing
        if (popupKeyboard.isShowing()) {
            // dismiss the popup
            popupKeyboard.dismiss();
        }
    }

    /**
     * bringUpKeyboard runs before bringUpPopup so keyboardHeight is measured before the popup is
     * sized from it.
     */
    private void showPopupKeyboard() {
        // give the system keyboard button a black bg
        keyboardButton.setBackgroundColor(Color.BLACK);
        // change the system keyboard button image
        keyboardButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shoemoji_keyboard_white));
        // change the popup button image
        popupButton.setBackgroundColor(Color.WHITE);
        popupButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shoemoji_shoe_dark));
        // display the keyboard
        bringUpKeyboard();
        // display the shoemoji popup keyboard over it
        bringUpPopup();
    }

    /**
     * Shows the ShoemojiTutorial, and will decrement the number of times left.
     * If we make the tutorial time remaining 0, then it won't show any longer.
     *
     * @param hasTimesRemaining true if we are adhering to the amount of times shown
     */
    private void showTutorial(boolean hasTimesRemaining){
        // if we adhere to the amount of times it will be shown
        if (hasTimesRemaining) {
            // access the shared preferences of this activity
            SharedPreferences pref = getActivity().getPreferences(Context.MODE_PRIVATE);
            // access the tutorial left
            int timesRemaining = pref.getInt(TUTORIAL_KEY, TUTORIAL_INITIAL_TIMES);
            // don't show the tutorial if there are no more trials
            if (timesRemaining <= 0) {
                // disableTutorial stores 0, which also ends up here.
                return;
            }
            // decrement the tutorial remaining by one
            timesRemaining--;
            // store in shared preferences
            pref.edit().putInt(TUTORIAL_KEY, timesRemaining).apply();
        }
        // With the stored default of 3, automatic runs show the tutorial three times. The count is
        // decreased before each showing, and at 0 it stops. Menu-triggered runs pass false, always
        // show it and leave the count as it is.
        Intent intent = new Intent(getActivity(), TutorialActivity.class);
        startActivityForResult(intent, TUTORIAL_REQUEST_CODE);

    }

}
