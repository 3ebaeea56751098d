/*
 * Ties the seven entity DAOs of one SQLite schema together. The static createAllTables and
 * dropAllTables run each DAO's createTable or dropTable in the same fixed order. The constructor
 * registers each DAO class so that its DaoConfig lands in daoConfigMap, and newSession hands that
 * map to a DaoSession. The nested helpers hook into the Android open-helper lifecycle: onCreate
 * builds all tables, and DevOpenHelper's onUpgrade drops and then rebuilds them. Adding an entity
 * means adding its DAO to the create list, the drop list and the registration list.
 */
package com.telvalin.db.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs of the DaoSession and creates or drops their
 * tables together.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both AbstractDaoMaster and the open helper; when a database file carries a lower
     * version, the helper runs onUpgrade with oldVersion below this value.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, as onCreate passes it, CREATE TABLE raises an error if the table
        // already exists.
        IGPCheckinEntityDao.createTable(db, ifNotExists);
        IGPInvitationEntityDao.createTable(db, ifNotExists);
        IGPLike2CoinsEntityDao.createTable(db, ifNotExists);
        IGPSessionEntityDao.createTable(db, ifNotExists);
        IGPUserVIPInfoEntityDao.createTable(db, ifNotExists);
        IInstCookieEntityDao.createTable(db, ifNotExists);
        IInstUserEntityDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, as onUpgrade passes it, a table missing from an older file is
        // skipped without an error; dropping a table also drops its unique index.
        IGPCheckinEntityDao.dropTable(db, ifExists);
        IGPInvitationEntityDao.dropTable(db, ifExists);
        IGPLike2CoinsEntityDao.dropTable(db, ifExists);
        IGPSessionEntityDao.dropTable(db, ifExists);
        IGPUserVIPInfoEntityDao.dropTable(db, ifExists);
        IInstCookieEntityDao.dropTable(db, ifExists);
        IInstUserEntityDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the raw platform database in greenDAO's StandardDatabase so both constructors share
     * one path.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Every DAO class DaoSession looks up in daoConfigMap must be registered here.
        registerDaoClass(IGPCheckinEntityDao.class);
        registerDaoClass(IGPInvitationEntityDao.class);
        registerDaoClass(IGPLike2CoinsEntityDao.class);
        registerDaoClass(IGPSessionEntityDao.class);
        registerDaoClass(IGPUserVIPInfoEntityDao.class);
        registerDaoClass(IInstCookieEntityDao.class);
        registerDaoClass(IInstUserEntityDao.class);
    }

    /**
     * Uses session identity scope, so loading the same key twice within that DaoSession returns
     * the same cached object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller choose the scope, for example IdentityScopeType.None to get a fresh object
     * on every load.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because the open helper calls onCreate only for a new database file,
            // which has no tables yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops before onCreate so that its CREATE TABLE statements, which are issued without
            // IF NOT EXISTS, do not collide with the old tables; every stored row is lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
