package com.selviro.JojoCamera;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder pattern</br>
 * This class holds the views of a row</br>
 */
public final class RowViewHolder {

	/**
	 * Holds one row's thumbnail and label so views are looked up once per row.
	 */
	protected RowViewHolder() {
	}

	public ImageView thumbnail;
	public TextView label;
}
