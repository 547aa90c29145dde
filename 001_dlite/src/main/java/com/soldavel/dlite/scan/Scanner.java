/*
 * Collects loaded Class objects from the class path, or from a web application's classes and lib
 * folders, keeping only names that begin with a base package, and records the paths of .properties
 * files. Each public find method first stores the context class loader and the base package in
 * fields. It then walks directories recursively through lookInDirectory or jar entries through
 * lookInArchive, and both append to the shared classes and findProperties lists. Those lists are
 * created once and never cleared, so a second call on the same instance returns its results added
 * to the first call's.
 */
package com.soldavel.dlite.scan;

import com.soldavel.dlite.pair.Tuple;

import java.awt.HeadlessException;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.StringTokenizer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class Scanner {

	private final Logger mLogger = Logger.getLogger(Scanner.class.getName());

	/**
	 * Results accumulate here across all find calls on this instance.
	 */
	private final List<Class<?>> classes;
	private final List<String> findProperties;
	/**
	 * Set at the start of each find method and read by the private helpers.
	 */
	private ClassLoader classloader;
	private String basePackage;
	private boolean includeJar = false;

	public Scanner() {
		this.classes = new ArrayList<Class<?>>();
		this.findProperties = new ArrayList<String>();
	}

	public boolean isIncludeJar() {
		return includeJar;
	}

	public void setIncludeJar(boolean includeJar) {
		this.includeJar = includeJar;
	}

	/**
	 * Scans all classes accessible from the context class loader which belong
	 * to the given package and subpackages. Jar files on the class path are
	 * only scanned when includeJar is set.
	 *
	 * @param basePackage
	 *            The base package
	 * @return The classes and the found property file names
	 */

	public Tuple<List<Class<?>>, List<String>> findAll(String basePackage) {

		this.classloader = Thread.currentThread().getContextClassLoader();

		this.basePackage = basePackage;

		String classpath = System.getProperty("java.class.path");

		// Some class loaders expose a public getClassPath method. When one does, its result
		// replaces the system class path; any failure, such as NoSuchMethodException, leaves the
		// system value in place.
		try {
			Method m = classloader.getClass().getMethod(
					"getClassPath");

			if (m != null)
				classpath = (String) m.invoke(classloader);
		} catch (Exception e) {
		} // We could not find the method

		if (classpath == null)
			classpath = System.getProperty("java.class.path");

		// Entries are split on the platform path separator, for example ':' on Unix. Directories
		// are scanned from the root package, and jars are scanned only when includeJar is true.
		StringTokenizer st = new StringTokenizer(classpath, File.pathSeparator);

		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			File aToken = new File(token);
			if (aToken.isDirectory()) {
				lookInDirectory("", aToken);
			}
			if (aToken.isFile()) {
				String lowerCaseFileName = aToken.getName().toLowerCase();
				if (lowerCaseFileName.endsWith(".jar") && isIncludeJar()) {
					lookInArchive(aToken);
				}
			}
		}
		return Tuple.valueOf(classes, findProperties);

	}

	/**
	 * Scans baseURL + "classes" as a directory and every .jar file in baseURL + "lib". baseURL is
	 * joined without a separator, so it must end with one: "/app/WEB-INF/" gives
	 * "/app/WEB-INF/classes". Unlike findAll, this method scans jars regardless of includeJar.
	 */
	public Tuple<List<Class<?>>, List<String>> findAllInWebContext(
			String basePackage, String baseURL) {

		this.classloader = Thread.currentThread().getContextClassLoader();

		this.basePackage = basePackage;
		mLogger.log(Level.FINE, "baseURL in web: " + baseURL);
		File aToken = new File(baseURL + "classes");
		if (aToken.isDirectory()) {
			lookInDirectory("", aToken);
		}

		aToken = new File(baseURL + "lib"); // jar
		// A missing lib folder yields an empty array, so the loop does nothing.
		File[] files = aToken.isDirectory() ? aToken.listFiles() : new File[0];
		for (File file : files) {
			mLogger.log(Level.FINE, "Web Jar Name : " + file.getName());
			if (file.getName().endsWith(".jar")) {
				lookInArchive(file);
			}
		}

		mLogger.log(Level.INFO, "classes in web: " + classes.size());
		return Tuple.valueOf(classes, findProperties);
	}

	/**
	 * Same as findAllInWebContext, but only the classes directory is scanned.
	 */
	public Tuple<List<Class<?>>, List<String>> findAllClassesInWebContext(
			String basePackage, String baseURL) {

		this.classloader = Thread.currentThread().getContextClassLoader();

		this.basePackage = basePackage;
		mLogger.log(Level.INFO, "baseURL in web: " + baseURL);
		File aToken = new File(baseURL + "classes");
		if (aToken.isDirectory()) {
			lookInDirectory("", aToken);
		}
		mLogger.log(Level.INFO, "classes in web: " + classes.size());
		return Tuple.valueOf(classes, findProperties);
	}

	/**
	 * Same as findAllInWebContext, but only the jars in the lib directory are scanned.
	 */
	public Tuple<List<Class<?>>, List<String>> findAllClassesInJarInWebContext(
			String basePackage, String baseURL) {

		this.classloader = Thread.currentThread().getContextClassLoader();

		this.basePackage = basePackage;
		mLogger.log(Level.INFO, "baseURL in web: " + baseURL);
		File aToken = new File(baseURL + "lib"); // jar
		File[] files = aToken.isDirectory() ? aToken.listFiles() : new File[0];
		for (File file : files) {
			mLogger.log(Level.INFO, "Web Jar Name : " + file.getName());
			if (file.getName().endsWith(".jar")) {
				lookInArchive(file);
			}
		}

		mLogger.log(Level.INFO, "classes in web: " + classes.size());
		return Tuple.valueOf(classes, findProperties);
	}

	/**
	 * Recursive method used to find all classes in a given directory and
	 * subdirs.
	 *
	 * @param packageName
	 *            The package prefix of the directory
	 * @param directory
	 *            The directory to look in
	 */
	private void lookInDirectory(String packageName, File directory) {

		mLogger.log(Level.FINE, "Looking in directory [" + directory.getName()
				+ "].");
		mLogger.log(Level.FINE, "package name [" + packageName + "].");

		File[] files = directory.listFiles();
		int size = files.length;
		for (int x = 0; x < size; x++) {
			File aFile = files[x];
			String aFileName = aFile.getName();
			// packageName carries a trailing dot, and the root call passes "", so top-level files
			// never match a non-empty basePackage. With basePackage "com.x", a file in com/x/sub
			// gets packageName "com.x.sub.", which matches.
			if (aFile.isFile() && packageName.startsWith(basePackage)) {
				try {
					if (aFileName.toLowerCase().endsWith(".class")) {
						// Drops the 6-character ".class" suffix, so Foo.class under "com.x." loads
						// as "com.x.Foo".
						aFileName = aFileName
								.substring(0, aFileName.length() - 6);
						mLogger.log(Level.FINE, "Found class: [" + packageName
								+ aFileName + "].");
						this.classes.add(this.classloader.loadClass(packageName
								+ aFileName));
					}
				} catch (ClassNotFoundException e) {
				} catch (NoClassDefFoundError e) {
				} catch (ExceptionInInitializerError e) {
					// Classes that cannot be found or linked are skipped silently. An initializer
					// failure is rethrown unless its cause is a HeadlessException.
					if (!(e.getCause() instanceof HeadlessException)) {
						throw e;
					}
				}

			}
			if (files[x].isDirectory()) {
				// Subdirectories are always descended, even outside basePackage, because the
				// prefix must be built up from the root one directory name and dot at a time.
				lookInDirectory(packageName + aFileName + ".", files[x]);
			}
			// Property files are recorded by absolute path from any folder, with no package filter.
			if (aFileName.endsWith(".properties")) {
				this.findProperties.add(aFile.getAbsolutePath());
			}
		}
	}

	/**
	 * Loads every .class entry in the jar whose dotted name starts with basePackage. A load
	 * failure of any Throwable is logged and that entry is skipped; an unreadable jar is logged
	 * and abandoned.
	 */
	private void lookInArchive(File aFile) {

		mLogger.log(Level.FINE, "Looking in archive [" + aFile.getName()
				+ "] for extension [jar].");

		JarFile aJarFile = null;
		try {
			aJarFile = new JarFile(aFile);
			Enumeration<JarEntry> jarContents = aJarFile.entries();
			while (jarContents.hasMoreElements()) {
				JarEntry entry = jarContents.nextElement();
				String entryName = entry.getName();
				if (entryName.endsWith(".class")) {
					try {
						entryName = entryName.substring(0,
								entryName.length() - 6);
						// Jar entry names use '/' as the separator, so "com/x/Foo.class" becomes
						// "com.x.Foo".
						entryName = entryName.replace('/', '.');
						if (entryName.startsWith(basePackage)) {
							mLogger.log(Level.FINE, "Found class: ["
									+ entryName + "]. ");

							this.classes.add(this.classloader
									.loadClass(entryName));
						}
					} catch (Throwable t) {
						mLogger.log(Level.WARNING, "Unable to load resource ["
								+ entryName + "] form file ["
								+ aFile.getAbsolutePath() + "].");
					}
				}
			}
		} catch (IOException ioe) {
			mLogger.log(Level.WARNING,
					"Unable to read jar file : " + aFile.getName());
		} finally {
			if (aJarFile != null) {
				try {
					aJarFile.close();
				} catch (IOException ioe) {
				}
			}
		}
	}

	/**
	 * Lists files under the class path root that Scanner's own resource lookup gives for "/", then
	 * loads each class whose qualified name starts with basePackage. Unlike the other find
	 * methods, a load failure propagates as ClassNotFoundException. The properties list returned
	 * is a fresh local one, not findProperties.
	 */
	public Tuple<List<Class<?>>, List<String>> findAllLambdaClasses(
			String basePackage) throws URISyntaxException,
			ClassNotFoundException {

		this.classloader = Thread.currentThread().getContextClassLoader();

		List<String> claz = new ArrayList<String>();
		List<File> jar = new ArrayList<File>();
		List<String> properties = new ArrayList<String>();

		Path path = Paths.get(Scanner.class.getResource("/").toURI());
		String baseScan = path.toString();

		Tuple<List<String>, List<File>> searchItems = Tuple.valueOf(claz, jar);

		new ListScanner().listFilesAndFilesSubDirectories(baseScan,
				searchItems, properties);
		// searchItems wraps claz, so the entries placed in claz are read back here through get1st.
		for (String clz : searchItems.get1st()) {
			String classPath = getClazQualifiedName(baseScan, clz);
			if (classPath.startsWith(basePackage)) {

				Class<?> clazLoad = classloader.loadClass(classPath);
				classes.add(clazLoad);
			}
		}

		return Tuple.valueOf(classes, properties);
	}

	/**
	 * Strips baseScan and its separator from the front of an absolute path, turns slashes into
	 * dots and drops ".class". With baseScan "/var/task" and path "/var/task/com/a/B.class", the
	 * substring starts at 0 + 9 + 1 = 10, giving "com/a/B.class" and finally "com.a.B".
	 */
	private String getClazQualifiedName(String baseScan, String absolutePath) {
		String path = "";

		// A baseScan that already ends in "/" needs no extra character skipped.
		if (baseScan.endsWith("/")) {
			path = absolutePath.substring(
					absolutePath.indexOf(baseScan) + baseScan.length(),
					absolutePath.length());
		} else {
			path = absolutePath.substring(absolutePath.indexOf(baseScan)
					+ baseScan.length() + 1, absolutePath.length());
		}

		path = path.replace("/", ".");
		path = path.substring(0, path.length() - ".class".length());
		return path;
	}

	public static void main(String[] args) throws URISyntaxException {
		String path = "/var/task/com/example/app/outage/config/ErrorResponseMessages.class";
		String baseScan = "/var/task";

		new Scanner()
				.findAllInWebContext("com.das",
						"D:/wildfly-8.2.0.Final/standalone/tmp/vfs/temp/tempaced4e81adb1cf3b/FrameRest.war-1bc51cb4a194eb4d/WEB-INF/classes");

	}
}
