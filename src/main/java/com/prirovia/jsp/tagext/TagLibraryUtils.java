package com.prirovia.jsp.tagext;

import com.prirovia.commons.io.FileFinder;
import com.prirovia.commons.lang.SystemProperties;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.filefilter.IOFileFilter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Various custom tag library helper methods.
 * 
 * 
 */
public class TagLibraryUtils {
	
	private final static Logger LOG = LoggerFactory.getLogger( TagLibraryUtils.class );

	/**
	 * Tries to find a TagExtraInfo ("Tei") class with a default name for
	 * the custom tag that is represented by the given class. 
	 * 
	 * @param klass
	 * @param loader
	 * @return the TagExtraInfo class (or null if a TagExtraInfo class cannot be found)
	 */
	public static Class<?> findTeiClass( Class<?> klass, ClassLoader loader ) {
		LOG.trace( "findTeiClass called: klass = {}, loader = {}", klass, loader );
		Class<?> result = null;		
		
		// Example: com.example.FooTag becomes com.example.FooTagExtraInfo. A null klass or loader
		// throws NullPointerException.
		String teiClassName = generateDefaultTeiClassName( klass.getName() );		
		
		try {
			result = loader.loadClass( teiClassName );
		}
		catch( ClassNotFoundException ex ) {
			// A missing class is an expected outcome, logged at debug level and reported as null.
			LOG.debug( "unable to find TEI class with name {}", teiClassName );
		}
		
		return result;
	}
	
	/**
	 * Tries to find a TagExtraInfo ("Tei") class with a default name for
	 * the custom tag that is represented by the given class. This method looks for
	 * source code in the given directory.
	 * 
	 * @param qualifiedTagClassName Fully qualified class name of the tag
	 * @param srcDir root directory where source code is located
	 * @return the qualified class name of the TEI (or null if not found)
	 * @throws IOException
	 */
	public static String findTeiClass( String qualifiedTagClassName, final File srcDir ) throws IOException {
		LOG.trace( "findTeiClass called: qualifiedTagClassName = {}, srcDir = {}", qualifiedTagClassName, srcDir );
		String result = null;		
		
		String defaultQualifiedTeiClassName = generateDefaultTeiClassName( qualifiedTagClassName );
		
		// The tag class name must contain a dot; without one, lastIndexOf returns -1 and substring
		// throws StringIndexOutOfBoundsException.
		final String defaultTeiPackageName = defaultQualifiedTeiClassName.substring( 0, defaultQualifiedTeiClassName.lastIndexOf( '.' ) );
		final String defaultTeiClassName = defaultQualifiedTeiClassName.substring( defaultQualifiedTeiClassName.lastIndexOf( '.' ) + 1 );
		
		LOG.debug( "tei class info: {} {}", defaultQualifiedTeiClassName, defaultTeiClassName );
		
		IOFileFilter fileFilter = new IOFileFilter() {
			@Override
			public boolean accept( File file ) {
				// Delegates so both accept forms apply the same name and package test.
				return this.accept( file.getParentFile(), file.getName() );
			}
			
			@Override
			public boolean accept( File dir, String name ) {				
				LOG.debug( "accept: {}/{}", dir, name );
				
				boolean result = false;
				if ( name.equals( defaultTeiClassName + ".java" ) ) {
					try {
						// Canonical forms of both paths are compared so relative or linked
						// spellings of srcDir still strip cleanly; dir must lie below srcDir.
						String srcDirPath = srcDir.getCanonicalPath();
						LOG.debug( "srcDirPath: {}", srcDirPath );
						
						String dirPath = dir.getCanonicalPath();
						LOG.debug( "dirPath: {}", dirPath );
						
						// The +1 drops the separator after srcDir. Example: srcDir /src and dir
						// /src/com/example give com/example, then com.example. A file directly in
						// srcDir gets the empty (default) package, which never matches.
						String trimmedPath = dirPath.length() > srcDirPath.length() ? dirPath.substring( srcDirPath.length() + 1 ) : "";
						LOG.debug( "trimmedPath: {}", trimmedPath );
						String packageName = trimmedPath.replace( SystemProperties.FILE_SEPARATOR, "." );					
						LOG.debug( "packageName: {}", packageName );
												
						if ( defaultTeiPackageName.equals( packageName ) )
							result = true;
					}
					catch( IOException e ) {
						// An unreadable path is logged and the file rejected, so the search
						// carries on.
						LOG.error( e.getMessage(), e );
					}		
				}
				
				LOG.debug( "returning {} from accept", result );
				return result;				
			}
		};
		
		FileFinder fileFinder = new FileFinder( fileFilter );		
		List<File> files = fileFinder.findFiles( srcDir );
		// Any matching file yields the derived class name, not a path; zero matches leave null.
		if ( files != null && files.size() > 0 )
			result = defaultQualifiedTeiClassName;
		
		LOG.trace( "returnining Tei class name: {}", result );
		return result;
	}
	
	/**
	 * Generates the default name for a tag, based on the simple name of the given Class (which
	 * represents the tag). <p/>
	 * 
	 * For example, this method would turn the name of a class "com.example.util.MyClassTag" into 
	 * a tag name of "myClass". This assumes that the class name has the typical pattern of 
	 * naming tag classes with a trailing "Tag" in the name.
	 * 
	 * @param klass represents the class of the tag for which the default tag name should be generated
	 * @return the name of the tag
	 */
	public static String generateDefaultTagName( Class<?> klass ) {
		// Nested classes contribute only their own simple name, without the outer class.
		String simpleClassName = klass.getSimpleName();		
		return generateDefaultTagName( simpleClassName );		
	}
	
	/**
	 * Generates the default name for a tag based on the name of the tag class. <p/>
	 * 
	 * For example, this method would turn the name "MyClassTag" into 
	 * a tag name of "myClass". This assumes that the class has the typical pattern of 
	 * naming tag classes with a trailing "Tag" in the name.
	 * 
	 * @param tagClassName the simple name of the tag class
	 * @return the name of the tag
	 */
	public static String generateDefaultTagName( String tagClassName ) {
		// Example: MyClassTag becomes myClassTag, then myClass. Lowercasing runs first, so a class
		// named Tag yields tag, which no longer ends in "Tag" and stays. An empty name throws
		// StringIndexOutOfBoundsException.
		String result = tagClassName;
		
		// lower case the first letter
		result = Character.toLowerCase( result.charAt( 0 ) ) + result.substring( 1 );
		
		// strip trailing "Tag", if it exists
		if ( result.endsWith( "Tag" ) )
			result = result.substring( 0, result.length() - 3 );

		return result;
	}

	public static String generateDefaultTeiClassName( String qualifiedTagClassName ) {
		return qualifiedTagClassName + "ExtraInfo";
	}
	
}
