/*
 * Declares the operations for reading Caja records by id, by date or all at once, and for
 * inserting and updating them.
 */
package lorralia.xyz.models.caja;

import java.time.LocalDate;
import java.util.List;
import java.util.Optional;

public interface CajaDAO {
    List<Caja> getAll();
    Optional<Caja> getById(int id);
    Optional<Caja> getByFecha(LocalDate fecha);
    void insert(Caja caja);
    void update(Caja caja);
}
