package com.selviro.JojoCamera;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder pattern</br>
 * This class holds the views of a row</br>
 */
public final class FileDataHolder {

	protected FileDataHolder() {
	}

	public ImageView thumbnail;
	public TextView label;
}
