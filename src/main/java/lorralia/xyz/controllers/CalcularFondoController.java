/*
 * Manages the CalculoFondo entries (valor plus descripcion) of one Caja in a separate window,
 * together with the caja's fondo. The table is filled from the DAO. Adding, editing and deleting
 * write through the DAO and update the table model in place rather than reloading it.
 * updateResumen takes the fondo from its field, stores it on the caja and persists it, then shows
 * the sum of the entries and the deposit (sum minus fondo). editing, editingRow and
 * editingCalculoFondo are set by the edit action and consumed by the next save.
 */
package lorralia.xyz.controllers;

import lorralia.xyz.data.DAOManager;
import lorralia.xyz.models.caja.Caja;
import lorralia.xyz.models.calculo_fondo.CalculoFondo;
import lorralia.xyz.views.CalcularFondoView;
import lorralia.xyz.views.components.table_model.FondoTableModel;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.KeyStroke;

public class CalcularFondoController extends BaseController{
    private CalcularFondoView view;
    private Caja caja;
    /**
     * Row index in the table model, not in the sorted view.
     */
    private int editingRow;
    /**
     * While this is true, the next save updates the selected entry instead of inserting a new one.
     */
    private boolean editing;
    private CalculoFondo editingCalculoFondo;

    public CalcularFondoController(CalcularFondoView view, Caja caja) {
        this.view = view;
        this.caja = caja;
        fillTable();
        fillResumen();
        // Runs right after fillResumen, so it writes the just-loaded fondo back to the caja and
        // the database even when nothing changed.
        updateResumen();
        setupViewEvents();
        updateButtonsEnabled();
    }

    private void fillTable() {
        FondoTableModel tableModel = view.getTableModel();
        // Rows are cleared first, so calling fillTable again does not duplicate entries.
        tableModel.removeRows();
        for(CalculoFondo calculoFondo : DAOManager.getCalculoFondoDAO().getByCaja(caja)) {
            tableModel.addRow(calculoFondo);
        }
    }

    private void fillResumen() {
        view.getFondoField().setValue(caja.getFondo());
    }

    private void updateResumen() {
        // Example: fondo 30000 with entries summing to 100000 shows suma 100000 and deposito
        // 70000. The caja is updated each time, persisting the fondo.
        caja.setFondo(view.getFondoField().getValue());
        int suma = DAOManager.getCalculoFondoDAO().getTotalCalculoFondo(caja);
        view.getSumaField().setValue(suma);
        view.getDepositoField().setValue(suma - caja.getFondo());
        DAOManager.getCajaDAO().update(caja);
    }

    private void setupViewEvents() {
        moveTo(view.getValorField(), view.getDescripcionField());
        doAction(view.getDescripcionField(), "save", KeyStroke.getKeyStroke("ENTER"), e -> guardarActionListener());
        // Enter in the fondo field recomputes the summary and saves the new fondo.
        doAction(view.getFondoField(), "updateResumen", KeyStroke.getKeyStroke("ENTER"), e -> updateResumen());

        view.getTable().getSelectionModel().addListSelectionListener(e -> updateButtonsEnabled());
        view.getGuardarButton().addActionListener(e -> guardarActionListener());
        view.getEditarButton().addActionListener(e -> editarActionListener());
        view.getEliminarButton().addActionListener(e -> eliminarActionListener());
        view.getTable().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent mouseEvent) {
                JTable table = (JTable) mouseEvent.getSource();
                // A double click on a selected row starts editing; a single click only changes the
                // selection.
                if (mouseEvent.getClickCount() == 2 && table.getSelectedRow() != -1) {
                    editarActionListener();
                }
            }
        });
    }

    private void guardarActionListener() {
        // The description is trimmed before it is read, so stored text has no leading or trailing
        // blanks.
        normalizeInput();
        int valor = view.getValorField().getValue();
        String descripcion = view.getDescripcionField().getText();

        if(editing) {
            editarCalculoFondo(valor, descripcion);
            // Edit mode is cleared after one save, so the following entry is inserted as new.
            editing = false;
        }
        else {
            guardarCalculoFondo(valor, descripcion);
        }
        updateResumen();
        cleanInput();
        resetFocus();
    }

    private void editarActionListener() {
        // getSelectedRow gives a view index, or -1 when no row is selected. It is converted to the
        // model index because the table has a row sorter.
        int selectedRow = view.getTable().getSelectedRow();
        if(selectedRow >= 0) {
            int selectedModelRow = view.getTable().getRowSorter().convertRowIndexToModel(selectedRow);
            CalculoFondo calculoFondo = view.getTableModel().getCalculoFondo(selectedModelRow);
            editingRow = selectedModelRow;
            editingCalculoFondo = calculoFondo;
            editing = true;
            view.getValorField().setValue(calculoFondo.getValor());
            view.getDescripcionField().setText(calculoFondo.getDescripcion());
        }
    }

    private void eliminarActionListener() {
        int selectedRow = view.getTable().getSelectedRow();
        if(selectedRow >= 0) {
            int selectedModelRow = view.getTable().getRowSorter().convertRowIndexToModel(selectedRow);
            CalculoFondo calculoFondo = view.getTableModel().getCalculoFondo(selectedModelRow);
            // The row leaves the model after the database delete. Button states are refreshed
            // afterwards because the selection disappears with the row.
            DAOManager.getCalculoFondoDAO().delete(calculoFondo);
            view.getTableModel().removeRow(selectedModelRow);
            // An edit of the deleted row ends; one of a later row follows its index down.
            if (editing && calculoFondo == editingCalculoFondo) {
                editing = false;
                cleanInput();
            } else if (selectedModelRow < editingRow) {
                editingRow--;
            }
            updateResumen();
            updateButtonsEnabled();
            resetFocus();
        }
    }

    private void guardarCalculoFondo(int valor, String descripcion) {
        CalculoFondo calculoFondo = new CalculoFondo();
        calculoFondo.setValor(valor);
        calculoFondo.setDescripcion(descripcion);
        calculoFondo.setCaja(caja);
        // The entry is persisted first and then appended to the model, without reloading the
        // table.
        DAOManager.getCalculoFondoDAO().insert(calculoFondo);
        view.getTableModel().addRow(calculoFondo);
    }

    private void editarCalculoFondo(int valor, String descripcion) {
        editingCalculoFondo.setValor(valor);
        editingCalculoFondo.setDescripcion(descripcion);
        editingCalculoFondo.setCaja(caja);
        DAOManager.getCalculoFondoDAO().update(editingCalculoFondo);
        // editingRow was captured when editing started and is used here to replace that model row.
        view.getTableModel().setCalculoFondo(editingRow, editingCalculoFondo);
    }

    private void updateButtonsEnabled() {
        if(view.getTable().getSelectedRow() >= 0) {
            view.getEliminarButton().setEnabled(true);
            view.getEditarButton().setEnabled(true);
        }
        else {
            view.getEliminarButton().setEnabled(false);
            view.getEditarButton().setEnabled(false);
        }

    }

    private void cleanInput() {
        // Resets the inputs to 0 and an empty description, ready for the next entry.
        view.getValorField().setValue(0);
        view.getDescripcionField().setText("");
    }

    private void normalizeInput() {
        // The null case is turned into an empty string first, so trim() below always has text to
        // work on.
        if(view.getDescripcionField().getText() == null)
            view.getDescripcionField().setText("");
        view.getDescripcionField().setText(view.getDescripcionField().getText().trim());
    }

    private void resetFocus(){
        view.getValorField().requestFocus();
    }

}
