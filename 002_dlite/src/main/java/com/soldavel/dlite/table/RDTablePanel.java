package com.soldavel.dlite.table;

import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

/**
 * Ein Tabellen-Panel, das ein {@link RDTableModel} verwendet und Methoden zum
 * Verändern des Inhalts bereitstellt.
 * 
 */
public class RDTablePanel extends RDDefaultTablePanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Erzeugt eine Instanz mit dem Modell <code>pModel</code> und dem
	 * Auswahl-Listener <code>pSelectionListener</code>.
	 */
	public RDTablePanel(RDTableModel pModel,
			ListSelectionListener pSelectionListener) {
		super(pModel, pSelectionListener);
	}

	/**
	 * Erzeugt eine Instanz mit dem Modell <code>pModel</code>, dem
	 * Auswahl-Listener <code>pSelectionListener</code> und dem Renderer
	 * <code>pRenderer</code>.
	 */
	public RDTablePanel(RDTableModel pModel,
			ListSelectionListener pSelectionListener,
			TableCellRenderer pRenderer) {
		super(pModel, pSelectionListener, pRenderer);
	}

	/**
	 * Erzeugt eine Instanz mit dem Modell <code>pModel</code> und dem
	 * Auswahl-Listener <code>pSelectionListener</code>;
	 * <code>pSortierbar</code> bestimmt, ob die Tabelle sortierbar ist.
	 */
	public RDTablePanel(RDTableModel pModel,
			ListSelectionListener pSelectionListener, boolean pSortierbar) {
		super(pModel, pSelectionListener, pSortierbar);
	}

	/**
	 * Erzeugt eine Instanz mit dem Modell <code>pModel</code>, dem
	 * Auswahl-Listener <code>pSelectionListener</code> und dem Renderer
	 * <code>pRenderer</code>; <code>pSortierbar</code> bestimmt, ob die
	 * Tabelle sortierbar ist.
	 */
	public RDTablePanel(RDTableModel pModel,
			ListSelectionListener pSelectionListener,
			TableCellRenderer pRenderer, boolean pSortierbar) {
		super(pModel, pSelectionListener, pRenderer, pSortierbar);
	}

	/** Fügt der Tabelle eine neue Zeile hinzu */
	public void insertLine(Object pNewLine) {
		getModel().insertTableLine(pNewLine);
	}

	/** Setzt die Daten dieser Tabelle */
	public void setModel(Object[] pData) {
		// Goes through setData(Object[]), which always sorts the new data.
		getModel().setData(pData);
	}

	/** Ersetzt diese Tabellenzeile durch eine andere */
	public void updateLine(Object pOldLine, Object pNewLine) {
		// The selection is read before the update removes the old line. The check uses identity,
		// so only the very same object carries the selection over; an equal but distinct object
		// does not.
		boolean lSelect = getSelection() != null && pOldLine != null
				&& getSelection() == pOldLine;

		getModel().updateTableLine(pOldLine, pNewLine);
		
		if (lSelect) {
			// The new line is selected only when the old line was the selected one.
			setSelection(pNewLine);
		}
	}

	/** Liefert mModel als RDTableModel */
	private RDTableModel getModel() {
		// The cast relies on mModel being the RDTableModel that every constructor of this class
		// requires.
		return (RDTableModel) mModel;
	}
}
