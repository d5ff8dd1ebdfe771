/*
 * Builds a preview of every filter from one photo and shows each as a row with its image and name.
 * The constructor shrinks the photo to a fifth of its size, then for each string id in
 * FilterItem.filterNameIds takes a same-size bitmap from the thumbnail, applies the filter chosen
 * by that position and appends a FilterItem to the list shared with the superclass. All filter
 * work therefore happens once, in the constructor, and getView only shows the stored bitmap and
 * name.
 */
package com.selviro.JojoCamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * An adapter for the filter previews</br>
 */
public final class FilterAdapter extends ArrayAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList items;
	
	/**
	 * localBitmap must be non-null; it is only read, through createBitmap.
	 */
	public FilterAdapter(Context context, ArrayList items, Bitmap localBitmap) {
		super(context, R.layout.row_filter, items);
		
		this.context = context;
		this.items = items;

		//画像のサイズを１／５にする
		Matrix matrix = new Matrix();
		// Scaling both axes by 0.2 turns a 1000x800 photo into a 200x160 thumbnail; the true flag
		// in createBitmap asks for filtered scaling.
		matrix.postScale(0.2F, 0.2F);
		Bitmap thumbnail = Bitmap.createBitmap(localBitmap, 0, 0, localBitmap.getWidth(), localBitmap.getHeight(), matrix, true);
		int dstWidth = thumbnail.getWidth();
		int dstHeight = thumbnail.getHeight();
		Log.d("★", "dstWidth = " + String.valueOf(dstWidth) + " px, dstHeight = " + String.valueOf(dstHeight) + " px");
		
		for(int i = 0; i < FilterItem.filterNameIds.length; i++){
			int resid = FilterItem.filterNameIds[i];
			FilterItem item = new FilterItem(i, context.getResources().getString(resid));
			// Called with the thumbnail's own width and height, so every filter starts from a
			// bitmap of the thumbnail's size.
			Bitmap resized = BitmapUtils.resizeBitmap(thumbnail, thumbnail.getWidth(), thumbnail.getHeight());
			
			// The case number and the name both come from i, so a case must match the position of
			// its string id; a position with no case keeps the unfiltered bitmap.
			switch(i){
			case 0:
				//白黒
				BitmapUtils.toGrayscale(resized);
				break;
				
			case 1:
				//セピア
				BitmapUtils.toSepia(resized);
				break;
				
			case 2:
				//色反転
				BitmapUtils.invertColors(resized);
				break;
				
			case 3:
				//２値化
				BitmapUtils.threshold(resized, 125);
				break;
				
			case 4:
				//エッジ描画
				BitmapUtils.sobelEdges(resized, 125, true);
				break;
			
			case 5:
				//集中線
				TriangleView px = new TriangleView(context, resized);
				resized = px.render();
				break;
				
			case 6:
				//漫画っぽく
				HalftoneView ht = new HalftoneView(context, resized);
				resized = ht.render();
				break;
				
			case 7:
				Log.d("★", "FILTER_DESCRIPTION");
				DescriptionView mDescription = new DescriptionView(context, resized);
				resized = mDescription.buildDescriptionImage(true);
				break;
			
			case 8:
				Log.d("★", "FILTER_FUKIDASHI");
				TextStampView textStamp = new TextStampView(context, resized);
				// The speech-bubble preview always uses the first preset.
				textStamp.settings = FilterPreset.presets[0];
				resized = textStamp.composeImage(true, true);
				break;
			}

			item.result = resized;
			// Rows appear in the order of filterNameIds, so a row's position equals its item's
			// index.
			items.add(item);
		}
		
		inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}
	

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		View view = convertView;
		// Rows are reused without a holder, so each call looks up both child views again.
		if (view == null) {
			view = inflater.inflate(R.layout.row_filter, null);
		}

		FilterItem item = (FilterItem) items.get(position);

		if (item != null) {
			ImageView image = (ImageView) view.findViewById(R.id.row_filter);
			image.setImageBitmap(item.result);
			
			TextView main = (TextView) view.findViewById(R.id.row_textview1);
			main.setTypeface(Typeface.DEFAULT_BOLD);
		    if (main != null) {
		    	String name = item.name;
		        main.setText(name);
		    }
		}

		return view;
	}
}
