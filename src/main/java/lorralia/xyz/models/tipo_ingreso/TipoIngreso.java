/*
 * A type of income, by name. Two types are equal when their ids are, so a combo holding
 * TipoIngresoToStringWrapper items can select the type of a stored ingreso.
 */
package lorralia.xyz.models.tipo_ingreso;

public class TipoIngreso {
    public static final TipoIngreso EMPTY = new TipoIngreso();

    private int id;
    private String nombre;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TipoIngreso && ((TipoIngreso) o).getId() == getId();
    }

    @Override
    public int hashCode() {
        return getId();
    }
}
