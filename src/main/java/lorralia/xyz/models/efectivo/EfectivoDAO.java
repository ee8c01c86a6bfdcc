/*
 * Persistence contract for Efectivo rows, like the documentos DAO: lookups by id or Caja, a
 * per-Caja total, and writes.
 */
package lorralia.xyz.models.efectivo;

import lorralia.xyz.models.caja.Caja;

import java.util.List;
import java.util.Optional;

public interface EfectivoDAO {
	List<Efectivo> getAll();
	Optional<Efectivo> getById(int id);
	Optional<Efectivo> getByCaja(Caja caja);
	int getTotalEfectivo(Caja caja);
	void insert(Efectivo efectivo);
	void insertDefault(Efectivo efectivo);
	void update(Efectivo efectivo);
	void delete(Efectivo efectivo);
}
