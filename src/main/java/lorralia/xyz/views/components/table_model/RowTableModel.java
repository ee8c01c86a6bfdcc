/*
 * Table model over a list of beans, one bean a row; subclasses name the columns and read a cell
 * from the bean of its row.
 */
package lorralia.xyz.views.components.table_model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Keeps the beans in an ArrayList and fires the matching AbstractTableModel event on every change,
 * so attached tables repaint only the rows affected.
 */
public abstract class RowTableModel<T> extends AbstractTableModel {
    private final String[] columns;
    /**
     * The model's only state; row indexes given to every method are positions in this list.
     */
    private final List<T> rows = new ArrayList<>();

    protected RowTableModel(String... columns) {
        this.columns = columns;
    }

    protected abstract Object getValueAt(T row, int column);

    /**
     * The new bean goes at the end, so the event covers just that index: with three rows, adding
     * one reports row 3 as inserted.
     */
    public void addRow(T row) {
        rows.add(row);
        fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
    }

    /**
     * Empties the list and reports the whole table as changed, which is used before reloading
     * every row.
     */
    public void removeRows() {
        rows.clear();
        fireTableDataChanged();
    }

    /**
     * Rows after index shift up by one; an out-of-range index throws before any event is fired.
     */
    public void removeRow(int index) {
        rows.remove(index);
        fireTableRowsDeleted(index, index);
    }

    protected T getRow(int index) {
        return rows.get(index);
    }

    /**
     * Replaces the bean in place and repaints that single row; the row count stays the same.
     */
    protected void setRow(int index, T row) {
        rows.set(index, row);
        fireTableRowsUpdated(index, index);
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return columns.length;
    }

    @Override
    public String getColumnName(int column) {
        return columns[column];
    }

    /**
     * Picks the bean of the model row and lets the subclass choose the cell from it.
     */
    @Override
    public Object getValueAt(int row, int column) {
        return getValueAt(rows.get(row), column);
    }
}
