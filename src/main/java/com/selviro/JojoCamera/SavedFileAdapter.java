/*
 * Lists the non-hidden entries of the picture folder on external storage as rows, each with a
 * thumbnail and a bold name. The constructor fills the caller's list in place through loadFiles,
 * so the same list object backs the adapter. getView builds rows on demand and stores a view
 * holder in each row so recycled rows can be reused.
 */
package com.selviro.JojoCamera;

import android.content.Context;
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

public final class SavedFileAdapter extends ArrayAdapter {

	protected Context context;
	protected LayoutInflater inflater;
	protected ArrayList files;
	protected String folderPath = Environment.getExternalStorageDirectory().toString() + "/JojoCamera";

	public SavedFileAdapter(Context context, ArrayList files) {
		super(context, R.layout.row_filedata, files);

		this.context = context;
		this.files = files;
		// The list is filled after super() receives it. Because it is the same object, the adapter
		// sees the added entries.
		SavedFileAdapter.loadFiles(files, folderPath);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Appends entries instead of replacing them, so items already in the list stay there. It
	 * returns the same list it was given.
	 */
	public final static ArrayList loadFiles(ArrayList list, String folderPath) {
		File file = new File(folderPath);
		File[] files = file.listFiles();

		// listFiles returns null for a missing or unreadable folder. That case, like an empty
		// folder, leaves the list unchanged and unsorted.
		if ((files == null) || (files.length == 0)) {
			return list;
		} else {
			Log.i("★FileDataAdapter", "Files count = " + files.length);

			for (int i = 0; i < files.length; i++) {

				if (files[i].isHidden()) {
					Log.d("★FileDataAdapter", "隠しファイル=" + files[i].getName());
				} else {
					FileEntry entry = new FileEntry(files[i].isDirectory(), files[i].getName());
					list.add(entry);
				}
			}
			// The sort covers the whole list, including any entries it held before.
			Collections.sort(list, new FileNameComparator());
			return list;
		}
	}

	public final void release() {
		files = null;
		context = null;
		folderPath = null;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		RowViewHolder holder = null;

		// A new row is inflated only when no recycled view is offered. Its holder is stored as the
		// tag, so reused rows skip findViewById.
		if (view == null) {
			view = inflater.inflate(R.layout.row_filedata, null);
			holder = new RowViewHolder();
			holder.thumbnail = (ImageView) view.findViewById(R.id.row_filedata);

			holder.label = (TextView) view.findViewById(R.id.row_textview1);
			holder.label.setTypeface(Typeface.DEFAULT_BOLD);

			view.setTag(holder);

		} else {
			holder = (RowViewHolder) view.getTag();
		}

		// files is null after release(); in that case the row keeps whatever it showed before.
		if (files != null) {
			FileEntry row = (FileEntry) files.get(position);
			if (row != null) {
				// Thumbnails are decoded each time a row is bound, at a target size of 280, from
				// the folder path plus the entry name.
				holder.thumbnail.setImageBitmap(BitmapUtils.decodeFileToSize(folderPath + "/" + row.name, 280));
				holder.label.setText(row.name);

			}
		}

		return (view);
	}
}
