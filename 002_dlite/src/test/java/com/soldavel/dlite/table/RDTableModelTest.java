/*
 * Checks RDTableModel sorting, insertion, update, search and cloning with Person rows sorted by
 * name by default. The expected orders show that the name sort ignores case: anna comes before
 * Bob.
 */
package com.soldavel.dlite.table;

import static com.soldavel.dlite.table.Person.model;
import static com.soldavel.dlite.table.Person.names;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RDTableModelTest {

	private final Person anna = new Person(1, "anna", 40);
	private final Person bob = new Person(2, "Bob", 20);
	private final Person carl = new Person(3, "Carl", 30);

	@Test
	public void insertPutsTheRowAtItsSortedPlace() {
		RDTableModel model = model(carl, anna);

		// Between anna and Carl, Bob goes to index 1, which insertTableLine returns.
		assertEquals(1, model.insertTableLine(bob));
		assertEquals(asList("anna40", "Bob20", "Carl30"), names(model));
	}

	@Test
	public void sortByGoesAscendingThenDescendingThenBackToTheDefault() {
		RDTableModel model = model(anna, bob, carl);

		// Three sorts on age: ascending 20, 30, 40, then descending 40, 30, 20, then back to the
		// default name sort at column 0.
		model.sortBy(1);
		assertEquals(asList("Bob20", "Carl30", "anna40"), names(model));
		model.sortBy(1);
		assertEquals(asList("anna40", "Carl30", "Bob20"), names(model));
		model.sortBy(1);
		assertEquals(0, model.getSortColumnPos());
		assertEquals(asList("anna40", "Bob20", "Carl30"), names(model));
	}

	@Test
	public void theSecondDefaultColumnDecidesTies() {
		RDTableModel model = model();
		model.setDefaultSorting("name", true);
		model.setSecondDefaultSorting("age", false);

		// The two rows named Bob tie on name; the second sort, age descending, puts 35 before 20.
		model.setData(new Object[] { bob, new Person(4, "Bob", 35), anna });

		assertEquals(asList("anna40", "Bob35", "Bob20"), names(model));
	}

	@Test
	public void updateTableLineMovesARowWhoseSortValueChanged() {
		RDTableModel model = model(anna, bob, carl);

		// The new object has anna's id, so anna's row is renamed Dora and moves to the end.
		model.updateTableLine(new Person(1, "Dora", 40));

		assertEquals(asList("Bob20", "Carl30", "Dora40"), names(model));
	}

	@Test
	public void searchFindsTheFirstRowStartingWithThePattern() {
		RDTableModel model = model(anna, bob, carl);

		// ca matches Carl at index 2 regardless of case; x matches no row and gives -1.
		assertEquals(2, model.getSearchIndex("ca"));
		assertEquals(-1, model.getSearchIndex("x"));
	}

	@Test
	public void aClonesRowsAreIndependentOfTheOriginals() {
		RDTableModel model = model(anna, bob);
		RDTableModel clone = (RDTableModel) model.clone();

		// Changes to the clone leave the rows of the model it came from as they were.
		clone.insertTableLine(carl);
		clone.deleteTableLine(anna);

		assertEquals(asList("anna40", "Bob20"), names(model));
		assertEquals(asList("Bob20", "Carl30"), names(clone));
	}
}
