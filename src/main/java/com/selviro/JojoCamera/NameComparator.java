package com.selviro.JojoCamera;

import java.util.Comparator;

/**
 * A comparator for bitmap file</br>
 */
final class NameComparator implements Comparator{

	/**
	* Reversed current name string</br>
	*/
	@Override
	public final int compare(Object o1, Object o2){
		final FileEntry entry1 = (FileEntry) o1;
		final FileEntry entry2 = (FileEntry) o2;
			
	    final String x = entry2.name;
	    final String y = entry1.name;
	    
	    return x.compareTo(y);
	}
}
