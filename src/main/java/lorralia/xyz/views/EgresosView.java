/*
 * The egresos card: the form of one egreso, in the order EgresosController moves focus through
 * it, its buttons, the caja's egresos and their total.
 */
package lorralia.xyz.views;

import lorralia.xyz.models.tipo_egreso.TipoEgresoToStringWrapper;
import lorralia.xyz.views.components.FormPanel;
import lorralia.xyz.views.components.NumberFormatedTextField;
import lorralia.xyz.views.components.table_model.EgresosTableModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Lays out a form, a sortable table and a total in contentPanel; it registers no listeners, so
 * every action and check happens in code that gets these components through the getters.
 */
public class EgresosView {
    private JPanel contentPanel = new JPanel(new BorderLayout());
    /**
     * Nro is a plain text field with ten columns of width; nothing here limits what may be typed
     * into it.
     */
    private JTextField nroField = new JTextField(10);
    private JTextField descripcionField = new JTextField(20);
    private NumberFormatedTextField valorField = new NumberFormatedTextField();
    /**
     * The combo starts empty, so it has to be filled with tipos before the user can choose one.
     */
    private JComboBox<TipoEgresoToStringWrapper> tipoCombo = new JComboBox<>();
    /**
     * Each error label comes from FormPanel.errorLabel, red and hidden, and appears beside its
     * field only once code makes it visible.
     */
    private JLabel errorNumero = FormPanel.errorLabel();
    private JLabel errorDescripcion = FormPanel.errorLabel();
    private JLabel errorTipoEgreso = FormPanel.errorLabel();
    private JButton guardarButton = new JButton("Guardar");
    private JButton editarButton = new JButton("Editar");
    private JButton eliminarButton = new JButton("Eliminar");
    /**
     * The table reads its rows from this model, so changes made through the model refresh the
     * table.
     */
    private EgresosTableModel egresosTableModel = new EgresosTableModel();
    private JTable egresosTable = new JTable(egresosTableModel);
    private NumberFormatedTextField totalEgresosField = new NumberFormatedTextField();

    public EgresosView() {
        FormPanel form = new FormPanel();
        form.addRow("Nro", nroField, errorNumero);
        form.addRow("Descripción", descripcionField, errorDescripcion);
        // Valor has no error label; null leaves its third grid column empty.
        form.addRow("Valor", valorField, null);
        form.addRow("Tipo", tipoCombo, errorTipoEgreso);
        // All three buttons share one FlowLayout panel so they fit in a single form row.
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(guardarButton);
        buttons.add(editarButton);
        buttons.add(eliminarButton);
        form.addRow(null, buttons, null);

        // Sorting by a header reorders only the view; a selected view row must go through
        // convertRowIndexToModel before calling getEgreso or setEgreso.
        egresosTable.setAutoCreateRowSorter(true);
        // The total is read-only, and its width is set to ten columns because FlowLayout shows
        // each component at its preferred size.
        totalEgresosField.setEditable(false);
        totalEgresosField.setColumns(10);
        JPanel total = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        total.add(new JLabel("Total egresos"));
        total.add(totalEgresosField);

        contentPanel.add(form, BorderLayout.NORTH);
        contentPanel.add(new JScrollPane(egresosTable), BorderLayout.CENTER);
        contentPanel.add(total, BorderLayout.SOUTH);
    }

    public JPanel getContentPanel() {
        return contentPanel;
    }

    public JTextField getNroField() {
        return nroField;
    }

    public JTextField getDescripcionField() {
        return descripcionField;
    }

    public NumberFormatedTextField getValorField() {
        return valorField;
    }

    public JComboBox<TipoEgresoToStringWrapper> getTipoCombo() {
        return tipoCombo;
    }

    public JLabel getErrorNumero() {
        return errorNumero;
    }

    public JLabel getErrorDescripcion() {
        return errorDescripcion;
    }

    public JLabel getErrorTipoEgreso() {
        return errorTipoEgreso;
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

    public EgresosTableModel getEgresosTableModel() {
        return egresosTableModel;
    }

    public JTable getEgresosTable() {
        return egresosTable;
    }

    public NumberFormatedTextField getTotalEgresosField() {
        return totalEgresosField;
    }
}
