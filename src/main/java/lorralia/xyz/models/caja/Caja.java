/*
 * One day of the till: its date and the fondo (float) kept for the next day.
 */
package lorralia.xyz.models.caja;

import java.time.LocalDate;

public class Caja {
    /**
     * Stands for "no caja"; the DAOs compare with it by reference and skip their queries.
     */
    public static final Caja EMPTY = new Caja();

    private int id;
    private LocalDate fecha;
    private int fondo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public LocalDate getFecha() {
        return fecha;
    }

    public void setFecha(LocalDate fecha) {
        this.fecha = fecha;
    }

    public int getFondo() {
        return fondo;
    }

    public void setFondo(int fondo) {
        this.fondo = fondo;
    }

    @Override
    public String toString() {
        return "Caja{id=" + id + ", fecha=" + fecha + ", fondo=" + fondo + '}';
    }
}
