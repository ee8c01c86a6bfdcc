/*
 * Data access for the monthly estado de resultado. Its figures come from IngresoDAO and EgresoDAO,
 * so this contract declares nothing of its own yet.
 */
package lorralia.xyz.models.estado_resultado;

public interface EstadoResultadoDAO {
}
