/*
 * Feeds a list of stamp thumbnails. The constructor appends one Stamp per entry of
 * Stamp.smallStampIds to the caller's list, which ArrayAdapter also holds. getView inflates or
 * recycles a row_stamp view and sets its image from that table by the stamp's index. Subclasses
 * reuse the inflater, list and context fields.
 */
package com.selviro.JojoCamera;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class StampAdapter extends ArrayAdapter {
	protected LayoutInflater inflater;
	protected ArrayList stamps;
	protected Context context;
	
	public StampAdapter(Context context, ArrayList items) {
		super(context, R.layout.row_stamp, items);
		this.context = context;
		
		stamps = items;
		Stamp s;
		// The list is not cleared first, so any entries the caller passed stay ahead of the new
		// stamps and take the first positions.
		for(int i=0; i<Stamp.smallStampIds.length; i++){
			s = new Stamp(i);
			items.add(s);	
		}
		
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	
	
	/**
	 * Once this runs, getView still returns rows but skips the image lookup, because the list is
	 * null.
	 */
	public final void release() {
		stamps = null;
		context = null;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView ;
		ViewHolder holder ;
		Stamp stamp;

		// v がまだ他の view と関連付けられていない場合
		// v が存在しない場合は、生成
		if(v == null) {
			v = inflater.inflate(R.layout.row_stamp, null);

			//高速化のためViewHolderパターンを使う。
			holder = new ViewHolder();
			holder.image = (ImageView)v.findViewById(R.id.row_stamp);
			v.setTag(holder);

		}else{ // すでに他の view と関連づいていた場合
			holder = (ViewHolder)v.getTag();
		}
		
		if (stamps != null) {
			// positionの位置のスタンプ画像を設定
			stamp = (Stamp)stamps.get(position);
			if(stamp != null) {
				Drawable id = context.getResources().getDrawable(Stamp.smallStampIds[stamp.index]);
				holder.image.setImageDrawable(id);
			}
			
		}

		return v;
	}
	
}
