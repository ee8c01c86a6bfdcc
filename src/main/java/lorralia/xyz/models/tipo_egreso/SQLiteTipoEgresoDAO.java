/*
 * Reads the types kept in the SQLite table tipos_egreso. Like the other SQLite DAOs it opens one
 * connection per call, and a SQLException is logged and gives an empty result.
 */
package lorralia.xyz.models.tipo_egreso;

import lorralia.xyz.data.ConnectionHolder;
import lorralia.xyz.data.SQLiteConnectionHolder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SQLiteTipoEgresoDAO implements TipoEgresoDAO {

    private static final Logger log = LogManager.getLogger(SQLiteTipoEgresoDAO.class);

    private ConnectionHolder connectionHolder = new SQLiteConnectionHolder();

    @Override
    public List<TipoEgreso> getAll() {
        return query("select * from tipos_egreso order by id", null);
    }

    @Override
    public Optional<TipoEgreso> getById(int id) {
        return query("select * from tipos_egreso where id = ?", id).stream().findFirst();
    }

    @Override
    public Optional<TipoEgreso> getByNombre(String nombre) {
        return query("select * from tipos_egreso where nombre = ?", nombre).stream().findFirst();
    }

    /**
     * Runs the query with its one parameter, if any, and maps every row.
     */
    private List<TipoEgreso> query(String query, Object parameter) {
        List<TipoEgreso> tipos = new ArrayList<>();
        try (Connection conn = connectionHolder.getConnection();
             PreparedStatement ps = conn.prepareStatement(query)) {
            if (parameter != null) {
                ps.setObject(1, parameter);
            }
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    TipoEgreso tipo = new TipoEgreso();
                    tipo.setId(rs.getInt("id"));
                    tipo.setNombre(rs.getString("nombre"));
                    tipos.add(tipo);
                }
            }
        } catch (SQLException e) {
            log.error("Error al intentar conseguir tipos de egreso con " + parameter, e);
        }
        return tipos;
    }
}
