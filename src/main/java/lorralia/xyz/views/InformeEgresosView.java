/*
 * The month's egresos of one tipo: one row per day with its numbers, descriptions and total.
 */
package lorralia.xyz.views;

import lorralia.xyz.models.tipo_egreso.TipoEgresoToStringWrapper;

import javax.swing.JComboBox;
import javax.swing.JLabel;

public class InformeEgresosView extends InformeView {
    private JComboBox<TipoEgresoToStringWrapper> tipoCombo = new JComboBox<>();

    public InformeEgresosView() {
        super("Fecha", "Nro", "Descripción", "Total");
        getTopPanel().add(new JLabel("Tipo"));
        getTopPanel().add(tipoCombo);
    }

    public JComboBox<TipoEgresoToStringWrapper> getTipoCombo() {
        return tipoCombo;
    }
}
