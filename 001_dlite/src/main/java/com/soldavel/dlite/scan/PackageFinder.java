package com.soldavel.dlite.scan;

import java.util.ArrayList;
import java.util.List;

public class PackageFinder {

	/**
	 * The packages of the classes that the Scanner finds under the base package.
	 */
	public List<String> findAllPackages(String basePackage) {
		List<String> packages = new ArrayList<>();
		for (Class<?> claz : new Scanner().findAll(basePackage).get1st()) {
			String name = claz.getPackage().getName();
			if (!packages.contains(name)) {
				packages.add(name);
			}
		}
		return packages;
	}
}
