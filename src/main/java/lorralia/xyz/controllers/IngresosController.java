/*
 * Runs the ingreso entry screen. It loads the type combo once, refreshes the table and the total
 * for each caja, and saves the form either as a new ingreso or as an update of the one picked from
 * the table. guardarActionListener trims the four number fields, reads the form and branches on
 * editing into guardarIngreso or editarIngreso. Both run validateInput before the DAO write, the
 * table-model change and the total reload from the DAO. The editing, editingRow and editingIngreso
 * fields link editarActionListener to editarIngreso. Until updateCaja is called, caja is null and
 * validateInput rejects every save without showing a message.
 */
package lorralia.xyz.controllers;

import lorralia.xyz.data.DAOManager;
import lorralia.xyz.models.caja.Caja;
import lorralia.xyz.models.ingreso.Ingreso;
import lorralia.xyz.models.tipo_ingreso.TipoIngreso;
import lorralia.xyz.models.tipo_ingreso.TipoIngresoToStringWrapper;
import lorralia.xyz.views.IngresosView;
import lorralia.xyz.views.components.table_model.IngresosTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

public class IngresosController extends BaseController {
    private IngresosView view;
    private Caja caja;
    /**
     * Model row index of the ingreso being edited, passed to setIngreso when the edit is saved.
     */
    private int editingRow;
    private Ingreso editingIngreso;
    /**
     * When true, a save updates editingIngreso instead of inserting; it is cleared after a valid
     * editarIngreso, or when that row is deleted or another caja is shown.
     */
    private boolean editing;

    /**
     * The combo is filled before events are wired; buttons start disabled because no row is
     * selected.
     */
    public IngresosController(IngresosView view) {
        this.view = view;
        fillTipoIngresoCombo();
        setupViewEvents();
        updateButtonsEnabled();
    }

    /**
     * Replaces the caja, reloads its ingresos into the emptied table and refreshes the total from
     * the DAO.
     */
    public void updateCaja(Caja caja) {
        this.caja = caja;
        // An edit open on the previous caja's row ends with it.
        if (editing) {
            editing = false;
            clearInputs();
        }
        fillIngresosTable();
        updateTotalIngresos();
    }

    private void fillTipoIngresoCombo() {
        JComboBox<TipoIngresoToStringWrapper> tipoCombo = view.getTipoCombo();
        for (TipoIngreso tipo : DAOManager.getTipoIngresoDAO().getAll()) {
            tipoCombo.addItem(new TipoIngresoToStringWrapper(tipo));
        }
    }

    private void fillIngresosTable() {
        IngresosTableModel ingresosTableModel = view.getIngresosTableModel();
        // Cleared first so that rows of the previous caja are not kept.
        ingresosTableModel.removeRows();
        for (Ingreso ingreso : DAOManager.getIngresoDAO().getByCaja(caja)) {
            ingresosTableModel.addRow(ingreso);
        }
    }

    private void setupViewEvents() {
        // Chains focus valor → nroZInicial → nroZFinal → nroInicial → nroFinal → tipo combo; ENTER
        // on the combo saves.
        moveTo(view.getValorField(), view.getNroZInicialField());
        moveTo(view.getNroZInicialField(), view.getNroZFinalField());
        moveTo(view.getNroZFinalField(), view.getNroInicialField());
        moveTo(view.getNroInicialField(), view.getNroFinalField());
        moveTo(view.getNroFinalField(), view.getTipoCombo());
        doAction(view.getTipoCombo(), "save", KeyStroke.getKeyStroke("ENTER"), e -> guardarActionListener());
        view.getIngresosTable().getSelectionModel().addListSelectionListener(e -> updateButtonsEnabled());
        view.getGuardarButton().addActionListener(e -> guardarActionListener());
        view.getEliminarButton().addActionListener(e -> eliminarActionListener());
        view.getEditarButton().addActionListener(e -> editarActionListener());
        view.getIngresosTable().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent mouseEvent) {
                JTable table = (JTable) mouseEvent.getSource();
                // A double-click on a selected row opens it for editing, like the Editar button.
                if (mouseEvent.getClickCount() == 2 && table.getSelectedRow() != -1) {
                    editarActionListener();
                }
            }
        });
    }

    private void guardarActionListener() {
        // Only the four number fields are trimmed; valor is read through getValue and is not
        // touched.
        normalizeInputs();
        hideErrorMessages();
        int valor = view.getValorField().getValue();
        String nroZInicial = view.getNroZInicialField().getText();
        String nroZFinal = view.getNroZFinalField().getText();
        String nroInicial = view.getNroInicialField().getText();
        String nroFinal = view.getNroFinalField().getText();
        TipoIngreso tipoIngreso = (TipoIngreso) view.getTipoCombo().getSelectedItem();
        if (editing) {
            editarIngreso(valor, nroZInicial, nroZFinal, nroInicial, nroFinal, tipoIngreso, caja);
        } else {
            guardarIngreso(valor, nroZInicial, nroZFinal, nroInicial, nroFinal, tipoIngreso, caja);
        }
        // Focus returns to valor, the first field of the chain, after every save attempt.
        resetFocus();
    }

    private void eliminarActionListener() {
        int selectedRow = view.getIngresosTable().getSelectedRow();
        if (selectedRow >= 0) {
            // The table may be sorted, so the view row must be mapped to the model row
            int selectedModelRow = view.getIngresosTable().getRowSorter().convertRowIndexToModel(selectedRow);
            // The ingreso is read before removeRow, because the index would then point at a
            // different row.
            Ingreso ingreso = view.getIngresosTableModel().getIngreso(selectedModelRow);
            DAOManager.getIngresoDAO().delete(ingreso);
            view.getIngresosTableModel().removeRow(selectedModelRow);
            // An edit of the deleted row ends; one of a later row follows its index down.
            if (editing && ingreso == editingIngreso) {
                editing = false;
                clearInputs();
            } else if (selectedModelRow < editingRow) {
                editingRow--;
            }
            // The total is reloaded from the DAO after the delete, so it excludes the removed
            // ingreso.
            updateTotalIngresos();
            updateButtonsEnabled();
            resetFocus();
        }
    }

    private void editarActionListener() {
        hideErrorMessages();
        int selectedRow = view.getIngresosTable().getSelectedRow();
        // The view row is mapped to the model row so that editingRow matches the index used by
        // setIngreso later.
        int selectedModelRow = view.getIngresosTable().getRowSorter().convertRowIndexToModel(selectedRow);
        if (selectedModelRow >= 0) {
            Ingreso ingreso = view.getIngresosTableModel().getIngreso(selectedModelRow);
            editingRow = selectedModelRow;
            editingIngreso = ingreso;
            editing = true;

            // Copies the ingreso into the form; the four numbers are turned into text with
            // String.valueOf for the text fields.
            view.getTipoCombo().setSelectedItem(ingreso.getTipoIngreso());
            view.getValorField().setValue(ingreso.getValor());
            view.getNroZInicialField().setText(String.valueOf(ingreso.getNroZInicial()));
            view.getNroZFinalField().setText(String.valueOf(ingreso.getNroZFinal()));
            view.getNroInicialField().setText(String.valueOf(ingreso.getNroInicial()));
            view.getNroFinalField().setText(String.valueOf(ingreso.getNroFinal()));
        }
    }

    private void updateTotalIngresos() {
        // The total is taken from the DAO for the caja, not summed from the table.
        int total = DAOManager.getIngresoDAO().getTotalIngreso(caja);
        view.getTotalIngresoField().setValue(total);
    }

    private void updateButtonsEnabled() {
        if (view.getIngresosTable().getSelectedRow() >= 0) {
            view.getEliminarButton().setEnabled(true);
            view.getEditarButton().setEnabled(true);
        } else {
            view.getEliminarButton().setEnabled(false);
            view.getEditarButton().setEnabled(false);
        }
    }

    private void guardarIngreso(int valor, String nroZInicial, String nroZFinal, String nroInicial, String nroFinal, TipoIngreso tipoIngreso, Caja caja) {
        if (validateInput(nroZInicial, nroZFinal, nroInicial, nroFinal, tipoIngreso, caja)) {
            // The new ingreso is tied to the current caja, inserted, appended to the table, and
            // then counted by the total reload.
            Ingreso ingreso = new Ingreso();
            ingreso.setTipoIngreso(tipoIngreso);
            ingreso.setCaja(caja);

            ingreso.setValor(valor);
            ingreso.setNroZInicial(nroZInicial);
            ingreso.setNroZFinal(nroZFinal);
            ingreso.setNroInicial(nroInicial);
            ingreso.setNroFinal(nroFinal);

            DAOManager.getIngresoDAO().insert(ingreso);
            view.getIngresosTableModel().addRow(ingreso);
            clearInputs();
            updateTotalIngresos();
        }
    }

    private void editarIngreso(int valor, String nroZInicial, String nroZFinal, String nroInicial, String nroFinal, TipoIngreso tipoIngreso, Caja caja) {
        if (validateInput(nroZInicial, nroZFinal, nroInicial, nroFinal, tipoIngreso, caja)) {
            // Mutates the object held by the table model in place; its caja is left as it was.
            editingIngreso.setTipoIngreso(tipoIngreso);
            editingIngreso.setValor(valor);
            editingIngreso.setNroZInicial(nroZInicial);
            editingIngreso.setNroZFinal(nroZFinal);
            editingIngreso.setNroInicial(nroInicial);
            editingIngreso.setNroFinal(nroFinal);

            DAOManager.getIngresoDAO().update(editingIngreso);
            view.getIngresosTableModel().setIngreso(editingRow, editingIngreso);
            updateTotalIngresos();
            clearInputs();
            // Cleared after a valid update, so a rejected edit stays in edit mode.
            editing = false;
        }
    }

    private boolean validateInput(String nroZInicial, String nroZFinal, String nroInicial, String nroFinal, TipoIngreso tipoIngreso, Caja caja) {
        // Hides stale messages itself before checking. All four checks are stored before
        // combining, so each failing field flags its own label at once.
        hideErrorMessages();
        // Only nroInicial, nroFinal, tipo and caja are checked; the two Z fields may be empty.
        boolean nroInicialValidation = validateNroInicial(nroInicial);
        boolean nroFinalValidation = validateNroFinal(nroFinal);
        boolean tipoIngresoValidation = validateTipoIngreso(tipoIngreso);
        // A null caja fails the save without any visible message.
        boolean cajaValidation = validateCaja(caja);

        return nroInicialValidation && nroFinalValidation && tipoIngresoValidation && cajaValidation;
    }

    private boolean validateCaja(Caja caja) {
        return caja != null;
    }

    /**
     * A null value gives the generic message and an empty string gives the empty message; there is
     * no trim here, because normalizeInputs already trimmed the field, so "  " arrives as "".
     */
    private boolean validateNroInicial(String nroInicial) {
        if (nroInicial == null) {
            view.getErrorNroInicial().setText("Hubo un problema con los datos");
            view.getErrorNroInicial().setVisible(true);
            return false;
        }
        if (nroInicial.isEmpty()) {
            view.getErrorNroInicial().setText("El campo esta vacio");
            view.getErrorNroInicial().setVisible(true);
            return false;
        }
        return true;
    }

    private boolean validateNroFinal(String nroFinal) {
        if (nroFinal == null) {
            view.getErrorNroFinal().setText("Hubo un problema con los datos");
            view.getErrorNroFinal().setVisible(true);
            return false;
        }
        if (nroFinal.isEmpty()) {
            view.getErrorNroFinal().setText("El campo esta vacio");
            view.getErrorNroFinal().setVisible(true);
            return false;
        }
        return true;
    }

    private boolean validateTipoIngreso(TipoIngreso tipoIngreso) {
        if (tipoIngreso == null) {
            view.getErrorTipoIngreso().setText("Hubo un problema con los datos");
            view.getErrorTipoIngreso().setVisible(true);
            return false;
        }
        return true;
    }

    /**
     * Hides the labels only; their text is overwritten by the next failure.
     */
    private void hideErrorMessages() {
        view.getErrorTipoIngreso().setVisible(false);
        view.getErrorNroInicial().setVisible(false);
        view.getErrorNroFinal().setVisible(false);
    }

    private void clearInputs() {
        // Index 0 needs at least one type in the combo, or Swing throws IllegalArgumentException.
        view.getTipoCombo().setSelectedIndex(0);
        // The value is set to 0 and the text then blanked, so the field shows empty instead of
        // "0".
        view.getValorField().setValue(0);
        view.getValorField().setText("");
        view.getNroZInicialField().setText("");
        view.getNroZFinalField().setText("");
        view.getNroInicialField().setText("");
        view.getNroFinalField().setText("");
    }

    /**
     * Each field is written back trimmed, so the values read next and the text shown to the user
     * are the same.
     */
    private void normalizeInputs() {
        view.getNroZInicialField().setText(view.getNroZInicialField().getText().trim());
        view.getNroZFinalField().setText(view.getNroZFinalField().getText().trim());
        view.getNroInicialField().setText(view.getNroInicialField().getText().trim());
        view.getNroFinalField().setText(view.getNroFinalField().getText().trim());
    }

    private void resetFocus() {
        view.getValorField().requestFocus();
    }

    /**
     * An Action that moves focus to the component given at construction.
     */
    private class NextAction extends AbstractAction {
        JComponent next;

        NextAction(JComponent next) {
            this.next = next;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            next.requestFocus();
        }
    }

    /**
     * An Action that runs the given controller's save path when performed.
     */
    private class GuardarAction extends AbstractAction {
        IngresosController controller;

        GuardarAction(IngresosController controller) {
            this.controller = controller;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            controller.guardarActionListener();
        }
    }
}
