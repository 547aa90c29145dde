package com.soldavel.dlite.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * Eine Tabellenspalte für {@link RDTablePanel}.
 */
public abstract class RDTableColumn<R, V> {
	/** Die Spaltenüberschrift */
	private String mTitle;
	/** Die Standard-Spaltenbreite */
	private int mDefaultWidth;
	/** Tooltip für die Spaltenüberschrift */
	private String mTitleTooltip;
	/** Optionales Icon für die Spaltenüberschrift */
	private Icon mTitleIcon = null;
	/** Kann die Spaltenbreite geändert werden? */
	private boolean mResizable = true;
	/** Kann nach dieser Spalte sortiert werden? */
	private boolean mSortable = true;
	/** Die Spalte dient als Gruppierungskriterium */
	private boolean mGroupColumn = false;
	/** Die Ausrichtung, -1 falls keine gesetzt ist */
	private int mAlignment = -1;
	/** identifier */
	private String mIdentifier;

	/**
	 * A null title becomes "???" and a null tooltip falls back to the title after that
	 * substitution, so both null gives the tooltip "???". The identifier is stored as given and
	 * may be null.
	 */
	public RDTableColumn(String pIdentifier, String pTitle, int pDefaultWidth,
			String pTitleTooltip) {
		mTitle = (pTitle != null) ? pTitle : "???";
		mDefaultWidth = pDefaultWidth;
		mTitleTooltip = (pTitleTooltip != null) ? pTitleTooltip : mTitle;
		mIdentifier = pIdentifier;
	}

	/**
	 * The identifier is the raw title, so a null title gives a null identifier while the shown
	 * title is "???".
	 */
	public RDTableColumn(String pTitle, int pDefaultWidth, String pTitleTooltip) {
		this(pTitle, pTitle, pDefaultWidth, pTitleTooltip);
	}

	public RDTableColumn(String pTitle, int pDefaultWidth,
			String pTitleTooltip, boolean pResizable, boolean pSortable) {
		// Default
		this(pTitle, pDefaultWidth, pTitleTooltip);

		mResizable = pResizable;
		mSortable = pSortable;
	}

	/**
	 * pAlignment goes to setHorizontalAlignment unchanged, so it should be a SwingConstants value;
	 * -1 means no alignment is applied.
	 */
	public RDTableColumn(String pTitle, int pDefaultWidth,
			String pTitleTooltip, boolean pResizable, boolean pSortable,
			int pAlignment) {
		// Default
		this(pTitle, pDefaultWidth, pTitleTooltip, pResizable, pSortable);
		// Alignment
		mAlignment = pAlignment;
	}

	/**
	 * Sortable keeps its default of true with this constructor.
	 */
	public RDTableColumn(String pTitle, Icon pIcon, int pDefaultWidth,
			String pTitleTooltip, boolean pResizable) {
		// Default
		this(pTitle, pDefaultWidth, pTitleTooltip);

		mResizable = pResizable;
		mTitleIcon = pIcon;
	}

	/** Erzeugt einen TableCellRenderer für die Spaltenüberschrift */
	public TableCellRenderer createIconTitleRenderer() {
		TableCellRenderer lRenderer = new DefaultTableCellRenderer() {

			private static final long serialVersionUID = 1L;

			@Override
			public Component getTableCellRendererComponent(JTable pTable,
					Object pValue, boolean pIsSelected, boolean pHasFocus,
					int pRow, int pCol) {
				// Styling happens only for an RDAbstractTableModel. For any other model, the
				// renderer is returned with whatever state it last had.
				if (pTable != null
						&& pTable.getModel() instanceof RDAbstractTableModel) {
					RDAbstractTableModel lModel = (RDAbstractTableModel) pTable
							.getModel();
					JTableHeader lHeader = pTable.getTableHeader();

					if (lHeader != null) {
						setForeground(lHeader.getForeground());
						setBackground(lHeader.getBackground());
						setFont(lHeader.getFont());
					}

					// Text and tooltip come from the model's column shown at pCol; pValue is ignored.
					RDTableColumn<?, ?> lColumn = lModel.getColumn(pTable.convertColumnIndexToModel(pCol));
					setText(lColumn.getTitle());
					setIcon(mTitleIcon);
					setToolTipText(lColumn.getTitleTooltip());

					// The text sits left of the icon, and the look-and-feel header border makes
					// this cell match ordinary header cells.
					setHorizontalTextPosition(SwingConstants.LEFT);
					setHorizontalAlignment(SwingConstants.CENTER);
					setBorder(UIManager.getBorder("TableHeader.cellBorder"));
				}
				return this;
			}
		};

		return lRenderer;
	}

	/** Erzeugt einen TableCellRenderer für die Spaltenüberschrift */
	public TableCellRenderer createDefaultTitleRenderer() {
		TableCellRenderer lRenderer = new DefaultTableCellRenderer() {

			private static final long serialVersionUID = 1L;

			@Override
			public Component getTableCellRendererComponent(JTable pTable,
					Object pValue, boolean pIsSelected, boolean pHasFocus,
					int pRow, int pCol) {
				if (pTable != null
						&& pTable.getModel() instanceof RDAbstractTableModel) {
					RDAbstractTableModel lModel = (RDAbstractTableModel) pTable
							.getModel();
					JTableHeader lHeader = pTable.getTableHeader();

					if (lHeader != null) {
						setForeground(lHeader.getForeground());
						setBackground(lHeader.getBackground());
						setFont(lHeader.getFont());
					}

					RDTableColumn<?, ?> lColumn = lModel.getColumn(pTable.convertColumnIndexToModel(pCol));
					setText(lColumn.getTitle());
					setToolTipText(lColumn.getTitleTooltip());

					setHorizontalTextPosition(SwingConstants.LEFT);
					setHorizontalAlignment(SwingConstants.CENTER);
					setBorder(UIManager.getBorder("TableHeader.cellBorder"));
				}
				return this;
			}
		};

		return lRenderer;
	}

	/** Erzeugt einen einfachen Renderer mit Tooltip-Unterstützung */
	public TableCellRenderer createTooltipRenderer() {
		DefaultTableCellRenderer lRenderer = new DefaultTableCellRenderer() {

			private static final long serialVersionUID = 1L;

			@Override
			public Component getTableCellRendererComponent(JTable pTable,
					Object pValue, boolean pIsSelected, boolean pHasFocus,
					int pRow, int pColumn) {

				// Passing false for focus keeps the focus border off these cells.
				super.getTableCellRendererComponent(pTable, pValue, pIsSelected,
						false, pRow, pColumn);

				// This assumes a non-null table with an RDAbstractTableModel; any other model
				// throws ClassCastException. pRow is passed to getRow as received.
				R lRow = (R) ((RDAbstractTableModel) pTable.getModel())
						.getRow(pRow);

				String lTooltip = getTooltip(lRow);
				setToolTipText(lTooltip);

				// The check uses the column class name suffix, so javax.swing.Icon, ImageIcon and
				// java.awt.Color all match. A non-null value must then be of that type or the cast
				// fails. modifyFont only runs for the other columns.
				if (pTable.getModel().getColumnClass(pColumn).getName()
						.endsWith("Icon")) {
					setText("");
					setIcon((Icon) pValue);
				} else if (pTable.getModel().getColumnClass(pColumn).getName()
						.endsWith("Color")) {
					setText("");
					setBackground((Color) pValue);
				} else {
					modifyFont(this, lRow);
				}

				// Without an alignment, the renderer keeps the alignment it already has.
				if (hasAlignment()) {
					setHorizontalAlignment(mAlignment);
				}
				// Runs last, so an override can replace any background or foreground set above.
				modifyColor(pRow, pColumn, lRow, this, pTable.getModel());
				return this;
			}
		};

		return lRenderer;
	}

	/** override to modify the renderer's color */
	public void modifyColor(int pRow, int pCol, Object pRowObject,
			Component pRenderer, TableModel pTableModel) {
	}

	/** override to modify the renderer's font */
	public void modifyFont(Component pRenderer, R pRow) {
	}

	/** @return the Default width */
	public int getDefaultWidth() {
		return mDefaultWidth;
	}

	/**
	 * Liefert die gleichen Daten wie {@link #getValue(Object)}.
	 */
	public Object getSortValue(R pRow) {
		// Override this to sort by something other than the displayed value.
		return getValue(pRow);
	}

	/**
	 * Liefert die gleichen Daten wie {@link #getValue(Object)}.
	 */
	public Object getSearchValue(R pRow) {
		// Override this to search on something other than the displayed value.
		return getValue(pRow);
	}

	/**
	 * Liefert die zu vergleichenden Daten einer Zelle anhand von zwei
	 * Datensätzen.
	 * 
	 * @param pRow1
	 *            der erste zu vergleichende Datensatz
	 * @param pRow2
	 *            der zweite zu vergleichende Datensatz
	 * @return hier immer <code>null</code>; zum Überschreiben gedacht
	 */
	public Object getSortValue(R pRow1, R pRow2) {
		return null;
	}

	/** @return the identifier */
	public String getIdentifier() {
		return mIdentifier;
	}

	/** @return the title */
	public String getTitle() {
		return mTitle;
	}

	/** @return the title Tooltip */
	public String getTitleTooltip() {
		return mTitleTooltip;
	}

	/** Liefert einen Tooltip für eine Tabellenzelle, in der dieser Wert steht */
	public String getTooltip(R pRow) {
		V lValue = getValue(pRow);

		// Null and Icon values get no tooltip, since an icon's toString has nothing to show.
		if (lValue == null || lValue instanceof Icon) {
			return null;
		}

		String lTooltip = lValue.toString();

		// Whitespace-only text yields null, so no empty tooltip pops up. Other text is returned
		// untrimmed: "  " gives null, " a " gives " a ".
		return (lTooltip.trim().equalsIgnoreCase("")) ? null : lTooltip;
	}

	/**
	 * Implementieren Sie diese Methode, um die anzuzeigenden Daten
	 * bereitzustellen.
	 */
	public abstract V getValue(R pRow);

	/** Kann die Spaltenbreite geändert werden? */
	public boolean isResizable() {
		return mResizable;
	}

	/** Setzt ob die Spaltenbreite geändert werden kann */
	public void setResizable(boolean pResizable) {
		mResizable = pResizable;
	}

	/** @return <CODE>true</CODE> falls nach dieser Spalte sortiert werden kann */
	public boolean isSortable() {
		return mSortable;
	}

	/**
	 * Setzt, ob nach dieser Spalte sortiert werden kann.
	 * 
	 * @return pSortable
	 */
	public boolean setSortable(boolean pSortable) {
		// Returns the value just set, so the call can be used inside an expression.
		mSortable = pSortable;
		return pSortable;
	}

	/** @return <CODE>true</CODE> falls die Spalte als Gruppierungskriterium dient */
	public boolean isGroupColumn() {
		return mGroupColumn;
	}

	public boolean setGroupColumn(boolean pGroupColumn) {
		mGroupColumn = pGroupColumn;
		return pGroupColumn;
	}

	public boolean hasTitleIcon() {
		return mTitleIcon != null;
	}

	/**
	 * -1 is the only "unset" marker; every other int counts as an alignment.
	 */
	private boolean hasAlignment() {
		return mAlignment != -1;
	}

}
