/*
 * An image button that acts on the current EditText when clicked. If the text holds an image span,
 * it renders the field to a PNG and shares it with the focused app through an ACTION_SEND intent;
 * otherwise it commits the text through the input connection. Every constructor runs init, which
 * registers the button as its own click listener. setInit must supply the IME and EditText before
 * the first click, since onClick dereferences both.
 */
package com.pelvarel.mobileapp.shoemoji.keyboard;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.pelvarel.mobileapp.shoemoji.services.ImageProcessor;

import java.util.List;

public class SendButton extends ImageButton implements View.OnClickListener {
    private IME ime;
    private EditText editText;
    private ImageProcessor imageProcessor;

    public SendButton(Context context) {
        super(context);
        init();
    }

    public SendButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SendButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Does nothing on empty text. The field is cleared after either path, including when sharing
     * ends in a toast.
     */
    @Override
    public void onClick(final View v) {
        if (!editText.getText().toString().isEmpty()) {
            if (hasImageSpan(editText)) {
                String currentPackage = ime.getCurrentPackageName();
                // The ratio is looked up in ImageProcessor.supportedPackages by the focused
                // package name; a null result becomes 1.8 inside sendToPackage.
                sendToPackage(currentPackage, ImageProcessor.supportedPackages.get(currentPackage));
            } else {
                String message = editText.getText().toString();
                ime.getCurrentInputConnection().commitText(message, 1);
                // Runs after the commit, triggering the editor action that ime.getActionID
                // reports.
                ime.getCurrentInputConnection().performEditorAction(ime.getActionID());
            }
            editText.setText("");
        }
    }

    public void setInit(IME ime, EditText editText) {
        this.ime = ime;
        this.editText = editText;
    }

    private boolean hasImageSpan(EditText editText) {
        final Editable editable = editText.getEditableText();
        // Any ImageSpan anywhere in the text counts; an empty editable yields an empty array and
        // so false.
        final ImageSpan[] spans = editable.getSpans(0, editable.length(), ImageSpan.class);

        return spans.length != 0;
    }

    private void init() {
        imageProcessor = new ImageProcessor();
        setOnClickListener(this);
    }

    // Shares the rendered text as an image with the current app
    private void sendToPackage(final String currentPackage, Double aspectRatio) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/png");
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            aspectRatio = aspectRatio !=null ? aspectRatio : 1.8;

            boolean supportedPackage = false;
            String packageName;
            // Lists activities that accept an image/png send. The first whose package name starts
            // with the focused package wins, so a longer name sharing that prefix also matches.
            final List<ResolveInfo> list = getContext().getPackageManager().queryIntentActivities(intent, 0);

            for (ResolveInfo app: list) {
               packageName = app.activityInfo.packageName;

                if (packageName.startsWith(currentPackage)) {
                    supportedPackage = true;
                    intent.setPackage(packageName);
                    break;
                }
            }

            if (!supportedPackage) {
                Toast.makeText(getContext(), "App not supported", Toast.LENGTH_SHORT).show();
                return;
            }

            // The bitmap is recycled right after it is saved to a file, so it must not be used
            // past that point.
            final Bitmap bitmap = imageProcessor.loadBitmapFromView(editText, aspectRatio);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(
                    imageProcessor.saveBitmap(bitmap, getContext(), null)));
            bitmap.recycle();

            String message = "";
            // One hard-coded package gets a fixed hashtag as text. Every other app gets the
            // focused field's text from getExtractedText, which may return null and is checked.
            if (currentPackage.equals("com.twitter.android")) {
                message += "#Shoemoji ";
            } else {
                final ExtractedText extractedText = ime.getCurrentInputConnection().
                                    getExtractedText(new ExtractedTextRequest(), 0);
                if (extractedText != null && extractedText.text != null) {
                    message += extractedText.text;
                }
            }

            // EXTRA_TEXT is only added when there is something to send.
            if (!message.isEmpty()) {
                intent.putExtra(Intent.EXTRA_TEXT, message);
            }

            // Targets the package name matched in the loop.
            getContext().startActivity(intent);
        } catch (Exception e) {
            // Any failure while querying, rendering, saving or starting the activity ends here
            // with a short toast.
            Toast.makeText(getContext(), "Error when sharing", Toast.LENGTH_SHORT).show();
        }
    }
}
