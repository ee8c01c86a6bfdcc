/*
 * The month's libro de ventas: one row per day with the total and the first and last numbers of
 * each receipt kind.
 */
package lorralia.xyz.views;

public class LibroDeVentasView extends InformeView {
    public LibroDeVentasView() {
        super("Día", "Fecha", "Z inicial", "Z final",
                "Fiscales inicial", "Fiscales final", "Fiscales",
                "Manuales inicial", "Manuales final", "Manuales",
                "Exentas inicial", "Exentas final", "Exentas",
                "Facturas inicial", "Facturas final", "Facturas",
                "Guias inicial", "Guias final", "Guias");
    }
}
