// Stand-in for Realm Java (io.realm): the configuration of a Realm (name, schema version, migration).
// Each configuration has its own in-memory store; nothing is written to a file.
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {
    public static final String DEFAULT_REALM_NAME = "default.realm";

    private final File directory;
    private final String realmFileName;
    private final long schemaVersion;
    private final RealmMigration migration;
    /**
     * Owned by this configuration alone, so two configurations with the same name share no data,
     * while Realm opens one file per path.
     */
    final RealmStore store = new RealmStore();

    private RealmConfiguration(File directory, String realmFileName, long schemaVersion, RealmMigration migration) {
        this.directory = directory;
        this.realmFileName = realmFileName;
        this.schemaVersion = schemaVersion;
        this.migration = migration;
    }

    public String getRealmFileName() { return realmFileName; }

    public File getRealmDirectory() { return directory; }

    public String getPath() { return new File(directory, realmFileName).getAbsolutePath(); }

    public String getCanonicalPath() {
        try {
            return new File(directory, realmFileName).getCanonicalPath();
        } catch (java.io.IOException e) {
            return getPath();
        }
    }

    public long getSchemaVersion() { return schemaVersion; }

    /**
     * Never run here, since opening a Realm calls no migration; Realm runs it when the schema
     * version rises.
     */
    public RealmMigration getMigration() { return migration; }

    public static class Builder {
        private File directory;
        private String fileName = DEFAULT_REALM_NAME;
        private long schemaVersion;
        private RealmMigration migration;

        public Builder() {
            this(Realm.getApplicationContext());
        }

        public Builder(Context context) {
            if (context == null) throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            directory = context.getFilesDir();
        }

        public Builder name(String name) {
            fileName = name;
            return this;
        }

        public Builder schemaVersion(long version) {
            if (version < 0) throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + version);
            schemaVersion = version;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) throw new IllegalArgumentException("A non-null migration must be provided");
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() { return new RealmConfiguration(directory, fileName, schemaVersion, migration); }
    }
}
