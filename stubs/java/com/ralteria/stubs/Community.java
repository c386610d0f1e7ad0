// Stand-in for the backend's community forum (api/community/*): in-memory posts, comments, likes, reports and
// blocks. New posts stay "pending" (no moderator here); content reported by three reporters is hidden; a
// signed-in reader's feed leaves out the authors they blocked.
package com.ralteria.stubs;

import static com.ralteria.stubs.StubBackend.*;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class Community {
    static final List<Map<String, Object>> POSTS = new CopyOnWriteArrayList<>(), COMMENTS = new CopyOnWriteArrayList<>();
    static final Map<String, Set<String>> LIKES = new ConcurrentHashMap<>(), REPORTS = new ConcurrentHashMap<>(), BLOCKS = new ConcurrentHashMap<>();

    private Community() {}

    static Set<String> set(Map<String, Set<String>> map, Object key) { return map.computeIfAbsent(String.valueOf(key), k -> ConcurrentHashMap.newKeySet()); }

    static boolean hidden(Object id) { return set(REPORTS, id).size() >= 3; }

    static boolean exists(String postId) { return POSTS.stream().anyMatch(p -> p.get("id").equals(postId)); }

    /** Posts newest first, as CommunityPost with the reader's like state. */
    static List<Object> posts(String viewer, String author) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : POSTS) {
            if (hidden(p.get("id")) || (author != null && !author.equals(p.get("authorId"))) || set(BLOCKS, viewer).contains(String.valueOf(p.get("authorId")))) continue;
            Map<String, Object> v = new LinkedHashMap<>(p);
            v.putAll(m("likeCount", set(LIKES, p.get("id")).size(), "isLiked", set(LIKES, p.get("id")).contains(String.valueOf(viewer)),
                    "commentCount", (int) COMMENTS.stream().filter(c -> c.get("postId").equals(p.get("id"))).count()));
            out.add(0, v);
        }
        return out;
    }

    static void register() {
        route("GET", "api/community/posts", r -> m("success", true, "posts", posts(r.userId(), null)));
        route("GET", "api/community/posts/my", r -> m("success", true, "posts", posts(r.query.get("authorId"), Objects.toString(r.query.get("authorId"), ""))));
        route("POST", "api/community/posts", r -> {
            String title = r.str("title"), content = r.str("content");
            if (title == null || content == null || r.str("authorName") == null || title.length() > 50 || content.length() > 2000) return fail("标题 1-50 字、内容 1-2000 字");
            String id = newId("post_");
            POSTS.add(m("id", id, "title", title, "content", content, "authorName", r.str("authorName"), "authorId", r.str("authorId"), "createdAt", now(), "status", "pending",
                    "isFromBackend", true, "destination", r.str("destination"), "category", r.str("category")));
            return m("success", true, "postId", id, "message", "已提交，审核通过后对所有人可见");
        });
        route("POST", "api/community/posts/([^/]+)/like", r -> {
            if (!exists(r.path(1))) return error(404, "帖子不存在");
            if (r.str("userId") == null) return fail("请先登录");
            Set<String> likes = set(LIKES, r.path(1));
            boolean liked = likes.add(r.str("userId")) || !likes.remove(r.str("userId"));
            return m("success", true, "liked", liked, "likeCount", likes.size());
        });
        route("POST", "api/community/posts/([^/]+)/comments", r -> {
            if (!exists(r.path(1))) return error(404, "帖子不存在");
            if (r.str("content") == null || r.str("authorName") == null || r.str("content").length() > 500) return fail("评论需为 1-500 字");
            String id = newId("comment_");
            COMMENTS.add(m("id", id, "postId", r.path(1), "content", r.str("content"), "authorName", r.str("authorName"), "authorId", r.str("authorId"), "createdAt", now(), "status", "approved"));
            return m("success", true, "commentId", id);
        });
        route("GET", "api/community/posts/([^/]+)/comments", r -> {
            List<Map<String, Object>> all = new ArrayList<>(COMMENTS.stream().filter(c -> c.get("postId").equals(r.path(1)) && !hidden(c.get("id"))).toList());
            Collections.reverse(all);
            int page = Math.max(1, r.q("page", 1)), size = Math.max(1, r.q("pageSize", 20)), from = Math.min(all.size(), (page - 1) * size), to = Math.min(all.size(), from + size);
            return m("success", true, "comments", all.subList(from, to), "total", all.size(), "page", page, "pageSize", size, "hasMore", to < all.size());
        });
        route("POST", "api/community/report", r -> {
            if (r.str("targetId") == null || r.str("reason") == null) return fail("请选择举报原因");
            set(REPORTS, r.str("targetId")).add(Objects.toString(r.str("reporterId"), r.deviceId()));
            return m("success", true, "message", "已收到举报，我们会尽快处理");
        });
        route("POST", "api/community/block", r -> {
            String blocker = Objects.toString(r.str("blockerId"), r.userId());
            if (r.str("blockedUserId") == null) return fail("缺少被屏蔽用户");
            if (blocker != null) set(BLOCKS, blocker).add(r.str("blockedUserId"));
            return m("success", true, "message", "已屏蔽该用户");
        });
    }
}
