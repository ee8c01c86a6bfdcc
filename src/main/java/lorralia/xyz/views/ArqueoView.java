/*
 * The arqueo card: the cash counted per note and coin, the documentos, and the summary of what
 * was handed in (rendido) against what should be (debe rendir).
 */
package lorralia.xyz.views;

import lorralia.xyz.views.components.FormPanel;
import lorralia.xyz.views.components.NumberFormatedTextField;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Holds no listeners or logic: it builds three titled columns of fields and hands every field and
 * button out through getters, so the code that fills and reads them works on these exact
 * instances.
 */
public class ArqueoView {
    /**
     * BorderLayout with the columns placed at NORTH, so the forms keep their preferred height
     * instead of stretching down the whole card.
     */
    private JPanel contentPanel = new JPanel(new BorderLayout());
    /**
     * One field per note and coin, declared in the same top-to-bottom order as the rows the
     * constructor adds for them.
     */
    private NumberFormatedTextField veinteMilField = new NumberFormatedTextField();
    private NumberFormatedTextField diezMilField = new NumberFormatedTextField();
    private NumberFormatedTextField cincoMilField = new NumberFormatedTextField();
    private NumberFormatedTextField dosMilField = new NumberFormatedTextField();
    private NumberFormatedTextField milField = new NumberFormatedTextField();
    private NumberFormatedTextField quinientosField = new NumberFormatedTextField();
    private NumberFormatedTextField cienField = new NumberFormatedTextField();
    private NumberFormatedTextField cincuentaField = new NumberFormatedTextField();
    private NumberFormatedTextField diezField = new NumberFormatedTextField();
    /**
     * The three documentos inputs, which stay editable, unlike the summary fields below.
     */
    private NumberFormatedTextField chequesField = new NumberFormatedTextField();
    private NumberFormatedTextField tarjetasField = new NumberFormatedTextField();
    private NumberFormatedTextField retiroField = new NumberFormatedTextField();
    /**
     * Summary fields; the constructor makes all six read-only, so whatever they show has to be
     * written by code, not typed by the user.
     */
    private NumberFormatedTextField efectivoField = new NumberFormatedTextField();
    private NumberFormatedTextField documentosField = new NumberFormatedTextField();
    private NumberFormatedTextField egresosField = new NumberFormatedTextField();
    private NumberFormatedTextField rendidoField = new NumberFormatedTextField();
    private NumberFormatedTextField debeRendirField = new NumberFormatedTextField();
    private NumberFormatedTextField diferenciaField = new NumberFormatedTextField();
    /**
     * Each button is added as the last row of its own column, directly under the fields it belongs
     * to.
     */
    private JButton guardarEfectivoButton = new JButton("Guardar efectivo");
    private JButton guardarDocumentosButton = new JButton("Guardar documentos");
    private JButton calcularFondoButton = new JButton("Calcular fondo");

    public ArqueoView() {
        FormPanel efectivo = new FormPanel();
        efectivo.setBorder(BorderFactory.createTitledBorder("Efectivo"));
        // FormPanel gives each addRow call the next grid row, so the order of these calls is the
        // order on screen; moving a call moves the row.
        efectivo.addRow("$20.000", veinteMilField, null);
        efectivo.addRow("$10.000", diezMilField, null);
        efectivo.addRow("$5.000", cincoMilField, null);
        efectivo.addRow("$2.000", dosMilField, null);
        efectivo.addRow("$1.000", milField, null);
        efectivo.addRow("$500", quinientosField, null);
        efectivo.addRow("$100", cienField, null);
        efectivo.addRow("$50", cincuentaField, null);
        efectivo.addRow("$10", diezField, null);
        // A null label leaves grid column 0 empty, so the button sits in the field column and
        // lines up under the inputs.
        efectivo.addRow(null, guardarEfectivoButton, null);

        FormPanel documentos = new FormPanel();
        documentos.setBorder(BorderFactory.createTitledBorder("Documentos"));
        documentos.addRow("Cheques", chequesField, null);
        documentos.addRow("Tarjetas", tarjetasField, null);
        documentos.addRow("Retiro", retiroField, null);
        documentos.addRow(null, guardarDocumentosButton, null);

        FormPanel resumen = new FormPanel();
        resumen.setBorder(BorderFactory.createTitledBorder("Resumen"));
        resumen.addRow("Efectivo", efectivoField, null);
        resumen.addRow("Documentos", documentosField, null);
        resumen.addRow("Egresos", egresosField, null);
        resumen.addRow("Rendido", rendidoField, null);
        resumen.addRow("Debe rendir", debeRendirField, null);
        resumen.addRow("Diferencia", diferenciaField, null);
        resumen.addRow(null, calcularFondoButton, null);
        // Only the summary fields are in this array; the denomination and documentos fields keep
        // their default editable state.
        for (NumberFormatedTextField field : new NumberFormatedTextField[] {efectivoField, documentosField,
                egresosField, rendidoField, debeRendirField, diferenciaField}) {
            field.setEditable(false);
        }

        // One row of three equal-width cells with 8-pixel gaps; the add order below sets the
        // columns from left to right.
        JPanel columns = new JPanel(new GridLayout(1, 3, 8, 8));
        columns.add(efectivo);
        columns.add(documentos);
        columns.add(resumen);
        contentPanel.add(columns, BorderLayout.NORTH);
    }

    public JPanel getContentPanel() {
        return contentPanel;
    }

    /**
     * Getters return the fields themselves, so text set or listeners added through them act on the
     * components shown in this card.
     */
    public NumberFormatedTextField getVeinteMilField() {
        return veinteMilField;
    }

    public NumberFormatedTextField getDiezMilField() {
        return diezMilField;
    }

    public NumberFormatedTextField getCincoMilField() {
        return cincoMilField;
    }

    public NumberFormatedTextField getDosMilField() {
        return dosMilField;
    }

    public NumberFormatedTextField getMilField() {
        return milField;
    }

    public NumberFormatedTextField getQuinientosField() {
        return quinientosField;
    }

    public NumberFormatedTextField getCienField() {
        return cienField;
    }

    public NumberFormatedTextField getCincuentaField() {
        return cincuentaField;
    }

    public NumberFormatedTextField getDiezField() {
        return diezField;
    }

    public NumberFormatedTextField getChequesField() {
        return chequesField;
    }

    public NumberFormatedTextField getTarjetasField() {
        return tarjetasField;
    }

    public NumberFormatedTextField getRetiroField() {
        return retiroField;
    }

    public NumberFormatedTextField getEfectivoField() {
        return efectivoField;
    }

    public NumberFormatedTextField getDocumentosField() {
        return documentosField;
    }

    public NumberFormatedTextField getEgresosField() {
        return egresosField;
    }

    public NumberFormatedTextField getRendidoField() {
        return rendidoField;
    }

    public NumberFormatedTextField getDebeRendirField() {
        return debeRendirField;
    }

    public NumberFormatedTextField getDiferenciaField() {
        return diferenciaField;
    }

    /**
     * The three buttons carry no action here; clicking them does nothing until a listener is added
     * through these getters.
     */
    public JButton getGuardarEfectivoButton() {
        return guardarEfectivoButton;
    }

    public JButton getGuardarDocumentosButton() {
        return guardarDocumentosButton;
    }

    public JButton getCalcularFondoButton() {
        return calcularFondoButton;
    }
}
