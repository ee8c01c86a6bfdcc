/*
 * Stores CalculoFondo records in the SQLite table calculo_fondo, whose caja_id column links each
 * row to a Caja. getAll and getById rebuild that link by asking the CajaDAO from DAOManager for
 * the caja, while getByCaja reuses the Caja it was given. The two queries keyed on a Caja return
 * early for the Caja.EMPTY instance without touching the database. Each method opens a connection
 * from the holder and closes it on exit. SQL errors are logged; a failed write then throws
 * IllegalStateException, while a failed read gives an empty or partial result or a zero sum.
 */
package lorralia.xyz.models.calculo_fondo;

import lorralia.xyz.data.ConnectionHolder;
import lorralia.xyz.data.DAOManager;
import lorralia.xyz.data.SQLiteConnectionHolder;
import lorralia.xyz.models.caja.Caja;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SQLiteCalculoFondoDAO implements CalculoFondoDAO {

    private static final Logger log = LogManager.getLogger(SQLiteCalculoFondoDAO.class);

    /**
     * Typed as the ConnectionHolder interface and built as the SQLite implementation in the
     * constructor.
     */
    private ConnectionHolder connectionHolder;

    public SQLiteCalculoFondoDAO() {
        this.connectionHolder = new SQLiteConnectionHolder();
    }

    /**
     * Each row triggers a separate CajaDAO.getById lookup for its caja, so n rows mean n extra
     * queries, run while this result set is still open.
     */
    @Override
    public List<CalculoFondo> getAll() {
        log.debug("Se intentara conseguir todos los CalculosFondo");
        List<CalculoFondo> calculoFondoList = new ArrayList<>();
        String query = "select * from calculo_fondo";

        try (Connection conn = connectionHolder.getConnection();
             PreparedStatement ps = conn.prepareStatement(query);
             ResultSet rs = ps.executeQuery()) {

            while (rs.next()) {
                // Optional.get() throws NoSuchElementException if no caja has this caja_id, so
                // every row must reference an existing caja. That exception is not a SQLException
                // and is not caught here.
                Caja caja = DAOManager.getCajaDAO().getById(rs.getInt("caja_id")).get();

                CalculoFondo calculoFondo = new CalculoFondo();
                calculoFondo.setId(rs.getInt("id"));
                calculoFondo.setValor(rs.getInt("valor"));
                calculoFondo.setDescripcion(rs.getString("descripcion"));
                calculoFondo.setCaja(caja);

                calculoFondoList.add(calculoFondo);
            }
        }
        catch (SQLException e) {
            log.error("Error al intentar conseguir todos los CalculoFondo", e);
        }
        log.debug("Se encontraron " + calculoFondoList.size() + " CalculosFondo");
        return calculoFondoList;
    }

    /**
     * Compares with Caja.EMPTY by reference, so only that exact instance skips the query and
     * yields an empty list. Any other caja is matched by its id.
     */
    @Override
    public List<CalculoFondo> getByCaja(Caja caja) {
        log.debug("Se intentara conseguir todos los calculos fondo de la caja " + caja);
        List<CalculoFondo> calculoFondoList = new ArrayList<>();

        if (Caja.EMPTY == caja) return calculoFondoList;

        String query = "select * from calculo_fondo where caja_id = ?";

        try (Connection conn = connectionHolder.getConnection();
             PreparedStatement ps = conn.prepareStatement(query)) {
            ps.setInt(1, caja.getId());

            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    CalculoFondo calculoFondo = new CalculoFondo();
                    calculoFondo.setId(rs.getInt("id"));
                    calculoFondo.setValor(rs.getInt("valor"));
                    calculoFondo.setDescripcion(rs.getString("descripcion"));
                    // Every result shares the caller's caja object instead of a freshly loaded
                    // copy, which also saves one lookup per row.
                    calculoFondo.setCaja(caja);

                    calculoFondoList.add(calculoFondo);
                }
            }
        }
        catch (SQLException e) {
            log.error("Error al intentar conseguir los CalculoFondo de la caja " + caja, e);
        }
        log.debug("Se consiguieron " + calculoFondoList.size() + "CalculoFondo pertencientes a la caja " + caja);
        return calculoFondoList;
    }

    /**
     * Reads at most the first matching row. Its caja is loaded through DAOManager, under the same
     * rule that the referenced caja must exist.
     */
    @Override
    public Optional<CalculoFondo> getById(int id) {
        log.debug("Se intentara conseguir un CalculoFondo con id " + id);
        CalculoFondo calculoFondo = null;
        String query = "select * from calculo_fondo where id = ?";

        try (Connection conn = connectionHolder.getConnection();
             PreparedStatement ps = conn.prepareStatement(query)) {
            ps.setInt(1, id);

            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    Caja caja = DAOManager.getCajaDAO().getById(rs.getInt("caja_id")).get();

                    calculoFondo = new CalculoFondo();
                    calculoFondo.setId(rs.getInt("id"));
                    calculoFondo.setValor(rs.getInt("valor"));
                    calculoFondo.setDescripcion(rs.getString("descripcion"));
                    calculoFondo.setCaja(caja);
                }
            }
        }
        catch (SQLException e) {
            log.error("Error al intentar conseguir un CalculoFondo por su id " + id, e);
        }
        log.debug("El calculoFondo que se consiguio es " + calculoFondo);
        return Optional.ofNullable(calculoFondo);
    }

    /**
     * Lets SQLite add the valor column over the caja's rows and returns the total, or 0 for
     * Caja.EMPTY or on error.
     */
    @Override
    public int getTotalCalculoFondo(Caja caja) {
        log.debug("Se intentara conseguir la suma de los valores de los CalculosFondo de la caja " + caja);
        int sum = 0;

        if (Caja.EMPTY == caja) {
            log.debug("La caja que se entrego era Caja.EMPTY");
            return sum;
        }

        String query = "select sum(valor) from calculo_fondo where caja_id = ?";

        try (Connection conn = connectionHolder.getConnection();
             PreparedStatement ps = conn.prepareStatement(query)) {
            ps.setInt(1, caja.getId());

            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    // sum() over zero rows yields SQL NULL, which getInt turns into 0, so a caja
                    // with no rows gives 0. For example, rows with valor 1000 and 500 give 1500.
                    sum = rs.getInt(1);
                }
            }
        }
        catch (SQLException e) {
            log.error("Error al intentar conseguir el total de calculo fondo de la caja " + caja, e);
        }
        log.debug("La suma conseguida de los CalculoFondo de la caja " + caja + " es " + sum);
        return sum;
    }

    /**
     * Requires calculoFondo.getCaja() to be non-null and to carry the id of its stored caja, which
     * goes into caja_id. After the insert, the generated id is written back into calculoFondo.
     */
    @Override
    public void insert(CalculoFondo calculoFondo) {
        log.debug("Se intentara insertar el calculoFondo " + calculoFondo);
        String query = "insert into calculo_fondo (valor, descripcion, caja_id) values (?, ?, ?)";

        // En este caso declaramos la variable fuera del
        // try-resources dado que necesitamos hacer dos
        // consultas seguidas para poder obtener el valor
        // del id que se acaba de insertar.
        try (Connection conn = connectionHolder.getConnection()) {

            try (PreparedStatement ps = conn.prepareStatement(query)) {
                ps.setInt(1, calculoFondo.getValor());
                ps.setString(2, calculoFondo.getDescripcion());
                ps.setInt(3, calculoFondo.getCaja().getId());

                ps.executeUpdate();
            }

            // last_insert_rowid() is per connection, so it must run on conn right after the insert
            // to return this row's id.
            try (PreparedStatement ps = conn.prepareStatement("select last_insert_rowid()");
                 ResultSet rs = ps.executeQuery()) {
                rs.next();
                calculoFondo.setId(rs.getInt(1));
            }

        }
        catch (SQLException e) {
            log.error("Error al intentar insertar el CalculoFondo " + calculoFondo, e);
            throw new IllegalStateException(e);
        }
        log.debug("Se inserto el calculoFondo " + calculoFondo);
    }

    /**
     * Rewrites valor, descripcion and caja_id of the row with calculoFondo.getId(), so it can also
     * move the row to another caja. An unknown id changes zero rows without any error.
     */
    @Override
    public void update(CalculoFondo calculoFondo) {
        log.debug("Se intentara actualizar el CalculoFondo " + calculoFondo);
        String query = "update calculo_fondo set valor = ?, descripcion = ?, caja_id = ?  where id = ?";

        try (Connection conn = connectionHolder.getConnection();
             PreparedStatement ps = conn.prepareStatement(query)) {
            ps.setInt(1, calculoFondo.getValor());
            ps.setString(2, calculoFondo.getDescripcion());
            ps.setInt(3, calculoFondo.getCaja().getId());
            ps.setInt(4, calculoFondo.getId());

            ps.executeUpdate();
        }
        catch (SQLException e) {
            log.error("Error al intentar actualizar el CalculoFondo " + calculoFondo, e);
            throw new IllegalStateException(e);
        }
        log.debug("Se actualizo el CalculoFondo " + calculoFondo);
    }

    /**
     * Removes the row by id only, and the object is left as it is, id included. An id with no row
     * deletes nothing and raises no error.
     */
    @Override
    public void delete(CalculoFondo calculoFondo) {
        log.debug("Se intentara eliminar el CalculoFondo" + calculoFondo);
        String query = "delete from calculo_fondo where id = ?";

        try (Connection conn = connectionHolder.getConnection();
             PreparedStatement ps = conn.prepareStatement(query)) {
            ps.setInt(1, calculoFondo.getId());

            ps.executeUpdate();
        }
        catch (SQLException e) {
            log.error("Error al intentar eliminar el CalculoFondo " + calculoFondo, e);
            throw new IllegalStateException(e);
        }
        log.debug("El CalculoFondo " + calculoFondo + " fue eliminado de la base de datos");
    }
}
