/*
 * Maps Documentos objects to and from the SQLite table documentos. Each method opens its own
 * connection from the holder and closes it through try-with-resources. Reads resolve a row's
 * caja_id through the CajaDAO from DAOManager, except getByCaja, which reuses the Caja passed in.
 * Every SQLException is logged; a failed write then throws IllegalStateException, while a failed
 * read looks like an empty list, an empty Optional or a zero total. Inserts read the new key back
 * with last_insert_rowid() and store it on the given object.
 */
package lorralia.xyz.models.documentos;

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

public class SQLiteDocumentosDAO implements DocumentosDAO {
	
	private static final Logger log = LogManager.getLogger(SQLiteDocumentosDAO.class);
	/**
	 * Connection source; getConnection() is called once per method, and that connection is closed
	 * when the method's try block ends.
	 */
	private ConnectionHolder connectionHolder = new SQLiteConnectionHolder();
	
	@Override
	public List<Documentos> getAll() {
		log.debug("Se intentaran conseguir todos los Documentos");
		List<Documentos> documentosList = new ArrayList<>();
		
		String query = "select * from documentos";
		
		try (
			Connection conn = connectionHolder.getConnection();
			PreparedStatement ps = conn.prepareStatement(query);
			ResultSet rs = ps.executeQuery();
		) {
			
			while (rs.next() ) {
				// get() throws NoSuchElementException when no Caja has this caja_id; only
				// SQLException is caught, so that exception leaves the method and the rows read so
				// far are not returned.
				Caja caja = DAOManager.getCajaDAO().getById(rs.getInt("caja_id")).get();
				
				Documentos documentos = new Documentos();
				documentos.setCaja(caja);
				documentos.setId( rs.getInt("id") );
				documentos.setCheques( rs.getInt("cheques") );
				documentos.setTarjetas( rs.getInt("tarjetas") );
				documentos.setRetiros( rs.getInt("retiros") );
				
				documentosList.add(documentos);
			}
			
		} catch(SQLException e) {
			// Rows mapped before the failure stay in the returned list, so a partial list looks
			// the same as a complete one.
			log.error("Error al intentar conseguir todos los Documentos de la base de datos", e);
		}
		
		log.debug("Se consiguieron " + documentosList.size() + " Documentos");
		return documentosList;
	}

	/**
	 * Returns an empty Optional both when no row has this id and when the query fails.
	 */
	@Override
	public Optional<Documentos> getById(int id) {
		log.debug("Se intentara conseguir el Documentos con id " + id);
		Documentos documentos = null;
		
		try (
			Connection conn = connectionHolder.getConnection();
		) {
			String query = "select * from documentos where id = ?";
			try (
				PreparedStatement ps = conn.prepareStatement(query);
			) {
				ps.setInt(1, id);
				try (
					ResultSet rs = ps.executeQuery();
				) {
					// Only the first matching row is read.
					if (rs.next()) {
						Caja caja = DAOManager.getCajaDAO().getById(rs.getInt("caja_id")).get();
						documentos = new Documentos();
						documentos.setCaja(caja);
						documentos.setId( rs.getInt("id") );
						documentos.setCheques( rs.getInt("cheques") );
						documentos.setTarjetas( rs.getInt("tarjetas") );
						documentos.setRetiros( rs.getInt("retiros") );
					}
				}
			}
		} catch (SQLException e) {
			log.error("Error al intentar conseguir el Documentos con id " + id, e);
		}
		
		log.debug("Se consiguio el Documentos " + documentos);
		return Optional.ofNullable(documentos);
	}

	/**
	 * Finds the Documentos row attached to the given Caja and reuses that Caja object instead of
	 * looking it up again.
	 */
	@Override
	public Optional<Documentos> getByCaja(Caja caja) {
		log.debug("Se intentara conseguir el Documentos de la caja " + caja);
		Documentos documentos = null;
		
		// Identity check: only the shared Caja.EMPTY instance skips the query; another Caja object
		// with the same id is still looked up.
		if (Caja.EMPTY == caja) {
			log.debug("La caja entregada era Caja.EMPTY");
			return Optional.ofNullable(documentos);
		}
		
		String query = "select * from documentos where caja_id = ?";
		try (
			Connection conn = connectionHolder.getConnection();
			PreparedStatement ps = conn.prepareStatement(query);
		) {
			ps.setInt(1, caja.getId());
			
			try (
				ResultSet rs = ps.executeQuery();
			) {
				// If several rows share this caja_id, only the first one returned is used.
				if (rs.next()) {
					documentos = new Documentos();
					documentos.setCaja(caja);
					documentos.setId( rs.getInt("id") );
					documentos.setCheques( rs.getInt("cheques") );
					documentos.setTarjetas( rs.getInt("tarjetas") );
					documentos.setRetiros( rs.getInt("retiros") );
				}
			}
			
		} catch (SQLException e) {
			log.error("Error al intentar conseguir el documentos de la caja " + caja, e);
		}
		
		log.debug("Se consiguio el Documentos " + documentos);
		return Optional.ofNullable(documentos);
	}

	/**
	 * Adds the three amounts in SQL. For example, cheques 1000, tarjetas 2500 and retiros 500 give
	 * 4000. Returns 0 for Caja.EMPTY, for a Caja with no row, and when the query fails.
	 */
	@Override
	public int getTotalDocumentos(Caja caja) {
		log.debug("Se intentara conseguir el total de Documentos de la caja " + caja);
		int total = 0;
		
		if (Caja.EMPTY == caja) {
			log.debug("La caja entregada era Caja.EMPTY");
			return total;
		}
		
		String query = "select cheques + tarjetas + retiros from documentos where caja_id = ?";
		try (
			Connection conn = connectionHolder.getConnection();
			PreparedStatement ps = conn.prepareStatement(query);
		) {
			ps.setInt(1, caja.getId() );
			
			try (
				ResultSet rs = ps.executeQuery();
			) {
				if (rs.next()) {
					// The sum is the only column in the result, so it is read by index.
					total = rs.getInt(1);
				}
			}
			
		} catch (SQLException e) {
			log.error("Error al intentar conseguir la suma de los documentos de la caja " + caja);
		}
		
		log.debug("La suma obtenida es " + total);
		return total;
	}

	/**
	 * Writes the three amounts and the Caja's id, then sets the generated id on the passed object;
	 * getCaja() must not be null.
	 */
	@Override
	public void insert(Documentos documentos) {
		log.debug("Se intentara insertar un nuevo documentos " + documentos);
		String query = "insert into documentos (cheques, tarjetas, retiros, caja_id) values (?,?,?,?)";
		try (
			Connection conn = connectionHolder.getConnection();
		) {
			
			try (
				PreparedStatement ps = conn.prepareStatement(query);
			) {
				ps.setInt(1, documentos.getCheques() );
				ps.setInt(2, documentos.getTarjetas() );
				ps.setInt(3, documentos.getRetiros() );
				ps.setInt(4, documentos.getCaja().getId() );
				ps.executeUpdate();
			}
			
			// SQLite's last_insert_rowid() is per connection, so it runs on the same conn that
			// executed the insert; on another connection it would not report this row.
			try (
				PreparedStatement ps = conn.prepareStatement("select last_insert_rowid()");
				ResultSet rs = ps.executeQuery();
			) {
				rs.next();
				documentos.setId( rs.getInt(1) );
			}
			
		} catch (SQLException e) {
			log.error("Error al intentar insertar el documentos " + documentos, e);
			throw new IllegalStateException(e);
		}
		
		log.debug("Se inserto el documentos " + documentos);
	}
	
	/**
	 * Like insert, but stores 0 for every amount whatever the object holds; only its Caja id is
	 * bound, and the object's amount fields are not reset to 0.
	 */
	@Override
	public void insertDefault(Documentos documentos) {
		log.debug("Se intentara insertar el documento default " + documentos);
		
		String query = "insert into documentos (cheques, tarjetas, retiros, caja_id) values (0,0,0,?)";
		try (
			Connection conn = connectionHolder.getConnection();
		) {
			try (
				PreparedStatement ps = conn.prepareStatement(query);
			) {
				ps.setInt(1, documentos.getCaja().getId() );
				ps.executeUpdate();
			}
			
			try (
				PreparedStatement ps = conn.prepareStatement("select last_insert_rowid()");
				ResultSet rs = ps.executeQuery();
			) {
				rs.next();
				documentos.setId( rs.getInt(1) );
			}
			
		} catch (SQLException e) {
			log.error("Error al intentar insertar el documento por default " + documentos, e);
			throw new IllegalStateException(e);
		}
		
		log.debug("Se inserto el documento por default " + documentos);
	}

	/**
	 * Rewrites all columns of the row whose id matches documentos.getId(); if no row matches,
	 * nothing changes and no error is raised.
	 */
	@Override
	public void update(Documentos documentos) {
		log.debug("Se intentara actualizar el documentos " + documentos);
		String query = "update documentos set tarjetas = ?, cheques = ?, retiros = ?, caja_id = ? where id = ?";
		try (
			Connection conn = connectionHolder.getConnection();
			PreparedStatement ps = conn.prepareStatement(query);
		) {
			// Bind order follows the SET clause, with tarjetas first, not the column order used by
			// insert.
			ps.setInt(1, documentos.getTarjetas() );
			ps.setInt(2, documentos.getCheques() );
			ps.setInt(3, documentos.getRetiros() );
			ps.setInt(4, documentos.getCaja().getId() );
			ps.setInt(5, documentos.getId() );
			ps.executeUpdate();
		} catch (SQLException e) {
			log.error("Error al actualizar el documentos " + documentos, e);
			throw new IllegalStateException(e);
		}
		log.debug("Se actualizo el documentos " + documentos);
	}

	/**
	 * Deletes by id only; the object keeps its id and other values after the call.
	 */
	@Override
	public void delete(Documentos documentos) {
		log.debug("Se intentara eliminar el documentos " + documentos);
		
		String query = "delete from documentos where id = ?";
		try (
			Connection conn = connectionHolder.getConnection();
			PreparedStatement ps = conn.prepareStatement(query);
		) {
			ps.setInt(1, documentos.getId());
			ps.executeUpdate();
		} catch (SQLException e) {
			log.error("Error al eliminar el documentos " + documentos, e);
			throw new IllegalStateException(e);
		} 
		
		log.debug("Se elimino el documentos " + documentos);
	}
	
}
