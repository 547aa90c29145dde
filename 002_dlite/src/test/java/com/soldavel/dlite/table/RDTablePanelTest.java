package com.soldavel.dlite.table;

import static org.junit.Assert.assertSame;

import java.awt.event.MouseEvent;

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

		assertSame(renamed, panel.getSelection());
	}

	@Test
	public void theSelectedRowStaysSelectedAcrossAHeaderClick() {
		RDTablePanel panel = new RDTablePanel(Person.model(anna, bob, carl), null);
		panel.setSelection(anna);

		JTableHeader header = panel.getTable().getTableHeader();
		int ageX = (int) header.getHeaderRect(1).getCenterX();
		header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, ageX, 5, 1, false));

		assertSame(bob, panel.getData().get(0));
		assertSame(anna, panel.getSelection());
	}
}
