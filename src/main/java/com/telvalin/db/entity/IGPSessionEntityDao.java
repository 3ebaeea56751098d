/*
 * Stores and loads session records in the IGPSESSION_ENTITY SQLite table through the greenDAO
 * AbstractDao base class. The nested Properties list gives each of the 28 fields an ordinal, a
 * Java type and a column name. That ordinal sets the column order in createTable, the bind index
 * (ordinal plus one) in both bindValues methods, and the cursor column (offset plus ordinal) in
 * both readEntity methods, so these four places must change together. AbstractDao calls bindValues
 * when it inserts or updates, readEntity when it loads, and updateKeyAfterInsert to copy the new
 * row id back into the entity. Two unique indexes stop two rows from sharing a gp_userId or an
 * inst_userId.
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
 * Maps IGPSessionEntity objects to rows keyed by a nullable Long id, which is the _id column.
 */
public class IGPSessionEntityDao extends AbstractDao<IGPSessionEntity, Long> {

    /**
     * The SQL strings below hard-code this same quoted name instead of reading the constant, so a
     * rename has to edit them as well.
     */
    public static final String TABLENAME = "IGPSESSION_ENTITY";

    /**
     * Properties of entity IGPSessionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, a primary-key flag and a column
         * name; only Id is marked as the key. Queries built from these objects use the column
         * name, which does not always match the field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GpUserId = new Property(1, Long.class, "gpUserId", false, "gp_userId");
        public final static Property InstUserId = new Property(2, String.class, "instUserId", false, "inst_userId");
        /**
         * The gpLikeBalance field is stored in a column named "balance", so raw SQL must use
         * "balance" while QueryBuilder code uses GpLikeBalance.
         */
        public final static Property GpLikeBalance = new Property(3, Long.class, "gpLikeBalance", false, "balance");
        public final static Property GpGroupBalance = new Property(4, Long.class, "gpGroupBalance", false, "groupBalance");
        public final static Property GpFollowBalance = new Property(5, Long.class, "gpFollowBalance", false, "followBalance");
        public final static Property GpRepostBalance = new Property(6, Long.class, "gpRepostBalance", false, "repostBalance");
        public final static Property Session = new Property(7, String.class, "session", false, "session");
        public final static Property RankApp = new Property(8, Long.class, "rankApp", false, "rankApp");
        public final static Property VideoAd = new Property(9, Long.class, "videoAd", false, "videoAd");
        public final static Property GiftsBag = new Property(10, Long.class, "giftsBag", false, "giftsBag");
        public final static Property RankAppGetCoins = new Property(11, Long.class, "rankAppGetCoins", false, "rankAppGetCoins");
        public final static Property ShareImageGetCoins = new Property(12, Long.class, "shareImageGetCoins", false, "shareImageGetCoins");
        public final static Property DownloadAppGetCoins = new Property(13, Long.class, "downloadAppGetCoins", false, "downloadAppGetCoins");
        public final static Property VideoScore = new Property(14, Long.class, "videoScore", false, "videoScore");
        public final static Property UpdateType = new Property(15, Long.class, "updateType", false, "updateType");
        public final static Property OneLikeGetCoins = new Property(16, Long.class, "oneLikeGetCoins", false, "oneLikeGetCoins");
        public final static Property InviteUserAddCoins = new Property(17, Long.class, "inviteUserAddCoins", false, "inviteUserAddCoins");
        public final static Property PromotionVersion = new Property(18, String.class, "promotionVersion", false, "promotionVersion");
        public final static Property ServerTime = new Property(19, Long.class, "serverTime", false, "serverTime");
        /**
         * The only Boolean property. It is stored as an INTEGER, written as 1 or 0 and read back
         * as true for any nonzero value.
         */
        public final static Property HasPrivatePhoto = new Property(20, Boolean.class, "hasPrivatePhoto", false, "hasPrivatePhoto");
        public final static Property OneFollowGetCoins = new Property(21, Long.class, "oneFollowGetCoins", false, "oneFollowGetCoins");
        public final static Property OneFollowConsumeCoins = new Property(22, Long.class, "oneFollowConsumeCoins", false, "oneFollowConsumeCoins");
        public final static Property OneInviteSendCoins = new Property(23, Long.class, "oneInviteSendCoins", false, "oneInviteSendCoins");
        public final static Property ReceivedCommissionCoins = new Property(24, Long.class, "receivedCommissionCoins", false, "receivedCommissionCoins");
        /**
         * The notificationUpdateTime field is stored in the shorter column "notificationTime".
         */
        public final static Property NotificationUpdateTime = new Property(25, Long.class, "notificationUpdateTime", false, "notificationTime");
        public final static Property CreateTime = new Property(26, Long.class, "createTime", false, "createTime");
        public final static Property UpdateTime = new Property(27, Long.class, "updateTime", false, "updateTime");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no DaoSession handed to AbstractDao.
     */
    public IGPSessionEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The form that also passes the owning DaoSession to AbstractDao.
     */
    public IGPSessionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix guards the table and both index statements, so a call with ifNotExists
        // true can run again on an existing schema without error. With false, a second call fails
        // in SQLite because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in Properties ordinal order, 0 to 27. AUTOINCREMENT makes SQLite
        // hand out rising _id values that are not reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"IGPSESSION_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"gp_userId\" INTEGER," + // 1: gpUserId
                "\"inst_userId\" TEXT," + // 2: instUserId
                "\"balance\" INTEGER," + // 3: gpLikeBalance
                "\"groupBalance\" INTEGER," + // 4: gpGroupBalance
                "\"followBalance\" INTEGER," + // 5: gpFollowBalance
                "\"repostBalance\" INTEGER," + // 6: gpRepostBalance
                "\"session\" TEXT," + // 7: session
                "\"rankApp\" INTEGER," + // 8: rankApp
                "\"videoAd\" INTEGER," + // 9: videoAd
                "\"giftsBag\" INTEGER," + // 10: giftsBag
                "\"rankAppGetCoins\" INTEGER," + // 11: rankAppGetCoins
                "\"shareImageGetCoins\" INTEGER," + // 12: shareImageGetCoins
                "\"downloadAppGetCoins\" INTEGER," + // 13: downloadAppGetCoins
                "\"videoScore\" INTEGER," + // 14: videoScore
                "\"updateType\" INTEGER," + // 15: updateType
                "\"oneLikeGetCoins\" INTEGER," + // 16: oneLikeGetCoins
                "\"inviteUserAddCoins\" INTEGER," + // 17: inviteUserAddCoins
                "\"promotionVersion\" TEXT," + // 18: promotionVersion
                "\"serverTime\" INTEGER," + // 19: serverTime
                "\"hasPrivatePhoto\" INTEGER," + // 20: hasPrivatePhoto
                "\"oneFollowGetCoins\" INTEGER," + // 21: oneFollowGetCoins
                "\"oneFollowConsumeCoins\" INTEGER," + // 22: oneFollowConsumeCoins
                "\"oneInviteSendCoins\" INTEGER," + // 23: oneInviteSendCoins
                "\"receivedCommissionCoins\" INTEGER," + // 24: receivedCommissionCoins
                "\"notificationTime\" INTEGER," + // 25: notificationUpdateTime
                "\"createTime\" INTEGER," + // 26: createTime
                "\"updateTime\" INTEGER);"); // 27: updateTime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_IGPSESSION_ENTITY_gp_userId ON \"IGPSESSION_ENTITY\"" +
                " (\"gp_userId\" ASC);");
        // Both indexes are UNIQUE, so inserting a second row with an equal gp_userId or
        // inst_userId makes SQLite reject the statement. SQLite treats NULLs in a unique index as
        // distinct, so many rows may leave these columns null.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_IGPSESSION_ENTITY_inst_userId ON \"IGPSESSION_ENTITY\"" +
                " (\"inst_userId\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The table's indexes go with it. With ifExists false, dropping a table that is absent
        // raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IGPSESSION_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills a reused insert or update statement from the entity through greenDAO's Database
     * abstraction; it must stay in step with the SQLiteStatement variant below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, IGPSessionEntity entity) {
        // The statement object is reused between entities. Without this reset, a null field would
        // keep the value bound for the previous entity instead of becoming SQL NULL.
        stmt.clearBindings();
 
        // A null id leaves slot 1 unbound, which is NULL, so on insert SQLite assigns the next
        // rowid. updateKeyAfterInsert then stores that rowid back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long gpUserId = entity.getGpUserId();
        if (gpUserId != null) {
            stmt.bindLong(2, gpUserId);
        }
 
        // Bind slots are the Properties ordinal plus one, because JDBC-style parameters start at
        // 1; for example, instUserId has ordinal 2 and goes to slot 3.
        String instUserId = entity.getInstUserId();
        if (instUserId != null) {
            stmt.bindString(3, instUserId);
        }
 
        Long gpLikeBalance = entity.getGpLikeBalance();
        if (gpLikeBalance != null) {
            stmt.bindLong(4, gpLikeBalance);
        }
 
        Long gpGroupBalance = entity.getGpGroupBalance();
        if (gpGroupBalance != null) {
            stmt.bindLong(5, gpGroupBalance);
        }
 
        Long gpFollowBalance = entity.getGpFollowBalance();
        if (gpFollowBalance != null) {
            stmt.bindLong(6, gpFollowBalance);
        }
 
        Long gpRepostBalance = entity.getGpRepostBalance();
        if (gpRepostBalance != null) {
            stmt.bindLong(7, gpRepostBalance);
        }
 
        String session = entity.getSession();
        if (session != null) {
            stmt.bindString(8, session);
        }
 
        Long rankApp = entity.getRankApp();
        if (rankApp != null) {
            stmt.bindLong(9, rankApp);
        }
 
        Long videoAd = entity.getVideoAd();
        if (videoAd != null) {
            stmt.bindLong(10, videoAd);
        }
 
        Long giftsBag = entity.getGiftsBag();
        if (giftsBag != null) {
            stmt.bindLong(11, giftsBag);
        }
 
        Long rankAppGetCoins = entity.getRankAppGetCoins();
        if (rankAppGetCoins != null) {
            stmt.bindLong(12, rankAppGetCoins);
        }
 
        Long shareImageGetCoins = entity.getShareImageGetCoins();
        if (shareImageGetCoins != null) {
            stmt.bindLong(13, shareImageGetCoins);
        }
 
        Long downloadAppGetCoins = entity.getDownloadAppGetCoins();
        if (downloadAppGetCoins != null) {
            stmt.bindLong(14, downloadAppGetCoins);
        }
 
        Long videoScore = entity.getVideoScore();
        if (videoScore != null) {
            stmt.bindLong(15, videoScore);
        }
 
        Long updateType = entity.getUpdateType();
        if (updateType != null) {
            stmt.bindLong(16, updateType);
        }
 
        Long oneLikeGetCoins = entity.getOneLikeGetCoins();
        if (oneLikeGetCoins != null) {
            stmt.bindLong(17, oneLikeGetCoins);
        }
 
        Long inviteUserAddCoins = entity.getInviteUserAddCoins();
        if (inviteUserAddCoins != null) {
            stmt.bindLong(18, inviteUserAddCoins);
        }
 
        String promotionVersion = entity.getPromotionVersion();
        if (promotionVersion != null) {
            stmt.bindString(19, promotionVersion);
        }
 
        Long serverTime = entity.getServerTime();
        if (serverTime != null) {
            stmt.bindLong(20, serverTime);
        }
 
        // The Boolean becomes 1L for true and 0L for false, and null leaves slot 21 as NULL, so
        // the column can hold three states.
        Boolean hasPrivatePhoto = entity.getHasPrivatePhoto();
        if (hasPrivatePhoto != null) {
            stmt.bindLong(21, hasPrivatePhoto ? 1L: 0L);
        }
 
        Long oneFollowGetCoins = entity.getOneFollowGetCoins();
        if (oneFollowGetCoins != null) {
            stmt.bindLong(22, oneFollowGetCoins);
        }
 
        Long oneFollowConsumeCoins = entity.getOneFollowConsumeCoins();
        if (oneFollowConsumeCoins != null) {
            stmt.bindLong(23, oneFollowConsumeCoins);
        }
 
        Long oneInviteSendCoins = entity.getOneInviteSendCoins();
        if (oneInviteSendCoins != null) {
            stmt.bindLong(24, oneInviteSendCoins);
        }
 
        Long receivedCommissionCoins = entity.getReceivedCommissionCoins();
        if (receivedCommissionCoins != null) {
            stmt.bindLong(25, receivedCommissionCoins);
        }
 
        Long notificationUpdateTime = entity.getNotificationUpdateTime();
        if (notificationUpdateTime != null) {
            stmt.bindLong(26, notificationUpdateTime);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(27, createTime);
        }
 
        // updateTime has ordinal 27, so it is the last slot, 28, which matches the 28 columns
        // created by createTable.
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(28, updateTime);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement method, slot for slot, for code paths that
     * pass Android's SQLiteStatement directly; any change to one must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IGPSessionEntity entity) {
        // Cleared for the same reason as in the other bindValues: a skipped null must not inherit
        // the previous entity's value.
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
 
        Long gpLikeBalance = entity.getGpLikeBalance();
        if (gpLikeBalance != null) {
            stmt.bindLong(4, gpLikeBalance);
        }
 
        Long gpGroupBalance = entity.getGpGroupBalance();
        if (gpGroupBalance != null) {
            stmt.bindLong(5, gpGroupBalance);
        }
 
        Long gpFollowBalance = entity.getGpFollowBalance();
        if (gpFollowBalance != null) {
            stmt.bindLong(6, gpFollowBalance);
        }
 
        Long gpRepostBalance = entity.getGpRepostBalance();
        if (gpRepostBalance != null) {
            stmt.bindLong(7, gpRepostBalance);
        }
 
        String session = entity.getSession();
        if (session != null) {
            stmt.bindString(8, session);
        }
 
        Long rankApp = entity.getRankApp();
        if (rankApp != null) {
            stmt.bindLong(9, rankApp);
        }
 
        Long videoAd = entity.getVideoAd();
        if (videoAd != null) {
            stmt.bindLong(10, videoAd);
        }
 
        Long giftsBag = entity.getGiftsBag();
        if (giftsBag != null) {
            stmt.bindLong(11, giftsBag);
        }
 
        Long rankAppGetCoins = entity.getRankAppGetCoins();
        if (rankAppGetCoins != null) {
            stmt.bindLong(12, rankAppGetCoins);
        }
 
        Long shareImageGetCoins = entity.getShareImageGetCoins();
        if (shareImageGetCoins != null) {
            stmt.bindLong(13, shareImageGetCoins);
        }
 
        Long downloadAppGetCoins = entity.getDownloadAppGetCoins();
        if (downloadAppGetCoins != null) {
            stmt.bindLong(14, downloadAppGetCoins);
        }
 
        Long videoScore = entity.getVideoScore();
        if (videoScore != null) {
            stmt.bindLong(15, videoScore);
        }
 
        Long updateType = entity.getUpdateType();
        if (updateType != null) {
            stmt.bindLong(16, updateType);
        }
 
        Long oneLikeGetCoins = entity.getOneLikeGetCoins();
        if (oneLikeGetCoins != null) {
            stmt.bindLong(17, oneLikeGetCoins);
        }
 
        Long inviteUserAddCoins = entity.getInviteUserAddCoins();
        if (inviteUserAddCoins != null) {
            stmt.bindLong(18, inviteUserAddCoins);
        }
 
        String promotionVersion = entity.getPromotionVersion();
        if (promotionVersion != null) {
            stmt.bindString(19, promotionVersion);
        }
 
        Long serverTime = entity.getServerTime();
        if (serverTime != null) {
            stmt.bindLong(20, serverTime);
        }
 
        // Same three-state Boolean mapping as slot 21 above: true gives 1, false gives 0 and null
        // gives NULL.
        Boolean hasPrivatePhoto = entity.getHasPrivatePhoto();
        if (hasPrivatePhoto != null) {
            stmt.bindLong(21, hasPrivatePhoto ? 1L: 0L);
        }
 
        Long oneFollowGetCoins = entity.getOneFollowGetCoins();
        if (oneFollowGetCoins != null) {
            stmt.bindLong(22, oneFollowGetCoins);
        }
 
        Long oneFollowConsumeCoins = entity.getOneFollowConsumeCoins();
        if (oneFollowConsumeCoins != null) {
            stmt.bindLong(23, oneFollowConsumeCoins);
        }
 
        Long oneInviteSendCoins = entity.getOneInviteSendCoins();
        if (oneInviteSendCoins != null) {
            stmt.bindLong(24, oneInviteSendCoins);
        }
 
        Long receivedCommissionCoins = entity.getReceivedCommissionCoins();
        if (receivedCommissionCoins != null) {
            stmt.bindLong(25, receivedCommissionCoins);
        }
 
        Long notificationUpdateTime = entity.getNotificationUpdateTime();
        if (notificationUpdateTime != null) {
            stmt.bindLong(26, notificationUpdateTime);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(27, createTime);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(28, updateTime);
        }
    }

    /**
     * Reads only the primary key from the row, at column offset plus 0, without building an
     * entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id returns null rather than the 0 that Cursor.getLong would give, so callers can
        // tell "no key" from a key of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public IGPSessionEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 28 consecutive cursor columns starting at offset. The offset
        // lets the row sit after other columns, for example in a joined query, where offset 5
        // reads _id from column 5 and updateTime from column 32. The values are passed by
        // position, so their order must match the constructor's parameters. Each column is tested
        // with isNull first, because getLong and getString do not report NULL. hasPrivatePhoto is
        // read with getShort and compared with 0, so a stored 2 also becomes true.
        IGPSessionEntity entity = new IGPSessionEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // gpUserId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // instUserId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // gpLikeBalance
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // gpGroupBalance
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // gpFollowBalance
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // gpRepostBalance
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // session
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // rankApp
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // videoAd
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // giftsBag
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // rankAppGetCoins
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // shareImageGetCoins
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // downloadAppGetCoins
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // videoScore
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // updateType
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // oneLikeGetCoins
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // inviteUserAddCoins
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // promotionVersion
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // serverTime
            cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0, // hasPrivatePhoto
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // oneFollowGetCoins
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // oneFollowConsumeCoins
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // oneInviteSendCoins
            cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // receivedCommissionCoins
            cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // notificationUpdateTime
            cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26), // createTime
            cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27) // updateTime
        );
        // The object returned here is newly built for this row.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, IGPSessionEntity entity, int offset) {
        // Overwrites every field of an existing entity in place from the row at offset, using the
        // same column order and null handling as the constructor-based readEntity. That keeps an
        // instance other code already holds up to date instead of replacing it.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGpUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setInstUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGpLikeBalance(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setGpGroupBalance(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setGpFollowBalance(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setGpRepostBalance(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setSession(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRankApp(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setVideoAd(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setGiftsBag(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setRankAppGetCoins(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setShareImageGetCoins(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setDownloadAppGetCoins(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setVideoScore(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setUpdateType(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setOneLikeGetCoins(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setInviteUserAddCoins(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setPromotionVersion(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setServerTime(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        // Reverses the 1/0 encoding from bindValues: NULL gives null and any nonzero short gives
        // true.
        entity.setHasPrivatePhoto(cursor.isNull(offset + 20) ? null : cursor.getShort(offset + 20) != 0);
        entity.setOneFollowGetCoins(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setOneFollowConsumeCoins(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setOneInviteSendCoins(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setReceivedCommissionCoins(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setNotificationUpdateTime(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setCreateTime(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setUpdateTime(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(IGPSessionEntity entity, long rowId) {
        // Called after an insert with the rowid SQLite assigned, which for this INTEGER PRIMARY
        // KEY table is the _id value. Writing it into the entity means a later update or delete of
        // the same object addresses the new row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(IGPSessionEntity entity) {
        // Returns null both for a null entity and for an entity that has not yet been inserted, so
        // a null result alone does not show which case applied.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(IGPSessionEntity entity) {
        // Unlike getKey, there is no null check here: a null entity throws NullPointerException. A
        // result of false means the entity has no id yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be updated and refreshed
        // in place, which relies on the in-place readEntity above.
        return true;
    }
    
}
