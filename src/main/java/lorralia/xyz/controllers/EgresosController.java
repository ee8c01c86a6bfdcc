/*
 * Runs the egreso entry screen. It loads the egreso types into the combo once, shows the egresos
 * of the current caja in the table, and saves the form either as a new egreso or as an update of
 * the one picked from the table. A save goes from guardarActionListener through validateInput to a
 * DAO insert or update. It then changes the table model and reloads the total from the DAO. The
 * editing, editingRow and editingEgreso fields link editarActionListener, which sets them when a
 * row is picked, to editarEgreso, which uses them. updateCaja must be called to choose which
 * caja's rows and total are shown.
 */
package lorralia.xyz.controllers;

import lorralia.xyz.data.DAOManager;
import lorralia.xyz.models.caja.Caja;
import lorralia.xyz.models.egreso.Egreso;
import lorralia.xyz.models.tipo_egreso.TipoEgreso;
import lorralia.xyz.models.tipo_egreso.TipoEgresoToStringWrapper;
import lorralia.xyz.views.EgresosView;
import lorralia.xyz.views.components.table_model.EgresosTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.KeyStroke;

public class EgresosController extends BaseController {
    private EgresosView view;
    private Caja caja;
    /**
     * Model row index, not view row index, of the egreso being edited; editarEgreso passes it to
     * setEgreso to replace that row.
     */
    private int editingRow;
    /**
     * When true, the next save updates editingEgreso instead of inserting a new egreso;
     * editarActionListener sets it, and a valid editarEgreso, deleting that row or showing another
     * caja clears it.
     */
    private boolean editing;
    private Egreso editingEgreso;

    /**
     * Events are wired and the combo is filled first; updateButtonsEnabled then disables Eliminar
     * and Editar, because no row is selected yet.
     */
    public EgresosController(EgresosView view) {
        this.view = view;
        setUpViewEvents();
        fillTipoEgresoCombo();
        updateButtonsEnabled();
    }

    /**
     * Each call replaces the rows shown rather than adding to them, because fillEgresosTable
     * empties the model before loading the egresos of the new caja.
     */
    public void updateCaja(Caja caja) {
        this.caja = caja;
        // An edit open on the previous caja's row ends with it.
        if (editing) {
            editing = false;
            clearInputs();
        }
        fillEgresosTable();
        updateTotalEgresos();
    }

    private void fillTipoEgresoCombo() {
        JComboBox<TipoEgresoToStringWrapper> tipoCombo = view.getTipoCombo();
        for (TipoEgreso tipoEgreso : DAOManager.getTipoEgresoDAO().getAll()) {
            tipoCombo.addItem(new TipoEgresoToStringWrapper(tipoEgreso));
        }
    }

    private void fillEgresosTable() {
        EgresosTableModel egresosTableModel = view.getEgresosTableModel();
        // Cleared first so that rows of a previously shown caja do not stay in the table.
        egresosTableModel.removeRows();
        for (Egreso egreso : DAOManager.getEgresoDAO().getByCaja(caja)) {
            egresosTableModel.addRow(egreso);
        }
    }

    private void setUpViewEvents() {
        // Chains focus nro → descripcion → valor → tipo combo; ENTER on the combo then saves, so
        // the whole form can be filled from the keyboard.
        moveTo(view.getNroField(), view.getDescripcionField());
        moveTo(view.getDescripcionField(), view.getValorField());
        moveTo(view.getValorField(), view.getTipoCombo());
        doAction(view.getTipoCombo(), "save", KeyStroke.getKeyStroke("ENTER"), e -> guardarActionListener());
        view.getEgresosTable().getSelectionModel().addListSelectionListener(e -> updateButtonsEnabled());
        view.getGuardarButton().addActionListener(e -> guardarActionListener());
        view.getEliminarButton().addActionListener(e -> eliminarActionListener());
        view.getEditarButton().addActionListener(e -> editarActionListener());
        view.getEgresosTable().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent mouseEvent) {
                JTable table = (JTable) mouseEvent.getSource();
                // A double-click on a selected row is a shortcut for the Editar button.
                if (mouseEvent.getClickCount() == 2 && table.getSelectedRow() != -1) {
                    editarActionListener();
                }
            }
        });
    }

    private void guardarActionListener() {
        // Trimming happens before the fields are read, so the trimmed text is both validated and
        // stored; for example "  12 " is saved as "12".
        normalizeInputs();
        hideErrorMessages();
        String nro = view.getNroField().getText();
        String descripcion = view.getDescripcionField().getText();
        int valor = view.getValorField().getValue();
        TipoEgreso tipo = (TipoEgreso) view.getTipoCombo().getSelectedItem();
        if (editing) {
            editarEgreso(nro, descripcion, valor, tipo, caja);
        } else {
            guardarEgreso(nro, descripcion, valor, tipo, caja);
        }
        // Focus returns to the nro field after every attempt, whether or not validation passed.
        resetFocus();
    }

    private void eliminarActionListener() {
        int selectedRow = view.getEgresosTable().getSelectedRow();
        if (selectedRow >= 0) {
            // The table may be sorted, so the view row must be mapped to the model row
            int selectedModelRow = view.getEgresosTable().getRowSorter().convertRowIndexToModel(selectedRow);
            // The egreso is fetched before removeRow, because after the removal the same index
            // points at the following row or past the end.
            Egreso egreso = view.getEgresosTableModel().getEgreso(selectedModelRow);
            DAOManager.getEgresoDAO().delete(egreso);
            view.getEgresosTableModel().removeRow(selectedModelRow);
            // An edit of the deleted row ends; one of a later row follows its index down.
            if (editing && egreso == editingEgreso) {
                editing = false;
                clearInputs();
            } else if (selectedModelRow < editingRow) {
                editingRow--;
            }
            // The total is read back from the DAO after the delete, so it no longer counts the
            // removed egreso.
            updateTotalEgresos();
            // The removed row's selection is gone, so the buttons are evaluated again.
            updateButtonsEnabled();
            resetFocus();
        }
    }

    private void editarActionListener() {
        hideErrorMessages();
        int selectedRow = view.getEgresosTable().getSelectedRow();
        // The view row is converted so that editingRow addresses the model, which is the index
        // setEgreso expects in editarEgreso.
        int selectedModelRow = view.getEgresosTable().getRowSorter().convertRowIndexToModel(selectedRow);
        if (selectedModelRow >= 0) {
            Egreso egreso = view.getEgresosTableModel().getEgreso(selectedModelRow);
            editingRow = selectedModelRow;
            editingEgreso = egreso;
            // Picking another row while already editing just points the edit at that row.
            editing = true;

            view.getNroField().setText(egreso.getNro());
            view.getDescripcionField().setText(egreso.getDescripcion());
            view.getValorField().setValue(egreso.getValor());
            view.getTipoCombo().setSelectedItem(egreso.getTipoEgreso());
        }
    }

    private void updateTotalEgresos() {
        // The total comes from the DAO for the caja, not from summing the table rows.
        int total = DAOManager.getEgresoDAO().getTotalEgreso(caja);
        view.getTotalEgresosField().setValue(total);
    }

    private void updateButtonsEnabled() {
        if (view.getEgresosTable().getSelectedRow() >= 0) {
            view.getEliminarButton().setEnabled(true);
            view.getEditarButton().setEnabled(true);
        } else {
            view.getEliminarButton().setEnabled(false);
            view.getEditarButton().setEnabled(false);
        }
    }

    private void guardarEgreso(String nro, String descripcion, int valor, TipoEgreso tipo, Caja caja) {
        if (validateInput(nro, descripcion, tipo, caja)) {
            // A new egreso is built from the form and tied to the current caja, then inserted and
            // appended to the table.
            Egreso egreso = new Egreso();
            egreso.setValor(valor);
            egreso.setDescripcion(descripcion);
            egreso.setNro(nro);
            egreso.setTipoEgreso(tipo);
            egreso.setCaja(caja);

            DAOManager.getEgresoDAO().insert(egreso);
            view.getEgresosTableModel().addRow(egreso);
            updateTotalEgresos();
            clearInputs();
        }
    }

    private void editarEgreso(String nro, String descripcion, int valor, TipoEgreso tipo, Caja caja) {
        if (validateInput(nro, descripcion, tipo, caja)) {
            // Mutates the same object the table model holds, and keeps its caja unchanged.
            editingEgreso.setValor(valor);
            editingEgreso.setDescripcion(descripcion);
            editingEgreso.setNro(nro);
            editingEgreso.setTipoEgreso(tipo);

            DAOManager.getEgresoDAO().update(editingEgreso);
            view.getEgresosTableModel().setEgreso(editingRow, editingEgreso);

            updateTotalEgresos();
            clearInputs();
            // The flag is cleared after a valid save, so a failed validation leaves the form in
            // edit mode for correction.
            editing = false;
        }
    }

    private boolean validateInput(String nro, String descripcion, TipoEgreso tipoEgreso, Caja caja) {
        // Each check is stored in its own variable before combining, so every check runs and each
        // invalid field shows its message at once instead of stopping at the first failure.
        boolean nroValidation = validateNro(nro);
        boolean descripcionValidation = validateDescripcion(descripcion);
        boolean tipoEgresoValidation = validateTipoEgreso(tipoEgreso);
        validateCaja(caja);

        return nroValidation && descripcionValidation && tipoEgresoValidation;
    }

    /**
     * A null value gives the generic message; text that is blank after trimming gives the empty
     * message, for example "   " → "" → "El campo esta vacio".
     */
    private boolean validateNro(String nro) {
        if (nro == null) {
            view.getErrorNumero().setText("Hubo un problema con los datos");
            view.getErrorNumero().setVisible(true);
            return false;
        }
        nro = nro.trim();
        if (nro.isEmpty()) {
            view.getErrorNumero().setText("El campo esta vacio");
            view.getErrorNumero().setVisible(true);
            return false;
        }
        return true;
    }

    private boolean validateDescripcion(String descripcion) {
        if (descripcion == null) {
            view.getErrorDescripcion().setText("Hubo un problema con los datos");
            view.getErrorDescripcion().setVisible(true);
            return false;
        }
        // There is no trim here; it relies on normalizeInputs having trimmed the field beforehand,
        // so "   " arrives as "" and is rejected.
        if (descripcion.isEmpty()) {
            view.getErrorDescripcion().setText("El campo esta vacio");
            view.getErrorDescripcion().setVisible(true);
            return false;
        }
        return true;
    }

    private boolean validateTipoEgreso(TipoEgreso tipoEgreso) {
        if (tipoEgreso == null) {
            view.getErrorTipoEgreso().setText("Hubo un problema con los datos");
            view.getErrorTipoEgreso().setVisible(true);
            return false;
        }
        return true;
    }

    private boolean validateCaja(Caja caja) {
        return caja != null;
    }

    /**
     * Only hides the labels; their text stays and is overwritten by the next failure.
     */
    private void hideErrorMessages() {
        view.getErrorTipoEgreso().setVisible(false);
        view.getErrorDescripcion().setVisible(false);
        view.getErrorNumero().setVisible(false);
    }

    private void clearInputs() {
        // Index 0 requires the combo to hold at least one type; Swing throws
        // IllegalArgumentException on an empty combo.
        view.getTipoCombo().setSelectedIndex(0);
        view.getNroField().setText("");
        // The value is reset to 0 and the text is then blanked, so the field shows nothing rather
        // than "0".
        view.getValorField().setValue(0);
        view.getValorField().setText("");
        view.getDescripcionField().setText("");
    }

    private void normalizeInputs() {
        view.getNroField().setText(view.getNroField().getText().trim());
        view.getDescripcionField().setText(view.getDescripcionField().getText().trim());
    }

    private void resetFocus() {
        view.getNroField().requestFocus();
    }

    /**
     * An Action that runs the given controller's save path when it is performed.
     */
    private class GuardarAction extends AbstractAction {
        EgresosController controller;

        GuardarAction(EgresosController controller) {
            this.controller = controller;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            controller.guardarActionListener();
        }
    }
}
