/*
 * Contract for looking up expense types: listing all, or finding one by id or name.
 */
package lorralia.xyz.models.tipo_egreso;

import java.util.List;
import java.util.Optional;

public interface TipoEgresoDAO {
    public List<TipoEgreso> getAll();

    public Optional<TipoEgreso> getById(int id);

    public Optional<TipoEgreso> getByNombre(String nombre);
}
