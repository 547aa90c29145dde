/*
 * Wraps a table model in a Swing panel: a scrollable single-selection table, an optional
 * right-click popup menu, optional click-to-sort column headers, and selection helpers that work
 * on row objects instead of row numbers. The constructor builds everything once: column widths,
 * renderers, key and mouse listeners, and the scroll pane's preferred size. Popup items are kept
 * both in the popup and in a name-searchable button list. Double-click and Enter both press that
 * list's chosen double-click button. The nested table remembers selected row objects across model
 * changes through a freeze/restore pair that shares a snapshot map with its clearSelection
 * override.
 */
package com.soldavel.dlite.table;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

abstract public class RDDefaultTablePanel extends JPanel {
    private static final long serialVersionUID = 1L;

    /**
     * Created once by the constructor over mModel; every selection helper below goes through it.
     */
    protected GKTable mTable;

    /**
     * Set to null by removePopup, after which items are no longer added and the popup is never
     * shown.
     */
    protected JPopupMenu mPopup;

    protected RDAbstractTableModel mModel;

    protected JScrollPane mScrollPane;

    /**
     * Button pressed by both a double-click and the Enter key; when null, both do nothing.
     */
    private AbstractButton mDoubleClickItem;

    /**
     * Every popup item added so far, searched by component name in setDoubleClickItem and
     * setEnabled; items stay here even after removePopup.
     */
    protected ArrayList mAbstractButtons = new ArrayList();

    public JScrollPane getScrollPane(){
        return mScrollPane;
    }

    public RDDefaultTablePanel(RDAbstractTableModel pModel, ListSelectionListener pSelectionListener) {
	this(pModel, pSelectionListener, (TableCellRenderer)null, true);
    }

    public RDDefaultTablePanel(RDAbstractTableModel pModel, ListSelectionListener pSelectionListener, TableCellRenderer pRenderer) {
	this(pModel, pSelectionListener, pRenderer, true);
    }

    public RDDefaultTablePanel(RDAbstractTableModel pModel, ListSelectionListener pSelectionListener, boolean pSortierbar) {
	this(pModel, pSelectionListener, (TableCellRenderer)null, pSortierbar);
    }

    /**
     * With a null renderer each column uses its model column's tooltip renderer; pSortierbar
     * decides whether header clicks sort the model.
     */
    public RDDefaultTablePanel(RDAbstractTableModel pModel, final ListSelectionListener pSelectionListener, TableCellRenderer pRenderer, final boolean pSortierbar) {
	super();
	setLayout(new BorderLayout());
	mPopup = new JPopupMenu();
	mModel = pModel;
	mTable = new GKTable(mModel);

	mTable.getTableHeader().setReorderingAllowed(false);
	// Auto-resize stays off while each column gets its default width. It switches to
	// AUTO_RESIZE_SUBSEQUENT_COLUMNS only after every column has its width.
	mTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

	// TableColumns formatieren
	int lWidthSum = 4;
	// Widths are summed from a base of 4 for the scroll pane: three columns of 100, 50 and 80 give
	// 234.
	for (int i = 0; i < mModel.getColumnCount(); i++) {
	    TableColumn lColumn = mTable.getColumnModel().getColumn(i);
	    RDTableColumn lModelColumn = mModel.getColumn(i);
	    lColumn.setPreferredWidth(lModelColumn.getDefaultWidth());
	    lWidthSum += lModelColumn.getDefaultWidth();
	    // CellRenderer setzen
	    if (pRenderer == null) {
		lColumn.setCellRenderer(lModelColumn.createTooltipRenderer());
	    } else {
		lColumn.setCellRenderer(pRenderer);
	    }
	    // HeaderRenderer setzen
	    if (!pSortierbar || !pModel.getColumn(i).isSortable()) {
			// Reached only when the panel or this column is not sortable; sortable columns keep
			// the table's default header renderer.
			if (lModelColumn.hasTitleIcon()) {
			    lColumn.setHeaderRenderer(lModelColumn.createIconTitleRenderer());
			} else {
			    lColumn.setHeaderRenderer(lModelColumn.createDefaultTitleRenderer());
			}
		}

	    // MaxWidth/MinWidth
	    if (!lModelColumn.isResizable()) {
		// Equal minimum and maximum pin a non-resizable column at its default width, so the column
		// width sums below also count it at that width.
		lColumn.setMinWidth(lModelColumn.getDefaultWidth());
		lColumn.setMaxWidth(lModelColumn.getDefaultWidth());
	    }
	}
	mTable.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);

	// Tastatur Listener
	mTable.registerKeyboardAction(
	    new ActionListener() {
		// Registered with WHEN_FOCUSED, so Enter only acts while the table itself has focus.
		public void actionPerformed(ActionEvent pEvent) {
		    if (mDoubleClickItem != null) {
			mDoubleClickItem.doClick();
		    }
		}
	    },
	    KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
	    WHEN_FOCUSED
	);
	// Later setSelection(Object) and sort-reselection calls rely on one selected row;
	// setSelectionMode can change this afterwards.
	mTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	// Selection Listener setzen
	if (pSelectionListener != null) {
	    ListSelectionModel lSelectionModel = mTable.getSelectionModel();
	    lSelectionModel.addListSelectionListener(pSelectionListener);
	}

	// PopUp-Menu
	MouseListener lPopupListener = new MouseAdapter() {
	    // Popup triggers differ by platform, some firing on press and others on release, so all
	    // three mouse callbacks check.
	    public void mousePressed(MouseEvent pEvent) {
		checkPopup(pEvent);
	    }
	    public void mouseClicked(MouseEvent pEvent) {
		checkPopup(pEvent);
		if (pEvent.getClickCount() == 2) {
		    if (mDoubleClickItem != null) {
			mDoubleClickItem.doClick();
		    }
		}
	    }
	    public void mouseReleased(MouseEvent pEvent) {
		checkPopup(pEvent);
	    }
	    private void checkPopup(MouseEvent pEvent) {
		// An empty popup or one removed by removePopup is never shown.
		if (pEvent.isPopupTrigger() && mPopup != null && mPopup.getComponentCount() > 0) {
			mPopup.show(pEvent.getComponent(),pEvent.getX(),pEvent.getY());
		}
	    }
	};

	mTable.addMouseListener(lPopupListener);

	// MouseListener mit Sortierfunktion
	if (pSortierbar) {
	    MouseAdapter lSortListener = new MouseAdapter() {
		public void mouseClicked(MouseEvent pEvent) {
		    int lModelColumn;
		    int lViewColumn;

		    TableColumnModel lColumnModel = mTable.getColumnModel();
		    // The header x position is mapped to a view column and then to a model column, so the
		    // sort uses the model's column order.
		    lViewColumn = lColumnModel.getColumnIndexAtX(pEvent.getX());
		    lModelColumn = mTable.convertColumnIndexToModel(lViewColumn);

		    if (!mModel.getColumn(lModelColumn).isSortable())
				return;

				if (pEvent.getClickCount() == 1 && lModelColumn != -1) {
			    // The selected row object is taken before sortBy and reselected after it, so the
			    // same record stays selected at its new position.
			    Object lSelObjekt = getSelection();
			    mModel.sortBy(lModelColumn);
			    setSelection(lSelObjekt);
				}
				repaint();
	    }
	};
	mTable.getTableHeader().addMouseListener(lSortListener);
	}

	mScrollPane = new JScrollPane(mTable);

	// Height fits 20 rows: with row height 16 and margin 1 it is 17 * 20 = 340 pixels.
	mScrollPane.setPreferredSize(new Dimension(lWidthSum, (mTable.getRowHeight() + mTable.getRowMargin()) * 20));

	add(mScrollPane,BorderLayout.CENTER);

    }

    public JPopupMenu getPopup(){
        return mPopup;
    }

    /**
     * The name is what setDoubleClickItem and setEnabled match against; the label is only the
     * visible text.
     */
    public void addPopupMenuItem(String pName,String pLabel,ActionListener pActionListener) {
	if (mPopup == null)
	    return;
	JMenuItem lItem = new JMenuItem(pLabel);
	lItem.setName(pName);
		lItem.addActionListener(pActionListener);
		mPopup.add(lItem);
		mAbstractButtons.add(lItem);
    }


    public void addPopupMenuItem(String pName,String pLabel,boolean pEnabled,ActionListener pActionListener) {
	if (mPopup == null)
	    return;
        JMenuItem lItem = new JMenuItem(pLabel);
	lItem.setName(pName);
	lItem.setEnabled(pEnabled);
	lItem.addActionListener(pActionListener);
	mPopup.add(lItem);
	mAbstractButtons.add(lItem);
    }


    /**
     * Only drops the popup reference; items already added remain in mAbstractButtons and can still
     * be enabled or chosen as the double-click item.
     */
    public void removePopup(){
        mPopup = null;
    }


    public AbstractButton[] getAbstractButtons() {
    	return (AbstractButton []) mAbstractButtons.toArray(new AbstractButton[mAbstractButtons.size()]);
    }


    public List getData() {
	return mModel.getData();
    }


    /**
     * Passes the table's selected row straight to the model, which turns it into a row object.
     */
    public final Object getSelection() {
	return mModel.getRow(mTable.getSelectedRow());
    }

    /**
     * getSelectedRows returns indexes in ascending order, so the list follows table order, not
     * click order.
     */
    public final List getMultiSelection() {
        List rval = new ArrayList();
	int[] idx = this.mTable.getSelectedRows();
	for (int i=0;i<idx.length;i++) {
	    rval.add(this.mModel.getRow(idx[i]));
	}
	return rval;
    }




    public boolean getSortAscending() {
	return mModel.getSortAscending();
    }


    public String getSortColumnTitle() {
	return mModel.getSortColumn().getTitle();
    }


    /**
     * Clears the current double-click item first; if several buttons share the name, the last one
     * added wins, and with no match the item stays null.
     */
    public void setDoubleClickItem(String pPropertyName) {
	AbstractButton[] lButtons = getAbstractButtons();
	mDoubleClickItem = null;
	for (int i=0;i<lButtons.length;i++) {
	    if (lButtons[i].getName().equals(pPropertyName)) {
		mDoubleClickItem = lButtons[i];
	    }
	}
    }



    /**
     * Every button with the given name is changed, not only the first.
     */
    public void setEnabled(String pPropertyName,boolean pEnabled) {
    	if(pPropertyName == null || mAbstractButtons == null){
    		return;
    	}

	for(int i=0; i< mAbstractButtons.size(); i++){
			if ( pPropertyName.equals(((AbstractButton) mAbstractButtons.get(i)).getName())) {
			((AbstractButton) mAbstractButtons.get(i)).setEnabled(pEnabled);
		}

	}
    }

    /**
     * Scrolls only when the row actually changes, so reselecting the current row does not move the
     * view; an object absent from the model clears the selection.
     */
    public void setSelection(Object pObject) {
	if (pObject == null) {
	    mTable.clearSelection();
	    return;
	}
	int lNewIndex = mModel.getIndex(pObject);
		if (lNewIndex >= 0) {
	    int lOldIndex = mTable.getSelectedRow();
	    mTable.setRowSelectionInterval(lNewIndex,lNewIndex);
	    if (lOldIndex != lNewIndex) {
		Rectangle lRect = mTable.getCellRect(lNewIndex, 0, true);
		if (lRect != null) {
		    mTable.scrollRectToVisible(lRect);
		}
	    }
	} else {
	    mTable.clearSelection();
	}
    }

    /**
     * Objects not found in the model are skipped; in single-selection mode each added interval
     * replaces the previous one, so only the last found object stays selected.
     */
    public void setAllSelection(Collection<? extends Object> pAllObject) {
    	mTable.clearSelection();
    	List<Integer> lAllIndex = new ArrayList<Integer>();
    	for(Object lObject: pAllObject) {
    		int lIndex = mModel.getIndex(lObject);
    		if(lIndex >= 0) {
    			lAllIndex.add(lIndex);
    		}
    	}
    	for(int i: lAllIndex){
    		mTable.addRowSelectionInterval(i, i);
    	}
    }
    
    /**
     * Same as setSelection(Object) but always scrolls the row into view, even when it was already
     * selected.
     */
    public void setSelectionAndShow(Object pObject) {
	if (pObject == null) {
	    mTable.clearSelection();
	    return;
	}
	int lNewIndex = mModel.getIndex(pObject);
	if (lNewIndex >= 0) {
	    mTable.setRowSelectionInterval(lNewIndex, lNewIndex);
	    Rectangle lRect = mTable.getCellRect(lNewIndex, 0, true);
	    if (lRect != null) {
		mTable.scrollRectToVisible(lRect);
	    }
	} else {
	    mTable.clearSelection();
	}
    }
    
    /**
     * The row is a table index; in single-selection mode the add call works like a set.
     */
    public void setSelection(int row) {
    	mTable.clearSelection();
    	mTable.addRowSelectionInterval(row, row);
    }
    
    public void setDoubleClickItem(JButton pButton) {
	mDoubleClickItem = pButton;
    }


    public void deleteLine(Object pLine) {
        if (getSelection() != null){
        	if(pLine != null) {
        		// Identity comparison: the selection is cleared before the model deletes the line
        		// only when the exact selected object is being removed.
        		if(getSelection() == pLine) {
        			setSelection(null);
        		}
        	}
        }
        mModel.deleteTableLine(pLine);
    }


    public JTable getTable() {
	return mTable;
    }

    public RDAbstractTableModel getTableModel() {
	return mModel;
    }

    public TableColumn getTableColumn(int pColumnIndex){
		return mTable.getColumnModel().getColumn(pColumnIndex);
    }



    /**
     * Rechnet die Minumumweiten der Tabellen Spalten zusammen und liefert die Summe zurück
     * 
     * @return die Summer der MinBreites aller Spalten
     */
    public int getAllColumnMinWidth() {
    	// Columns fixed by the constructor contribute their default width here.
    	int rval = 0;
    	Enumeration lCols = getTable().getColumnModel().getColumns();
    	for(Enumeration e = lCols ; e.hasMoreElements() ;){
    		final TableColumn tc = (TableColumn) e.nextElement();
    		rval += tc.getMinWidth();
    	}
    	return rval;

    }
    /**
     * Rechnet die MaximumWeiten der Tabellen Spalten zusammen und liefert die Summme zurück
     * 
     * @return die Summer der MaximumWidth aller Spalten
     */
    public int getAllColumnMaxWidth() {
    	int rval = 0;
    	Enumeration lCols = getTable().getColumnModel().getColumns();
    	for(Enumeration e = lCols ; e.hasMoreElements() ;){
    		final TableColumn tc = (TableColumn) e.nextElement();
    		rval += tc.getMaxWidth();
    	}
    	return rval;

    }

    /**
     * Rechnet die Voreingestellten Weiten der Tabellen Spalten zusammen und liefert die Summme zurück
     * 
     * @return die Summer der getPreferredWidth aller Spalten
     */
    public int getAllColumnPreferredWidth() {
    	int rval = 0;
    	Enumeration lCols = getTable().getColumnModel().getColumns();
    	for(Enumeration e = lCols ; e.hasMoreElements() ;){
    		final TableColumn tc = (TableColumn) e.nextElement();
    		rval += tc.getPreferredWidth();
    	}
    	return rval;
    }

    /**
     * Controls whether GKTable.tableChanged scrolls to the row it reselects.
     */
    public void setScrollToSelection(boolean pScrollToSelection) {
	mTable.setScrollToSelection(pScrollToSelection);
    }

    public void setSelectionMode(int pSelectionMode) {
	mTable.setSelectionMode(pSelectionMode);
    }

    /**
     * Pair with restoreSelection around a model change to keep the same row objects selected.
     */
    public void freezeSelection() {
	mTable.freezeSelection();
    }

    public void restoreSelection() {
	mTable.restoreSelection();
    }

    public void clearSelection() {
	mTable.clearSelection();
    }


    /**
     * Adds object-based selection memory to JTable: tableChanged and restoreSelection map stored
     * row objects back to their current indexes.
     */
    public class GKTable extends JTable
    {
	private static final long serialVersionUID = 1L;
	/**
	 * Read only in tableChanged.
	 */
	boolean mScrollToSelection = true;
	/**
	 * Object that tableChanged reselects after each model event; cleared by clearSelection.
	 */
	Object mSelObject;
	/**
	 * Snapshot from freezeSelection mapping the old row index to its row object; emptied by
	 * freezeSelection and by clearSelection.
	 */
	Map mSelObjects = new HashMap();
	boolean mUseKeys = false;

	public void setScrollToSelection(boolean pScrollToSelection) {
	    mScrollToSelection = pScrollToSelection;
	}

	public GKTable(TableModel pModel) {
	    super(pModel);
	    // Field initializers run only after super(pModel) returns, so a selection-model call made
	    // during JTable construction sees no listener yet; the model and listener are recorded and
	    // attached here.
	    mSelectionModel = getSelectionModel();
	    getSelectionModel().addListSelectionListener(mSelectionListener);
	}

	ListSelectionModel mSelectionModel;
	ListSelectionListener mSelectionListener = new InternalSelectionListener();

	public class InternalSelectionListener implements ListSelectionListener {
            public void valueChanged(ListSelectionEvent e) {
            }
        }

        //  Called when the ListSelectionModel attached to the
        //  JTable is changed, we need to remove the ListSelectionListener
        //  from the old model and attach it to the new model.

    	public void setSelectionModel(ListSelectionModel newModel) {
            super.setSelectionModel(newModel);

            if (newModel == null) {
                throw new IllegalArgumentException("das ListSelectionModel ist nicht gesetzt (null)");
            }
            // The internal listener is moved from the old model to the new one, so it stays
            // attached to exactly the model in use.
            ListSelectionModel oldModel = mSelectionModel;
            if (newModel != oldModel) {
                if (oldModel != null) {
                    oldModel.removeListSelectionListener(mSelectionListener);
                }

                mSelectionModel = newModel;
                if (newModel != null) {
                    newModel.addListSelectionListener(mSelectionListener);
                }

            }
        }

	public void tableChanged(TableModelEvent e) {
	    super.tableChanged(e);
	    // Only in single-selection mode: the remembered object is looked up at its new index after
	    // the model change and selected again if the current row differs.
	    if (mSelObject != null && mModel != null && getSelectionModel().getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {
		    int lSelInd = mModel.getIndex(mSelObject);
			if (lSelInd >= 0) {
				if(getSelectedRow() != lSelInd){
					if (lSelInd >= 0) {
						getSelectionModel().setSelectionInterval(lSelInd, lSelInd);
						if (mScrollToSelection) {
						    Rectangle lSelectionRect = getCellRect(lSelInd, 0, true);
						    scrollRectToVisible(lSelectionRect);
						}
					}
	 			}
			}
	    }
	}

	/**
	 * Synchronized on the table so a snapshot is not taken while restoreSelection or
	 * clearSelection is using the map.
	 */
	public synchronized void freezeSelection() {
		mSelObjects.clear();
	    int[] lSelList = getSelectedRows();
	    if (lSelList.length > 0) {
			for(int i = 0; i < lSelList.length; i++) {
			    int index = lSelList[i];
			    // The key is the row index at freeze time; restoreSelection compares it with the
			    // object's new index to detect moved rows.
			    mSelObjects.put(index, getTableModel().getRow(index));
			}
		}
	}
	
	/**
	 * The snapshot is not cleared here, so it can be restored again until freezeSelection or
	 * clearSelection replaces it.
	 */
	public synchronized void restoreSelection() {
		boolean lRecordMoved = false;
	    if (mSelObjects.size() > 0) {
			RDAbstractTableModel lModel = getTableModel();
			
			// Collects in ascending order the current indexes of stored objects still in the
			// model; objects no longer found are dropped.
			Set lSortedList = new TreeSet();
			for (Iterator iter = mSelObjects.entrySet().iterator(); iter.hasNext();) {
				Map.Entry lEntry = (Map.Entry) iter.next();		 		 
				Object lStoreValue = lEntry.getValue();
				int index = lModel.getIndex(lStoreValue);
				if(index >= 0) {
					lSortedList.add(index);
					// Becomes true if any surviving object now sits at an index different from the
					// one it had when frozen.
					lRecordMoved |= index != (Integer) lEntry.getKey();
				}
			}
			// Nicht verschoben sondern nur geloescht.
			if(!lRecordMoved) {
				// If no object moved, either nothing changed or rows were only removed, and the
				// existing selection is left as it is.
				return;
			}
			// Consecutive indexes are merged into ranges: indexes 2, 3, 4 and 7 give the ranges 2
			// to 4 and 7 to 7.
			List lSelection = new ArrayList(1);
			SelectionInterval lSelectionInterval = null;
			int lastIndex = 0;
			boolean start = true;
			Iterator i = lSortedList.iterator();
			while(i != null && i.hasNext()){
				Integer lIndex = (Integer) i.next();
				if(start){
					start = false;
					lastIndex = lIndex.intValue();
					lSelectionInterval = new SelectionInterval(lIndex.intValue());
					continue;
				}
				if(lastIndex == lIndex.intValue() -1) { // Alter Index letzer Index + 1
					lSelectionInterval.setIndex1(lIndex);
				} else {
					lSelectionInterval.setIndex1(lastIndex);
					lSelection.add(lSelectionInterval);
					lSelectionInterval = new SelectionInterval(lIndex.intValue());
				}
				lastIndex = lIndex.intValue();
			}

			if(lSelectionInterval != null){
				lSelectionInterval.setIndex1(lastIndex);
				lSelection.add(lSelectionInterval);
			}
			// Several ranges are added onto an empty selection; this clearSelection also empties
			// the snapshot map, while a single range keeps it.
			if(lSelection.size() > 1){
				clearSelection();
			} 
			SelectionInterval lSelectionInt;
			for(Iterator iter = lSelection.iterator() ; iter.hasNext(); ){
				lSelectionInt = (SelectionInterval) iter.next();				
				// A single range replaces the selection with setSelectionInterval; it is added to
				// the existing selection only when there are several ranges.
				if(lSelection.size() == 1){
					getSelectionModel().setSelectionInterval(lSelectionInt.getIndex0(), lSelectionInt.getIndex1());
				} else {
					getSelectionModel().addSelectionInterval(lSelectionInt.getIndex0(), lSelectionInt.getIndex1());
				}
			}
	    }
	}

	
    /**
     * Inclusive range of view rows built by restoreSelection; index1 is always set with setIndex1
     * before the range is stored.
     */
    private class SelectionInterval {
        int index0 = 0; // Alter Index
        int index1 = 0; // letzer Index aktuell
        private SelectionInterval() {}
        private SelectionInterval(int pIndex0) {
            index0 = pIndex0;
        }
        private SelectionInterval(int pIndex0, int pIndex1) {
            index0 = pIndex0;
            index1 = pIndex1;
        }

        private void setIndex1(int pIndex1) {
            index1 = pIndex1;
        }
        private int getIndex0(){
             return index0;
        }
        private int getIndex1(){
             return index1;
        }
    }

    /**
     * Every selection-clearing path in the panel ends here, so clearing also discards the frozen
     * snapshot and the remembered object.
     */
    public synchronized void clearSelection()
	{
	    getSelectionModel().clearSelection();
	    if (mSelObjects != null && mSelObjects.size() > 0)
		mSelObjects.clear();
	    mSelObject = null;
	}
}
}
