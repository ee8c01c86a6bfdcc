/*
 * The month's estado de resultado: one row per concept with its amount.
 */
package lorralia.xyz.views;

public class EstadoResultadoView extends InformeView {
    public EstadoResultadoView() {
        super("Concepto", "Monto");
    }
}
