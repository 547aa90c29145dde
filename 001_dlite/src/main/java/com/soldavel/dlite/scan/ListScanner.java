package com.soldavel.dlite.scan;

import com.soldavel.dlite.pair.Tuple;

import java.io.File;
import java.util.List;

public class ListScanner {

	/**
	 * Walks the folder and its subfolders: the absolute path of each .class file goes to the first
	 * list, each .jar file to the second, and the absolute path of each .properties file to
	 * properties.
	 */
	public void listFilesAndFilesSubDirectories(String folder, Tuple<List<String>, List<File>> found,
			List<String> properties) {
		File[] files = new File(folder).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			String name = file.getName();
			if (file.isDirectory()) {
				listFilesAndFilesSubDirectories(file.getAbsolutePath(), found, properties);
			} else if (name.endsWith(".class")) {
				found.get1st().add(file.getAbsolutePath());
			} else if (name.endsWith(".jar")) {
				found.get2nd().add(file);
			} else if (name.endsWith(".properties")) {
				properties.add(file.getAbsolutePath());
			}
		}
	}
}
