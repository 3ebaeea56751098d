/*
 * Builds one DAO for each of seven entity types from a shared map of DaoConfig templates. Each DAO
 * gets its own cloned config, carrying an identity scope of the requested type. Each DAO is
 * registered under its entity class, so the generic methods of AbstractDaoSession can find the DAO
 * for any entity object. clear() empties those per-DAO caches without touching stored rows. The
 * getters hand out the DAOs, each built once in the constructor.
 */
package com.telvalin.db.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * These configs belong to this session alone: each is a clone of a template in the
     * constructor's map and holds this session's identity scope.
     */
    private final DaoConfig iGPCheckinEntityDaoConfig;
    private final DaoConfig iGPInvitationEntityDaoConfig;
    private final DaoConfig iGPLike2CoinsEntityDaoConfig;
    private final DaoConfig iGPSessionEntityDaoConfig;
    private final DaoConfig iGPUserVIPInfoEntityDaoConfig;
    private final DaoConfig iInstCookieEntityDaoConfig;
    private final DaoConfig iInstUserEntityDaoConfig;

    private final IGPCheckinEntityDao iGPCheckinEntityDao;
    private final IGPInvitationEntityDao iGPInvitationEntityDao;
    private final IGPLike2CoinsEntityDao iGPLike2CoinsEntityDao;
    private final IGPSessionEntityDao iGPSessionEntityDao;
    private final IGPUserVIPInfoEntityDao iGPUserVIPInfoEntityDao;
    private final IInstCookieEntityDao iInstCookieEntityDao;
    private final IInstUserEntityDao iInstUserEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning first means initIdentityScope attaches a cache to this session's copy, not to
        // the shared template. Two sessions built from the same map therefore keep separate
        // caches. A map with no entry for a DAO class makes get return null, and clone() then
        // throws NullPointerException.
        iGPCheckinEntityDaoConfig = daoConfigMap.get(IGPCheckinEntityDao.class).clone();
        iGPCheckinEntityDaoConfig.initIdentityScope(type);

        iGPInvitationEntityDaoConfig = daoConfigMap.get(IGPInvitationEntityDao.class).clone();
        iGPInvitationEntityDaoConfig.initIdentityScope(type);

        iGPLike2CoinsEntityDaoConfig = daoConfigMap.get(IGPLike2CoinsEntityDao.class).clone();
        iGPLike2CoinsEntityDaoConfig.initIdentityScope(type);

        iGPSessionEntityDaoConfig = daoConfigMap.get(IGPSessionEntityDao.class).clone();
        iGPSessionEntityDaoConfig.initIdentityScope(type);

        iGPUserVIPInfoEntityDaoConfig = daoConfigMap.get(IGPUserVIPInfoEntityDao.class).clone();
        iGPUserVIPInfoEntityDaoConfig.initIdentityScope(type);

        iInstCookieEntityDaoConfig = daoConfigMap.get(IInstCookieEntityDao.class).clone();
        iInstCookieEntityDaoConfig.initIdentityScope(type);

        iInstUserEntityDaoConfig = daoConfigMap.get(IInstUserEntityDao.class).clone();
        iInstUserEntityDaoConfig.initIdentityScope(type);

        // The DAOs are created only after every config has its identity scope. Each DAO also
        // receives this session.
        iGPCheckinEntityDao = new IGPCheckinEntityDao(iGPCheckinEntityDaoConfig, this);
        iGPInvitationEntityDao = new IGPInvitationEntityDao(iGPInvitationEntityDaoConfig, this);
        iGPLike2CoinsEntityDao = new IGPLike2CoinsEntityDao(iGPLike2CoinsEntityDaoConfig, this);
        iGPSessionEntityDao = new IGPSessionEntityDao(iGPSessionEntityDaoConfig, this);
        iGPUserVIPInfoEntityDao = new IGPUserVIPInfoEntityDao(iGPUserVIPInfoEntityDaoConfig, this);
        iInstCookieEntityDao = new IInstCookieEntityDao(iInstCookieEntityDaoConfig, this);
        iInstUserEntityDao = new IInstUserEntityDao(iInstUserEntityDaoConfig, this);

        // registerDao keys each DAO by its entity class, so a call such as insert(entity) on the
        // session goes to the DAO of that entity's class.
        registerDao(IGPCheckinEntity.class, iGPCheckinEntityDao);
        registerDao(IGPInvitationEntity.class, iGPInvitationEntityDao);
        registerDao(IGPLike2CoinsEntity.class, iGPLike2CoinsEntityDao);
        registerDao(IGPSessionEntity.class, iGPSessionEntityDao);
        registerDao(IGPUserVIPInfoEntity.class, iGPUserVIPInfoEntityDao);
        registerDao(IInstCookieEntity.class, iInstCookieEntityDao);
        registerDao(IInstUserEntity.class, iInstUserEntityDao);
    }

    /**
     * Empties the identity scope of all seven configs, so later loads build fresh objects from the
     * database. Rows in the database are left as they are.
     */
    public void clear() {
        iGPCheckinEntityDaoConfig.clearIdentityScope();
        iGPInvitationEntityDaoConfig.clearIdentityScope();
        iGPLike2CoinsEntityDaoConfig.clearIdentityScope();
        iGPSessionEntityDaoConfig.clearIdentityScope();
        iGPUserVIPInfoEntityDaoConfig.clearIdentityScope();
        iInstCookieEntityDaoConfig.clearIdentityScope();
        iInstUserEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single instance built in the constructor, so repeated calls share
     * its cache.
     */
    public IGPCheckinEntityDao getIGPCheckinEntityDao() {
        return iGPCheckinEntityDao;
    }

    public IGPInvitationEntityDao getIGPInvitationEntityDao() {
        return iGPInvitationEntityDao;
    }

    public IGPLike2CoinsEntityDao getIGPLike2CoinsEntityDao() {
        return iGPLike2CoinsEntityDao;
    }

    public IGPSessionEntityDao getIGPSessionEntityDao() {
        return iGPSessionEntityDao;
    }

    public IGPUserVIPInfoEntityDao getIGPUserVIPInfoEntityDao() {
        return iGPUserVIPInfoEntityDao;
    }

    public IInstCookieEntityDao getIInstCookieEntityDao() {
        return iInstCookieEntityDao;
    }

    public IInstUserEntityDao getIInstUserEntityDao() {
        return iInstUserEntityDao;
    }

}
