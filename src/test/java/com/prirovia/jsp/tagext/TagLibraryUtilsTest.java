/*
 * Checks how TagLibraryUtils derives default tag names and tag-extra-info class names, and how it
 * locates such a class either through a class loader or as a .java file in a source folder.
 */
package com.prirovia.jsp.tagext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TagLibraryUtilsTest {
	
	public static class SampleTag {
	}
	
	public static class SampleTagExtraInfo {
	}
	
	public static class LoneTag {
	}
	
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void generatesDefaultNames() {
		// A trailing "Tag" is dropped and the first letter lowercased, so MyClassTag becomes
		// myClass; a name without the suffix is only lowercased.
		assertEquals( "myClass", TagLibraryUtils.generateDefaultTagName( "MyClassTag" ) );
		assertEquals( "greeting", TagLibraryUtils.generateDefaultTagName( "Greeting" ) );
		assertEquals( "sample", TagLibraryUtils.generateDefaultTagName( SampleTag.class ) );
		assertEquals( "com.example.FooTagExtraInfo", TagLibraryUtils.generateDefaultTeiClassName( "com.example.FooTag" ) );
	}
	
	@Test
	public void findsTeiClassByClassLoader() {
		ClassLoader loader = getClass().getClassLoader();
		assertEquals( SampleTagExtraInfo.class, TagLibraryUtils.findTeiClass( SampleTag.class, loader ) );
		// LoneTag has no LoneTagExtraInfo class beside it, so the lookup yields null.
		assertNull( TagLibraryUtils.findTeiClass( LoneTag.class, loader ) );
	}
	
	@Test
	public void findsTeiSourceOnlyInTheTagsPackage() throws IOException {
		File srcDir = folder.getRoot();
		folder.newFolder( "com", "example" );
		folder.newFile( "com/example/FooTagExtraInfo.java" );
		folder.newFolder( "org", "other" );
		folder.newFile( "org/other/BarTagExtraInfo.java" );
		
		assertEquals( "com.example.FooTagExtraInfo", TagLibraryUtils.findTeiClass( "com.example.FooTag", srcDir ) );
		// BarTagExtraInfo.java exists only under org/other, so it is not found for a tag in
		// com.example.
		assertNull( TagLibraryUtils.findTeiClass( "com.example.BarTag", srcDir ) );
	}
	
}
