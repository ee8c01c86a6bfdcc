/*
 * Reads and writes rows of the ingresos table in SQLite and maps them to Ingreso objects. Every
 * method opens its own connection from connectionHolder and runs a prepared statement; insert runs
 * two on the same connection. Row readers turn whichever of tipo_ingreso_id and caja_id the caller
 * has not supplied into full objects through the TipoIngresoDAO and CajaDAO from DAOManager, with
 * one lookup per row. A failed write, and a failed getAll, getById, getTotalIngreso or
 * getTotalIngresoMes, throws IllegalStateException; the other readers catch the SQLException and
 * give an empty or partial list, an empty Optional or zero. Every method that takes a Caja
 * returns early, without a query, when given the Caja.EMPTY instance.
 */
package lorralia.xyz.models.ingreso;

import lorralia.xyz.data.ConnectionHolder;
import lorralia.xyz.data.DAOManager;
import lorralia.xyz.data.SQLiteConnectionHolder;
import lorralia.xyz.models.caja.Caja;
import lorralia.xyz.models.caja.CajaDAO;
import lorralia.xyz.models.tipo_ingreso.TipoIngreso;
import lorralia.xyz.models.tipo_ingreso.TipoIngresoDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class SQLiteIngresoDAO implements IngresoDAO {

  /**
   * Used only to obtain a connection per call; each connection is closed by its try-with-resources
   * block, so none stays open between method calls.
   */
  private ConnectionHolder connectionHolder = new SQLiteConnectionHolder();

  @Override
  public List<Ingreso> getAll() {
    List<Ingreso> ingresosList = new ArrayList<>();
    String query = "select * from ingresos";
    try (Connection conn = connectionHolder.getConnection();
         PreparedStatement ps = conn.prepareStatement(query);
         ResultSet rs = ps.executeQuery()) {
      // Both lookups are obtained once before the loop and reused for every row.
      TipoIngresoDAO tipoIngresoDAO = DAOManager.getTipoIngresoDAO();
      CajaDAO cajaDAO = DAOManager.getCajaDAO();
      while (rs.next()) {
        // Optional.get() throws NoSuchElementException when the referenced tipo or caja is not
        // found; that is not a SQLException, so it leaves the method instead of being caught
        // below.
        TipoIngreso tipoIngreso = tipoIngresoDAO
          .getById(rs.getInt("tipo_ingreso_id"))
          .get();
        Caja caja = cajaDAO
          .getById(rs.getInt("caja_id"))
          .get();
        Ingreso ingreso = new Ingreso();
        ingreso.setId(rs.getInt("id"));
        ingreso.setValor(rs.getInt("valor"));
        ingreso.setNroZInicial(rs.getString("nro_z_inicial"));
        ingreso.setNroZFinal(rs.getString("nro_z_final"));
        ingreso.setNroInicial(rs.getString("nro_inicial"));
        ingreso.setNroFinal(rs.getString("nro_final"));
        ingreso.setTipoIngreso(tipoIngreso);
        ingreso.setCaja(caja);
        ingresosList.add(ingreso);
      }
    } catch (SQLException e) {
      throw new IllegalStateException(e);
    }
    return ingresosList;
  }

  @Override
  public List<Ingreso> getByCaja(Caja caja) {
    List<Ingreso> ingresosList = new ArrayList<>();
    // Reference comparison: only the Caja.EMPTY instance itself skips the query; another Caja with
    // the same fields still queries by its id.
    if (Caja.EMPTY == caja) return ingresosList;
    String query = "select * from ingresos where caja_id = ?";
    try (Connection conn = connectionHolder.getConnection();
         PreparedStatement ps = conn.prepareStatement(query)) {
      ps.setInt(1, caja.getId());
      try (ResultSet rs = ps.executeQuery()) {
        TipoIngresoDAO tipoIngresoDAO = DAOManager.getTipoIngresoDAO();
        while (rs.next()) {
          TipoIngreso tipoIngreso = tipoIngresoDAO
            .getById(rs.getInt("tipo_ingreso_id"))
            .get();
          Ingreso ingreso = new Ingreso();
          ingreso.setId(rs.getInt("id"));
          ingreso.setValor(rs.getInt("valor"));
          ingreso.setNroZInicial(rs.getString("nro_z_inicial"));
          ingreso.setNroZFinal(rs.getString("nro_z_final"));
          ingreso.setNroInicial(rs.getString("nro_inicial"));
          ingreso.setNroFinal(rs.getString("nro_final"));
          ingreso.setTipoIngreso(tipoIngreso);
          // The caller's Caja is attached instead of being reloaded, so every returned Ingreso
          // shares that one instance.
          ingreso.setCaja(caja);
          ingresosList.add(ingreso);
        }
      }
    } catch (SQLException e) {
        e.printStackTrace();
    }
    return ingresosList;
  }

  @Override
  public Optional<Ingreso> getById(int id) {
    // Stays null when no row matches, and ofNullable turns that into an empty Optional.
    Ingreso ingreso = null;
    String query = "select * from ingresos where id = ?";
    try (Connection conn = connectionHolder.getConnection();
         PreparedStatement ps = conn.prepareStatement(query)) {
      ps.setInt(1, id);
      try (ResultSet rs = ps.executeQuery()) {
        TipoIngresoDAO tipoIngresoDAO = DAOManager.getTipoIngresoDAO();
        CajaDAO cajaDAO = DAOManager.getCajaDAO();
        // Only the first matching row is read; any further rows are ignored.
        if (rs.next()) {
          TipoIngreso tipoIngreso = tipoIngresoDAO
            .getById(rs.getInt("tipo_ingreso_id"))
            .get();
          Caja caja = cajaDAO
            .getById(rs.getInt("caja_id"))
            .get();
          ingreso = new Ingreso();
          ingreso.setId(rs.getInt("id"));
          ingreso.setValor(rs.getInt("valor"));
          ingreso.setNroZInicial(rs.getString("nro_z_inicial"));
          ingreso.setNroZFinal(rs.getString("nro_z_final"));
          ingreso.setNroInicial(rs.getString("nro_inicial"));
          ingreso.setNroFinal(rs.getString("nro_final"));
          ingreso.setTipoIngreso(tipoIngreso);
          ingreso.setCaja(caja);
        }
      }
    } catch (SQLException e) {
      throw new IllegalStateException(e);
    }
    return Optional.ofNullable(ingreso);
  }

  @Override
  public List<Ingreso> getByTipoIngreso(TipoIngreso tipoIngreso) {
    List<Ingreso> ingresosList = new ArrayList<>();
    // The join keeps only ingresos whose tipo_ingreso_id exists in tipos_ingreso. Selecting
    // ingresos.* keeps the column names that the mapping below reads.
    String query = "select ingresos.* from ingresos inner join tipos_ingreso on (ingresos.tipo_ingreso_id = tipos_ingreso.id) where ingresos.tipo_ingreso_id = ?";
    try (Connection conn = connectionHolder.getConnection();
         PreparedStatement ps = conn.prepareStatement(query)) {
      ps.setInt(1, tipoIngreso.getId());
      try (ResultSet rs = ps.executeQuery()) {
        CajaDAO cajaDAO = DAOManager.getCajaDAO();
        while (rs.next()) {
          Caja caja = cajaDAO
            .getById(rs.getInt("caja_id"))
            .get();
          Ingreso ingreso = new Ingreso();
          ingreso.setId(rs.getInt("id"));
          ingreso.setValor(rs.getInt("valor"));
          ingreso.setNroZInicial(rs.getString("nro_z_inicial"));
          ingreso.setNroZFinal(rs.getString("nro_z_final"));
          ingreso.setNroInicial(rs.getString("nro_inicial"));
          ingreso.setNroFinal(rs.getString("nro_final"));
          // The passed TipoIngreso is reused for every row, so only the Caja needs a lookup.
          ingreso.setTipoIngreso(tipoIngreso);
          ingreso.setCaja(caja);
          ingresosList.add(ingreso);
        }
      }
    } catch (SQLException e) {
    }
    return ingresosList;
  }

  @Override
  public int getTotalIngreso(final Caja caja) {
    int total = 0;
    if (Caja.EMPTY == caja) return total;
    String query = "select sum(valor) from ingresos where caja_id = ?";
    try (Connection conn = connectionHolder.getConnection();
         PreparedStatement ps = conn.prepareStatement(query)) {
      ps.setInt(1, caja.getId());
      try (ResultSet rs = ps.executeQuery()) {
        if (rs.next()) {
          // sum over zero rows is SQL NULL, and getInt reads NULL as 0, so a Caja with no ingresos
          // reports 0. For example, rows valued 1000 and 2500 give 3500.
          total = rs.getInt(1);
        }
      }
    } catch (SQLException e) {
      throw new IllegalStateException(e);
    }
    return total;
  }

  @Override
  public int getTotalIngresoMes(YearMonth mes) {
    int total = 0;
    // Joins each ingreso to its caja in order to filter on the caja's fecha, and leaves out rows
    // with tipo_ingreso_id 5. getTotalExentasMes sums exactly those excluded rows, so the two
    // totals together cover every ingreso in the month.
    String query = "select sum(valor) from ingresos inner join caja on (ingresos.caja_id == caja.id) where caja.fecha between ? and ? and ingresos.tipo_ingreso_id != 5";
    try (Connection conn = connectionHolder.getConnection();
         PreparedStatement ps = conn.prepareStatement(query)) {
      // The bounds are the first and last day of the month as yyyy-MM-dd strings from
      // LocalDate.toString. SQL between includes both ends, so for a 30-day month days 01 through
      // 30 are matched against caja.fecha.
      LocalDate start = mes.atDay(1);
      LocalDate end = mes.atEndOfMonth();
      ps.setString(1, start.toString());
      ps.setString(2, end.toString());
      try (ResultSet rs = ps.executeQuery()) {
        if (rs.next()) {
          total = rs.getInt(1);
        }
      }
    } catch (SQLException e) {
      throw new IllegalStateException(e);
    }
    return total;
  }

  @Override
  public int getTotalExentasMes(YearMonth mes) {
    int total = 0;
    // Uses the same month bounds as getTotalIngresoMes, but keeps only rows with tipo_ingreso_id
    // 5.
    String query = "select sum(valor) from ingresos inner join caja on (ingresos.caja_id == caja.id) where caja.fecha between ? and ? and ingresos.tipo_ingreso_id = 5";
    try (Connection conn = connectionHolder.getConnection();
         PreparedStatement ps = conn.prepareStatement(query)) {
      LocalDate start = mes.atDay(1);
      LocalDate end = mes.atEndOfMonth();
      ps.setString(1, start.toString());
      ps.setString(2, end.toString());
      try (ResultSet rs = ps.executeQuery()) {
        if (rs.next()) {
          total = rs.getInt(1);
        }
      }
    } catch (SQLException e) {
    }
    return total;
  }

  @Override
  public int getTotalIngresoEnCajaPorTipo(Caja caja, TipoIngreso tipoIngreso) {
    int total = 0;
    if (caja == Caja.EMPTY) return total;
    String query = "select sum(valor) from ingresos where caja_id = ? and tipo_ingreso_id = ?";
    try (Connection conn = connectionHolder.getConnection();
         PreparedStatement ps = conn.prepareStatement(query)) {
      ps.setInt(1, caja.getId());
      // Both ids must match. When no row matches, the NULL sum reads as 0, just as it does in
      // getTotalIngreso.
      ps.setInt(2, tipoIngreso.getId());
      try (ResultSet rs = ps.executeQuery()) {
        if (rs.next()) {
          total = rs.getInt(1);
        }
      }
    } catch (SQLException e) {
    }
    return total;
  }


  @Override
  public Optional<String> getPrimerNroInicialDeCajaDeTipo(Caja caja,
                                                    TipoIngreso tipoIngreso) {
    String nroInicial = null;
    if (caja == Caja.EMPTY) return Optional.ofNullable(nroInicial);
    // Sorting by nro_inicial ascending with limit 1 returns the lowest starting number of that
    // type in the Caja; for example, rows starting at 100 and 151 yield 100. With no such rows the
    // Optional is empty.
    String query = "select nro_inicial from ingresos where caja_id = ? and " +
      "tipo_ingreso_id = ? order by nro_inicial asc limit 1";
    try (Connection conn = connectionHolder.getConnection();
         PreparedStatement ps = conn.prepareStatement(query)) {
      ps.setInt(1, caja.getId());
      ps.setInt(2, tipoIngreso.getId());
      try (ResultSet rs = ps.executeQuery()) {
        if (rs.next()) {
          nroInicial = rs.getString(1);
        }
      }
    } catch (SQLException e) {
    }
    return Optional.ofNullable(nroInicial);
  }

  @Override
  public Optional<String> getUltimoNroFinalDeCajaDeTipo(Caja caja,
                                                  TipoIngreso tipoIngreso) {
    String nroFinal = null;
    if (caja == Caja.EMPTY) return Optional.ofNullable(nroFinal);
    // Picks the row with the greatest nro_inicial and returns that row's nro_final, not the
    // greatest nro_final overall. For example, rows 100 to 150 and 151 to 200 yield 200.
    String query = "select nro_final from ingresos where caja_id = ? and " +
      "tipo_ingreso_id = ? order by nro_inicial desc limit 1";
    try (Connection conn = connectionHolder.getConnection();
         PreparedStatement ps = conn.prepareStatement(query)) {
      ps.setInt(1, caja.getId());
      ps.setInt(2, tipoIngreso.getId());
      try (ResultSet rs = ps.executeQuery()) {
        if (rs.next()) {
          nroFinal = rs.getString(1);
        }
      }
    } catch (SQLException e) {
        e.printStackTrace();
    }
    return Optional.ofNullable(nroFinal);
  }

  @Override
  public Optional<String> getPrimerNroZInicialDeCaja(Caja caja) {
    String nroZInicial = null;
    if (caja == Caja.EMPTY) return Optional.ofNullable(nroZInicial);
    // The type is fixed at tipo_ingreso_id 1. The Z start is taken from the row with the lowest
    // nro_inicial, so the order follows the regular number, not the Z number.
    String query = "select nro_z_inicial from ingresos where caja_id = ? and " +
      "tipo_ingreso_id = 1 order by nro_inicial asc limit 1";
    try (Connection conn = connectionHolder.getConnection();
         PreparedStatement ps = conn.prepareStatement(query)) {
      ps.setInt(1, caja.getId());
      try (ResultSet rs = ps.executeQuery()) {
        if (rs.next()) {
          nroZInicial = rs.getString(1);
        }
      }
    } catch (SQLException e) {
        e.printStackTrace();
    }
    return Optional.ofNullable(nroZInicial);
  }

  @Override
  public Optional<String> getUltimoNroZFinalDeCaja(Caja caja) {
    String nroZFinal = null;
    if (caja == Caja.EMPTY) return Optional.ofNullable(nroZFinal);
    // Mirrors getPrimerNroZInicialDeCaja: the type 1 row with the highest nro_inicial supplies
    // nro_z_final.
    String query = "select nro_z_final from ingresos where caja_id = ? and " +
      "tipo_ingreso_id = 1 order by nro_inicial desc limit 1";
    try (Connection conn = connectionHolder.getConnection();
         PreparedStatement ps = conn.prepareStatement(query)) {
      ps.setInt(1, caja.getId());
      try (ResultSet rs = ps.executeQuery()) {
        if (rs.next()) {
          nroZFinal = rs.getString(1);
        }
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }
    return Optional.ofNullable(nroZFinal);
  }

  @Override
  public void insert(Ingreso ingreso) {
    String query = "insert into ingresos (valor, nro_z_inicial, nro_z_final," +
      " nro_inicial, nro_final, tipo_ingreso_id, caja_id)" +
      " values (?,?,?,?,?,?,?)";
    // The insert and the id read share this one connection, because SQLite's last_insert_rowid()
    // reports the last row inserted on the same connection. A separate connection would not see
    // this insert.
    try (Connection conn = connectionHolder.getConnection()) {
      try (PreparedStatement ps = conn.prepareStatement(query)) {
        ps.setInt(1, ingreso.getValor());
        ps.setString(2, ingreso.getNroZInicial());
        ps.setString(3, ingreso.getNroZFinal());
        ps.setString(4, ingreso.getNroInicial());
        ps.setString(5, ingreso.getNroFinal());
        // getTipoIngreso() and getCaja() must be non-null. A null here throws
        // NullPointerException, which the SQLException catch does not handle.
        ps.setInt(6, ingreso.getTipoIngreso().getId());
        ps.setInt(7, ingreso.getCaja().getId());
        ps.executeUpdate();
      }
      // Read back the id assigned to the new row
      try (PreparedStatement ps = conn.prepareStatement("select last_insert_rowid()");
           ResultSet rs = ps.executeQuery()) {
        // Selecting last_insert_rowid() always yields one row. Its value is written back into the
        // same Ingreso object the caller passed in.
        rs.next();
        ingreso.setId(rs.getInt(1));
      }
    } catch (SQLException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public void update(Ingreso ingreso) {
    String query = "update ingresos set valor = ?, nro_z_inicial = ?, " +
      "nro_z_final = ?, nro_inicial = ?, nro_final = ?, tipo_ingreso_id = ?, " +
      "caja_id = ? where id = ?";
    try (Connection conn = connectionHolder.getConnection();
         PreparedStatement ps = conn.prepareStatement(query)) {
      ps.setInt(1, ingreso.getValor());
      ps.setString(2, ingreso.getNroZInicial());
      ps.setString(3, ingreso.getNroZFinal());
      ps.setString(4, ingreso.getNroInicial());
      ps.setString(5, ingreso.getNroFinal());
      ps.setInt(6, ingreso.getTipoIngreso().getId());
      ps.setInt(7, ingreso.getCaja().getId());
      // The row is chosen by getId(), and every other column is overwritten with the object's
      // current values. An id that matches no row changes nothing and raises no error.
      ps.setInt(8, ingreso.getId());
      ps.executeUpdate();
    } catch (SQLException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public void delete(Ingreso ingreso) {
    String query = "delete from ingresos where id = ?";
    try (Connection conn = connectionHolder.getConnection();
         PreparedStatement ps = conn.prepareStatement(query)) {
      // Only the id is used; the other fields of the Ingreso play no part in the delete.
      ps.setInt(1, ingreso.getId());
      ps.executeUpdate();
    } catch (SQLException e) {
      throw new IllegalStateException(e);
    }
  }

}
