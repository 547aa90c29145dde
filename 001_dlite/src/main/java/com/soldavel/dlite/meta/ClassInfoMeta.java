package com.soldavel.dlite.meta;

import java.util.Objects;

/**
 * Key of the application class container: a class (or one of its supertypes) and the name of the
 * object registered for it. Two metas with the same class name and object name are equal.
 */
public final class ClassInfoMeta {
	private final String name;
	private final String objectQualifiedName;

	public ClassInfoMeta(Class<?> claz, String objectQualifiedName) {
		this.name = claz.getName();
		this.objectQualifiedName = objectQualifiedName;
	}

	public String getName() {
		return name;
	}

	public String getObjectQualifiedName() {
		return objectQualifiedName;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ClassInfoMeta)) {
			return false;
		}
		ClassInfoMeta meta = (ClassInfoMeta) other;
		return name.equals(meta.name) && Objects.equals(objectQualifiedName, meta.objectQualifiedName);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, objectQualifiedName);
	}
}
