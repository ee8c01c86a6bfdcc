/*
 * Persistence contract for Documentos rows: lookups by id or Caja, a summed total per Caja, and
 * insert, default insert, update and delete.
 */
package lorralia.xyz.models.documentos;

import lorralia.xyz.models.caja.Caja;

import java.util.List;
import java.util.Optional;

public interface DocumentosDAO {
	List<Documentos> getAll();
	Optional<Documentos> getById(int id);
	Optional<Documentos> getByCaja(Caja caja);
	int getTotalDocumentos(Caja caja);
	void insert(Documentos documentos);
	void insertDefault(Documentos documentos);
	void update(Documentos documentos);
	void delete(Documentos documentos);
}
