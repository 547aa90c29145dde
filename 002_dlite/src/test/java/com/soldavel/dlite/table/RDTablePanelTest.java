/*
 * Checks that RDTablePanel keeps the selection across changes that reorder or replace rows, and
 * that a column header follows its column when moved. Rows are matched by Person id, so a new
 * object with id 2 is treated as bob's row.
 */
package com.soldavel.dlite.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;

import org.junit.Test;

public class RDTablePanelTest {

	private final Person anna = new Person(1, "anna", 40);
	private final Person bob = new Person(2, "Bob", 20);
	private final Person carl = new Person(3, "Carl", 30);

	@Test
	public void theSelectedRowStaysSelectedAcrossAnUpdate() {
		RDTablePanel panel = new RDTablePanel(Person.model(anna, bob, carl), null);
		panel.setSelection(bob);

		Person renamed = new Person(2, "Dora", 20);
		panel.updateLine(bob, renamed);

		// After updateLine the selection is the new object, not the old one.
		assertSame(renamed, panel.getSelection());
	}

	@Test
	public void theSelectedRowStaysSelectedAcrossAHeaderClick() {
		RDTablePanel panel = new RDTablePanel(Person.model(anna, bob, carl), null);
		panel.setSelection(anna);

		JTableHeader header = panel.getTable().getTableHeader();
		// A click at the middle of the age header sorts by age, so Bob, aged 20, comes first.
		int ageX = (int) header.getHeaderRect(1).getCenterX();
		header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, ageX, 5, 1, false));

		assertSame(bob, panel.getData().get(0));
		assertSame(anna, panel.getSelection());
	}

	@Test
	public void aFrozenSelectionOfSeveralRowsIsRestoredAfterAnUpdateMovesThem() {
		RDTablePanel panel = new RDTablePanel(Person.model(anna, bob, carl), null);
		panel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		panel.setAllSelection(Arrays.asList(anna, carl));
		// freezeSelection records the selected rows; restoreSelection reapplies them after the
		// update moves bob's row to the end.
		panel.freezeSelection();

		panel.getTableModel().updateTableLine(new Person(2, "Zed", 20));
		panel.restoreSelection();

		assertEquals(new HashSet<>(Arrays.asList(anna, carl)), new HashSet<>(panel.getMultiSelection()));
	}

	@Test
	public void aMovedColumnKeepsItsOwnHeaderTitle() {
		RDTablePanel panel = new RDTablePanel(Person.model(anna, bob, carl), null, false);
		JTable table = panel.getTable();
		// Moving the name column after the age column must not swap titles: view column 0 now
		// shows Age.
		table.moveColumn(0, 1);

		JLabel first = (JLabel) table.getColumnModel().getColumn(0).getHeaderRenderer()
				.getTableCellRendererComponent(table, null, false, false, -1, 0);
		assertEquals("Age", first.getText());
	}
}
