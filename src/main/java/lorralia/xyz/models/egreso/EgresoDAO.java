/*
 * Declares the persistence operations for Egreso records: lookups by id, caja, nro and tipo, the
 * insert, update and delete writes, and two sums of the valor amounts, one per caja and one per
 * month and tipo.
 */
package lorralia.xyz.models.egreso;

import lorralia.xyz.models.caja.Caja;
import lorralia.xyz.models.tipo_egreso.TipoEgreso;

import java.time.YearMonth;
import java.util.List;
import java.util.Optional;

public interface EgresoDAO {
    
    List<Egreso> getAll();
    
    Optional<Egreso> getById(int id);
    
    List<Egreso> getByCaja(Caja caja);
    
    List<Egreso> getByNro(String nro);
    
    List<Egreso> getByTipoEgreso(TipoEgreso tipoEgreso);
    
    List<Egreso> getByTipoEgresoEnCaja(TipoEgreso tipoEgreso, Caja caja);
    
    void insert(Egreso egreso);
    
    void update(Egreso egreso);
    
    void delete(Egreso egreso);
    
    int getTotalEgreso(Caja caja);
    
    int getTotalEgresoMesPorTipo(YearMonth mes, TipoEgreso tipo);
}
