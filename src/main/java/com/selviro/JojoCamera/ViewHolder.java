/*
 * Caches a row's ImageView so recycled stamp rows skip findViewById.
 */
package com.selviro.JojoCamera;

import android.widget.ImageView;

public final class ViewHolder {
	public ImageView image;
	
	protected ViewHolder(){
		
	}
}
