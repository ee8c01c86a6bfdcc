/*
 * Stores Caja records in the SQLite table caja, mapping its id, fecha and fondo columns onto Caja
 * objects. Each method takes a connection from the holder and closes it on exit, so no connection
 * is kept between calls. Dates are written as LocalDate.toString ISO text and read back with
 * LocalDate.parse. A SQLException is logged; writers and getByFecha then throw
 * IllegalStateException, while getAll and getById return what they gathered.
 */
package lorralia.xyz.models.caja;

import lorralia.xyz.data.SQLiteConnectionHolder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SQLiteCajaDAO implements CajaDAO {

    private static final Logger log = LogManager.getLogger(SQLiteCajaDAO.class);

    private SQLiteConnectionHolder connectionHolder;

    public SQLiteCajaDAO() {
        this.connectionHolder = new SQLiteConnectionHolder();
    }

    /**
     * Reads every row into a new Caja. On a failure the rows already read are still returned, and
     * if no connection is obtained the list is empty.
     */
    @Override
    public List<Caja> getAll() {
        log.debug("Se intentara conseguir todas las Cajas");
        List<Caja> cajaList = new ArrayList<>();

        try (Connection conn = connectionHolder.getConnection()) {
            String query = "select * from caja";

            try (PreparedStatement ps = conn.prepareStatement(query);
                 ResultSet rs = ps.executeQuery()) {

                while (rs.next()) {
                    Caja caja = new Caja();
                    caja.setId(rs.getInt("id"));
                    // LocalDate.parse throws an unchecked DateTimeParseException if a stored fecha
                    // is not ISO yyyy-MM-dd text, and that exception is not caught by the
                    // SQLException handler below.
                    caja.setFecha(LocalDate.parse(rs.getString("fecha")));
                    caja.setFondo(rs.getInt("fondo"));

                    cajaList.add(caja);
                }
            }
        }
        catch (SQLException e) {
            log.error("Error al intentar obtener todas las Cajas", e);
        }
        log.debug("Se encontraron " + cajaList.size() + " cajas");
        return cajaList;
    }

    /**
     * Returns empty when no row has the id or the query fails. The loop overwrites caja on each
     * row, so if several rows matched, the last one read is returned.
     */
    @Override
    public Optional<Caja> getById(int id) {
        log.debug("Se intentara conseguir una Caja con el id " + id);
        Caja caja = null;
        String query = "select * from caja where id = ?";

        try (Connection conn = connectionHolder.getConnection();
            PreparedStatement ps = conn.prepareStatement(query)) {
            ps.setInt(1, id);

            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    caja = new Caja();
                    caja.setId(rs.getInt("id"));
                    caja.setFecha(LocalDate.parse(rs.getString("fecha")));
                    caja.setFondo(rs.getInt("fondo"));
                }
            }
        }
        catch (SQLException e) {
            log.error("Error al intentar conseguir la caja con id " + id, e);
        }
        log.debug("La caja que se consigio es " + caja);
        return Optional.ofNullable(caja);
    }

    /**
     * Matches the fecha column as text, so only rows whose stored text equals fecha.toString() are
     * found, and fecha must be non-null. As in getById, the last matching row wins.
     */
    @Override
    public Optional<Caja> getByFecha(LocalDate fecha) {
        log.debug("Se intentara conseguir la caja con fecha " + fecha);
        Caja caja = null;
        String query = "select * from caja where fecha = ?";

        try (Connection conn = connectionHolder.getConnection();
             PreparedStatement ps = conn.prepareStatement(query)) {
            ps.setString(1, fecha.toString());

            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    caja = new Caja();
                    caja.setId(rs.getInt("id"));
                    caja.setFecha(LocalDate.parse(rs.getString("fecha")));
                    caja.setFondo(rs.getInt("fondo"));
                }
            }
        }
        catch (SQLException e) {
            log.error("Error al intentar conseguir la caja con fecha " + fecha, e);
            throw new IllegalStateException(e);
        }
        log.debug("Se consiguio la caja " + caja);
        return Optional.ofNullable(caja);
    }

    /**
     * Writes fecha and fondo, then stores the generated id in the given caja, so callers read the
     * new id from the same object.
     */
    @Override
    public void insert(Caja caja) {
        log.debug("Se intentara insertar la caja " + caja);
        String query = "insert into caja (fecha, fondo) values (?, ?)";

        // En este caso declaramos la variable fuera del
        // try-resources dado que necesitamos hacer dos
        // consultas seguidas para poder obtener el valor
        // del id que se acaba de insertar.
        try (Connection conn = connectionHolder.getConnection()) {

            try (PreparedStatement ps = conn.prepareStatement(query)) {
                ps.setString(1, caja.getFecha().toString());
                ps.setInt(2, caja.getFondo());

                ps.executeUpdate();
            }

            // last_insert_rowid() reports the last insert made on this connection, so it must run
            // on conn after the insert and not on a new connection.
            try (PreparedStatement ps = conn.prepareStatement("select last_insert_rowid()");
                 ResultSet rs = ps.executeQuery()) {
                rs.next();
                caja.setId(rs.getInt(1));
            }

        }
        catch (SQLException e) {
            // If either step fails, caja keeps whatever id it had before the call and the error
            // reaches the caller.
            log.error("Error al intentar insertar la caja " + caja, e);
            throw new IllegalStateException(e);
        }
        log.debug("Se inserto al caja " + caja);
    }

    /**
     * Overwrites fecha and fondo of the row whose id equals caja.getId(). If no row has that id,
     * nothing changes and nothing reports it.
     */
    @Override
    public void update(Caja caja) {
        log.debug("Se intentara actualizar la caja " + caja);
        String query = "update caja set fecha = ?, fondo = ? where id = ?";

        try (Connection conn = connectionHolder.getConnection();
             PreparedStatement ps = conn.prepareStatement(query)) {
            ps.setString(1, caja.getFecha().toString());
            ps.setInt(2, caja.getFondo());
            ps.setInt(3, caja.getId());

            ps.executeUpdate();
        }
        catch (SQLException e) {
            log.error("Error al intentar actualizar la caja " + caja, e);
            throw new IllegalStateException(e);
        }
        log.debug("Se actualizo la caja " + caja);
    }
}
