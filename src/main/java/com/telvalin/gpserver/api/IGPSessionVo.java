/*
 * Gathers one session's state for JSON exchange: a numeric user id, four balances, a session
 * string, many coin amounts, a server time and four nested objects (IGPLike2CoinsVo, IGPCheckinVo,
 * IGPDiscoundsVo, IGPUserVIPInfo) that Jackson builds from their own sub-objects. It has only
 * getters and setters, so each value is whatever the JSON or a caller last set. Several field
 * names differ from their wire keys, and only the annotation decides the key.
 */
package com.telvalin.gpserver.api;

import com.fasterxml.jackson.annotation.JsonProperty;

public class IGPSessionVo {

    /**
     * The wire key is "userId" even though the field is gpUserId; renaming the field keeps the
     * key, while editing the annotation changes the key Jackson reads and writes.
     */
    @JsonProperty("userId")
    private Long gpUserId;
    /**
     * The key "balance" fills the like balance; the follow, repost and group balances each have a
     * key of their own.
     */
    @JsonProperty("balance")
    private Long gpLikeBalance;
    @JsonProperty("followBalance")
    private Long gpFollowBalance;
    @JsonProperty("repostBalance")
    private Long gpRepostBalance;
    /**
     * The session value is kept as an opaque String; nothing here checks or parses it.
     */
    @JsonProperty("session")
    private String session;
    @JsonProperty("rankApp")
    private Long rankApp;
    /**
     * The key text "viedoAd" differs from the field name videoAd, and the JSON must match it
     * exactly.
     */
    @JsonProperty("viedoAd")
    private Long videoAd;
    @JsonProperty("giftsBag")
    private Long giftsBag;
    /**
     * The fields ending in GetCoins or ConsumeCoins are independent Longs; nothing here adds,
     * checks or relates them.
     */
    @JsonProperty("rankAppGetCoins")
    private Long rankAppGetCoins;
    @JsonProperty("shareImageGetCoins")
    private Long shareImageGetCoins;
    @JsonProperty("downloadAppGetCoins")
    private Long downloadAppGetCoins;
    @JsonProperty("videoScore")
    private Long videoScore ;
    @JsonProperty("updateType")
    private Long updateType;
    /**
     * This nested object sits under "like2Conins"; a missing key leaves it null rather than an
     * empty IGPLike2CoinsVo, so check it before calling its getters.
     */
    @JsonProperty("like2Conins")
    private IGPLike2CoinsVo like2CoinsVo;
    /**
     * This is a Boolean wrapper that can be null, true or false, so unboxing it without a null
     * check can throw.
     */
    @JsonProperty("hasPrivatePhoto")
    private Boolean hasPrivatePhoto;
    @JsonProperty("oneFollowGetCoins")
    private Long oneFollowGetCoins;
    @JsonProperty("oneFollowConsumeCoins")
    private Long oneFollowConsumeCoins;

    /**
     * The checkin and discounds sub-objects follow the same rule: if the JSON leaves them out,
     * they are null here.
     */
    @JsonProperty("checkin")
    private IGPCheckinVo checkinVo;

    @JsonProperty("discounds")
    private IGPDiscoundsVo discoundsVo;

    @JsonProperty("oneLikeGetCoins")
    private Long oneLikeGetCoins;

    /**
     * inviteUserAddCoins and oneInviteSendCoins come from two separate keys and are not tied to
     * each other in this class.
     */
    @JsonProperty("inviteUserAddCoins")
    private Long inviteUserAddCoins;
    /**
     * Apart from session, promotionVersion is the only String here, and it is passed through
     * unparsed.
     */
    @JsonProperty("promotionVersion")
    private String promotionVersion;

    @JsonProperty("oneInviteSendCoins")
    private Long oneInviteSendCoins;

    /**
     * Holds whatever number the JSON sends; no unit or clock conversion is applied here.
     */
    @JsonProperty("serverTime")
    private Long serverTime;

    @JsonProperty("receivedCommissionCoins")
    private Long receivedCommissionCoins;

    /**
     * This is the same IGPUserVIPInfo type that IGPUserVIP and IGPUserVIPSingle nest, here under
     * "vipInfo".
     */
    @JsonProperty("vipInfo")
    private IGPUserVIPInfo vipInfo;

    /**
     * The key "notificationTime" is stored in notificationUpdateTime, and the accessors use the
     * longer name.
     */
    @JsonProperty("notificationTime")
    private Long notificationUpdateTime;

    /**
     * The key "groupBalance" maps to gpGroupBalance, the fourth balance field alongside the like,
     * follow and repost balances.
     */
    @JsonProperty("groupBalance")
    private Long gpGroupBalance;

    /**
     * Each getter returns its field directly and may return null for any key the JSON left out.
     */
    public Long getGpUserId() {
        return gpUserId;
    }

    public void setGpUserId(Long gpUserId) {
        this.gpUserId = gpUserId;
    }

    public Long getGpLikeBalance() {
        return gpLikeBalance;
    }

    public void setGpLikeBalance(Long gpLikeBalance) {
        this.gpLikeBalance = gpLikeBalance;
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

    public IGPLike2CoinsVo getLike2CoinsVo() {
        return like2CoinsVo;
    }

    public void setLike2CoinsVo(IGPLike2CoinsVo like2CoinsVo) {
        this.like2CoinsVo = like2CoinsVo;
    }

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

    public IGPCheckinVo getCheckinVo() {
        return checkinVo;
    }

    public void setCheckinVo(IGPCheckinVo checkinVo) {
        this.checkinVo = checkinVo;
    }

    public IGPDiscoundsVo getDiscoundsVo() {
        return discoundsVo;
    }

    public void setDiscoundsVo(IGPDiscoundsVo discoundsVo) {
        this.discoundsVo = discoundsVo;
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

    public Long getOneInviteSendCoins() {
        return oneInviteSendCoins;
    }

    public void setOneInviteSendCoins(Long oneInviteSendCoins) {
        this.oneInviteSendCoins = oneInviteSendCoins;
    }

    public Long getServerTime() {
        return serverTime;
    }

    public void setServerTime(Long serverTime) {
        this.serverTime = serverTime;
    }

    public Long getReceivedCommissionCoins() {
        return receivedCommissionCoins;
    }

    public void setReceivedCommissionCoins(Long receivedCommissionCoins) {
        this.receivedCommissionCoins = receivedCommissionCoins;
    }

    public IGPUserVIPInfo getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(IGPUserVIPInfo vipInfo) {
        this.vipInfo = vipInfo;
    }

    public Long getNotificationUpdateTime() {
        return notificationUpdateTime;
    }

    public void setNotificationUpdateTime(Long notificationUpdateTime) {
        this.notificationUpdateTime = notificationUpdateTime;
    }

    public Long getGpGroupBalance() {
        return gpGroupBalance;
    }

    public void setGpGroupBalance(Long gpGroupBalance) {
        this.gpGroupBalance = gpGroupBalance;
    }
}
