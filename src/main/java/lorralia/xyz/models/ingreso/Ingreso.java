/*
 * One sales line of a Caja: the amount of a receipt type and the receipt numbers it covers, with
 * the Z (fiscal printer closing) numbers.
 */
package lorralia.xyz.models.ingreso;

import lorralia.xyz.models.caja.Caja;
import lorralia.xyz.models.tipo_ingreso.TipoIngreso;

/**
 * Maps to one ingresos row, which needs a valor, a tipo_ingreso_id and a caja_id; the four number
 * columns may be null.
 */
public class Ingreso {
    private int id;
    /**
     * A whole amount in a not-null integer column, summed into the monthly totals of the estado de
     * resultado.
     */
    private int valor;
    /**
     * The table stores the Z and receipt numbers as integers, so values set here must be numeric
     * text for them to be saved as numbers and to sort as numbers.
     */
    private String nroZInicial;
    private String nroZFinal;
    /**
     * The first and last receipt numbers that this sales line covers.
     */
    private String nroInicial;
    private String nroFinal;
    /**
     * Compared by id only, because TipoIngreso.equals checks nothing else.
     */
    private TipoIngreso tipoIngreso;
    /**
     * The caja_id column must name an existing caja row.
     */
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

    public String getNroZInicial() {
        return nroZInicial;
    }

    public void setNroZInicial(String nroZInicial) {
        this.nroZInicial = nroZInicial;
    }

    public String getNroZFinal() {
        return nroZFinal;
    }

    public void setNroZFinal(String nroZFinal) {
        this.nroZFinal = nroZFinal;
    }

    public String getNroInicial() {
        return nroInicial;
    }

    public void setNroInicial(String nroInicial) {
        this.nroInicial = nroInicial;
    }

    public String getNroFinal() {
        return nroFinal;
    }

    public void setNroFinal(String nroFinal) {
        this.nroFinal = nroFinal;
    }

    public TipoIngreso getTipoIngreso() {
        return tipoIngreso;
    }

    public void setTipoIngreso(TipoIngreso tipoIngreso) {
        this.tipoIngreso = tipoIngreso;
    }

    public Caja getCaja() {
        return caja;
    }

    public void setCaja(Caja caja) {
        this.caja = caja;
    }
}
