/*
 * The ingresos of the shown caja, one a row.
 */
package lorralia.xyz.views.components.table_model;

import lorralia.xyz.models.ingreso.Ingreso;

/**
 * Maps an Ingreso to six columns; storing rows and firing events are left to RowTableModel.
 */
public class IngresosTableModel extends RowTableModel<Ingreso> {

    public IngresosTableModel() {
        super("Tipo", "Valor", "Nro Z inicial", "Nro Z final", "Nro inicial", "Nro final");
    }

    /**
     * Index is a model index; a sorted table's selected row has to be converted first.
     */
    public Ingreso getIngreso(int index) {
        return getRow(index);
    }

    public void setIngreso(int index, Ingreso ingreso) {
        setRow(index, ingreso);
    }

    @Override
    protected Object getValueAt(Ingreso ingreso, int column) {
        switch (column) {
            // The tipo is read through getTipoIngreso, so an Ingreso without one throws
            // NullPointerException when this cell is painted.
            case 0: return ingreso.getTipoIngreso().getNombre();
            case 1: return ingreso.getValor();
            case 2: return ingreso.getNroZInicial();
            case 3: return ingreso.getNroZFinal();
            case 4: return ingreso.getNroInicial();
            // The default branch covers column 5 and any higher index, so they all show the final
            // number.
            default: return ingreso.getNroFinal();
        }
    }
}
