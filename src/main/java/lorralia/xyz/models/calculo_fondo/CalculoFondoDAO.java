/*
 * Declares the operations for CalculoFondo records: listing all or by Caja, lookup by id, summing
 * their valor per Caja, and insert, update and delete.
 */
package lorralia.xyz.models.calculo_fondo;

import lorralia.xyz.models.caja.Caja;

import java.util.List;
import java.util.Optional;

public interface CalculoFondoDAO {
    List<CalculoFondo> getAll();
    List<CalculoFondo> getByCaja(Caja caja);
    Optional<CalculoFondo> getById(int id);
    int getTotalCalculoFondo(Caja caja);
    void insert(CalculoFondo calculoFondo);
    void update(CalculoFondo calculoFondo);
    void delete(CalculoFondo calculoFondo);
}
