/*
 * Builds a two-column table model of Person rows for the table tests and lists its rows as
 * strings. Because rows are equal by id, a new object with an existing id and another name lets
 * the model find and update the row it already holds.
 */
package com.soldavel.dlite.table;

import java.util.ArrayList;
import java.util.List;

/** A table row, equal to another with the same id. */
class Person {
	final int id;
	String name;
	final int age;

	Person(int id, String name, int age) {
		this.id = id;
		this.name = name;
		this.age = age;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Person && ((Person) other).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}

	/** A model sorted by name (column 0), with age as column 1. */
	static RDTableModel model(Person... rows) {
		// The update hook copies only the name into the row already held, so that object stays in
		// the model.
		RDTableModel model = new RDTableModel() {
			@Override
			protected void updateTableLineObject(Object pOld, Object pNew) {
				((Person) pOld).name = ((Person) pNew).name;
			}
		};
		model.addColumn(new RDTableColumn<Person, String>("name", "Name", 100, null) {
			public String getValue(Person row) {
				return row.name;
			}
		});
		// The age column is what a sort on column 1 uses.
		model.addColumn(new RDTableColumn<Person, Integer>("age", "Age", 50, null) {
			public Integer getValue(Person row) {
				return row.age;
			}
		});
		model.setData(rows);
		return model;
	}

	static List<String> names(RDAbstractTableModel model) {
		List<String> names = new ArrayList<>();
		for (Object row : model.getData()) {
			// Name and age are joined with no separator, so anna aged 40 gives anna40.
			names.add(((Person) row).name + ((Person) row).age);
		}
		return names;
	}
}
