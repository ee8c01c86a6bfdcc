/*
 * One entry of the fondo calculation of a Caja: an amount and what it is.
 */
package lorralia.xyz.models.calculo_fondo;

import lorralia.xyz.models.caja.Caja;

/**
 * Each entry points to its Caja by reference; the calculo_fondo table stores that link as caja_id,
 * which must name an existing caja.
 */
public class CalculoFondo {
    private int id;
    /**
     * Stored in a not-null integer column, while descripcion may be null.
     */
    private int valor;
    private String descripcion;
    private Caja caja;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getValor() {
        return valor;
    }

    public void setValor(int valor) {
        this.valor = valor;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public Caja getCaja() {
        return caja;
    }

    public void setCaja(Caja caja) {
        this.caja = caja;
    }

    @Override
    public String toString() {
        // Prints the whole Caja through its own toString, so the output nests a Caja{...} part.
        return "CalculoFondo{id=" + id + ", valor=" + valor + ", descripcion=" + descripcion + ", caja=" + caja + '}';
    }
}
