/*
 * Stands in for the app's GP server (https://api.server.example): sessions, coin wallets, the like and follow
 * task queues, buying likes and followers, check-in, rating reward, invite codes, VIP photos and list, and the
 * Google Play purchase check, all worked out from the replacement servers' State.
 */
package replacement;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class GpServer {

    private static final int LIKE_BATCH = 4;
    private static final int VIP_PAGE = 10;
    /** The code the client looks for in a reply to a repeated check-in or rating. */
    private static final String ALREADY_REWARDED = "50000";
    private static final Pattern ID_PATH =
            Pattern.compile("/(?:api/item|api/follow|api/sessions/vipPhoto)/([^/.]+)(?:\\.json)?");

    private final State state;

    GpServer(State state) {
        this.state = state;
    }

    /** Answers one call: returns the body of a 200 reply, or throws Exchange.Reply for any other. */
    Object handle(Exchange ex) throws IOException {
        if (state.failingCalls.contains(ex.method + " " + ex.path)) {
            throw new Exchange.Reply(500, "Internal Server Error");
        }
        if (state.failingCallsWithoutMessage.contains(ex.method + " " + ex.path)) {
            throw new Exchange.Reply(500, Exchange.obj());
        }
        if (ex.path.equals("/api/sessions") && ex.method.equals("POST")) {
            return session(ex.json());
        }
        State.GpUser u = state.gpSessions.get(ex.param("session"));
        require(u != null, 401, "Invalid session");
        Matcher id = ID_PATH.matcher(ex.path);
        boolean hasId = id.matches() && !ex.path.equals("/api/follow/order");
        String pathId = hasId ? id.group(1) : null;
        String key = ex.method + " " + (hasId ? ex.path.substring(0, ex.path.lastIndexOf('/')) + "/{id}" : ex.path);
        switch (key) {
            case "GET /api/item":
                return nextLike(u);
            case "GET /item/batch":
                return likeBatch(u, "true".equals(ex.param("reset")));
            case "POST /api/item/{id}":
                return confirmLike(u, state.likeOrders.get(pathId));
            case "DELETE /api/item/{id}":
                u.skippedLikes.add(pathId);
                return nextLike(u);
            case "PUT /api/item/{id}":
                State.LikeOrder order = state.likeOrders.get(pathId);
                require(order != null, 404, "No such order");
                order.reported = order.reported || ex.json().path("isPrivate").asInt() == 1;
                return wallet(u, "orderId", order.id, "isPrivate", order.reported ? 1 : 0);
            case "GET /api/follow":
                return nextFollow(u);
            case "GET /follow/newapi":
                return followBatch(u, "true".equals(ex.param("reset")), ex.param("requestCnt"));
            case "POST /api/follow/{id}":
                return confirmFollow(u, pathId.matches("\\d+") ? state.followOrders.get(Long.parseLong(pathId)) : null);
            case "DELETE /api/follow/{id}":
                if (pathId.matches("\\d+")) {
                    u.skippedFollows.add(Long.parseLong(pathId));
                }
                return nextFollow(u);
            case "POST /api/sessions/order":
                return orderLikes(u, ex.json());
            case "POST /api/follow/order":
                long count = number(ex.json(), "amount");
                require(count > 0, 400, "A follower count is needed");
                pay(u, count * state.settings.oneFollowConsumeCoins);
                state.followOrder(u).target += count;
                return wallet(u, "userId", u.id);
            case "GET /api/sessions/user":
                return wallet(u, "userId", u.id);
            case "PUT /api/sessions/user":
                return reward(u, text(ex.json(), "action"));
            case "GET /api/sessions/user/coinsRecord":
                return Exchange.obj("hasRateApp", u.rated ? 1 : 0, "hasShareImage", 0,
                        "checkInAvailable", u.lastCheckinDay == state.today() ? 0 : 1, "checkInDays", state.checkedDays(u));
            case "GET /api/sessions/user/inviteCode":
                return Exchange.obj("inviteCode", u.inviteCode, "inviteUserAddCoins", state.settings.inviteUserAddCoins);
            case "PUT /api/sessions/user/inviteCode":
                return redeem(u, ex.param("inviteCode"));
            case "POST /api/invite/verify":
                return verifyInvites(u, ex.json());
            case "DELETE /api/sessions/vipPhoto/{id}":
                if (u.vipPhotos.remove(pathId)) {
                    for (State.LikeOrder o : state.likeOrders.values()) {
                        o.vip = o.vip && !(o.ownerId == u.id && o.mediaId.equals(pathId));
                    }
                }
                return vipPhotos(u);
            case "GET /api/sessions/vipPhotos":
                return vipPhotos(u);
            case "POST /api/sessions/vipPhoto":
                return addVipPhoto(u, state.posts.get(text(ex.json(), "media_id")));
            case "GET /api/like/likevips":
                String index = ex.param("lastItemIndex");
                return vipList(index != null && index.matches("\\d+") ? Integer.parseInt(index) : 0);
            case "POST /api/trade/googlePlay/order":
                return verifyPurchase(u, ex.json());
            default:
                throw refuse(404, "No such call: " + ex.method + " " + ex.path);
        }
    }

    private static Exchange.Reply refuse(int status, String message) {
        return new Exchange.Reply(status, Exchange.obj("errorMsg", message));
    }

    private static void require(boolean ok, int status, String message) {
        if (!ok) {
            throw refuse(status, message);
        }
    }

    /** The wallet in exactly one field (groupBalance for a group member, balance otherwise), plus pairs. */
    private Map<String, Object> wallet(State.GpUser u, Object... pairs) {
        long coins = state.wallet(u);
        Map<String, Object> map = Exchange.obj(pairs);
        map.put("balance", u.group == null ? coins : 0);
        map.put("groupBalance", u.group == null ? 0 : coins);
        return map;
    }

    /** The named field as text, or null. */
    private static String text(JsonNode body, String name) {
        return body.hasNonNull(name) && !body.get(name).isContainerNode() ? body.get(name).asText() : null;
    }

    private static long number(JsonNode body, String name) {
        String value = text(body, name);
        return value != null && value.trim().matches("\\d+") ? Long.parseLong(value.trim()) : -1;
    }

    private void pay(State.GpUser u, long price) {
        require(state.wallet(u) >= price, 400, "Not enough coins: " + price + " needed");
        state.credit(u, -price);
    }

    // ---- session ----

    /** A new session also starts a new cycle of follow orders (the client's queue starts empty). */
    private Object session(JsonNode body) {
        long pk = number(body, "instUserId");
        require(pk >= 0, 400, "instUserId is needed");
        State.GpUser u = state.gpUserByInst(pk);
        if (u == null) {
            String name = text(body, "name");
            u = state.newGpUser(pk, name == null ? String.valueOf(pk) : name);
        }
        u.servedFollows.clear();
        State.Settings s = state.settings;
        Map<String, Object> vo = wallet(u, "userId", u.id, "followBalance", 0, "repostBalance", 0,
                "session", state.newGpSession(u), "rankApp", u.rated ? 1 : 0, "viedoAd", 0, "giftsBag", 0,
                "rankAppGetCoins", s.rankAppGetCoins, "shareImageGetCoins", s.shareImageGetCoins,
                "downloadAppGetCoins", s.downloadAppGetCoins, "videoScore", s.videoScore, "updateType", 2,
                "like2Conins", s.like2Conins, "hasPrivatePhoto", false, "oneFollowGetCoins", s.oneFollowGetCoins,
                "oneFollowConsumeCoins", s.oneFollowConsumeCoins,
                "checkin", Exchange.obj("checkedDays", state.checkedDays(u), "checkinPhaseOneBase", s.checkinPhaseOneBase,
                        "checkinPhaseTwoBase", s.checkinPhaseTwoBase, "checkinPhaseOneReward", s.checkinPhaseOneReward,
                        "checkinPahseTwoReward", s.checkinPahseTwoReward, "checkinAvailable", u.lastCheckinDay != state.today()),
                "oneLikeGetCoins", s.oneLikeGetCoins, "inviteUserAddCoins", s.inviteUserAddCoins,
                "promotionVersion", "1.0", "oneInviteSendCoins", s.oneInviteSendCoins,
                "serverTime", System.currentTimeMillis(), "receivedCommissionCoins", 0, "notificationTime", s.notificationTime);
        if (u.vipType != 0) {
            vo.put("vipInfo", vipInfo(u));
        }
        return vo;
    }

    // ---- like tasks ----

    private boolean open(State.LikeOrder o) {
        return o.vip ? state.vipActive(state.gpUsers.get(o.ownerId)) : o.delivered < o.target;
    }

    /** Orders the user may be given: not its own, open, not reported, skipped, liked, credited or handed out. */
    private List<State.LikeOrder> servableLikes(State.GpUser u, int max) {
        List<State.LikeOrder> list = new ArrayList<State.LikeOrder>();
        for (State.LikeOrder o : state.likeOrders.values()) {
            State.Post post = state.posts.get(o.mediaId);
            if (list.size() < max && post != null && o.ownerId != u.id && !o.reported && open(o)
                    && !u.skippedLikes.contains(o.id) && !u.confirmedLikes.contains(o.id) && !u.servedLikes.contains(o.id)
                    && !post.likers.contains(u.instUserId)) {
                list.add(o);
            }
        }
        return list;
    }

    private Map<String, Object> likeOrder(State.LikeOrder o) {
        return Exchange.obj("orderId", o.id, "media", media(o.mediaId), "orderOwner", gpUser(state.gpUsers.get(o.ownerId)));
    }

    /** The next order to like (if any) with the asker's wallet. */
    private Map<String, Object> nextLike(State.GpUser u) {
        List<State.LikeOrder> next = servableLikes(u, 1);
        Map<String, Object> reply = wallet(u);
        reply.putAll(next.isEmpty() ? Exchange.obj() : likeOrder(next.get(0)));
        return reply;
    }

    /** The next orders of the running cycle, so the client can fetch ahead; reset or a short batch starts over. */
    private Object likeBatch(State.GpUser u, boolean reset) {
        if (reset) {
            u.skippedLikes.clear();
        }
        if (reset || u.likeCycleDone) {
            u.servedLikes.clear();
        }
        List<State.LikeOrder> batch = servableLikes(u, LIKE_BATCH);
        u.likeCycleDone = batch.size() < LIKE_BATCH;
        List<Object> list = new ArrayList<Object>();
        for (State.LikeOrder o : batch) {
            u.servedLikes.add(o.id);
            list.add(likeOrder(o));
        }
        return wallet(u, "repostBalance", 0, "followBalance", 0, "likeOrderList", list);
    }

    /** Credits a like the asker really made on Instagram, once per order. */
    private Object confirmLike(State.GpUser u, State.LikeOrder o) {
        require(o != null, 404, "No such order");
        require(o.ownerId != u.id && !u.confirmedLikes.contains(o.id) && !o.reported && open(o), 400,
                "This order can't be liked by you");
        require(state.posts.get(o.mediaId).likers.contains(u.instUserId), 400, "The media is not liked");
        u.confirmedLikes.add(o.id);
        o.delivered++;
        state.credit(u, state.settings.oneLikeGetCoins);
        return nextLike(u);
    }

    /** Buys likes for one of the asker's posts at the like2Conins price (else 2 coins a like). */
    private Object orderLikes(State.GpUser u, JsonNode body) {
        long amount = number(body, "amount");
        State.Post post = state.posts.get(text(body, "media_id"));
        require(amount > 0 && post != null && post.ownerPk == u.instUserId, 400,
                "An amount and one of your own posts are needed");
        String price = state.settings.like2Conins.get(String.valueOf(amount));
        pay(u, price != null ? Long.parseLong(price) : amount * 2);
        state.newLikeOrder(u, post.id, amount, false);
        return wallet(u, "userId", u.id);
    }

    // ---- follow tasks ----

    /** Orders the user may be given: not its own, open, owner not followed, not skipped, confirmed or handed out. */
    private List<State.FollowOrder> servableFollows(State.GpUser u, int max) {
        List<State.FollowOrder> list = new ArrayList<State.FollowOrder>();
        for (State.FollowOrder o : state.followOrders.values()) {
            State.Account owner = state.account(state.gpUsers.get(o.ownerId).instUserId);
            if (list.size() < max && o.ownerId != u.id && o.delivered < o.target && owner != null
                    && owner.pk != u.instUserId && !owner.followers.contains(u.instUserId)
                    && !u.skippedFollows.contains(o.ownerId) && !u.confirmedFollows.contains(o.ownerId)
                    && !u.servedFollows.contains(o.ownerId)) {
                list.add(o);
            }
        }
        return list;
    }

    private Map<String, Object> nextFollow(State.GpUser u) {
        List<State.FollowOrder> next = servableFollows(u, 1);
        return next.isEmpty() ? wallet(u) : wallet(u, "user", gpUser(state.gpUsers.get(next.get(0).ownerId)));
    }

    /**
     * The next follow orders, each handed out once a cycle: the client queues whatever it gets, so a later fetch
     * brings only orders not yet given. Reset (or a new session) starts over.
     */
    private Object followBatch(State.GpUser u, boolean reset, String count) {
        if (reset) {
            u.skippedFollows.clear();
            u.servedFollows.clear();
        }
        List<Object> list = new ArrayList<Object>();
        for (State.FollowOrder o : servableFollows(u, count != null && count.matches("\\d+") ? Integer.parseInt(count) : 4)) {
            u.servedFollows.add(o.ownerId);
            list.add(wallet(u, "user", gpUser(state.gpUsers.get(o.ownerId)), "followBalance", 0));
        }
        return list;
    }

    /** The path id is the owner's GP user id: credits a follow the asker really made. */
    private Object confirmFollow(State.GpUser u, State.FollowOrder o) {
        State.Account owner = o == null ? null : state.account(state.gpUsers.get(o.ownerId).instUserId);
        require(owner != null, 404, "No such order");
        require(o.ownerId != u.id && !u.confirmedFollows.contains(o.ownerId) && o.delivered < o.target, 400,
                "This order can't be followed by you");
        require(state.madeFollows.contains(u.instUserId + ">" + owner.pk), 400, "The user is not followed");
        u.confirmedFollows.add(o.ownerId);
        o.delivered++;
        state.credit(u, state.settings.oneFollowGetCoins);
        return nextFollow(u);
    }

    // ---- check-in, rating, invites ----

    private Object reward(State.GpUser u, String action) {
        State.Settings s = state.settings;
        if ("checkin".equals(action)) {
            if (u.lastCheckinDay == state.today()) {
                return Exchange.obj("errCode", ALREADY_REWARDED, "errMsg", "Already checked in today");
            }
            long day = state.checkedDays(u) + 1;
            u.checkedDays = day;
            u.lastCheckinDay = state.today();
            state.credit(u, day < 7 ? s.checkinPhaseOneBase : day == 7 ? s.checkinPhaseOneReward
                    : day < 15 ? s.checkinPhaseTwoBase : s.checkinPahseTwoReward);
        } else {
            require("rate".equals(action), 400, "Unknown reward");
            if (u.rated) {
                return Exchange.obj("errCode", ALREADY_REWARDED, "errMsg", "Rating reward already given");
            }
            u.rated = true;
            state.credit(u, s.rankAppGetCoins);
        }
        return wallet(u);
    }

    private Object redeem(State.GpUser u, String code) {
        State.GpUser inviter = null;
        for (State.GpUser each : state.gpUsers.values()) {
            inviter = code != null && each.inviteCode.equalsIgnoreCase(code.trim()) ? each : inviter;
        }
        require(inviter != null, 400, "Invalid invite code");
        require(inviter != u, 400, "You can't use your own invite code");
        require(!u.redeemedInvite, 400, "You have already used an invite code");
        u.redeemedInvite = true;
        state.credit(u, state.settings.inviteUserAddCoins);
        state.credit(inviter, state.settings.inviteUserAddCoins);
        return wallet(u);
    }

    /** Pays oneInviteSendCoins for each invited user (instUserIds) the asker really messaged, once each. */
    private Object verifyInvites(State.GpUser u, JsonNode body) {
        int asked = 0;
        int valid = 0;
        for (JsonNode item : body.path("invitedUsers")) {
            String id = item.asText();
            asked++;
            for (State.Message msg : state.messages) {
                if (msg.from == u.instUserId && String.valueOf(msg.to).equals(id) && u.creditedInvites.add(msg.to)) {
                    valid++;
                    state.credit(u, state.settings.oneInviteSendCoins);
                }
            }
        }
        return wallet(u, "validIniviteCnt", valid, "requesInviteCnt", asked);
    }

    // ---- VIP ----

    private Map<String, Object> vipInfo(State.GpUser u) {
        State.VipPlan plan = state.plan(u.vipType);
        return Exchange.obj("vipType", u.vipType, "vipPhotoCount", u.vipPhotos.size(),
                "vipPhotoLimit", plan == null ? 0 : plan.photoLimit, "vipBeginTime", u.vipBegin, "vipEndTime", u.vipEnd);
    }

    private List<Object> vipMedia(State.GpUser u) {
        List<Object> media = new ArrayList<Object>();
        for (String mediaId : u.vipPhotos) {
            media.add(media(mediaId));
        }
        return media;
    }

    private Object vipPhotos(State.GpUser u) {
        Map<String, Object> reply = Exchange.obj("count", u.vipPhotos.size(), "media", vipMedia(u));
        if (u.vipType != 0) {
            reply.put("vipInfo", vipInfo(u));
        }
        return reply;
    }

    /** A VIP photo is liked by others for free while its owner stays VIP; slots per plan. */
    private Object addVipPhoto(State.GpUser u, State.Post post) {
        State.VipPlan plan = state.plan(u.vipType);
        require(state.vipActive(u) && plan != null, 400, "VIP membership needed");
        require(post != null && post.ownerPk == u.instUserId, 400, "One of your own posts is needed");
        if (!u.vipPhotos.contains(post.id)) {
            require(u.vipPhotos.size() < plan.photoLimit, 400, "All " + plan.photoLimit + " VIP photo slots are in use");
            u.vipPhotos.add(post.id);
            state.newLikeOrder(u, post.id, 0, true);
        }
        return Exchange.obj("media", media(post.id), "vipInfo", vipInfo(u));
    }

    private Object vipList(int from) {
        List<Object> list = new ArrayList<Object>();
        int n = 0;
        for (State.GpUser v : state.gpUsers.values()) {
            if (!state.vipActive(v) || n++ < from || list.size() >= VIP_PAGE) {
                continue;
            }
            long likes = 0;
            for (State.LikeOrder o : state.likeOrders.values()) {
                // VIP photo orders are the ones without a target
                likes += o.ownerId == v.id && o.target == 0 ? o.delivered : 0;
            }
            State.Account a = state.account(v.instUserId);
            list.add(Exchange.obj("userId", String.valueOf(v.id), "instUserId", String.valueOf(v.instUserId),
                    "instUserName", a == null ? v.name : a.username,
                    "instProfileUrl", ReplacementServers.img("u" + v.instUserId, 150),
                    "totalFinishedLikeSize", String.valueOf(likes),
                    "availbleVIPDays", String.valueOf((v.vipEnd - System.currentTimeMillis()) / State.DAY),
                    "mediaLst", vipMedia(v)));
        }
        return Exchange.obj("likeVipList", list);
    }

    // ---- Google Play purchase ----

    /**
     * The signed data is the purchase JSON {"orderId","packageName","productId","purchaseTime","purchaseState",
     * "purchaseToken"} and the signature its lower-case hex SHA-256. "<n>coins" products credit n coins,
     * "<n>days" products give the VIP plan of n days; each orderId counts once. A purchase it can't credit gets
     * status 3 (InAppBillingConstants.GP_VERIFY_FAILED) in a 200 reply, as the client's status check expects.
     */
    private Object verifyPurchase(State.GpUser u, JsonNode body) {
        String data = text(body, "signedData");
        String signature = text(body, "signature");
        JsonNode purchase = data == null ? null : parse(data);
        purchase = purchase != null && purchase.has("orderId") && purchase.has("productId") ? purchase : null;
        String productId = purchase == null ? "" : purchase.path("productId").asText();
        Matcher coins = Pattern.compile("(\\d+)coins$").matcher(productId);
        Matcher days = Pattern.compile("(\\d+)days$").matcher(productId);
        State.VipPlan plan = null;
        for (State.VipPlan each : state.settings.vipPlans) {
            plan = days.reset().find() && each.days == Integer.parseInt(days.group(1)) ? each : plan;
        }
        String failure = purchase == null || signature == null ? "Purchase data or signature missing"
                : !ReplacementServers.sha256(data).equals(signature) ? "Signature does not match"
                : purchase.path("purchaseState").asInt(0) != 0 ? "Purchase not completed"
                : !coins.find() && plan == null ? "Unknown product"
                : !state.purchaseOrders.add(purchase.path("orderId").asText()) ? "Purchase already credited" : null;
        if (failure != null) {
            return wallet(u, "status", 3, "errorMsg", failure);
        }
        if (plan != null) {
            state.grantVipDays(state.account(u.instUserId).username, plan.days);
        } else {
            state.credit(u, Long.parseLong(coins.group(1)));
        }
        Map<String, Object> reply = wallet(u, "status", 2, "orderId", purchase.path("orderId").asText());
        if (u.vipType != 0) {
            reply.put("vipInfo", vipInfo(u));
        }
        return reply;
    }

    private static JsonNode parse(String text) {
        try {
            return Exchange.MAPPER.readTree(text);
        } catch (IOException e) {
            return null;
        }
    }

    // ---- JSON shapes shared by several replies ----

    private Map<String, Object> media(String mediaId) {
        State.Post post = state.posts.get(mediaId);
        return Exchange.obj("media_id", post.id, "likeCount", post.likeCount,
                "thumbnail_url", ReplacementServers.img(post.id, 150),
                "low_resolution_url", ReplacementServers.img(post.id, 240),
                "standard_resolution_url", ReplacementServers.img(post.id, 320));
    }

    private Map<String, Object> gpUser(State.GpUser g) {
        State.Account a = state.account(g.instUserId);
        return Exchange.obj("id", String.valueOf(g.id), "instUserId", String.valueOf(g.instUserId),
                "name", a == null ? g.name : a.username, "instaFullName", a == null ? g.name : a.fullName,
                "biography", a == null ? "" : a.biography, "profileUrl", ReplacementServers.img("u" + g.instUserId, 150),
                "mediaCount", a == null ? 0 : a.posts.size(), "followingCount", state.followingCount(g.instUserId),
                "followerCount", a == null ? 0 : a.followers.size(), "isPrivate", a != null && a.isPrivate);
    }
}
