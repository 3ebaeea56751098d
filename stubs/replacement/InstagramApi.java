/*
 * Stands in for the Instagram private API (https://i.instagram.com/api/v1/...): sign-in with the accounts of
 * data.json, user info, like, follow, a user's feed, media info, relationships, followers/following and the
 * direct-message broadcast, all worked out from the replacement servers' State.
 */
package replacement;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class InstagramApi {

    private static final String API = "/api/v1/";
    private static final int FEED_PAGE = 12;
    private static final int PEOPLE_PAGE = 5;
    private static final int[] IMAGE_SIZES = {320, 240, 150};

    private final State state;

    InstagramApi(State state) {
        this.state = state;
    }

    /** Answers one call: returns the body of a 200 reply, or throws Exchange.Reply for any other. */
    Object handle(Exchange ex) throws IOException {
        String p = ex.path.startsWith(API) ? ex.path.substring(API.length()) : ex.path;
        boolean post = ex.method.equals("POST");
        if (p.equals("accounts/login/") && post) {
            return login(ex, ex.form());
        }
        String[] session = state.igSessions.get(ex.cookies().get("sessionid"));
        require(session != null, 200, "login_required");
        require(!post || session[1].equals(ex.header("X-CSRFToken")), 403, "CSRF token missing or incorrect");
        State.Account me = state.account(Long.parseLong(session[0]));
        Matcher m;
        if ((m = match("users/(\\d+)/info/?", p)) != null) {
            return Exchange.obj("status", "ok", "user", user(account(m.group(1))));
        } else if ((m = match("media/([^/]+)/like/?", p)) != null && post) {
            require(!me.checkpoint, 200, "checkpoint_required");
            State.Post media = state.posts.get(m.group(1));
            require(media != null, 404, "Media not found");
            require(!media.unlikeable, 200, "You cannot like this media");
            media.likeCount += media.likers.add(me.pk) ? 1 : 0;
            return Exchange.obj("status", "ok");
        } else if ((m = match("friendships/create/(\\d+)/?", p)) != null && post) {
            require(!me.checkpoint, 200, "checkpoint_required");
            State.Account a = account(m.group(1));
            require(a != me, 400, "You cannot follow yourself");
            // Any account, private or not, gains the follower at once in this stub, and the
            // relationship it returns never shows a pending request, unlike Instagram, where
            // following a private account only sends a request until its owner accepts it.
            a.followers.add(me.pk);
            state.madeFollows.add(me.pk + ">" + a.pk);
            return Exchange.obj("status", "ok", "friendship_status", relationship(a, me));
        } else if ((m = match("feed/user/(\\d+)/?", p)) != null) {
            return feed(account(m.group(1)), ex.param("max_id"));
        } else if ((m = match("media/([^/]+)/info/?", p)) != null) {
            State.Post media = state.posts.get(m.group(1));
            require(media != null, 404, "Media not found");
            List<Object> items = new ArrayList<Object>();
            items.add(media(media));
            return Exchange.obj("items", items, "num_results", 1, "more_available", false, "status", "ok");
        } else if (p.equals("friendships/show_many/") && post) {
            Map<String, Object> statuses = new LinkedHashMap<String, Object>();
            String ids = ex.form().get("user_ids");
            for (String id : ids == null ? new String[0] : ids.split(",")) {
                State.Account a = id.trim().matches("\\d+") ? state.account(Long.parseLong(id.trim())) : null;
                if (a != null) {
                    statuses.put(id.trim(), relationship(a, me));
                }
            }
            return Exchange.obj("friendship_statuses", statuses, "status", "ok");
        } else if ((m = match("friendships/(\\d+)/(followers|following)/?", p)) != null) {
            return people(account(m.group(1)), m.group(2).equals("followers"), ex.param("max_id"));
        } else if (p.equals("direct_v2/threads/broadcast/text/") && post) {
            return broadcast(me, ex.form());
        }
        throw new Exchange.Reply(404, fail("Page not found"));
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static Map<String, Object> fail(String message) {
        return Exchange.obj("status", "fail", "message", message);
    }

    private static void require(boolean ok, int status, String message) {
        if (!ok) {
            throw new Exchange.Reply(status, fail(message));
        }
    }

    private State.Account account(String pk) {
        State.Account a = state.account(Long.parseLong(pk));
        require(a != null, 404, "User not found");
        return a;
    }

    private Object login(Exchange ex, Map<String, String> form) {
        State.Account a = null;
        for (State.Account each : state.accounts.values()) {
            a = each.username.equalsIgnoreCase(String.valueOf(form.get("username"))) ? each : a;
        }
        if (a == null || !a.password.equals(form.get("password"))) {
            throw new Exchange.Reply(400, Exchange.obj("status", "fail", "message",
                    "The password you entered is incorrect.", "error_type", "bad_password"));
        }
        require(!a.checkpoint, 400, "checkpoint_required");
        String sessionId = token();
        String csrf = token();
        state.igSessions.put(sessionId, new String[]{String.valueOf(a.pk), csrf});
        String[][] cookies = {{"sessionid", sessionId}, {"csrftoken", csrf}, {"ds_user", a.username},
                {"ds_user_id", String.valueOf(a.pk)}, {"mid", token()}, {"rur", "FRC"}, {"ccode", "US"}};
        for (String[] c : cookies) {
            ex.setCookies.add(c[0] + "=" + c[1] + "; Path=/");
        }
        return Exchange.obj("status", "ok", "logged_in_user", Exchange.obj("pk", a.pk, "username", a.username,
                "full_name", a.fullName, "profile_pic_url", ReplacementServers.img("u" + a.pk, 150)));
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static Map<String, Object> relationship(State.Account a, State.Account viewer) {
        return Exchange.obj("following", a.followers.contains(viewer.pk), "is_private", a.isPrivate,
                "incoming_request", false, "outgoing_request", false);
    }

    /** One page of 12 posts after the post whose id is maxId ("" for the first page). */
    private Object feed(State.Account a, String maxId) {
        int from = 0;
        for (int i = 0; i < a.posts.size(); i++) {
            from = a.posts.get(i).id.equals(maxId) ? i + 1 : from;
        }
        int to = Math.min(a.posts.size(), from + FEED_PAGE);
        List<Object> items = new ArrayList<Object>();
        for (State.Post post : a.posts.subList(from, to)) {
            items.add(media(post));
        }
        boolean more = to < a.posts.size();
        return Exchange.obj("items", items, "num_results", items.size(), "more_available", more,
                "next_max_id", more ? a.posts.get(to - 1).id : null, "status", "ok");
    }

    /** A post: media_type 1, or 8 (carousel, whose two children carry the pictures). */
    private Map<String, Object> media(State.Post post) {
        Map<String, Object> item = Exchange.obj("id", post.id, "pk", post.id.split("_")[0],
                "media_type", post.carousel ? 8 : 1, "like_count", post.likeCount,
                "user", Exchange.obj("pk", post.ownerPk, "username", state.account(post.ownerPk).username));
        if (post.carousel) {
            List<Object> children = new ArrayList<Object>();
            for (String name : new String[]{post.id, post.id + "-1"}) {
                children.add(Exchange.obj("id", name, "media_type", 1, "image_versions2", images(name)));
            }
            item.put("carousel_media", children);
        } else {
            item.put("image_versions2", images(post.id));
        }
        return item;
    }

    private static Map<String, Object> images(String name) {
        List<Object> candidates = new ArrayList<Object>();
        for (int size : IMAGE_SIZES) {
            candidates.add(Exchange.obj("width", size, "height", size, "url", ReplacementServers.img(name, size)));
        }
        return Exchange.obj("candidates", candidates);
    }

    private Map<String, Object> user(State.Account a) {
        return Exchange.obj("pk", a.pk, "username", a.username, "full_name", a.fullName,
                "profile_pic_url", ReplacementServers.img("u" + a.pk, 150), "media_count", a.posts.size(),
                "follower_count", a.followers.size(), "following_count", state.followingCount(a.pk), "usertags_count", 0,
                "is_private", a.isPrivate, "external_url", "", "biography", a.biography);
    }

    /** Followers (or followed accounts) of a, 5 a page; maxId is the offset to go on from. */
    private Object people(State.Account a, boolean followers, String maxId) {
        List<State.Account> all = new ArrayList<State.Account>();
        for (State.Account other : state.accounts.values()) {
            if (followers ? a.followers.contains(other.pk) : other.followers.contains(a.pk)) {
                all.add(other);
            }
        }
        int from = maxId != null && maxId.matches("\\d+") ? Math.min(all.size(), Integer.parseInt(maxId)) : 0;
        int to = Math.min(all.size(), from + PEOPLE_PAGE);
        List<Object> users = new ArrayList<Object>();
        for (State.Account other : all.subList(from, to)) {
            users.add(Exchange.obj("pk", other.pk, "username", other.username, "full_name", other.fullName,
                    "profile_pic_url", ReplacementServers.img("u" + other.pk, 150), "is_private", other.isPrivate));
        }
        return Exchange.obj("users", users, "big_list", to < all.size(), "page_size", PEOPLE_PAGE,
                "next_max_id", to < all.size() ? String.valueOf(to) : null, "status", "ok");
    }

    /** Records one message per recipient of recipient_users (JSON array text, nesting allowed). */
    private Object broadcast(State.Account me, Map<String, String> form) {
        List<Long> to = new ArrayList<Long>();
        try {
            collectIds(Exchange.MAPPER.readTree(String.valueOf(form.get("recipient_users"))), to);
        } catch (IOException e) {
            to.clear();
        }
        String text = form.get("text");
        require(!to.isEmpty() && text != null && !text.isEmpty(), 400, "recipient_users and text are needed");
        for (Long id : to) {
            State.Message msg = new State.Message();
            msg.from = me.pk;
            msg.to = id;
            msg.text = text;
            state.messages.add(msg);
        }
        return Exchange.obj("status", "ok", "recipients", to);
    }

    private static void collectIds(JsonNode node, List<Long> ids) {
        if (node != null && node.isArray()) {
            for (JsonNode each : node) {
                collectIds(each, ids);
            }
        } else if (node != null && node.asText().matches("\\d+")) {
            ids.add(Long.parseLong(node.asText()));
        }
    }
}
