/*
 * One expense of a Caja: its document number, description, amount and type.
 */
package lorralia.xyz.models.egreso;

import lorralia.xyz.models.caja.Caja;
import lorralia.xyz.models.tipo_egreso.TipoEgreso;

/**
 * Maps to one egresos row. nro and descripcion may be null there, valor may not, and the tipo and
 * the caja are stored as their ids.
 */
public class Egreso {
    private int id;
    /**
     * Kept as text, unlike the integer receipt numbers of ingresos. InformeEgresosController joins
     * the nros of one day with ", ".
     */
    private String nro;
    private String descripcion;
    /**
     * Summed per day by InformeEgresosController; the monthly total for each tipo is subtracted
     * from the resultado of the estado de resultado.
     */
    private int valor;
    /**
     * Compared by id only, because TipoEgreso.equals checks nothing else.
     */
    private TipoEgreso tipoEgreso;
    private Caja caja;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNro() {
        return nro;
    }

    public void setNro(String nro) {
        this.nro = nro;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public int getValor() {
        return valor;
    }

    public void setValor(int valor) {
        this.valor = valor;
    }

    public TipoEgreso getTipoEgreso() {
        return tipoEgreso;
    }

    public void setTipoEgreso(TipoEgreso tipoEgreso) {
        this.tipoEgreso = tipoEgreso;
    }

    public Caja getCaja() {
        return caja;
    }

    public void setCaja(Caja caja) {
        this.caja = caja;
    }

    @Override
    public String toString() {
        // Nests the toString of the tipo and the Caja.
        return "Egreso{id=" + id + ", nro=" + nro + ", descripcion=" + descripcion + ", valor=" + valor
                + ", tipoEgreso=" + tipoEgreso + ", caja=" + caja + '}';
    }
}
