package com.soldavel.dlite.table;

import java.util.List;

/**
 * Ein Tabellenmodell für {@link RDTablePanel}. Es ist ein Subtyp von
 * <code>RDAbstractTableModel</code>.
 * 
 */
public class RDTableModel extends RDAbstractTableModel {

	private static final long serialVersionUID = 1L;

	/** Liefert eine Kopie dieses Modells */
	@Override
	public Object clone() {
		return super.clone();
	}

	/** Fügt eine neue Zeile in das Modell ein */
	public int insertTableLine(Object pValue) {
		return insertTableLineInternal(pValue);
	}

	/**
	 * Leert das Modell und setzt anschließend die übergebenen Daten.
	 */
	@Override
	public void setData(Object[] pValues, boolean pSortieren) {
		// Clearing first makes the new data replace the existing rows instead of joining them.
		clear();

		super.setData(pValues, pSortieren);
	}

	/**
	 * The same as {@link #setData(Object[], boolean)} but with sorting set to
	 * <code>true</code>.
	 */
	public void setData(Object[] pValues) {
		setData(pValues, true);
	}

	/** Wie {@link #setData(Object[], boolean)} für Elemente in einer {@link java.util.List} */
	public void setData(List pData, boolean pSortieren) {
		// A null list throws NullPointerException. The list is copied into an array before
		// delegating.
		Object[] data = pData.toArray(new Object[pData.size()]);

		setData(data, pSortieren);
	}

	/**
	 * The same as {@link #setData(List, boolean)} but with sorting set to
	 * <code>true</code>.
	 */
	public void setData(List pData) {
		setData(pData, true);
	}

	public int updateTableLine(Object pOldValue, Object pNewValue) {
		// This is a delete followed by an insert, so the row lands wherever insertTableLine puts
		// it, not at the old position.
		deleteTableLine(pOldValue);
		return insertTableLine(pNewValue);
	}

	public int updateTableLine(int pIndex, Object pValue) {
		// An out-of-range pIndex fails here, before anything is removed.
		Object oldValue = mData.get(pIndex);
		deleteTableLine(oldValue);
		fireTableRowsDeleted(pIndex, pIndex);
		return insertTableLine(pValue);
	}
}
