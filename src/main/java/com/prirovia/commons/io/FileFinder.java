package com.prirovia.commons.io;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;

/**
 * Finds the files anywhere below a directory that a filter accepts.
 * 
 * 
 */
public class FileFinder {
	
	private final IOFileFilter fileFilter;
	
	public FileFinder( IOFileFilter fileFilter ) {
		this.fileFilter = fileFilter;
	}
	
	/**
	 * @param dir the directory to search, with all its subdirectories
	 * @return the accepted files (an empty list if there are none)
	 */
	public List<File> findFiles( File dir ) {
		// The directory filter accepts everything, so every subdirectory is searched. The result
		// is copied into an ArrayList the caller may change.
		return new ArrayList<File>( FileUtils.listFiles( dir, fileFilter, TrueFileFilter.INSTANCE ) );
	}
	
}
