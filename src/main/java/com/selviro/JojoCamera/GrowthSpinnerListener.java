/*
 * Copies a spinner's selected string into an EditText and moves focus there.
 */
package com.selviro.JojoCamera;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

final class GrowthSpinnerListener implements AdapterView.OnItemSelectedListener {
    final JojoCameraActivity activity;
    private final EditText editText;

    GrowthSpinnerListener(JojoCameraActivity mainActivity, EditText edittext) {
        this.activity = mainActivity;
        this.editText = edittext;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String value = (String) ((Spinner) parent).getSelectedItem();
        // If the field already holds the selected value, text and focus are left alone. Otherwise
        // the text is replaced and focus moves in, so that leaving the field later runs its
        // focus-change handling.
        if (!this.editText.getText().toString().equals(value)) {
            this.editText.setText(value);
            this.editText.requestFocus();
        }
    }

    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
