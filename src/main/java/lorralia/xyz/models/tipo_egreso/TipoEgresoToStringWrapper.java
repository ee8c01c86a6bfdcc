/*
 * Wraps a TipoEgreso, forwarding every getter and setter to it and making toString return its name
 * for display.
 */
package lorralia.xyz.models.tipo_egreso;

public class TipoEgresoToStringWrapper extends TipoEgreso {
    /**
     * Setters write through to this object, so changes show up in the original.
     */
    private TipoEgreso tipoEgreso;

    public TipoEgresoToStringWrapper(TipoEgreso tipoEgreso) {
        this.tipoEgreso = tipoEgreso;
    }

    @Override
    public String getNombre() {
        return tipoEgreso.getNombre();
    }

    @Override
    public void setNombre(String nombre) {
        tipoEgreso.setNombre(nombre);
    }

    @Override
    public int getId() {
        return tipoEgreso.getId();
    }

    @Override
    public void setId(int id) {
        tipoEgreso.setId(id);
    }

    @Override
    public String toString() {
        return tipoEgreso.getNombre();
    }
}
