/*
 * Contract for looking up income types: listing all, or finding one by id or name.
 */
package lorralia.xyz.models.tipo_ingreso;

import java.util.List;
import java.util.Optional;

public interface TipoIngresoDAO {
    public List<TipoIngreso> getAll();

    public Optional<TipoIngreso> getById(int id);

    public Optional<TipoIngreso> getByNombre(String nombre);
}
