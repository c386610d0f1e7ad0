// Stand-in for the backend's community forum (api/community/*): in-memory posts, comments, likes,
// reports and blocks. New posts wait in "pending" (no moderator here); content reported by three
// different reporters is hidden; a signed-in user's feed leaves out the authors they blocked.
package com.ralteria.stubs;

import static com.ralteria.stubs.StubBackend.*;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class Community {
    static final List<Map<String, Object>> POSTS = new CopyOnWriteArrayList<>();
    static final List<Map<String, Object>> COMMENTS = new CopyOnWriteArrayList<>();
    static final Map<String, Set<String>> LIKES = new ConcurrentHashMap<>();    // postId -> user ids
    static final Map<String, Set<String>> REPORTS = new ConcurrentHashMap<>();  // targetId -> reporter ids
    static final Map<String, Set<String>> BLOCKS = new ConcurrentHashMap<>();   // blocker id -> blocked user ids
    static final int HIDE_AFTER_REPORTS = 3;

    private Community() {}

    static boolean hidden(Object id) { return REPORTS.getOrDefault(String.valueOf(id), Set.of()).size() >= HIDE_AFTER_REPORTS; }

    static Map<String, Object> post(String id) { return POSTS.stream().filter(p -> p.get("id").equals(id)).findFirst().orElse(null); }

    /** CommunityPost as the viewer sees it (every field sent). */
    static Map<String, Object> view(Map<String, Object> p, String viewer) {
        Map<String, Object> v = new LinkedHashMap<>(p);
        Set<String> likes = LIKES.getOrDefault(p.get("id"), Set.of());
        v.put("likeCount", likes.size());
        v.put("isLiked", viewer != null && likes.contains(viewer));
        v.put("commentCount", (int) COMMENTS.stream().filter(c -> c.get("postId").equals(p.get("id")) && !hidden(c.get("id"))).count());
        return v;
    }

    static void register() {
        route("GET", "api/community/posts", r -> {
            String viewer = r.userId();
            Set<String> blocked = viewer == null ? Set.of() : BLOCKS.getOrDefault(viewer, Set.of());
            List<Object> out = new ArrayList<>();
            for (int i = POSTS.size() - 1; i >= 0; i--) {
                Map<String, Object> p = POSTS.get(i);
                if (!hidden(p.get("id")) && !blocked.contains(String.valueOf(p.get("authorId")))) out.add(view(p, viewer));
            }
            return m("success", true, "posts", out);
        });
        route("POST", "api/community/posts", r -> {
            String title = r.str("title"), content = r.str("content"), author = r.str("authorName");
            if (title == null || content == null || author == null) return m("success", false, "message", "标题、内容和作者不能为空");
            if (title.length() > 50 || content.length() > 2000) return m("success", false, "message", "标题最多 50 字，内容最多 2000 字");
            String id = newId("post_");
            POSTS.add(new ConcurrentHashMap<>(m("id", id, "title", title, "content", content, "authorName", author, "authorId", r.str("authorId"), "createdAt", now(),
                    "status", "pending", "isFromBackend", true, "destination", r.str("destination"), "category", r.str("category"))));
            return m("success", true, "postId", id, "message", "已提交，审核通过后对所有人可见");
        });
        route("GET", "api/community/posts/my", r -> {
            String author = r.query.get("authorId");
            List<Object> out = new ArrayList<>();
            for (int i = POSTS.size() - 1; i >= 0; i--) if (Objects.equals(POSTS.get(i).get("authorId"), author)) out.add(view(POSTS.get(i), author));
            return m("success", true, "posts", out);
        });
        route("POST", "api/community/posts/([^/]+)/like", r -> {
            String user = r.str("userId");
            if (post(r.path(1)) == null) return error(404, "帖子不存在");
            if (user == null) return m("success", false, "message", "请先登录");
            Set<String> likes = LIKES.computeIfAbsent(r.path(1), k -> ConcurrentHashMap.newKeySet());
            boolean liked = likes.add(user) || !likes.remove(user);
            return m("success", true, "liked", liked, "likeCount", likes.size());
        });
        route("POST", "api/community/posts/([^/]+)/comments", r -> {
            if (post(r.path(1)) == null) return error(404, "帖子不存在");
            String content = r.str("content"), author = r.str("authorName");
            if (content == null || author == null || content.length() > 500) return m("success", false, "message", "评论需为 1-500 字");
            String id = newId("comment_");
            COMMENTS.add(m("id", id, "postId", r.path(1), "content", content, "authorName", author, "authorId", r.str("authorId"), "createdAt", now(), "status", "approved"));
            return m("success", true, "commentId", id);
        });
        route("GET", "api/community/posts/([^/]+)/comments", r -> {
            List<Map<String, Object>> all = COMMENTS.stream().filter(c -> c.get("postId").equals(r.path(1)) && !hidden(c.get("id")))
                    .sorted(Comparator.comparing((Map<String, Object> c) -> (String) c.get("createdAt")).reversed()).toList();
            int page = Math.max(1, r.intQuery("page", 1)), size = Math.max(1, r.intQuery("pageSize", 20)), from = Math.min(all.size(), (page - 1) * size);
            int to = Math.min(all.size(), from + size);
            return m("success", true, "comments", all.subList(from, to), "total", all.size(), "page", page, "pageSize", size, "hasMore", to < all.size());
        });
        route("POST", "api/community/report", r -> {
            String target = r.str("targetId"), reason = r.str("reason");
            if (target == null || reason == null) return m("success", false, "message", "请选择举报原因");
            REPORTS.computeIfAbsent(target, k -> ConcurrentHashMap.newKeySet()).add(Objects.toString(r.str("reporterId"), r.deviceId()));
            return m("success", true, "message", "已收到举报，我们会尽快处理");
        });
        route("POST", "api/community/block", r -> {
            String blocked = r.str("blockedUserId", "userId"), blocker = Objects.toString(r.str("blockerId"), r.userId());
            if (blocked == null) return m("success", false, "message", "缺少被屏蔽用户");
            if (blocker != null) BLOCKS.computeIfAbsent(blocker, k -> ConcurrentHashMap.newKeySet()).add(blocked);
            return m("success", true, "message", "已屏蔽该用户");
        });
    }
}
