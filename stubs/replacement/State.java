/*
 * Stands in for the data behind the unreachable servers (GP server api.server.example, Instagram private API
 * i.instagram.com, promotion server sdk.promo-server.example): the in-memory state of the replacement servers,
 * loaded from data.json, and the few accessors tests use to set it up and inspect it.
 */
package replacement;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class State {

    /** One post of an Instagram account. */
    public static class Post {
        public String id;
        public long likeCount, ownerPk;
        public boolean unlikeable, carousel;
        public final Set<Long> likers = new LinkedHashSet<Long>();
    }

    /** One Instagram account; balance to vipPhotos are its GP starting data. */
    public static class Account {
        public long pk;
        public String username, password, fullName, biography = "";
        public boolean checkpoint, isPrivate;
        public List<Post> posts = new ArrayList<Post>();
        public Set<Long> followers = new LinkedHashSet<Long>();
        public Long balance;
        public String group;
        public Map<String, Long> likeOrders = new LinkedHashMap<String, Long>();
        public long followOrder;
        public int vipDays;
        public List<String> vipPhotos = new ArrayList<String>();
    }

    /** A GP server user: wallet, check-in, invite, VIP and task bookkeeping. */
    public static class GpUser {
        public long id, instUserId, balance, checkedDays, lastCheckinDay = Long.MIN_VALUE / 2, vipBegin, vipEnd;
        public String name, group, inviteCode;
        public boolean rated, redeemedInvite;
        public int vipType;
        public final List<String> vipPhotos = new ArrayList<String>();
        public final Set<String> skippedLikes = new HashSet<String>();
        /** Like orders the like batch handed out in the running cycle; a short batch ends the cycle. */
        public final Set<String> servedLikes = new HashSet<String>();
        public boolean likeCycleDone;
        public final Set<String> confirmedLikes = new HashSet<String>();
        public final Set<Long> skippedFollows = new HashSet<Long>();
        /** Owners whose follow orders were handed out in the running cycle (reset or a new session ends it). */
        public final Set<Long> servedFollows = new HashSet<Long>();
        public final Set<Long> confirmedFollows = new HashSet<Long>();
        public final Set<Long> creditedInvites = new HashSet<Long>();
    }

    /** Likes bought for one post (or, with vip set, a VIP photo liked while its owner is VIP). */
    public static class LikeOrder {
        public String id, mediaId;
        public long ownerId, target, delivered;
        public boolean vip, reported;
    }

    /** Followers bought by one GP user. */
    public static class FollowOrder {
        public long ownerId, target, delivered;
    }

    /** A direct message sent through the Instagram broadcast call. */
    public static class Message {
        public long from, to;
        public String text;
    }

    public static class VipPlan {
        public int vipType, days, photoLimit;
        public long likes, followers;
    }

    /** The GP server's prices and rewards. */
    public static class Settings {
        public long newUserBalance, oneLikeGetCoins, oneFollowGetCoins, oneFollowConsumeCoins, inviteUserAddCoins;
        public long oneInviteSendCoins, rankAppGetCoins, shareImageGetCoins, downloadAppGetCoins, videoScore;
        public long checkinPhaseOneBase, checkinPhaseOneReward, checkinPhaseTwoBase, checkinPahseTwoReward;
        /** The announcement time the session reply carries (0: none). */
        public long notificationTime;
        public Map<String, String> like2Conins = new LinkedHashMap<String, String>();
        public List<VipPlan> vipPlans = new ArrayList<VipPlan>();
    }

    /** The layout of data.json. */
    public static class Data {
        public Settings gp;
        public Map<String, Long> groups = new HashMap<String, Long>();
        public List<Account> accounts = new ArrayList<Account>();
        public List<ObjectNode> promotedApps = new ArrayList<ObjectNode>();
    }

    static final long DAY = 86400000L;

    Settings settings;
    List<ObjectNode> promotedApps;
    final Map<Long, Account> accounts = new LinkedHashMap<Long, Account>();
    final Map<String, Post> posts = new HashMap<String, Post>();
    final Map<String, Long> groups = new HashMap<String, Long>();
    final Map<Long, GpUser> gpUsers = new LinkedHashMap<Long, GpUser>();
    final Map<String, GpUser> gpSessions = new HashMap<String, GpUser>();
    /** Instagram sessionid to {pk, csrftoken}. */
    final Map<String, String[]> igSessions = new HashMap<String, String[]>();
    final Map<String, LikeOrder> likeOrders = new LinkedHashMap<String, LikeOrder>();
    final Map<Long, FollowOrder> followOrders = new LinkedHashMap<Long, FollowOrder>();
    /** Follows made through the Instagram API since loading, as "followerPk>followeePk". */
    final Set<String> madeFollows = new HashSet<String>();
    final List<Message> messages = new ArrayList<Message>();
    final Set<String> purchaseOrders = new HashSet<String>();
    /** GP calls ("GET /api/sessions/user/coinsRecord") that answer HTTP 500 until reload. */
    final Set<String> failingCalls = new HashSet<String>();
    /** GP calls that answer HTTP 500 with an error body without errorMsg ({}) until reload. */
    final Set<String> failingCallsWithoutMessage = new HashSet<String>();
    /** GP calls whose connection is closed without a reply (a network error for the app) until reload. */
    final Set<String> droppedCalls = new HashSet<String>();
    private long nextOrder;
    private long dayOffset;

    /** Clears everything and loads data.json again. */
    synchronized void reload() throws IOException {
        ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        File file = new File(System.getProperty("user.dir"), "stubs/replacement/data.json");
        if (!file.exists()) {
            // from target/classes of the project
            File classes = new File(State.class.getProtectionDomain().getCodeSource().getLocation().getPath());
            file = new File(classes, "../../stubs/replacement/data.json");
        }
        Data data = mapper.readValue(file, Data.class);
        settings = data.gp;
        promotedApps = data.promotedApps;
        for (Map<?, ?> m : new Map<?, ?>[]{accounts, posts, groups, gpUsers, gpSessions, igSessions, likeOrders, followOrders}) {
            m.clear();
        }
        madeFollows.clear();
        messages.clear();
        purchaseOrders.clear();
        failingCalls.clear();
        failingCallsWithoutMessage.clear();
        droppedCalls.clear();
        nextOrder = 1;
        dayOffset = 0;
        groups.putAll(data.groups);
        for (Account a : data.accounts) {
            accounts.put(a.pk, a);
            for (Post p : a.posts) {
                p.ownerPk = a.pk;
                posts.put(p.id, p);
            }
        }
        for (Account a : data.accounts) {
            GpUser u = newGpUser(a.pk, a.username);
            u.balance = a.balance == null ? settings.newUserBalance : a.balance;
            u.group = a.group;
            if (a.group != null && !groups.containsKey(a.group)) {
                groups.put(a.group, 0L);
            }
            for (Map.Entry<String, Long> e : a.likeOrders.entrySet()) {
                newLikeOrder(u, e.getKey(), e.getValue(), false);
            }
            if (a.followOrder > 0) {
                followOrder(u).target += a.followOrder;
            }
            if (a.vipDays > 0) {
                grantVipDays(a.username, a.vipDays);
                for (String mediaId : a.vipPhotos) {
                    u.vipPhotos.add(mediaId);
                    newLikeOrder(u, mediaId, 0, true);
                }
            }
        }
    }

    GpUser newGpUser(long instUserId, String name) {
        GpUser u = new GpUser();
        u.id = 1000 + gpUsers.size() + 1;
        u.instUserId = instUserId;
        u.name = name;
        u.balance = settings.newUserBalance;
        u.inviteCode = "INV" + u.id;
        gpUsers.put(u.id, u);
        return u;
    }

    LikeOrder newLikeOrder(GpUser owner, String mediaId, long target, boolean vip) {
        LikeOrder o = new LikeOrder();
        o.id = "o" + nextOrder++;
        o.ownerId = owner.id;
        o.mediaId = mediaId;
        o.target = target;
        o.vip = vip;
        likeOrders.put(o.id, o);
        return o;
    }

    FollowOrder followOrder(GpUser owner) {
        FollowOrder o = followOrders.get(owner.id);
        if (o == null) {
            o = new FollowOrder();
            o.ownerId = owner.id;
            followOrders.put(owner.id, o);
        }
        return o;
    }

    String newGpSession(GpUser u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        gpSessions.put(token, u);
        return token;
    }

    GpUser gpUserByInst(long instUserId) {
        for (GpUser u : gpUsers.values()) {
            if (u.instUserId == instUserId) {
                return u;
            }
        }
        return null;
    }

    long wallet(GpUser u) {
        return u.group == null ? u.balance : groups.get(u.group);
    }

    void credit(GpUser u, long coins) {
        if (u.group == null) {
            u.balance += coins;
        } else {
            groups.put(u.group, groups.get(u.group) + coins);
        }
    }

    boolean vipActive(GpUser u) {
        return u.vipEnd > System.currentTimeMillis();
    }

    VipPlan plan(int vipType) {
        for (VipPlan p : settings.vipPlans) {
            if (p.vipType == vipType) {
                return p;
            }
        }
        return null;
    }

    /** The server's day number for check-in (UTC days, moved by passDays). */
    long today() {
        return System.currentTimeMillis() / DAY + dayOffset;
    }

    /** Check-in days counted in the running 15-day cycle (0 after a missed day or a finished cycle). */
    long checkedDays(GpUser u) {
        long today = today();
        if (u.lastCheckinDay == today || (u.lastCheckinDay == today - 1 && u.checkedDays < 15)) {
            return u.checkedDays;
        }
        return 0;
    }

    Account account(long pk) {
        return accounts.get(pk);
    }

    int followingCount(long pk) {
        int count = 0;
        for (Account a : accounts.values()) {
            count += a.followers.contains(pk) ? 1 : 0;
        }
        return count;
    }

    // ---- accessors for tests ----

    public synchronized Account account(String username) {
        for (Account a : accounts.values()) {
            if (a.username.equalsIgnoreCase(username)) {
                return a;
            }
        }
        throw new IllegalArgumentException("no account " + username);
    }

    /** The GP user of an account (every account of data.json has one from the start). */
    public synchronized GpUser gpUser(String username) {
        return gpUserByInst(account(username).pk);
    }

    /** The coins the user can spend (its group's wallet when it belongs to a group). */
    public synchronized long balance(String username) {
        return wallet(gpUser(username));
    }

    public synchronized void setBalance(String username, long coins) {
        GpUser u = gpUser(username);
        if (u.group == null) {
            u.balance = coins;
        } else {
            groups.put(u.group, coins);
        }
    }

    /** Makes the user VIP for the given days more, on the longest plan not longer than that. */
    public synchronized void grantVipDays(String username, int days) {
        GpUser u = gpUser(username);
        VipPlan plan = settings.vipPlans.get(0);
        for (VipPlan p : settings.vipPlans) {
            if (p.days <= days && p.days > plan.days) {
                plan = p;
            }
        }
        long now = System.currentTimeMillis();
        if (!vipActive(u)) {
            u.vipBegin = now;
            u.vipEnd = now;
        }
        u.vipType = Math.max(u.vipType, plan.vipType);
        u.vipEnd += days * DAY;
        followOrder(u).target += plan.followers;
    }

    /** Marks an account for checkpoint: sign-in fails, its sessions get checkpoint_required on like/follow. */
    public synchronized void setCheckpoint(String username, boolean checkpoint) {
        account(username).checkpoint = checkpoint;
    }

    public synchronized long likeCount(String mediaId) {
        return posts.get(mediaId).likeCount;
    }

    public synchronized boolean hasLiked(String username, String mediaId) {
        return posts.get(mediaId).likers.contains(account(username).pk);
    }

    public synchronized boolean isFollowing(String follower, String followee) {
        return account(followee).followers.contains(account(follower).pk);
    }

    /** Texts of the direct messages the given account received. */
    public synchronized List<String> messagesTo(String username) {
        List<String> texts = new ArrayList<String>();
        long pk = account(username).pk;
        for (Message m : messages) {
            if (m.to == pk) {
                texts.add(m.text);
            }
        }
        return texts;
    }

    public synchronized List<LikeOrder> likeOrders(String username) {
        List<LikeOrder> list = new ArrayList<LikeOrder>();
        long id = gpUser(username).id;
        for (LikeOrder o : likeOrders.values()) {
            if (o.ownerId == id) {
                list.add(o);
            }
        }
        return list;
    }

    public synchronized FollowOrder followOrder(String username) {
        return followOrder(gpUser(username));
    }

    /** Sets the announcement time that the next session replies carry. */
    public synchronized void setNotificationTime(long time) {
        settings.notificationTime = time;
    }

    /** Makes the GP server answer a call, e.g. "POST /api/sessions", with a bare HTTP 500 from now on. */
    public synchronized void failCall(String call) {
        failingCalls.add(call);
    }

    /** Makes the GP server answer a call that failCall made fail as usual again. */
    public synchronized void answerCall(String call) {
        failingCalls.remove(call);
    }

    /** Makes the GP server answer a call with HTTP 500 and an error body that has no errorMsg from now on. */
    public synchronized void failCallWithoutMessage(String call) {
        failingCallsWithoutMessage.add(call);
    }

    /** Makes the GP server close a call's connection without a reply (a network error) from now on. */
    public synchronized void dropCall(String call) {
        droppedCalls.add(call);
    }

    /** Moves the server's calendar on, e.g. to make the next daily check-in possible. */
    public synchronized void passDays(int days) {
        dayOffset += days;
    }
}
