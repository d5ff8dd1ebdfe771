/*
 * Writes the selected spinner item into its text field and focuses the field. A later loss of
 * focus can then fire the field's focus listener with hasFocus false.
 */
package com.selviro.JojoCamera;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

final class SpeedSpinnerListener implements AdapterView.OnItemSelectedListener {
	final JojoCameraActivity activity;
	private final EditText editText;

	SpeedSpinnerListener(JojoCameraActivity act, EditText editText) {
		this.activity = act;
		this.editText = editText;
	}
	
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The parent must be a Spinner holding Strings. Matching text is left as is, with no
		// rewrite or focus request.
		Spinner spinner = (Spinner) parent;
		String string = (String) spinner.getSelectedItem();
		if (!editText.getText().toString().equals(string)) {
			editText.setText(string);
			editText.requestFocus();
		}
	}

	public final void onNothingSelected(AdapterView<?> parent) {
		
	}

}
