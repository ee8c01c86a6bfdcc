/*
 * SQLite side of EstadoResultadoDAO, which DAOManager hands out; it has no queries of its own.
 */
package lorralia.xyz.models.estado_resultado;

public class SQLiteEstadoResultadoDAO implements EstadoResultadoDAO {
}
