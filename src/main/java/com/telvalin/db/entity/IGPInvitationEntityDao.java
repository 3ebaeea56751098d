/*
 * Maps IGPInvitationEntity objects to rows of an SQLite table through greenDAO's AbstractDao,
 * which calls bindValues when writing and readKey or readEntity when reading. Every method shares
 * the column order fixed in Properties and createTable. Bind positions are 1-based (id=1 through
 * invitedUserId=4), while cursor positions are 0-based plus an offset. createTable also adds
 * unique indexes, so a non-null gp_userId or inst_userId may appear in only one row, and an insert
 * repeating one fails at the database. Null fields go in and come out as null.
 */
package com.telvalin.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "IGPINVITATION_ENTITY".
*/
public class IGPInvitationEntityDao extends AbstractDao<IGPInvitationEntity, Long> {

    /**
     * Must equal the name written into the SQL of createTable and dropTable, which spell it out
     * again rather than reading this constant.
     */
    public static final String TABLENAME = "IGPINVITATION_ENTITY";

    /**
     * Properties of entity IGPInvitationEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position. bindValues and readEntity use these same
         * positions, so reordering here alone would mismatch columns. Only Id is the primary key,
         * and it maps to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GpUserId = new Property(1, Long.class, "gpUserId", false, "gp_userId");
        public final static Property InstUserId = new Property(2, String.class, "instUserId", false, "inst_userId");
        public final static Property InvitedUserId = new Property(3, String.class, "invitedUserId", false, "invited_userid");
    }


    public IGPInvitationEntityDao(DaoConfig config) {
        super(config);
    }
    
    public IGPInvitationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is put on each CREATE UNIQUE INDEX as well, so a repeated call with
        // ifNotExists true does not fail on an index that already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"IGPINVITATION_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"gp_userId\" INTEGER," + // 1: gpUserId
                "\"inst_userId\" TEXT," + // 2: instUserId
                "\"invited_userid\" TEXT);"); // 3: invitedUserId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_IGPINVITATION_ENTITY_gp_userId ON \"IGPINVITATION_ENTITY\" (\"gp_userId\" ASC);");
        // SQLite treats NULLs as distinct in unique indexes, so several rows may still leave
        // inst_userId or gp_userId null.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_IGPINVITATION_ENTITY_inst_userId ON \"IGPINVITATION_ENTITY\" (\"inst_userId\" ASC);");
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_IGPINVITATION_ENTITY_gp_userId_inst_userId ON \"IGPINVITATION_ENTITY\" (\"gp_userId\" ASC,\"inst_userId\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IGPINVITATION_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, IGPInvitationEntity entity) {
        // greenDAO reuses compiled statements between rows. Clearing first makes every skipped
        // null field bind as SQL NULL instead of keeping the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves position 1 as NULL, which lets AUTOINCREMENT choose the key on
            // insert.
            stmt.bindLong(1, id);
        }
 
        Long gpUserId = entity.getGpUserId();
        if (gpUserId != null) {
            stmt.bindLong(2, gpUserId);
        }
 
        String instUserId = entity.getInstUserId();
        if (instUserId != null) {
            stmt.bindString(3, instUserId);
        }
 
        String invitedUserId = entity.getInvitedUserId();
        if (invitedUserId != null) {
            stmt.bindString(4, invitedUserId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IGPInvitationEntity entity) {
        // Same bindings as the DatabaseStatement overload, for the raw Android statement type; the
        // two overloads must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long gpUserId = entity.getGpUserId();
        if (gpUserId != null) {
            stmt.bindLong(2, gpUserId);
        }
 
        String instUserId = entity.getInstUserId();
        if (instUserId != null) {
            stmt.bindString(3, instUserId);
        }
 
        String invitedUserId = entity.getInvitedUserId();
        if (invitedUserId != null) {
            stmt.bindString(4, invitedUserId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it is read at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public IGPInvitationEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. With offset 5, id is read
        // from column 5 and invitedUserId from column 8.
        IGPInvitationEntity entity = new IGPInvitationEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // gpUserId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // instUserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // invitedUserId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, IGPInvitationEntity entity, int offset) {
        // Overwrites every field in place, setting null wherever the column is null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGpUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setInstUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInvitedUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(IGPInvitationEntity entity, long rowId) {
        // "_id" is declared INTEGER PRIMARY KEY, so the row id returned by the insert is the
        // primary key value, and it is written back into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(IGPInvitationEntity entity) {
        // Returns null both for a null entity and for an entity that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(IGPInvitationEntity entity) {
        // Unlike getKey, this dereferences entity, so a null argument throws NullPointerException.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true because the entity has setters, which readEntity(cursor, entity, offset)
        // uses to refresh an existing instance.
        return true;
    }
    
}
