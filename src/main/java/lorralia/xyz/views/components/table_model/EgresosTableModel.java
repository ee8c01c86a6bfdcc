/*
 * The egresos of the shown caja, one a row.
 */
package lorralia.xyz.views.components.table_model;

import lorralia.xyz.models.egreso.Egreso;

/**
 * Maps an Egreso to four columns; the row list and change events come from RowTableModel.
 */
public class EgresosTableModel extends RowTableModel<Egreso> {

    public EgresosTableModel() {
        super("Nro", "Descripción", "Valor", "Tipo");
    }

    /**
     * Index is a model index, not a view index, once the table has been sorted.
     */
    public Egreso getEgreso(int index) {
        return getRow(index);
    }

    public void setEgreso(int index, Egreso egreso) {
        setRow(index, egreso);
    }

    @Override
    protected Object getValueAt(Egreso egreso, int column) {
        // Column 3, and any other index past 2, shows the tipo's name; an Egreso with a null tipo
        // throws NullPointerException as soon as that cell is painted.
        switch (column) {
            case 0: return egreso.getNro();
            case 1: return egreso.getDescripcion();
            case 2: return egreso.getValor();
            default: return egreso.getTipoEgreso().getNombre();
        }
    }
}
