/*
 * Dialog with two buttons that copies a quote to the clipboard: the yes button copies the text as
 * it is, and the no button appends a download line built from the app's package name. Both copy
 * methods check the API level, using the older text ClipboardManager below Honeycomb and ClipData
 * with the content ClipboardManager from then on. Every click shows a "Text copied" toast and then
 * closes the dialog.
 */
package com.eltavia.qoutes2016;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

public class CustomDialogClass extends Dialog implements
        android.view.View.OnClickListener {

    public Activity activity;
    public Dialog dialog;
    public Button yes, no;
    public String string;

    /**
     * The string given here is the text every copy uses.
     */
    public CustomDialogClass(Activity a, String string) {
        super(a);
        this.activity = a;
        this.string = string;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before the content view is set, or Android throws;
        // this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        // The buttons exist only after setContentView, so looking them up must come after it.
        yes = (Button) findViewById(R.id.btn_yes);
        no = (Button) findViewById(R.id.btn_no);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                copyWithoutLink(getContext());
                break;
            case R.id.btn_no:
                copyWith(getContext());
                break;
            default:
                break;
        }
        // The dialog closes after any click, including ids not handled above.
        dismiss();
    }

    public void copyWithoutLink(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);
            Toast.makeText(context, "Text copied", Toast.LENGTH_SHORT).show();
            clipboard.setText(string);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);
            // "Copied Text" is the clip's label, not its content.
            ClipData clip = ClipData.newPlainText("Copied Text", string);
            Toast.makeText(context, "Text copied", Toast.LENGTH_SHORT).show();
            clipboard.setPrimaryClip(clip);
        }
    }

    public void copyWith(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);
            Toast.makeText(context, "Text copied", Toast.LENGTH_SHORT).show();
            // For a quote "Hi", the copied text is "Hi DOWNLOAD app from " followed by the store
            // address, ending in "id=" plus this app's package name.
            clipboard.setText(string+" DOWNLOAD app from http://play.google.com/store/apps/details?id="+context.getPackageName());
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text",string+" DOWNLOAD app from http://play.google.com/store/apps/details?id="+context.getPackageName());
            Toast.makeText(context, "Text copied", Toast.LENGTH_SHORT).show();
            clipboard.setPrimaryClip(clip);
        }
    }

}
