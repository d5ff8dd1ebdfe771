/*
 * Lists the visible entries of one folder on external storage as rows showing a decoded thumbnail
 * and the entry name. The constructor appends the folder's entries to the caller's list, which the
 * superclass also holds, before any row is built. getView recycles each row's views through a
 * holder kept in the row's tag. After release, getView still inflates or reuses rows but leaves
 * their contents unset, because the list is gone.
 */
package com.selviro.JojoCamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * An adapter of this project</br>
 * This class uses View Holder pattern</br>
 */
public final class FileDataAdapter extends ArrayAdapter{

	protected ArrayList files;
	protected Context context;
	protected LayoutInflater inflater;
	/**
	 * Read once by loadFiles, then again by getView to rebuild each entry's full path from its
	 * bare name.
	 */
	protected String folderPath = Environment.getExternalStorageDirectory().toString()+"/ImageCollageFront";

	public FileDataAdapter(Context context, ArrayList files) {
		super(context, R.layout.row_filedata, files);

		this.context = context;
		this.files = files;
		
		// Entries go into the same list the superclass holds, so they become rows with no further
		// call; a missing or empty folder leaves the list as it was passed.
		loadFiles(files, folderPath);

		inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Adds the visible files of the folder to the list, sorted by name.
	 */
	private static ArrayList loadFiles(final ArrayList files, String folderPath) {
		File root = new File(folderPath);
		File item[] = root.listFiles();

		// listFiles gives null when the path is not a readable directory; that case and an empty
		// listing both return before the sort.
		if(item != null){
		if(item.length != 0){
		    // 一括で読み込む
		    Log.i("★FrontFileDataAdapter", "Files count = " + item.length);
		}else{
			return files;
		}
		}else{
			return files;
		}
		
		for(int i = 0; i < item.length; i++){
			// Directories are kept as well, flagged through isDirectory; only hidden entries are
			// left out.
			if(!item[i].isHidden()){
				files.add(new FileEntry(item[i].isDirectory(), item[i].getName()));
			}
			else{
				Log.d("★FrontFileDataAdapter", "隠しファイル=" + item[i].getName());
			}
		}

		// NameComparator compares the second name against the first, so the order is descending:
		// "b.jpg" comes before "a.jpg". The sort covers the whole list, including any entries the
		// caller put in.
		Collections.sort(files, new NameComparator());

		return files;
	}
	
	/**
	 * With files null, getView skips filling rows, so this must only be called once the list is no
	 * longer shown.
	 */
	public final void release(){
		this.files = null;
		this.context = null;
		this.folderPath = null;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		View view = convertView;
		FileDataHolder holder;
		// A row is inflated only when there is none to reuse; storing the holder in the tag lets
		// later calls skip both findViewById lookups.
		if (view == null) {
			view = inflater.inflate(R.layout.row_filedata, null);

			holder = new FileDataHolder();
			holder.thumbnail = (ImageView) view.findViewById(R.id.row_filedata);

			holder.label = (TextView) view.findViewById(R.id.row_textview1);
			holder.label.setTypeface(Typeface.DEFAULT_BOLD);

			view.setTag(holder);
		} else
			holder = (FileDataHolder) view.getTag();

		if(this.files != null) {
			FileEntry item = (FileEntry) this.files.get(position);
	
			if (item != null) {
				String path = folderPath + "/" + item.name;
				// The file is decoded from disk on every getView call, including for recycled
				// rows, with 280 passed to BitmapUtils.decodeFileToSize.
				Bitmap result = BitmapUtils.decodeFileToSize(path, 280);
	
				holder.thumbnail.setImageBitmap(result);
	
				holder.label.setText(item.name);
			}
		}

		return view;
	}
}
