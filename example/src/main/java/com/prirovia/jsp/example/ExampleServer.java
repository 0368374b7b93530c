package com.prirovia.jsp.example;

import java.io.File;
import java.nio.file.Files;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;

/**
 * Starts embedded Tomcat with the example web application: the port is the first argument
 * (default 8080), the web application folder the system property example.webapp (default
 * src/main/webapp).
 * 
 * 
 */
public class ExampleServer {

	public static void main( String[] args ) throws Exception {
		int port = args.length > 0 ? Integer.parseInt( args[0] ) : 8080;
		String webapp = System.getProperty( "example.webapp", "src/main/webapp" );
		
		Tomcat tomcat = new Tomcat();
		// A fresh temporary base directory keeps Tomcat's work files out of the project and apart
		// from other runs.
		tomcat.setBaseDir( Files.createTempDirectory( "tomcat" ).toString() );
		tomcat.setPort( port );
		// Tomcat only opens a port once a connector exists, and this call creates the default
		// connector on the port set above.
		tomcat.getConnector();
		Context context = tomcat.addWebapp( "", new File( webapp ).getAbsolutePath() );
		// exec:java runs this class in its own class loader, which the web application must see
		context.setParentClassLoader( ExampleServer.class.getClassLoader() );
		tomcat.start();
		// Blocks the main thread until the server shuts down.
		tomcat.getServer().await();
	}
	
}
