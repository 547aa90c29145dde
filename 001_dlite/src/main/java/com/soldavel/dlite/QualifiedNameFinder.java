package com.soldavel.dlite;

import com.soldavel.dlite.scan.Scanner;

import java.util.ArrayList;
import java.util.List;

public class QualifiedNameFinder {

	/**
	 * The classes that lie directly in one of the packages, loaded through the given loader.
	 */
	public List<Class<?>> findClassesByPackageName(ClassLoader loader, List<String> packages)
			throws ClassNotFoundException {
		List<Class<?>> classes = new ArrayList<>();
		for (String packageName : packages) {
			for (Class<?> claz : new Scanner().findAll(packageName).get1st()) {
				if (packageName.equals(claz.getPackage().getName())) {
					classes.add(loader.loadClass(claz.getName()));
				}
			}
		}
		return classes;
	}
}
