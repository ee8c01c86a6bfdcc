/*
 * A type of expense, by name. Two types are equal when their ids are, so a combo holding
 * TipoEgresoToStringWrapper items can select the type of a stored egreso.
 */
package lorralia.xyz.models.tipo_egreso;

public class TipoEgreso {
    public static final TipoEgreso EMPTY = new TipoEgreso();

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
        return o instanceof TipoEgreso && ((TipoEgreso) o).getId() == getId();
    }

    @Override
    public int hashCode() {
        return getId();
    }
}
