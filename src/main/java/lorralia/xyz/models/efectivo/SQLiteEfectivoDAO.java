/*
 * Stores and loads Efectivo objects in the SQLite table efectivos, whose nine numeric columns
 * (veinte_mil through diez) map one to one onto Efectivo fields. Every method takes its own
 * connection from the holder and closes it with try-with-resources. Row reads resolve caja_id
 * through the CajaDAO from DAOManager, while getByCaja attaches the Caja it was given.
 * SQLExceptions are logged; a failed write then throws IllegalStateException, while a failed read
 * looks like an empty list, an empty Optional or a zero total.
 */
package lorralia.xyz.models.efectivo;

import lorralia.xyz.data.ConnectionHolder;
import lorralia.xyz.data.DAOManager;
import lorralia.xyz.data.SQLiteConnectionHolder;
import lorralia.xyz.models.caja.Caja;
import lorralia.xyz.models.caja.CajaDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SQLiteEfectivoDAO implements EfectivoDAO {

	private static final Logger log = LogManager.getLogger(SQLiteEfectivoDAO.class);
	/**
	 * Connection source; getConnection() is called once per method, and that connection is closed
	 * when its try block exits.
	 */
	private ConnectionHolder connectionHolder = new SQLiteConnectionHolder();

	@Override
	public List<Efectivo> getAll() {
		log.debug("Se intentara conseguir todas los Efectivo");
		List<Efectivo> efectivoList = new ArrayList<>();
		
		String query = "select * from efectivos";
		
		try (
			Connection conn = connectionHolder.getConnection();
			PreparedStatement ps = conn.prepareStatement(query);
			ResultSet rs = ps.executeQuery();
		) {
			// Fetched once before the loop and reused for each row's Caja lookup.
			CajaDAO cajaDAO = DAOManager.getCajaDAO();
			while (rs.next()) {
				// get() throws NoSuchElementException if no Caja has this caja_id; only
				// SQLException is caught, so that exception leaves the method and the list built
				// so far is lost.
				Caja caja = cajaDAO.getById(rs.getInt("caja_id")).get();
				
				Efectivo efectivo = new Efectivo();
				efectivo.setCaja(caja);
				efectivo.setId( rs.getInt("id") );
				// Each setter reads its column by name, so the column order returned by select *
				// does not matter.
				efectivo.setVeinteMil( rs.getInt("veinte_mil") );
				efectivo.setDiezMil( rs.getInt("diez_mil") );
				efectivo.setCincoMil( rs.getInt("cinco_mil") );
				efectivo.setDosMil( rs.getInt("dos_mil") );
				efectivo.setMil( rs.getInt("mil") );
				efectivo.setQuinientos( rs.getInt("quinientos") );
				efectivo.setCien( rs.getInt("cien") );
				efectivo.setCincuenta( rs.getInt("cincuenta") );
				efectivo.setDiez( rs.getInt("diez") );
				
				efectivoList.add(efectivo);
			}
			
		} catch (SQLException e) {
			// Rows mapped before the failure are still returned.
			log.error("Erro al intentar conseguir todos los Efectivo", e);
		}
		
		log.debug("Se consiguieron " + efectivoList.size() + " Efectivo");
		return efectivoList;
	}

	/**
	 * Returns an empty Optional when no row has this id or when the query fails.
	 */
	@Override
	public Optional<Efectivo> getById(int id) {
		log.debug("Se intentara conseguir un Efectivo con id " + id);
		Efectivo efectivo = null;
		
		String query = "select * from efectivos where id = ?";
		try (
			Connection conn = connectionHolder.getConnection();
			PreparedStatement ps = conn.prepareStatement(query);
		) {
			ps.setInt(1, id);
			try (
				ResultSet rs = ps.executeQuery();
			) {
				CajaDAO cajaDAO = DAOManager.getCajaDAO();
				// Only the first matching row is mapped.
				if ( rs.next() ) {
					Caja caja = cajaDAO.getById(rs.getInt("caja_id")).get();
					
					efectivo = new Efectivo();
					efectivo.setCaja(caja);
					efectivo.setId( rs.getInt("id") );
					efectivo.setVeinteMil( rs.getInt("veinte_mil") );
					efectivo.setDiezMil( rs.getInt("diez_mil") );
					efectivo.setCincoMil( rs.getInt("cinco_mil") );
					efectivo.setDosMil( rs.getInt("dos_mil") );
					efectivo.setMil( rs.getInt("mil") );
					efectivo.setQuinientos( rs.getInt("quinientos") );
					efectivo.setCien( rs.getInt("cien") );
					efectivo.setCincuenta( rs.getInt("cincuenta") );
					efectivo.setDiez( rs.getInt("diez") );
				}
			}
		} catch (SQLException e) {
			log.error("Error al intentar conseguir un Efectivo con id " + id);
		}
		
		log.debug("Se consiguio el efectivo " + efectivo);
		return Optional.ofNullable(efectivo);
	}

	/**
	 * Looks up by caja_id and attaches the given Caja object directly, so no CajaDAO call is made.
	 */
	@Override
	public Optional<Efectivo> getByCaja(Caja caja) {
		log.debug("Se intentara conseguir un Efectivo perteneciente a la caja " + caja);
		Efectivo efectivo = null;
		
		// Reference comparison: only the shared Caja.EMPTY instance returns early; any other Caja,
		// even one with equal fields, is queried by its id.
		if (Caja.EMPTY == caja) {
			log.debug("La caja entregada era Caja.EMPTY");
			return Optional.ofNullable(efectivo);
		}
		
		String query = "select * from efectivos where caja_id = ?";
		try (
			Connection conn = connectionHolder.getConnection();
			PreparedStatement ps = conn.prepareStatement(query);
		) {
			ps.setInt(1, caja.getId());
			
			try (
				ResultSet rs = ps.executeQuery();
			) {
				
				// When more than one row has this caja_id, only the first is used.
				if (rs.next()) {
					efectivo = new Efectivo();
					efectivo.setCaja(caja);
					efectivo.setId( rs.getInt("id") );
					efectivo.setVeinteMil( rs.getInt("veinte_mil") );
					efectivo.setDiezMil( rs.getInt("diez_mil") );
					efectivo.setCincoMil( rs.getInt("cinco_mil") );
					efectivo.setDosMil( rs.getInt("dos_mil") );
					efectivo.setMil( rs.getInt("mil") );
					efectivo.setQuinientos( rs.getInt("quinientos") );
					efectivo.setCien( rs.getInt("cien") );
					efectivo.setCincuenta( rs.getInt("cincuenta") );
					efectivo.setDiez( rs.getInt("diez") );
				}
				
			}
		} catch (SQLException e) {
			log.error("Error al intentar conseguir un Efectivo perteneciente a la caja " + caja);
		}
		
		log.debug("Se obtuvo el efectivo " + efectivo);
		return Optional.ofNullable(efectivo);
	}

	/**
	 * Sums the nine stored columns in SQL for the Caja's row. For example, veinte_mil 20000, mil
	 * 3000, diez 50 and the rest 0 give 23050. Returns 0 for Caja.EMPTY, for a Caja with no row,
	 * or for a failed query.
	 */
	@Override
	public int getTotalEfectivo(Caja caja) {
		log.debug("Se intentara conseguir la suma de efectivos de la caja " + caja);
		int total = 0;
		
		if (Caja.EMPTY == caja) {
			log.debug("La caja entregada era Caja.EMPTY");
			return total;
		}
		
		String query = "select veinte_mil + diez_mil + cinco_mil + dos_mil + mil + quinientos + cien + cincuenta + diez from efectivos where caja_id = ?";
		try (
			Connection conn = connectionHolder.getConnection();
			PreparedStatement ps = conn.prepareStatement(query);
		) {
			ps.setInt(1, caja.getId() );
			
			try (
				ResultSet rs = ps.executeQuery();
			) {
				if (rs.next()) {
					// The summed expression is column 1 of the result.
					total = rs.getInt(1);
				}
			}
			
		} catch (SQLException e) {
			log.error("Error al intentar conseguir la suma de efectivos con la caja " + caja);
		}
		
		log.debug("La suma obtenida es " + total);
		return total;
	}

	/**
	 * Binds the nine fields in column-list order with the Caja id last, then writes the generated
	 * key back onto the argument; getCaja() must not be null.
	 */
	@Override
	public void insert(Efectivo efectivo) {
		log.debug("Se intentara insertar el efectivo " + efectivo);
		String query = "insert into efectivos (veinte_mil, diez_mil, cinco_mil, dos_mil, mil, quinientos, cien, cincuenta, diez, caja_id) values (?,?,?,?,?,?,?,?,?,?)";
		try (
			Connection conn = connectionHolder.getConnection();
		) {
			try (
				PreparedStatement ps = conn.prepareStatement(query);
			) {
				ps.setInt(1, efectivo.getVeinteMil() );
				ps.setInt(2, efectivo.getDiezMil() );
				ps.setInt(3, efectivo.getCincoMil() );
				ps.setInt(4, efectivo.getDosMil() );
				ps.setInt(5, efectivo.getMil() );
				ps.setInt(6, efectivo.getQuinientos() );
				ps.setInt(7, efectivo.getCien() );
				ps.setInt(8, efectivo.getCincuenta() );
				ps.setInt(9, efectivo.getDiez() );
				ps.setInt(10, efectivo.getCaja().getId() );
				ps.executeUpdate();
			}
			
			// Must use the same connection as the insert, because SQLite's last_insert_rowid()
			// reports the last row inserted on that connection.
			try (
				PreparedStatement ps = conn.prepareStatement("select last_insert_rowid()");
				ResultSet rs = ps.executeQuery();
			) {
				rs.next();
				efectivo.setId( rs.getInt(1) );
			}

		} catch (SQLException e) {
			log.error("Error al intentar insertar el efectivo " + efectivo, e);
			throw new IllegalStateException(e);
		}
		
		log.debug("Se inserto el efectivo " + efectivo);
	}

	/**
	 * Inserts a row with every column 0 except caja_id; the object's own amounts are ignored and
	 * left unchanged, and only its id is updated.
	 */
	@Override
	public void insertDefault(Efectivo efectivo) {
		log.debug("Se intentara insertar el efectivo por default " + efectivo);
		
		String query = "insert into efectivos (veinte_mil, diez_mil, cinco_mil, dos_mil, mil, quinientos, cien, cincuenta, diez, caja_id) values (0,0,0,0,0,0,0,0,0,?)";
		try (
			Connection conn = connectionHolder.getConnection();
		) {
			try (
				PreparedStatement ps = conn.prepareStatement(query);
			) {
				ps.setInt(1, efectivo.getCaja().getId() );
				ps.executeUpdate();
			}
			
			try (
				PreparedStatement ps = conn.prepareStatement("select last_insert_rowid()");
				ResultSet rs = ps.executeQuery();
			) {
				rs.next();
				efectivo.setId( rs.getInt(1) );
			}
			
		} catch (SQLException e) {
			log.error("Error al insertar el efectivo por default " + efectivo, e);
			throw new IllegalStateException(e);
		}
		
		log.debug("Se inserto el efectivo por default " + efectivo);
	}

	/**
	 * Overwrites every column, caja_id included, of the row with efectivo.getId(); an id with no
	 * row updates nothing and raises no error.
	 */
	@Override
	public void update(Efectivo efectivo) {
		log.debug("Se intentara actualizar el efectivo " + efectivo);
		String query = "update efectivos set veinte_mil = ?, diez_mil = ?, cinco_mil = ?, dos_mil = ?, mil = ?, "
				+ "quinientos = ?, cien = ?, cincuenta = ?, diez = ?, caja_id = ? where id = ?";
		try (
			Connection conn = connectionHolder.getConnection();
			PreparedStatement ps = conn.prepareStatement(query);
		) {
			ps.setInt(1, efectivo.getVeinteMil() );
			ps.setInt(2, efectivo.getDiezMil() );
			ps.setInt(3, efectivo.getCincoMil() );
			ps.setInt(4, efectivo.getDosMil() );
			ps.setInt(5, efectivo.getMil() );
			ps.setInt(6, efectivo.getQuinientos() );
			ps.setInt(7, efectivo.getCien() );
			ps.setInt(8, efectivo.getCincuenta() );
			ps.setInt(9, efectivo.getDiez() );
			ps.setInt(10, efectivo.getCaja().getId() );
			// The id is the eleventh placeholder, in the WHERE clause after the ten SET values.
			ps.setInt(11, efectivo.getId() );
			ps.executeUpdate();
		} catch (SQLException e) {
			log.error("Error al intentar actualizar el efectivo " + efectivo, e);
			throw new IllegalStateException(e);
		}
		
		log.debug("Se actualizo el efectivo " + efectivo);
	}

	/**
	 * Removes the row by id; the Efectivo object is left as it was, id included.
	 */
	@Override
	public void delete(Efectivo efectivo) {
		log.debug("Se intentara eliminar el efectivo " + efectivo);
		
		String query = "delete from efectivos where id = ?";
		try (
			Connection conn = connectionHolder.getConnection();
			PreparedStatement ps = conn.prepareStatement(query);
		) {
			ps.setInt(1, efectivo.getId() );
			ps.executeUpdate();
		} catch (SQLException e) {
			log.error("Error al intentar eliminar el efectivo " + efectivo, e);
			throw new IllegalStateException(e);
		}
		
		log.debug("Se elimino el efectivo " + efectivo);
	}
	
}
