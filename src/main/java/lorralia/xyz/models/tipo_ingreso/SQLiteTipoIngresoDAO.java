/*
 * Reads the types kept in the SQLite table tipos_ingreso. Like the other SQLite DAOs it opens one
 * connection per call, and a SQLException is logged and gives an empty result.
 */
package lorralia.xyz.models.tipo_ingreso;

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

public class SQLiteTipoIngresoDAO implements TipoIngresoDAO {

    private static final Logger log = LogManager.getLogger(SQLiteTipoIngresoDAO.class);

    private ConnectionHolder connectionHolder = new SQLiteConnectionHolder();

    @Override
    public List<TipoIngreso> getAll() {
        return query("select * from tipos_ingreso order by id", null);
    }

    @Override
    public Optional<TipoIngreso> getById(int id) {
        return query("select * from tipos_ingreso where id = ?", id).stream().findFirst();
    }

    @Override
    public Optional<TipoIngreso> getByNombre(String nombre) {
        return query("select * from tipos_ingreso where nombre = ?", nombre).stream().findFirst();
    }

    /**
     * Runs the query with its one parameter, if any, and maps every row.
     */
    private List<TipoIngreso> query(String query, Object parameter) {
        List<TipoIngreso> tipos = new ArrayList<>();
        try (Connection conn = connectionHolder.getConnection();
             PreparedStatement ps = conn.prepareStatement(query)) {
            if (parameter != null) {
                ps.setObject(1, parameter);
            }
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    TipoIngreso tipo = new TipoIngreso();
                    tipo.setId(rs.getInt("id"));
                    tipo.setNombre(rs.getString("nombre"));
                    tipos.add(tipo);
                }
            }
        } catch (SQLException e) {
            log.error("Error al intentar conseguir tipos de ingreso con " + parameter, e);
        }
        return tipos;
    }
}
