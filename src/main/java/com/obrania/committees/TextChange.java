/*
 * Formats an EditText as a group of 5 characters, a dash, 7 more and a second dash, so the dashes
 * sit at indexes 5 and 13. onTextChanged appends a dash when an insertion brings the length to 5
 * or 13 and drops the last character when a deletion leaves that length. It also installs a key
 * listener that appends the same dashes on non-delete keys. The other two callbacks do nothing.
 */
package com.obrania.committees;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

public class TextChange implements TextWatcher {
    private Context mContext;
    EditText mEdittextview;

    public TextChange(Context context, EditText edittextview) {
        mContext = context;
        mEdittextview = edittextview;
    }

    public void afterTextChanged(Editable s) { }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // insert dashes on key press
        mEdittextview.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // any key other than delete
                if (keyCode!= KeyEvent.KEYCODE_DEL) {
                    int len = mEdittextview.getText().length();
                    if (len == 5) {
                        mEdittextview.setText(mEdittextview.getText() + "-");
                        mEdittextview.setSelection(mEdittextview.getText().length());
                    }
                    if (len == 13) {
                        mEdittextview.setText(mEdittextview.getText() + "-");
                        mEdittextview.setSelection(mEdittextview.getText().length());
                    }
                }
                // Returning false lets the key event still reach the field.
                return false;
            }
        });

        String str;
        // count 0 means nothing was inserted; for example deleting the dash of 12345- leaves
        // length 5, so the 5 is removed too, leaving 1234.
        if (count==0){
            int len = mEdittextview.getText().length();

            if (len == 5){
                str = mEdittextview.getText().toString();
                str = str.substring(0, str.length() - 1);
                mEdittextview.setText(str);
                // setText moves the cursor, so it is put back at the end.
                mEdittextview.setSelection(mEdittextview.getText().length());
            }

            if (len == 13){
                str = mEdittextview.getText().toString();
                str = str.substring(0, str.length() - 1);
                mEdittextview.setText(str);
                mEdittextview.setSelection(mEdittextview.getText().length());
            }
        }else{
            int len = mEdittextview.getText().length();

            if (len == 5){
                mEdittextview.setText(mEdittextview.getText() + "-");
                mEdittextview.setSelection(mEdittextview.getText().length());
            }

            if (len == 13){
                mEdittextview.setText(mEdittextview.getText() + "-");
                mEdittextview.setSelection(mEdittextview.getText().length());
            }
        }
    }
}
