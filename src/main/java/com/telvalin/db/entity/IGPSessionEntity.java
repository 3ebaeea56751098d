/*
 * Holds a key, a gp user id, an inst user id, balances, per-action coin amounts, a session string,
 * a flag and several times, all as nullable boxed types. copyFromSessionVo overwrites 24 of the 28
 * fields from an IGPSessionVo. It leaves id, instUserId, createTime and updateTime as they were,
 * so those four must be set separately through the constructor or setters, before or after the
 * copy. The copy never clears them.
 */
package com.telvalin.db.entity;

import com.telvalin.gpserver.api.IGPSessionVo;

public class IGPSessionEntity {
    /**
     * The key is never taken from the session object, so refreshing an existing instance with
     * copyFromSessionVo keeps it.
     */
    private Long id;

    private Long gpUserId;

    /**
     * A String, unlike the Long gpUserId. Only the constructor or setInstUserId give it a value,
     * because copyFromSessionVo never writes it.
     */
    private String instUserId;

    /**
     * This and the next three balances are Long and may be null, so code that unboxes them into
     * long must check for null first.
     */
    private Long gpLikeBalance;

    private Long gpGroupBalance;

    private Long gpFollowBalance;

    private Long gpRepostBalance;

    /**
     * Stored as the raw string returned by IGPSessionVo.getSession(); nothing here parses it.
     */
    private String session;

    private Long rankApp;

    private Long videoAd;

    private Long giftsBag;

    private Long rankAppGetCoins;

    private Long shareImageGetCoins;

    private Long downloadAppGetCoins;

    private Long videoScore;

    /**
     * A Long copied unchanged from the session object; this class gives its values no meaning.
     */
    private Long updateType;

    private Long oneLikeGetCoins;

    private Long inviteUserAddCoins;

    private String promotionVersion;

    private Long serverTime;

    /**
     * Boolean rather than boolean, so it has three states: true, false, and null when the source
     * supplied none.
     */
    private Boolean hasPrivatePhoto;

    private Long oneFollowGetCoins;

    private Long oneFollowConsumeCoins;

    private Long oneInviteSendCoins;

    private Long receivedCommissionCoins;

    /**
     * Unlike createTime and updateTime below, this time is copied from the session object.
     */
    private Long notificationUpdateTime;

    /**
     * copyFromSessionVo touches neither createTime nor updateTime; they change only through the
     * constructor or their setters.
     */
    private Long createTime;

    private Long updateTime;

    /**
     * Arguments follow field order exactly, 28 in all. Many adjacent parameters share the type
     * Long, so swapped arguments still compile, and call sites must match this order.
     */
    public IGPSessionEntity(Long id, Long gpUserId, String instUserId, Long gpLikeBalance, Long gpGroupBalance, Long gpFollowBalance, Long gpRepostBalance, String session, Long rankApp, Long videoAd, Long giftsBag, Long rankAppGetCoins, Long shareImageGetCoins, Long downloadAppGetCoins, Long videoScore, Long updateType, Long oneLikeGetCoins, Long inviteUserAddCoins, String promotionVersion, Long serverTime, Boolean hasPrivatePhoto, Long oneFollowGetCoins, Long oneFollowConsumeCoins, Long oneInviteSendCoins, Long receivedCommissionCoins, Long notificationUpdateTime, Long createTime, Long updateTime) {
        this.id = id;
        this.gpUserId = gpUserId;
        this.instUserId = instUserId;
        this.gpLikeBalance = gpLikeBalance;
        this.gpGroupBalance = gpGroupBalance;
        this.gpFollowBalance = gpFollowBalance;
        this.gpRepostBalance = gpRepostBalance;
        this.session = session;
        this.rankApp = rankApp;
        this.videoAd = videoAd;
        this.giftsBag = giftsBag;
        this.rankAppGetCoins = rankAppGetCoins;
        this.shareImageGetCoins = shareImageGetCoins;
        this.downloadAppGetCoins = downloadAppGetCoins;
        this.videoScore = videoScore;
        this.updateType = updateType;
        this.oneLikeGetCoins = oneLikeGetCoins;
        this.inviteUserAddCoins = inviteUserAddCoins;
        this.promotionVersion = promotionVersion;
        this.serverTime = serverTime;
        this.hasPrivatePhoto = hasPrivatePhoto;
        this.oneFollowGetCoins = oneFollowGetCoins;
        this.oneFollowConsumeCoins = oneFollowConsumeCoins;
        this.oneInviteSendCoins = oneInviteSendCoins;
        this.receivedCommissionCoins = receivedCommissionCoins;
        this.notificationUpdateTime = notificationUpdateTime;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    /**
     * Every field starts null, so the getters return null until copyFromSessionVo or the setters
     * run.
     */
    public IGPSessionEntity() {
    }

    /**
     * sessionVo must be non-null. Each value is assigned directly, so a null in the session object
     * replaces whatever this entity held. For example, an entity with gpLikeBalance 40, copied
     * from an object whose getGpLikeBalance() returns null, ends with null.
     */
    public void copyFromSessionVo(IGPSessionVo sessionVo){
        this.gpUserId = sessionVo.getGpUserId();
        this.gpLikeBalance = sessionVo.getGpLikeBalance();
        this.gpGroupBalance = sessionVo.getGpGroupBalance();
        this.gpFollowBalance = sessionVo.getGpFollowBalance();
        this.gpRepostBalance = sessionVo.getGpRepostBalance();
        this.session = sessionVo.getSession();
        this.rankApp = sessionVo.getRankApp();
        this.videoAd = sessionVo.getVideoAd();
        this.giftsBag = sessionVo.getGiftsBag();
        this.rankAppGetCoins = sessionVo.getRankAppGetCoins();
        this.shareImageGetCoins = sessionVo.getShareImageGetCoins();
        this.downloadAppGetCoins = sessionVo.getDownloadAppGetCoins();
        this.videoScore = sessionVo.getVideoScore();
        this.updateType = sessionVo.getUpdateType();
        this.oneLikeGetCoins = sessionVo.getOneLikeGetCoins();
        this.inviteUserAddCoins = sessionVo.getInviteUserAddCoins();
        this.promotionVersion = sessionVo.getPromotionVersion();
        this.serverTime = sessionVo.getServerTime();
        this.hasPrivatePhoto = sessionVo.getHasPrivatePhoto();
        this.oneFollowGetCoins = sessionVo.getOneFollowGetCoins();
        this.oneFollowConsumeCoins = sessionVo.getOneFollowConsumeCoins();
        this.oneInviteSendCoins = sessionVo.getOneInviteSendCoins();
        this.receivedCommissionCoins = sessionVo.getReceivedCommissionCoins();
        // Nothing follows the last copy, so id, instUserId, createTime and updateTime keep their
        // prior values.
        this.notificationUpdateTime = sessionVo.getNotificationUpdateTime();

    }

    public Long getGpUserId() {
        return gpUserId;
    }

    public void setGpUserId(Long gpUserId) {
        this.gpUserId = gpUserId;
    }

    public String getInstUserId() {
        return instUserId;
    }

    /**
     * Apart from the constructor, this setter is the only way instUserId gets a value.
     */
    public void setInstUserId(String instUserId) {
        this.instUserId = instUserId;
    }

    public Long getGpLikeBalance() {
        return gpLikeBalance;
    }

    public void setGpLikeBalance(Long gpLikeBalance) {
        this.gpLikeBalance = gpLikeBalance;
    }

    public Long getGpGroupBalance() {
        return gpGroupBalance;
    }

    public void setGpGroupBalance(Long gpGroupBalance) {
        this.gpGroupBalance = gpGroupBalance;
    }

    public Long getGpFollowBalance() {
        return gpFollowBalance;
    }

    public void setGpFollowBalance(Long gpFollowBalance) {
        this.gpFollowBalance = gpFollowBalance;
    }

    public Long getGpRepostBalance() {
        return gpRepostBalance;
    }

    public void setGpRepostBalance(Long gpRepostBalance) {
        this.gpRepostBalance = gpRepostBalance;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public Long getRankApp() {
        return rankApp;
    }

    public void setRankApp(Long rankApp) {
        this.rankApp = rankApp;
    }

    public Long getVideoAd() {
        return videoAd;
    }

    public void setVideoAd(Long videoAd) {
        this.videoAd = videoAd;
    }

    public Long getGiftsBag() {
        return giftsBag;
    }

    public void setGiftsBag(Long giftsBag) {
        this.giftsBag = giftsBag;
    }

    public Long getRankAppGetCoins() {
        return rankAppGetCoins;
    }

    public void setRankAppGetCoins(Long rankAppGetCoins) {
        this.rankAppGetCoins = rankAppGetCoins;
    }

    public Long getShareImageGetCoins() {
        return shareImageGetCoins;
    }

    public void setShareImageGetCoins(Long shareImageGetCoins) {
        this.shareImageGetCoins = shareImageGetCoins;
    }

    public Long getDownloadAppGetCoins() {
        return downloadAppGetCoins;
    }

    public void setDownloadAppGetCoins(Long downloadAppGetCoins) {
        this.downloadAppGetCoins = downloadAppGetCoins;
    }

    public Long getVideoScore() {
        return videoScore;
    }

    public void setVideoScore(Long videoScore) {
        this.videoScore = videoScore;
    }

    public Long getUpdateType() {
        return updateType;
    }

    public void setUpdateType(Long updateType) {
        this.updateType = updateType;
    }

    public Long getOneLikeGetCoins() {
        return oneLikeGetCoins;
    }

    public void setOneLikeGetCoins(Long oneLikeGetCoins) {
        this.oneLikeGetCoins = oneLikeGetCoins;
    }

    public Long getInviteUserAddCoins() {
        return inviteUserAddCoins;
    }

    public void setInviteUserAddCoins(Long inviteUserAddCoins) {
        this.inviteUserAddCoins = inviteUserAddCoins;
    }

    public String getPromotionVersion() {
        return promotionVersion;
    }

    public void setPromotionVersion(String promotionVersion) {
        this.promotionVersion = promotionVersion;
    }

    public Long getServerTime() {
        return serverTime;
    }

    public void setServerTime(Long serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * May return null, so unboxing the result in a condition throws NullPointerException.
     */
    public Boolean getHasPrivatePhoto() {
        return hasPrivatePhoto;
    }

    public void setHasPrivatePhoto(Boolean hasPrivatePhoto) {
        this.hasPrivatePhoto = hasPrivatePhoto;
    }

    public Long getOneFollowGetCoins() {
        return oneFollowGetCoins;
    }

    public void setOneFollowGetCoins(Long oneFollowGetCoins) {
        this.oneFollowGetCoins = oneFollowGetCoins;
    }

    public Long getOneFollowConsumeCoins() {
        return oneFollowConsumeCoins;
    }

    public void setOneFollowConsumeCoins(Long oneFollowConsumeCoins) {
        this.oneFollowConsumeCoins = oneFollowConsumeCoins;
    }

    public Long getOneInviteSendCoins() {
        return oneInviteSendCoins;
    }

    public void setOneInviteSendCoins(Long oneInviteSendCoins) {
        this.oneInviteSendCoins = oneInviteSendCoins;
    }

    public Long getReceivedCommissionCoins() {
        return receivedCommissionCoins;
    }

    public void setReceivedCommissionCoins(Long receivedCommissionCoins) {
        this.receivedCommissionCoins = receivedCommissionCoins;
    }

    public Long getNotificationUpdateTime() {
        return notificationUpdateTime;
    }

    /**
     * Also set by copyFromSessionVo, so a value written here is overwritten by the next copy.
     */
    public void setNotificationUpdateTime(Long notificationUpdateTime) {
        this.notificationUpdateTime = notificationUpdateTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    /**
     * Only the constructor and this setter change createTime.
     */
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    /**
     * Only the constructor and this setter change updateTime.
     */
    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    /**
     * Only the constructor and this setter change id; copyFromSessionVo never does.
     */
    public void setId(Long id) {
        this.id = id;
    }
}
