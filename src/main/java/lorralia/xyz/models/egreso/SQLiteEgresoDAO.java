/*
 * Reads and writes Egreso rows in the SQLite egresos table, turning each row into an Egreso with
 * its TipoEgreso and Caja attached. Each method opens its own connection from connectionHolder and
 * closes it through try-with-resources, so no connection or statement is shared between calls.
 * Related objects are resolved through the DAOs that DAOManager hands out, unless the caller
 * already passed them in. An SQLException is logged; writers and getAll then throw
 * IllegalStateException, while the other readers return what was gathered before the failure and
 * totals stay 0.
 */
package lorralia.xyz.models.egreso;

import lorralia.xyz.data.ConnectionHolder;
import lorralia.xyz.data.DAOManager;
import lorralia.xyz.data.SQLiteConnectionHolder;
import lorralia.xyz.models.caja.Caja;
import lorralia.xyz.models.caja.CajaDAO;
import lorralia.xyz.models.tipo_egreso.TipoEgreso;
import lorralia.xyz.models.tipo_egreso.TipoEgresoDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SQLiteEgresoDAO implements EgresoDAO {
    
    private static final Logger log = LogManager.getLogger(SQLiteEgresoDAO.class);
    
    /**
     * Supplies a new connection for every call; each method closes the connection it receives
     * before returning.
     */
    private ConnectionHolder connectionHolder = new SQLiteConnectionHolder();

    @Override
    public List<Egreso> getAll() {
        log.debug("Se intentara conseguir todos los Egreso");
        List<Egreso> egresoList = new ArrayList<>();
        String query = "select * from egresos";
        try (Connection conn = connectionHolder.getConnection();
             PreparedStatement ps = conn.prepareStatement(query);
             ResultSet rs = ps.executeQuery())
        {
            // Both lookup DAOs are fetched once before the loop, but every row still costs one
            // tipo query and one caja query on top of the main select.
            TipoEgresoDAO tipoEgresoDAO = DAOManager.getTipoEgresoDAO();
            CajaDAO cajaDAO = DAOManager.getCajaDAO();
            while (rs.next()) {
                // get() assumes each tipo_egreso_id and caja_id points at an existing row; a
                // missing one throws NoSuchElementException, which is not an SQLException and so
                // leaves the method uncaught.
                TipoEgreso tipoEgreso = tipoEgresoDAO.getById(rs.getInt("tipo_egreso_id")).get();
                Caja caja = cajaDAO.getById(rs.getInt("caja_id")).get();
                
                Egreso egreso = new Egreso();
                egreso.setId(rs.getInt("id"));
                egreso.setNro(rs.getString("nro"));
                egreso.setDescripcion(rs.getString("descripcion"));
                egreso.setValor(rs.getInt("valor"));
                egreso.setTipoEgreso(tipoEgreso);
                egreso.setCaja(caja);
                
                egresoList.add(egreso);
            }
        } catch (SQLException e) {
            // Reaching here ends the loop early, so the Egresos built before the error are not
            // returned as if they were all.
            log.error("Error al intentar conseguir todos los Egreso", e);
            throw new IllegalStateException(e);
        }
        
        log.debug("Se consiguieron " + egresoList.size() + " Egreso");
        return egresoList;
    }

    @Override
    public Optional<Egreso> getById(int id) {
        log.debug("Se intentara conseguir un Egreso con el id " + id);
        // Stays null when no row has this id or the query fails, and Optional.ofNullable below
        // turns that into an empty Optional.
        Egreso egreso = null;
        String query = "select * from egresos where id = ?";
        try (Connection conn = connectionHolder.getConnection();
             PreparedStatement ps = conn.prepareStatement(query);
        ) {
            ps.setInt(1, id);
            try (ResultSet rs = ps.executeQuery();) {
                // The id is treated as unique, so only the first matching row is read.
                if (rs.next()) {
                    TipoEgresoDAO tipoEgresoDAO = DAOManager.getTipoEgresoDAO();
                    TipoEgreso tipoEgreso = tipoEgresoDAO.getById(rs.getInt("tipo_egreso_id")).get();

                    CajaDAO cajaDAO = DAOManager.getCajaDAO();
                    Caja caja = cajaDAO.getById(rs.getInt("caja_id")).get();

                    egreso = new Egreso();
                    egreso.setId(rs.getInt("id"));
                    egreso.setNro(rs.getString("nro"));
                    egreso.setDescripcion(rs.getString("descripcion"));
                    egreso.setValor(rs.getInt("valor"));
                    egreso.setTipoEgreso(tipoEgreso);
                    egreso.setCaja(caja);
                }
            }
        } catch (SQLException e) {
            log.error("Error al intentar conseguir el Egreso con id " + id, e);
        }
        
        log.debug("Se consiguio el egreso " + egreso);
        return Optional.ofNullable(egreso);
    }

    @Override
    public List<Egreso> getByCaja(Caja caja) {
        log.debug("Se intentara conseguir los egresos de la caja " + caja);
        List<Egreso> egresoList = new ArrayList<>();
        // Compares references, so only the Caja.EMPTY instance itself returns an empty list
        // without touching the database.
        if (Caja.EMPTY == caja) {
            log.debug("La caja entregada es Caja.EMPY");
            return egresoList;
        }
        String query = "select * from egresos where caja_id = ?";
        try (Connection conn = connectionHolder.getConnection();
             PreparedStatement ps = conn.prepareStatement(query);
        ) {
            ps.setInt(1, caja.getId());
            try (ResultSet rs = ps.executeQuery();) {
                while (rs.next()) {
                    // The tipo is still resolved per row, because the egresos of one caja can
                    // carry different tipos.
                    TipoEgresoDAO tipoEgresoDAO = DAOManager.getTipoEgresoDAO();
                    TipoEgreso tipoEgreso = tipoEgresoDAO.getById(rs.getInt("tipo_egreso_id")).get();

                    Egreso egreso = new Egreso();
                    egreso.setId(rs.getInt("id"));
                    egreso.setNro(rs.getString("nro"));
                    egreso.setDescripcion(rs.getString("descripcion"));
                    egreso.setValor(rs.getInt("valor"));
                    egreso.setTipoEgreso(tipoEgreso);
                    // The caller's Caja is attached instead of being reloaded, so every Egreso in
                    // the list shares that one instance.
                    egreso.setCaja(caja);
                    
                    egresoList.add(egreso);
                }
            }
        } catch (SQLException e) {
            log.error("Error al intentar conseguir los egreso de la caja " + caja, e);
        }
        
        log.debug("Se consieron " + egresoList.size() + " Egreso");
        return egresoList;
    }

    @Override
    public List<Egreso> getByNro(String nro) {
        log.debug("Se intentara conseguir los Egreso con nro " + nro);
        List<Egreso> egresoList = new ArrayList<>();
        // nro is not treated as unique: every matching row is returned, each with its own tipo and
        // caja lookup.
        String query = "select * from egresos where nro = ?";
        try (Connection conn = connectionHolder.getConnection();
             PreparedStatement ps = conn.prepareStatement(query);
            ){
            ps.setString(1, nro);
            try(ResultSet rs = ps.executeQuery();) {
                TipoEgresoDAO tipoEgresoDAO = DAOManager.getTipoEgresoDAO();
                CajaDAO cajaDAO = DAOManager.getCajaDAO();
                while (rs.next()) {
                    TipoEgreso tipoEgreso = tipoEgresoDAO.getById(rs.getInt("tipo_egreso_id")).get();
                    Caja caja = cajaDAO.getById(rs.getInt("caja_id")).get();

                    Egreso egreso = new Egreso();
                    egreso.setId(rs.getInt("id"));
                    egreso.setNro(rs.getString("nro"));
                    egreso.setDescripcion(rs.getString("descripcion"));
                    egreso.setValor(rs.getInt("valor"));
                    egreso.setTipoEgreso(tipoEgreso);
                    egreso.setCaja(caja);

                    egresoList.add(egreso);
                }
            }
        } catch (SQLException e) {
            log.error("Error al intentar conseguir los Egreso con nro " + nro, e);
        }
        
        log.debug("Se consiguieron " + egresoList.size() + " Egreso");
        return egresoList;
    }

    @Override
    public List<Egreso> getByTipoEgreso(TipoEgreso tipoEgreso) {
        log.debug("Se intentara conseguir los Egreso con TipoEgreso " + tipoEgreso);
        List<Egreso> egresoList = new ArrayList<>();
        // Reference check against the sentinel: the TipoEgreso.EMPTY instance returns an empty
        // list before any query runs.
        if (TipoEgreso.EMPTY == tipoEgreso) {
            log.debug("El tipo egreso era TipoEgreso.EMPY");
            return egresoList;
        }
        
        String query = "select * from egresos where tipo_egreso_id = ?";
        try (Connection conn = connectionHolder.getConnection();
             PreparedStatement ps = conn.prepareStatement(query);
        ) {
            ps.setInt(1, tipoEgreso.getId());
            try (ResultSet rs = ps.executeQuery();) {
                CajaDAO cajaDAO = DAOManager.getCajaDAO();
                while (rs.next()) {
                    // Only the caja needs a lookup here; the tipo is the argument itself, shared
                    // by all results.
                    Caja caja = cajaDAO.getById(rs.getInt("caja_id")).get();
                    Egreso egreso = new Egreso();
                    egreso.setId(rs.getInt("id"));
                    egreso.setNro(rs.getString("nro"));
                    egreso.setDescripcion(rs.getString("descripcion"));
                    egreso.setValor(rs.getInt("valor"));
                    egreso.setTipoEgreso(tipoEgreso);
                    egreso.setCaja(caja);
                    
                    egresoList.add(egreso);
                }
            }
        } catch (SQLException e) {
            log.error("Error al intentar conseguir los Egreso para el TipoEgreso " + tipoEgreso, e);
        }
        
        log.debug("Se consiguieron " + egresoList.size() + " Egresos");
        return egresoList;
    }
    
    @Override
    public List<Egreso> getByTipoEgresoEnCaja(TipoEgreso tipoEgreso, Caja caja) {
        log.debug("Se intentara conseguir los Egresos pertencienes al tipoEgreso " + tipoEgreso + " y a la caja " + caja);
        List<Egreso> egresoList = new ArrayList<>();
        // Either sentinel on its own returns an empty list before any query runs.
        if (caja == Caja.EMPTY || tipoEgreso == TipoEgreso.EMPTY) {
            log.debug("La caja o el tipoEgreso eran EMPTY");
            return egresoList;
        }
        String query = "select * from egresos where tipo_egreso_id = ? and caja_id = ?";
        try (Connection conn = connectionHolder.getConnection();
             PreparedStatement ps = conn.prepareStatement(query);
            ) {
            // Parameters follow the placeholder order: tipo first, then caja.
            ps.setInt(1, tipoEgreso.getId());
            ps.setInt(2, caja.getId());
            try (ResultSet rs = ps.executeQuery();) {
                while (rs.next()) {
                    Egreso egreso = new Egreso();
                    egreso.setId(rs.getInt("id"));
                    egreso.setNro(rs.getString("nro"));
                    egreso.setDescripcion(rs.getString("descripcion"));
                    egreso.setValor(rs.getInt("valor"));
                    // Both related objects come from the arguments, so this method makes no lookup
                    // queries at all.
                    egreso.setTipoEgreso(tipoEgreso);
                    egreso.setCaja(caja);

                    egresoList.add(egreso);
                }
            }
        } catch (SQLException e) {
            log.error("Error al intentar conseguir los egresos pertenecientes al tipoEgreso " + tipoEgreso + " y a la caja " + caja, e);
        }
        
        return egresoList;
    }

    @Override
    public int getTotalEgreso(Caja caja) {
        log.debug("Se intentara conseguir la suma de egreso de la caja " + caja);
        int total = 0;

        if (Caja.EMPTY == caja) {
            log.debug("La caja era Caja.EMPTY");
            return total;
        }
        
        // sum over zero rows yields SQL NULL, and getInt reads NULL as 0, so a caja with no
        // egresos totals 0, while rows valued 1500 and 500 total 2000.
        String query = "select sum(valor) from egresos where caja_id = ?";
        try (Connection conn = connectionHolder.getConnection();
             PreparedStatement ps = conn.prepareStatement(query);
        ) {
            ps.setInt(1, caja.getId());
            try (ResultSet rs = ps.executeQuery();) {
                // An aggregate query always returns one row; the check only guards the read.
                if (rs.next()) {
                    total = rs.getInt(1);
                }
                
            }
        } catch (SQLException e) {
            log.error("Error al intentar conseguir la suma de egresos de la caja " + caja, e);
        }
        
        log.debug("El total obtenido es " + total);
        return total;
    }

    @Override
    public int getTotalEgresoMesPorTipo(YearMonth mes, TipoEgreso tipo) {
        log.debug("Se intentara conseguir el total de egresos en el mes " + mes + " y del tipo " + tipo);
        int total = 0;
        // Only the tipo is checked for the sentinel; the month has no empty case and always
        // produces a date range.
        if (TipoEgreso.EMPTY == tipo) {
            log.debug("El TipoEgreso era TipoEgreso.EMPTY");
            return total;
        }
        
        // The month becomes its first and last day, so a 30-day month gives day 1 and day 30;
        // BETWEEN is inclusive, so egresos on both boundary days are counted.
        LocalDate start = mes.atDay(1);
        LocalDate end = mes.atEndOfMonth();
        // The inner join keeps only egresos whose caja_id has a matching caja row, so an egreso
        // without one is left out of the sum.
        String query = "select sum(valor) from egresos inner join caja on (egresos.caja_id = caja.id) where fecha between ? and ? and tipo_egreso_id = ?";
        try (Connection conn = connectionHolder.getConnection();
             PreparedStatement ps = conn.prepareStatement(query);
            ) {
            // Both bounds are bound as the ISO-8601 yyyy-MM-dd text that LocalDate.toString
            // produces.
            ps.setString(1, start.toString());
            ps.setString(2, end.toString());
            ps.setInt(3, tipo.getId());
            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    total = rs.getInt(1);
                }
            }
        } catch (SQLException e) {
            log.error("Error al intentar conseguir la suma de egresos en el mes " + mes + " y del tipo egreso " + tipo, e);
        }
        
        log.debug("El total obtenido es " + total);
        return total;
    }

    @Override
    public void insert(Egreso egreso) {
        log.debug("Se intentara insertar el egreso " + egreso);
        // id is absent from the column list, so SQLite assigns it and it is read back afterwards.
        String query = "insert into egresos (nro, descripcion, valor, tipo_egreso_id, caja_id) values (?,?,?,?,?)";
        try (Connection conn = connectionHolder.getConnection();) {
            try(PreparedStatement ps = conn.prepareStatement(query);) {
                ps.setString(1, egreso.getNro());
                ps.setString(2, egreso.getDescripcion());
                ps.setInt(3, egreso.getValor());
                // getTipoEgreso and getCaja are dereferenced, so both must be set before insert is
                // called.
                ps.setInt(4, egreso.getTipoEgreso().getId());
                ps.setInt(5, egreso.getCaja().getId());
                ps.executeUpdate();
            }
            
            // last_insert_rowid() is tracked per connection in SQLite, so it has to run on the
            // same conn as the insert to return this egreso's new id.
            try (PreparedStatement ps = conn.prepareStatement("select last_insert_rowid()");
                 ResultSet rs = ps.executeQuery();) {
                rs.next();
                // The generated id is written back into the passed object so later update or
                // delete calls can find the row; if the insert throws, this step is skipped and
                // the object keeps its previous id.
                egreso.setId(rs.getInt(1));
            }
        } catch (SQLException e) {
            log.error("Error al intentar insertar el egreso " + egreso, e);
            throw new IllegalStateException(e);
        }
        
        log.debug("Se inserto el egreso " + egreso);
    }

    @Override
    public void update(Egreso egreso) {
        log.debug("Se intentara actualizar el egreso " + egreso);
        // Every column is rewritten from the object and the row is chosen by id; an id with no
        // matching row changes nothing and raises no error.
        String query = "update egresos set nro = ?, descripcion = ?, valor = ?, tipo_egreso_id = ?, caja_id = ? where id = ? ";
        try (Connection conn = connectionHolder.getConnection();
             PreparedStatement ps = conn.prepareStatement(query);
            ){
            ps.setString(1, egreso.getNro());
            ps.setString(2, egreso.getDescripcion());
            ps.setInt(3, egreso.getValor());
            // Both related objects are dereferenced here, so they must be non-null, just as in
            // insert.
            ps.setInt(4, egreso.getTipoEgreso().getId());
            ps.setInt(5, egreso.getCaja().getId());
            ps.setInt(6, egreso.getId());
            ps.executeUpdate();
        } catch (SQLException e) {
            log.error("Error al intentar actualizar el egreso " + egreso, e);
            throw new IllegalStateException(e);
        }
        
        log.debug("Se actualizo el egreso " + egreso);
    }

    @Override
    public void delete(Egreso egreso) {
        log.debug("Se intentara eliminar el egreso " + egreso);
        String query = "delete from egresos where id = ? ";
        try (Connection conn = connectionHolder.getConnection();
             PreparedStatement ps = conn.prepareStatement(query);
            ){
            // Only the id is used to pick the row; the object's other fields play no part in the
            // delete.
            ps.setInt(1, egreso.getId());
            ps.executeUpdate();
        } catch (SQLException e) {
            log.error("Error al intentar eliminar el egreso " + egreso, e);
            throw new IllegalStateException(e);
        }
        
        log.debug("Se elimino el egreso " + egreso);
    }
    
}
