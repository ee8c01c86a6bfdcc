/*
 * The ingresos card: the form of one ingreso, in the order IngresosController moves focus through
 * it, its buttons, the caja's ingresos and their total.
 */
package lorralia.xyz.views;

import lorralia.xyz.models.tipo_ingreso.TipoIngresoToStringWrapper;
import lorralia.xyz.views.components.FormPanel;
import lorralia.xyz.views.components.NumberFormatedTextField;
import lorralia.xyz.views.components.table_model.IngresosTableModel;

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
 * saving, editing and checking are done by code that reaches the components through the getters.
 */
public class IngresosView {
    private JPanel contentPanel = new JPanel(new BorderLayout());
    /**
     * The two Nro Z fields have no error label, while nroInicial, nroFinal and the tipo combo each
     * get one in the constructor.
     */
    private NumberFormatedTextField valorField = new NumberFormatedTextField();
    private JTextField nroZInicialField = new JTextField(10);
    private JTextField nroZFinalField = new JTextField(10);
    private JTextField nroInicialField = new JTextField(10);
    private JTextField nroFinalField = new JTextField(10);
    /**
     * The combo starts empty and has to be filled with tipos before the user can pick one.
     */
    private JComboBox<TipoIngresoToStringWrapper> tipoCombo = new JComboBox<>();
    /**
     * Red labels, hidden at first, that sit in the third grid column of their rows until code
     * makes them visible.
     */
    private JLabel errorNroInicial = FormPanel.errorLabel();
    private JLabel errorNroFinal = FormPanel.errorLabel();
    private JLabel errorTipoIngreso = FormPanel.errorLabel();
    private JButton guardarButton = new JButton("Guardar");
    private JButton editarButton = new JButton("Editar");
    private JButton eliminarButton = new JButton("Eliminar");
    /**
     * The table reads its rows from this model, so changes made through the model refresh the
     * table.
     */
    private IngresosTableModel ingresosTableModel = new IngresosTableModel();
    private JTable ingresosTable = new JTable(ingresosTableModel);
    private NumberFormatedTextField totalIngresoField = new NumberFormatedTextField();

    public IngresosView() {
        FormPanel form = new FormPanel();
        // Rows appear in the order of these calls, because FormPanel gives each call the next grid
        // row.
        form.addRow("Valor", valorField, null);
        form.addRow("Nro Z inicial", nroZInicialField, null);
        form.addRow("Nro Z final", nroZFinalField, null);
        form.addRow("Nro inicial", nroInicialField, errorNroInicial);
        form.addRow("Nro final", nroFinalField, errorNroFinal);
        form.addRow("Tipo", tipoCombo, errorTipoIngreso);
        // All three buttons share one FlowLayout panel so they fit in a single form row.
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(guardarButton);
        buttons.add(editarButton);
        buttons.add(eliminarButton);
        form.addRow(null, buttons, null);

        // Header clicks sort only the view; a selected view row must be converted with
        // convertRowIndexToModel before it is used with getIngreso or setIngreso.
        ingresosTable.setAutoCreateRowSorter(true);
        // The total is read-only and given ten columns, since FlowLayout shows it at its preferred
        // width.
        totalIngresoField.setEditable(false);
        totalIngresoField.setColumns(10);
        JPanel total = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        total.add(new JLabel("Total ingresos"));
        total.add(totalIngresoField);

        contentPanel.add(form, BorderLayout.NORTH);
        contentPanel.add(new JScrollPane(ingresosTable), BorderLayout.CENTER);
        contentPanel.add(total, BorderLayout.SOUTH);
    }

    public JPanel getContentPanel() {
        return contentPanel;
    }

    public NumberFormatedTextField getValorField() {
        return valorField;
    }

    public JTextField getNroZInicialField() {
        return nroZInicialField;
    }

    public JTextField getNroZFinalField() {
        return nroZFinalField;
    }

    public JTextField getNroInicialField() {
        return nroInicialField;
    }

    public JTextField getNroFinalField() {
        return nroFinalField;
    }

    public JComboBox<TipoIngresoToStringWrapper> getTipoCombo() {
        return tipoCombo;
    }

    public JLabel getErrorNroInicial() {
        return errorNroInicial;
    }

    public JLabel getErrorNroFinal() {
        return errorNroFinal;
    }

    public JLabel getErrorTipoIngreso() {
        return errorTipoIngreso;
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

    public IngresosTableModel getIngresosTableModel() {
        return ingresosTableModel;
    }

    public JTable getIngresosTable() {
        return ingresosTable;
    }

    public NumberFormatedTextField getTotalIngresoField() {
        return totalIngresoField;
    }
}
