/*
 * Shows one small icon per filter preset by reusing the stamp row adapter. The constructor
 * rebuilds the list it shares with ArrayAdapter so it holds one Stamp per preset. getView recycles
 * row_stamp views like its parent, but looks each row's icon up in FilterPreset.presets.
 */
package com.selviro.JojoCamera;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public final class AltStampAdapter extends StampAdapter {
	public AltStampAdapter(Context context, ArrayList items) {
		super(context, items);
		this.context = context;
		
		stamps = items;
		// The superclass constructor has just appended one Stamp per stamp image, so clearing
		// keeps preset rows alone; with three presets, positions 0 to 2 map to presets 0 to 2.
		stamps.clear();
		Stamp s;
		for (int i = 0; i < FilterPreset.presets.length; i++) {
			s = new Stamp(i);
			items.add(s);
		}
		
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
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
		
		// After release() nulls the list, rows are still returned but keep whatever image the
		// recycled view last held.
		if (stamps != null) {
			// positionの位置のスタンプ画像を設定
			stamp = (Stamp)stamps.get(position);
			if(stamp != null) {
				// Here Stamp.index is an index into FilterPreset.presets, not into the stamp tables.
				Drawable id = context.getResources().getDrawable(FilterPreset.presets[stamp.index].iconSmallRes);
				holder.image.setImageDrawable(id);
			}
			
		}

		return v;
	}
	
}
