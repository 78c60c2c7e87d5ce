/*
 * Gives DBFlow what it needs to open and upgrade CareDatabase. The constructor first registers a
 * model adapter for each table, then every migration under the version it belongs to. The
 * overrides return the class, name and version kept as constants on CareDatabase, and one notifier
 * instance serves all tables.
 */
package com.melvidor.care.db;

import com.melvidor.care.db.migration.BookingsMigration1;
import com.melvidor.care.db.migration.BookingsMigration2;
import com.melvidor.care.db.migration.ConversationMigration;
import com.melvidor.care.db.migration.PatientsMigration;
import com.melvidor.care.db.migration.PatientsMigration2;
import com.melvidor.care.db.migration.UserMigration;
import com.melvidor.care.db.migration.UserMigration2;
import com.melvidor.care.db.migration.VaccineInfoMigration;
import com.melvidor.care.db.migration.VaccineMigration;
import com.melvidor.care.db.migration.VaccineMigration2;
import com.melvidor.care.db.model.Doctor_Table;
import com.melvidor.care.db.model.MelviDorFile_Table;
import com.melvidor.care.db.model.Patient_Table;
import com.melvidor.care.db.model.User_Table;
import com.melvidor.care.db.model.VaccineInfo_Table;
import com.melvidor.care.db.model.VaccineTemplate_Table;
import com.melvidor.care.db.model.Vaccine_Table;
import com.melvidor.care.db.model.chat.ConvMessage_Table;
import com.melvidor.care.db.model.chat.Conversation_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.runtime.ContentResolverNotifier;

/**
 * The definition of CareDatabase that DBFlow's annotation processor would generate: its 9 tables and the
 * migrations of each version. Model changes are announced on the app's content authority, where the app's
 * FlowContentObservers listen.
 */
public final class CareDatabase_Database extends DatabaseDefinition {

    /**
     * Created once per definition and returned by every getModelNotifier call, so all tables
     * notify through the same authority.
     */
    private final ContentResolverNotifier modelNotifier = new ContentResolverNotifier(CareContentProvider.AUTHORITY);

    /**
     * Five table adapters take the holder as well as this definition; the other four take only the
     * definition.
     */
    public CareDatabase_Database(DatabaseHolder holder) {
        addModelAdapter(new Doctor_Table(holder, this), holder);
        addModelAdapter(new MelviDorFile_Table(this), holder);
        addModelAdapter(new Patient_Table(holder, this), holder);
        addModelAdapter(new User_Table(holder, this), holder);
        addModelAdapter(new Vaccine_Table(holder, this), holder);
        addModelAdapter(new VaccineInfo_Table(holder, this), holder);
        addModelAdapter(new VaccineTemplate_Table(this), holder);
        addModelAdapter(new ConvMessage_Table(this), holder);
        addModelAdapter(new Conversation_Table(this), holder);

        // Registration order here does not set run order: DBFlow groups migrations by VERSION and
        // runs those above the stored version up to getDatabaseVersion, lowest version first.
        addMigration(VaccineMigration.VERSION, new VaccineMigration());
        addMigration(BookingsMigration1.VERSION, new BookingsMigration1());
        addMigration(BookingsMigration2.VERSION, new BookingsMigration2());
        addMigration(VaccineInfoMigration.VERSION, new VaccineInfoMigration());
        addMigration(PatientsMigration.VERSION, new PatientsMigration());
        addMigration(VaccineMigration2.VERSION, new VaccineMigration2());
        addMigration(ConversationMigration.VERSION, new ConversationMigration());
        addMigration(UserMigration.VERSION, new UserMigration());
        addMigration(UserMigration2.VERSION, new UserMigration2());
        addMigration(PatientsMigration2.VERSION, new PatientsMigration2());
    }

    @Override
    public Class<?> getAssociatedDatabaseClassFile() {
        return CareDatabase.class;
    }

    @Override
    public String getDatabaseName() {
        // An existing database file is opened under this name, so a different name would start an
        // empty database.
        return CareDatabase.NAME;
    }

    @Override
    public int getDatabaseVersion() {
        // Raising CareDatabase.VERSION is what makes DBFlow upgrade an existing database; a
        // migration whose VERSION is above this value does not run.
        return CareDatabase.VERSION;
    }

    @Override
    public ContentResolverNotifier getModelNotifier() {
        return modelNotifier;
    }
}
