// Stand-in for DBFlow 4.2's ITransaction (no registry serves DBFlow): work run inside one database transaction.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public interface ITransaction {

    void execute(DatabaseWrapper databaseWrapper);
}
