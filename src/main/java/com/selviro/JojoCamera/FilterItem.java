/*
 * Pairs a filter's position and display name with its rendered preview; the order of filterNameIds
 * fixes which filter each position means.
 */
package com.selviro.JojoCamera;

import android.graphics.Bitmap;

public final class FilterItem {
	
	public String name;
	public int index;
	public Bitmap result;
	
	//リソースID
	public static final int[] filterNameIds = {
		R.string.filter_glayscale,
		R.string.filter_sepia,
		R.string.filter_reverse,
		R.string.filter_two_value,
		R.string.filter_edge,
		R.string.filter_shuchusen,
		R.string.filter_manga,
		R.string.filter_description,
		R.string.filter_fukidashi
	};
	
	public FilterItem(int index, String name){
		this.index = index;
		this.name = name;
	}
}
