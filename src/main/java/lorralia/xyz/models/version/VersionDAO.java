/*
 * Base for version updaters: subclasses get a protected ConnectionHolder and implement updateTo.
 */
package lorralia.xyz.models.version;

import lorralia.xyz.data.ConnectionHolder;

public abstract class VersionDAO {
    protected ConnectionHolder connectionHolder;

    public abstract void updateTo(int version);
}
