/*
 * Orders FileEntry items by name in descending order, because it compares the second name against
 * the first.
 */
package com.selviro.JojoCamera;

import java.util.Comparator;

final class FileNameComparator implements Comparator {
	FileNameComparator() {
	}

	public final int compare(Object f1, Object f2) {
		FileEntry file1 = (FileEntry) f1;
		FileEntry file2 = (FileEntry) f2;
		return file2.name.compareTo(file1.name);
	}
}
