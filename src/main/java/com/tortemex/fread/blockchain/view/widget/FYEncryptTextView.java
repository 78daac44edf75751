/*
 * A TextView that holds an address and switches between showing it in full and showing it masked
 * with its last four characters visible. setAddress decides by comparing the current text with the
 * last masked string, so each call flips the display. refresh repeats setAddress with the stored
 * address.
 */
package com.tortemex.fread.blockchain.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class FYEncryptTextView extends TextView {

    public String address;
    public String maskedText = "";

    public FYEncryptTextView(Context context) {
        super(context);
    }

    public FYEncryptTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAddress(String address){
        this.address = address;

        if(address == null){
            return;
        }

        // On a fresh empty view the text equals the empty maskedText, so the first call shows the
        // full address.
        if(this.getText().toString().equals(maskedText)){
            this.showFull();
        }else{
            this.showMasked();
        }

    }

    public void showFull() {
        if(address == null){
            return;
        }

        this.setText(address);
    }

    public void showMasked() {
        if(address == null){
            return;
        }

        int length = address.length();
        // Example: "0xABCDEF1234" (12 characters) keeps "1234" and is shown as thirty asterisks
        // followed by "1234".
        String puremask = address.substring(0,length - 4);
        String masked = "******************************";

        maskedText = address.replaceAll(puremask,masked);

        this.setText(maskedText);
    }

    public void refresh(){
        if(address == null){
            return;
        }

        setAddress(address);
    }
}
