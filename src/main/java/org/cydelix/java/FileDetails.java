package org.cydelix.java;

import java.io.File;

/**
 * One row of the file list. A folder row carries an empty file name and a file row an empty
 * directory name.
 */
public class FileDetails {

	private String fileName;
	private String dirName;
	private File path;

	public FileDetails(String fileName, String dirName, File path) {
		this.fileName = fileName;
		this.dirName = dirName;
		this.path = path;
	}

	public String getFileName() {
		return fileName;
	}

	public String getDirName() {
		return dirName;
	}

	public File getPath() {
		return path;
	}
}
