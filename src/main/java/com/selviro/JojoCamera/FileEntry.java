/*
 * Holds one listed folder entry: its name and whether it's a directory.
 */
package com.selviro.JojoCamera;

public final class FileEntry {
	public FileEntry(boolean directory, String name) {
		isDirectory = directory;
		this.name = name;
	}

	public boolean isDirectory;
	public String name;
}
