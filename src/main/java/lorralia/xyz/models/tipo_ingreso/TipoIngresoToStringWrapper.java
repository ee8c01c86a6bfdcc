/*
 * Wraps a TipoIngreso, forwarding every getter and setter to it and making toString return its
 * name for display.
 */
package lorralia.xyz.models.tipo_ingreso;

public class TipoIngresoToStringWrapper extends TipoIngreso {
    /**
     * Setters write through to this object, so changes show up in the original.
     */
    private TipoIngreso tipoIngreso;

    public TipoIngresoToStringWrapper(TipoIngreso tipoIngreso) {
        this.tipoIngreso = tipoIngreso;
    }

    @Override
    public int getId() {
        return tipoIngreso.getId();
    }

    @Override
    public void setId(int id) {
        tipoIngreso.setId(id);
    }

    @Override
    public String getNombre() {
        return tipoIngreso.getNombre();
    }

    @Override
    public void setNombre(String nombre) {
        tipoIngreso.setNombre(nombre);
    }

    @Override
    public String toString() {
        return tipoIngreso.getNombre();
    }
}
