/*
 * Swing table model that keeps its rows in a list sorted by the model itself, which serves as the
 * Comparator, with cell values and sort keys supplied by RDTableColumn objects. Rows are ordered
 * by the current sort column. When that column is the default column and two rows tie, a second
 * default column breaks the tie. Strings compare through a German Collator after spaces and
 * hyphens are quoted. Inserts find their slot by binary search, so mData must already be sorted by
 * this comparator. Updates re-sort only when a row's primary or secondary key changed.
 */
package com.soldavel.dlite.table;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.swing.table.AbstractTableModel;

public abstract class RDAbstractTableModel extends AbstractTableModel
implements Comparator, Cloneable
{
	private static final long serialVersionUID = 1L;

	/**
	 * List of data rows.
	 */
	protected List mData = new ArrayList();
	// Current sort status
	protected int mSortColumn = 0;
	protected boolean mSortAsc = true;

	private static Collator mCollator =
	Collator.getInstance(Locale.GERMAN);

	// List with columns
	private ArrayList<RDTableColumn<?,?>> mColumns =
	new ArrayList<RDTableColumn<?,?>>();

	// Default sort column
	protected int mDefaultSortColumn = 0;
	// Second default sorting when two DefaultSortValues are the same
	protected int mSecondDefaultSortColumn = 0;
	// Basic sorting Asc or Desc for the default sorting 
	protected boolean mDefaultSortAsc = true;
	/**
	 * Direction used only for the tie-break on the second default column, independent of mSortAsc.
	 */
	private boolean mSecondDefaultSortAsc = true;

	/**
	 * Replaces the list by reference and leaves all sort column indices as they are; getColumn
	 * yields null for an index past the end of the new list.
	 */
	public void setColumns(ArrayList<RDTableColumn<?,?>> pColumns)
	{
		mColumns = pColumns;
	}

	public void addColumn(RDTableColumn<?,?> pCol)
	{
		mColumns.add(pCol);
	}

	/**
	 * Compares the current column's keys and negates the result when mSortAsc is false. Only on a
	 * tie while sorting by the default column, with a distinct second default column, does it
	 * compare second keys using mSecondDefaultSortAsc instead. Example: equal default keys 5 and 5
	 * with second keys "a" and "b" and mSecondDefaultSortAsc false: the collator gives a negative
	 * value, negated to positive, so the "b" row sorts first.
	 */
	public int compare(Object pObject1, Object pObject2)
	{
		// Each side gets the pair-aware key, so a column can derive a row's key relative to the
		// other row.
		Comparable lObj1 = getSortValue(pObject1, pObject2);
		Comparable lObj2 = getSortValue(pObject2, pObject1);

		int lResult = compareObjects(lObj1, lObj2);

		if (lResult == 0 && mDefaultSortColumn == mSortColumn &&
				mDefaultSortColumn != mSecondDefaultSortColumn)
		{
			lObj1 = getSecondSortValue(pObject1);
			lObj2 = getSecondSortValue(pObject2);

			lResult = compareObjects(lObj1, lObj2);

			if (mSecondDefaultSortAsc)
			{
				return lResult;
			}
			return -lResult;
		}

		if (mSortAsc)
		{
			return lResult;
		}
		return -lResult;
	}

	/**
	 * Two strings go through the collator. Null ranks before any non-null value and two nulls tie.
	 * Any other pair uses compareTo, so both keys must be of mutually comparable types.
	 */
	private int compareObjects(Comparable pObj1, Comparable pObj2)
	{
		int lResult=0;

		if (pObj1 instanceof String && pObj2 instanceof String)
		{
			String lStr1 = (String) pObj1; 
			String lStr2 = (String) pObj2;

			lStr1 = replaceSpecialChars(lStr1);
			lStr2 = replaceSpecialChars(lStr2);

			lResult = mCollator.compare(lStr1, lStr2);
		}
		else if (pObj1 == null && pObj2 == null)
		{
			lResult = 0;
		}
		else if (pObj1 == null && pObj2 != null)
		{
			lResult = -1;
		}
		else if (pObj1 != null && pObj2 == null)
		{
			lResult = 1;
		}
		else 
		{
			lResult = pObj1.compareTo(pObj2);
		}
		return lResult;
	}

	/**
	 * Object.clone copies fields by reference, including the listener list inherited from
	 * AbstractTableModel. The clone then gets its own row and column lists, so adding or removing
	 * rows or columns on one model leaves the other's lists unchanged, while the row and column
	 * objects themselves stay shared.
	 */
	public Object clone()
	{
		RDAbstractTableModel lClone;

		try
		{
			lClone = (RDAbstractTableModel) super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			return null;
		}
		lClone.mData = new ArrayList(mData);
		lClone.mColumns = (ArrayList<RDTableColumn<?,?>>) mColumns.clone();
		return lClone;
	}

	//Ersetze Sonderzeichen fuer Collator!
	private String replaceSpecialChars(String pStr)
	{
		// A string with no space or hyphen is returned unchanged. Otherwise each space becomes ' '
		// and each hyphen '-', both wrapped in apostrophes; for example "a-b c" becomes a'-'b' 'c.
		if (pStr.indexOf(' ') == -1 && pStr.indexOf('-') == -1)
		{
			return pStr; 
		}

		StringBuilder lBuilder = new StringBuilder();
		for (int j = 0; j < pStr.length(); j++)
		{
			if (pStr.charAt(j) == ' ')
			{
				lBuilder.append("' '");
			}
			else
			{
				if (pStr.charAt(j) == '-')
				{
					lBuilder.append("'-'");
				}
				else 
				{
					lBuilder.append(pStr.charAt(j));
				}
			}
		}
		return lBuilder.toString();
	}

	/**
	 * Fires one deletion event covering rows 0 to size-1, and no event at all when the list is
	 * already empty.
	 */
	public void clear()
	{
		if (mData.size() > 0)
		{
			int lMax = Math.max(mData.size()-1,0);

			mData.clear();
			this.fireTableRowsDeleted(0,lMax);
		}
	}

	/**
	 * Fuer die Gleichheit wird die Gleichheit der Sort Values definiert!
	 */
	public boolean equals(Object pObject1, Object pObject2)
	{
		// Rows count as equal when their single-row keys for the current column are equal or both
		// null. This two-argument overload does not override Object.equals.
		Comparable lObj1 = getSortValue(pObject1);
		Comparable lObj2 = getSortValue(pObject2);

		return ((lObj1 == null) ? lObj2 == null : lObj1.equals(lObj2));
	}

	/**
	 * Any out-of-range index, negative included, returns null instead of throwing.
	 */
	public RDTableColumn getColumn(int pColumn)
	{
		try
		{
			return mColumns.get(pColumn);
		}
		catch (IndexOutOfBoundsException ex)
		{
			return null;
		}
	}

	public int getColumnCount()
	{
		return mColumns.size();
	}



	public String getColumnName(int pColumn)
	{
		return getColumn(pColumn).getTitle();
	}

	/**
	 * Returns the current data list.
	 */
	public List getData()
	{
		return mData;
	}

	/**
	 * A new list holding the same row objects, unlike getData, which returns the live list.
	 */
	public List cloneData()
	{
		return new ArrayList(mData);
	}

	/**
	 * Gets the index of the value.
	 * 
	 * @param pValue the value to be searched
	 */
	public int getIndex(Object pValue)
	{
		return mData.indexOf(pValue);
	}

	public Object getRow(int pIndex)
	{
		try
		{
			return mData.get(pIndex);
		}
		catch (IndexOutOfBoundsException e)
		{
			return null;
		}
	}

	public int getRowCount()
	{
		return mData.size();
	}

	public boolean getSortAscending()
	{
		return mSortAsc;
	}

	public int getSortColumnPos()
	{
		return mSortColumn;
	}

	/**
	 * Grouping is fixed off here, and getGroupAscending is fixed to true.
	 */
	public boolean getGroup()
	{
		return false;
	}

	public boolean getGroupAscending()
	{
		return true;
	}

	public RDTableColumn getSortColumn()
	{
		return getColumn(mSortColumn);
	}

	/**
	 * Returns the comparison value for the sort function.
	 */
	public Comparable getSortValue(Object pObject)
	{
		// A missing column, a null key or a key that is not Comparable all give null.
		RDTableColumn lCol = getColumn(mSortColumn);
		Object lErg = null;

		if (lCol != null)
		{
			lErg = lCol.getSortValue(pObject);
		}

		if (lErg != null && lErg instanceof Comparable)
		{   
			return (Comparable) lErg;
		}
		else if (lErg != null && lErg instanceof Boolean)
		{
			return lErg.toString();
		}
		return null;
	}

	/**
	 * Returns the comparison value for the sort function.
	 */
	public Comparable getSortValue(Object pObject1, Object pObject2)
	{
		// Asks the column for a key relative to the other row first, and falls back to the
		// single-row key when that is null.
		RDTableColumn lColumn = getColumn(mSortColumn);
		Object lSortValue = null;

		if (lColumn != null)
		{
			lSortValue = lColumn.getSortValue(pObject1, pObject2);
		}

		if (lSortValue == null)
		{
			lSortValue = getSortValue(pObject1);
		}

		if (lSortValue != null && lSortValue instanceof Comparable)
		{
			return (Comparable) lSortValue;
		}

		if (lSortValue != null && lSortValue instanceof Boolean)
		{
			return lSortValue.toString();
		}
		return null;
	}

	/**
	 * Returns the second comparison value for the sort function.
	 */
	public Comparable getSecondSortValue(Object pObject)
	{
		// Unlike getSortValue there is no null check on the column, so mSecondDefaultSortColumn
		// must index an existing column.
		Object lErg = getColumn(mSecondDefaultSortColumn).getSortValue(pObject);

		if (lErg != null && lErg instanceof Comparable)
		{
			return (Comparable) lErg;
		}
		else if (lErg != null && lErg instanceof Boolean)
		{
			return lErg.toString();
		}
		return null;
	}

	/**
	 * Gets the cell value of a row object.
	 * 
	 * @param pObject
	 *                the current row
	 * @param pColumn
	 *                the current column
	 */
	protected Object getValue(Object pObject, int pColumn)
	{
		return getColumn(pColumn).getValue(pObject);
	}

	/**
	 * Gets the cell value at the given position.
	 * 
	 * @param pRow
	 *                the current row
	 * @param pColumn
	 *                the current column
	 */
	public Object getValueAt(int pRow, int pColumn)
	{
		// The row index must be valid; mData.get throws for it, whereas getRow returns null.
		return getValue(mData.get(pRow), pColumn);
	}

	private Object getSearchValueAt(int pRow, int pColumn)
	{
		return getColumn(pColumn).getSearchValue(mData.get(pRow));
	}

	/**
	 * Removes any equal row first, firing a delete event, then inserts at the binary-search
	 * position and returns it, or -1 for null. Example: keys 1, 3 and 5 with new key 4:
	 * binarySearch returns -3, which becomes index 2. An equal key inserts at the found index.
	 */
	protected int insertTableLineInternal(Object pValue)
	{
		if (pValue == null)
		{
			return -1;
		}

		deleteTableLineInternal(pValue);

		int lIndex = Collections.binarySearch(mData, pValue, this);
		if (lIndex < 0)
		{
			lIndex = -(lIndex + 1);
		}
		if (lIndex < 0)
		{
			lIndex = 0;
		}
		mData.add(lIndex,pValue);
		// Reports a whole-table change even though only one row was added.
		this.fireTableDataChanged();
		return lIndex;
	}

	/**
	 * Same as the one-argument version, but can report a single-row insert instead of a full data
	 * change.
	 */
	protected int insertTableLineInternal(Object pValue, boolean pFireTableRowsInserted)
	{
		if (pValue == null)
		{
			return -1;
		}

		deleteTableLineInternal(pValue);

		int lIndex = Collections.binarySearch(mData, pValue, this);
		if (lIndex < 0)
		{
			lIndex = -(lIndex + 1);
		}
		if (lIndex < 0)
		{
			lIndex = 0;
		}
		mData.add(lIndex,pValue);
		
		if (pFireTableRowsInserted)
		{
			this.fireTableRowsInserted(lIndex, lIndex);
		}
		else
		{
			this.fireTableDataChanged();
		}
		
		return lIndex;
	}

	// Placeholder so that two null sort values compare as equal
	private static Integer mSortValueThenNull = new Integer(0);

	/**
	 * An unknown row is inserted in sorted place and its index returned. A known row, matched by
	 * equals, is compared with the stored object and the method returns -1. If pValue is the very
	 * object already stored, old and new keys come from the same object and always match, so no
	 * re-sort happens.
	 */
	public int updateTableLine(Object pValue)
	{
		int lIndex = -1;

		if (!mData.contains(pValue))
		{
			lIndex = this.insertTableLineInternal(pValue);
		}
		else
		{
			int lOldIndex = mData.indexOf(pValue);
			Object lOldValue = mData.get(lOldIndex);
			Comparable lOldSortValue = getSortValue(lOldValue);
			Comparable lNewSortValue = getSortValue(pValue);

			if (lNewSortValue == null && lOldSortValue == null)
			{
				lNewSortValue = mSortValueThenNull;
				lOldSortValue = mSortValueThenNull;
			}

			// The key changed when both are non-null and compareTo is nonzero, or when exactly one
			// side is null. Example: old 3 and new 7 gives true.
			boolean lSortNew = (lOldSortValue != null && lNewSortValue != null &&
					lOldSortValue.compareTo(lNewSortValue) != 0) ||
					(lOldSortValue != null && lNewSortValue == null) ||
					(lOldSortValue == null && lNewSortValue != null); 

			// The secondary key is checked whatever the current sort column is, since compare can
			// fall back to it.
			if (!lSortNew)
			{
				Comparable lOldSecondSortValue =
						getSecondSortValue(lOldValue);
				Comparable lNewSecondSortValue =
						getSecondSortValue(pValue);

				if (lOldSecondSortValue == null &&
						lNewSecondSortValue == null)
				{
					lNewSecondSortValue = mSortValueThenNull;
					lOldSecondSortValue = mSortValueThenNull;
				}

				lSortNew = (lOldSecondSortValue != null &&
						lNewSecondSortValue != null &&
						lOldSecondSortValue.compareTo(
								lNewSecondSortValue) != 0) ||
								(lOldSecondSortValue != null &&
								lNewSecondSortValue == null) ||
								(lOldSecondSortValue == null && 
										lNewSecondSortValue != null); 
			}

			// This hook runs before any re-sort, so a subclass can move new state into the stored
			// object before it is repositioned.
			updateTableLineObject(lOldValue, pValue);

			if (!lSortNew)
			{
				this.fireTableRowsUpdated(lOldIndex, lOldIndex);
			}
			else
			{
				sort();
				// Rows may have moved during the sort, so every row is reported as updated.
				this.fireTableRowsUpdated(0, mData.size()-1); 
			}
		}
		return lIndex;
	}

	/**
	 * By default the stored row is left untouched; subclasses override this to carry values from
	 * pNew into pOld.
	 */
	protected void updateTableLineObject(Object pOld, Object pNew)
	{
		// Nichts tun insbesondere kein Kopieren.
	}

	/**
	 * Matches on column identifier and stops at the first hit. An unknown identifier leaves the
	 * defaults unchanged.
	 */
	public void setDefaultSorting(String pIdentifier, boolean pSortAsc)
	{
		for (int i = 0; i < this.getColumnCount(); i++)
		{
			if (this.getColumn(i).getIdentifier().equals(pIdentifier))
			{
				mDefaultSortColumn = i;
				mDefaultSortAsc = pSortAsc;
				return;
			}
		}
	}

	public void setSecondDefaultSorting(String pIdentifier,
			boolean pSortAsc)
	{
		for (int i = 0; i < this.getColumnCount(); i++)
		{
			if (this.getColumn(i).getIdentifier().equals(pIdentifier))
			{
				mSecondDefaultSortColumn = i;
				mSecondDefaultSortAsc = pSortAsc;
				return;
			}
		}
	}

	/**
	 * Matches on column title rather than identifier. It neither re-sorts nor fires events, so
	 * sort() must follow.
	 */
	public void setSorting(String pColumnTitle, boolean pSortAsc)
	{
		for (int i = 0; i < this.getColumnCount(); i++)
		{
			if (this.getColumn(i).getTitle().equals(pColumnTitle))
			{
				mSortColumn = i;
				mSortAsc = pSortAsc;
				return;
			}
		}
	}

	/**
	 * Sortiert nach der gegebenen Spalte
	 */
	public void sortBy(int pColumn)
	{
		this.setSortStatus(pColumn);
		this.sort();
		this.fireTableDataChanged();
	}

	/**
	 * Cycles the sort state on each call. A new column sorts ascending, and the same ascending
	 * column flips to descending. A descending column returns to the default column and its
	 * direction, or to ascending if it already is the default. Example with default column 0
	 * ascending: three calls for column 2 give 2 ascending, then 2 descending, then 0 ascending.
	 */
	protected void setSortStatus(int pColumn)
	{
		if (mSortColumn != pColumn)
		{
			mSortColumn = pColumn;
			mSortAsc = true;
		}
		else if (mSortAsc)
		{
			mSortAsc = false;
		}
		else
		{
			if (mSortColumn == mDefaultSortColumn)
			{
				mSortAsc = true;
			}
			else
			{
				mSortColumn = mDefaultSortColumn;
				mSortAsc = mDefaultSortAsc;
			}
		}
	}

	protected void sort()
	{
		Collections.sort(mData, this);
	}

	/**
	 * Scans rows in order for the first whose search value in the sort column, lowercased, starts
	 * with the lowercased pattern. Null values count as empty text. An empty pattern matches row
	 * 0, and no match returns -1.
	 */
	public int getSearchIndex(String pPattern)
	{
		String lPattern = pPattern.toLowerCase();
		for (int i = 0; i < mData.size(); i++)
		{
			Object lObject = getSearchValueAt(i,getSortColumnPos());
			String lValue = (lObject != null) ? lObject.toString() : "";

			if (lValue.toLowerCase().startsWith(lPattern))
			{
				return i;
			}
		}
		return -1;
	}

	public void deleteTableLine(Object pValue)
	{
		deleteTableLineInternal(pValue);
	}

	/**
	 * Removes the first row equal to pValue and fires a single-row delete; a row that is absent is
	 * ignored.
	 */
	private void deleteTableLineInternal(Object pValue)
	{
		int lIndex = mData.indexOf(pValue);
		if (lIndex >= 0)
		{
			mData.remove(lIndex);
			this.fireTableRowsDeleted(lIndex,lIndex);
		}
	}

	/**
	 * A null array leaves the data untouched. Otherwise the rows are replaced in array order and
	 * sorted only on request, and later inserts depend on that order.
	 */
	protected void setData(Object[] pValues, boolean pSortieren)
	{
		if (pValues == null)
		{
			return;
		}

		mData.clear();
		for (int i = 0; i < pValues.length; i++)
		{
			Object value = pValues[i];
			mData.add(value);
		}

		if (pSortieren)
		{
			this.sort();
		}
		this.fireTableDataChanged();
	}

	/**
	 * Maps 0 to null and returns every other value, null included, as given.
	 */
	protected Integer getIntegerNullForZero(Integer pInteger)
	{
		if (pInteger != null &&
				pInteger.intValue() == 0)
		{
			return null; 
		}
		return pInteger;
	}
}
