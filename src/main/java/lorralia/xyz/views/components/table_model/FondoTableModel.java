/*
 * The entries of the fondo calculation of one caja, one a row.
 */
package lorralia.xyz.views.components.table_model;

import lorralia.xyz.models.calculo_fondo.CalculoFondo;

/**
 * Maps a CalculoFondo to two columns; storing rows and firing events are left to RowTableModel.
 */
public class FondoTableModel extends RowTableModel<CalculoFondo> {

    public FondoTableModel() {
        super("Valor", "Descripción");
    }

    public CalculoFondo getCalculoFondo(int index) {
        return getRow(index);
    }

    public void setCalculoFondo(int index, CalculoFondo calculoFondo) {
        setRow(index, calculoFondo);
    }

    @Override
    protected Object getValueAt(CalculoFondo calculoFondo, int column) {
        // Column 0 shows the valor and every other index shows the descripcion, so a third column
        // would repeat the text.
        return column == 0 ? calculoFondo.getValor() : calculoFondo.getDescripcion();
    }
}
