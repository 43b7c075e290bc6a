package com.hbb20;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the CountryCodePicker library (its served releases need AndroidX): a view that
 * shows the chosen country's calling code, "91" until another one is set.
 */
public class CountryCodePicker extends TextView {
    private String selectedCountryCode = "91";

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+" + selectedCountryCode);
    }

    public String getSelectedCountryCode() {
        return selectedCountryCode;
    }

    public void setCountryForPhoneCode(int code) {
        selectedCountryCode = String.valueOf(code);
        setText("+" + selectedCountryCode);
    }
}
