/*
 * Translates between IInstUserEntity objects and rows of a SQLite table for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, and the two bindValues methods write
 * the fourteen fields into statement slots 1 to 14. readEntity and readKey read them back from
 * cursor columns offset+0 to offset+13. The Properties ordinals, the column list in createTable,
 * the bind slots and the cursor offsets all follow one order, so adding or moving a column means
 * changing all four together. After an insert, updateKeyAfterInsert copies the new row id into the
 * entity.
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
 * Maps IInstUserEntity rows in IINST_USER_ENTITY, keyed by the Long _id column, one row per
 * Instagram user id (inst_userId).
 */
public class IInstUserEntityDao extends AbstractDao<IInstUserEntity, Long> {

    /**
     * The same name appears quoted in createTable and dropTable, so renaming it requires changing
     * those strings too.
     */
    public static final String TABLENAME = "IINST_USER_ENTITY";

    /**
     * Properties of entity IInstUserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, mapped to _id. Each Property's ordinal equals its cursor
         * offset in readEntity and is one less than its bind slot in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The Java name userId maps to the column inst_userId, not userId. Queries built from this
         * Property use that column, which is also the one with the unique index.
         */
        public final static Property UserId = new Property(1, String.class, "userId", false, "inst_userId");
        public final static Property UserName = new Property(2, String.class, "userName", false, "userName");
        public final static Property FullName = new Property(3, String.class, "fullName", false, "fullName");
        public final static Property PicUrl = new Property(4, String.class, "picUrl", false, "picUrl");
        public final static Property MediaCount = new Property(5, Integer.class, "mediaCount", false, "mediaCount");
        public final static Property TagCount = new Property(6, Integer.class, "tagCount", false, "tagCount");
        public final static Property FollowerCount = new Property(7, Integer.class, "followerCount", false, "followerCount");
        public final static Property FollowingCount = new Property(8, Integer.class, "followingCount", false, "followingCount");
        /**
         * A Boolean kept in an INTEGER column. bindValues writes 1 or 0, and readEntity treats any
         * non-zero value as true.
         */
        public final static Property IsPrivate = new Property(9, Boolean.class, "isPrivate", false, "isPrivate");
        public final static Property ExternalUrl = new Property(10, String.class, "externalUrl", false, "externalUrl");
        public final static Property Biography = new Property(11, String.class, "biography", false, "biography");
        public final static Property CreateTime = new Property(12, Long.class, "createTime", false, "createTime");
        public final static Property UpdateTime = new Property(13, Long.class, "updateTime", false, "updateTime");
    }


    /**
     * The two constructors mirror AbstractDao's: one with an owning DaoSession and one without.
     */
    public IInstUserEntityDao(DaoConfig config) {
        super(config);
    }
    
    public IInstUserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both statements gain IF NOT EXISTS, so the call can repeat on an
        // existing schema. With false, a second call fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id keeps SQLite from reusing the ids of deleted rows. The unique index
        // created next rejects a second row with the same non-null inst_userId, though SQLite
        // still allows several NULLs in it.
        db.execSQL("CREATE TABLE " + constraint + "\"IINST_USER_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"inst_userId\" TEXT," + // 1: userId
                "\"userName\" TEXT," + // 2: userName
                "\"fullName\" TEXT," + // 3: fullName
                "\"picUrl\" TEXT," + // 4: picUrl
                "\"mediaCount\" INTEGER," + // 5: mediaCount
                "\"tagCount\" INTEGER," + // 6: tagCount
                "\"followerCount\" INTEGER," + // 7: followerCount
                "\"followingCount\" INTEGER," + // 8: followingCount
                "\"isPrivate\" INTEGER," + // 9: isPrivate
                "\"externalUrl\" TEXT," + // 10: externalUrl
                "\"biography\" TEXT," + // 11: biography
                "\"createTime\" INTEGER," + // 12: createTime
                "\"updateTime\" INTEGER);"); // 13: updateTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_IINST_USER_ENTITY_inst_userId ON \"IINST_USER_ENTITY\"" +
                " (\"inst_userId\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IINST_USER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IInstUserEntity entity) {
        // The statement is reused across entities, so it must be cleared first. A slot skipped for
        // a null field has to stay NULL rather than keep the value bound for the previous entity.
        stmt.clearBindings();
 
        // Slot 1 is _id. When id is null it stays unbound, so an insert lets SQLite assign the
        // next row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(4, fullName);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(5, picUrl);
        }
 
        Integer mediaCount = entity.getMediaCount();
        if (mediaCount != null) {
            // Integer counts widen to long for bindLong, which suits the INTEGER column.
            stmt.bindLong(6, mediaCount);
        }
 
        Integer tagCount = entity.getTagCount();
        if (tagCount != null) {
            stmt.bindLong(7, tagCount);
        }
 
        Integer followerCount = entity.getFollowerCount();
        if (followerCount != null) {
            stmt.bindLong(8, followerCount);
        }
 
        Integer followingCount = entity.getFollowingCount();
        if (followingCount != null) {
            stmt.bindLong(9, followingCount);
        }
 
        Boolean isPrivate = entity.getIsPrivate();
        if (isPrivate != null) {
            // Example: true binds 1 and false binds 0. A null flag binds nothing, so the column
            // stays NULL.
            stmt.bindLong(10, isPrivate ? 1L : 0L);
        }
 
        String externalUrl = entity.getExternalUrl();
        if (externalUrl != null) {
            stmt.bindString(11, externalUrl);
        }
 
        String biography = entity.getBiography();
        if (biography != null) {
            stmt.bindString(12, biography);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(13, createTime);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(14, updateTime);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement version above, but for Android's SQLiteStatement. A
     * column change must be made in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IInstUserEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(4, fullName);
        }
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(5, picUrl);
        }
 
        Integer mediaCount = entity.getMediaCount();
        if (mediaCount != null) {
            stmt.bindLong(6, mediaCount);
        }
 
        Integer tagCount = entity.getTagCount();
        if (tagCount != null) {
            stmt.bindLong(7, tagCount);
        }
 
        Integer followerCount = entity.getFollowerCount();
        if (followerCount != null) {
            stmt.bindLong(8, followerCount);
        }
 
        Integer followingCount = entity.getFollowingCount();
        if (followingCount != null) {
            stmt.bindLong(9, followingCount);
        }
 
        Boolean isPrivate = entity.getIsPrivate();
        if (isPrivate != null) {
            stmt.bindLong(10, isPrivate ? 1L : 0L);
        }
 
        String externalUrl = entity.getExternalUrl();
        if (externalUrl != null) {
            stmt.bindString(11, externalUrl);
        }
 
        String biography = entity.getBiography();
        if (biography != null) {
            stmt.bindString(12, biography);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(13, createTime);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(14, updateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only column offset+0, the _id. A NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public IInstUserEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; with offset 0, column 9 is
        // isPrivate and column 13 is updateTime. Each NULL column becomes a null argument, and
        // isPrivate is true for any non-zero stored value.
        IInstUserEntity entity = new IInstUserEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fullName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // picUrl
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // mediaCount
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // tagCount
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // followerCount
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // followingCount
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // isPrivate
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // externalUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // biography
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // createTime
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, IInstUserEntity entity, int offset) {
        // Refills an existing entity in place from the same columns. Every field, id included, is
        // overwritten with the row's value or with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFullName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPicUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMediaCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTagCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setFollowerCount(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setFollowingCount(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        // A stored 1 gives true and 0 gives false. NULL gives null rather than false.
        entity.setIsPrivate(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setExternalUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBiography(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreateTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setUpdateTime(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(IInstUserEntity entity, long rowId) {
        // rowId is the id SQLite assigned to the inserted row. Storing it makes hasKey true, so a
        // later update or delete of the same object finds its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(IInstUserEntity entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IInstUserEntity entity) {
        // entity must not be null here. A null id means the entity was never inserted and never
        // read from a row.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows stored rows to be updated through this DAO.
        return true;
    }
    
}
