/*
 * The fondo calculation of a caja, shown in its own window: the form of one entry, its buttons,
 * the entries, and the fondo with the sum and the deposit it leaves.
 */
package lorralia.xyz.views;

import lorralia.xyz.views.components.FormPanel;
import lorralia.xyz.views.components.NumberFormatedTextField;
import lorralia.xyz.views.components.table_model.FondoTableModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Builds a form, a sortable table and a summary into contentPanel, which a caller places in its
 * window; all state lives in the components and the table model.
 */
public class CalcularFondoView {
    private JPanel contentPanel = new JPanel(new BorderLayout());
    /**
     * Inputs for one entry, a number and free text, matching the two columns of FondoTableModel.
     */
    private NumberFormatedTextField valorField = new NumberFormatedTextField();
    private JTextField descripcionField = new JTextField(20);
    private JButton guardarButton = new JButton("Guardar");
    private JButton editarButton = new JButton("Editar");
    private JButton eliminarButton = new JButton("Eliminar");
    /**
     * The table reads its rows from this model, so rows added or removed through the model show up
     * without touching the table.
     */
    private FondoTableModel tableModel = new FondoTableModel();
    private JTable table = new JTable(tableModel);
    private NumberFormatedTextField fondoField = new NumberFormatedTextField();
    private NumberFormatedTextField sumaField = new NumberFormatedTextField();
    private NumberFormatedTextField depositoField = new NumberFormatedTextField();

    public CalcularFondoView() {
        FormPanel form = new FormPanel();
        form.addRow("Valor", valorField, null);
        form.addRow("Descripción", descripcionField, null);
        // The three buttons share one FlowLayout panel so they fit in a single form row.
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(guardarButton);
        buttons.add(editarButton);
        buttons.add(eliminarButton);
        form.addRow(null, buttons, null);

        // Clicking a header sorts the view only; once sorted, a selected view row must go through
        // convertRowIndexToModel before it is used as an index into tableModel.
        table.setAutoCreateRowSorter(true);
        // Suma and deposito are read-only, while fondoField is left editable as the one summary
        // value the user types.
        sumaField.setEditable(false);
        depositoField.setEditable(false);
        FormPanel resumen = new FormPanel();
        resumen.addRow("Fondo", fondoField, null);
        resumen.addRow("Suma", sumaField, null);
        resumen.addRow("Depósito", depositoField, null);

        // Form on top, the table in the center taking all leftover space, and the summary pinned
        // at the bottom.
        contentPanel.add(form, BorderLayout.NORTH);
        contentPanel.add(new JScrollPane(table), BorderLayout.CENTER);
        contentPanel.add(resumen, BorderLayout.SOUTH);
    }

    public JPanel getContentPanel() {
        return contentPanel;
    }

    public NumberFormatedTextField getValorField() {
        return valorField;
    }

    public JTextField getDescripcionField() {
        return descripcionField;
    }

    public JButton getGuardarButton() {
        return guardarButton;
    }

    public JButton getEditarButton() {
        return editarButton;
    }

    public JButton getEliminarButton() {
        return eliminarButton;
    }

    public FondoTableModel getTableModel() {
        return tableModel;
    }

    public JTable getTable() {
        return table;
    }

    public NumberFormatedTextField getFondoField() {
        return fondoField;
    }

    public NumberFormatedTextField getSumaField() {
        return sumaField;
    }

    public NumberFormatedTextField getDepositoField() {
        return depositoField;
    }
}
