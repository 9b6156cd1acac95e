/*
 * Lets the user edit a number as text while the value is saved and read back as an int.
 */
package com.renlalio.extrasigner.workflow.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

/**
 * Edit text preference that stores its value as an int.
 */
public class IntEditTextPreference extends EditTextPreference {

  public IntEditTextPreference(Context context) {
    super(context);
  }

  public IntEditTextPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public IntEditTextPreference(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected String getPersistedString(String defaultReturnValue) {
    // Ignores defaultReturnValue and shows the stored int, or "-1" when nothing is stored; a
    // stored 5 shows as "5".
    return String.valueOf(getPersistedInt(-1));
  }

  @Override
  protected boolean persistString(String value) {
    // Integer.valueOf throws NumberFormatException for text such as "" or "abc".
    return persistInt(Integer.valueOf(value));
  }

}
