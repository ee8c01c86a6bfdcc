/*
 * Declares the persistence operations for Ingreso records. It covers lookups by id, by Caja or by
 * TipoIngreso, integer sums per Caja, per Caja and type or per calendar month, and the first and
 * last number strings recorded within a Caja. It also covers insert, update and delete of a single
 * Ingreso.
 */
package lorralia.xyz.models.ingreso;

import lorralia.xyz.models.caja.Caja;
import lorralia.xyz.models.tipo_ingreso.TipoIngreso;

import java.time.YearMonth;
import java.util.List;
import java.util.Optional;

public interface IngresoDAO {
  List<Ingreso> getAll();
  List<Ingreso> getByCaja(final Caja caja);
  Optional<Ingreso> getById(final int id);
  List<Ingreso> getByTipoIngreso(final TipoIngreso tipoIngreso);
  int getTotalIngreso(final Caja caja);
  int getTotalIngresoMes(final YearMonth mes);
  int getTotalExentasMes(final YearMonth mes);
  int getTotalIngresoEnCajaPorTipo(final Caja caja,
                                   final TipoIngreso tipoIngreso);
  Optional<String> getPrimerNroInicialDeCajaDeTipo(final Caja caja,
                                             final TipoIngreso tipoIngreso);
  Optional<String> getUltimoNroFinalDeCajaDeTipo(final Caja caja,
                                           final TipoIngreso tipoIngreso);
  Optional<String> getPrimerNroZInicialDeCaja(final Caja caja);
  Optional<String> getUltimoNroZFinalDeCaja(final Caja caja);
  void insert(final Ingreso ingreso);
  void update(final Ingreso ingreso);
  void delete(final Ingreso ingreso);
}
