// Stand-in for the app's API server: uploaded files (stored and served back) and the cloud disk (folders, files, stars, recent visits, capacity).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ApiServer.Req;

final class CloudRoutes {
    private CloudRoutes() {
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static String urlOfKey(Req r, String key) {
        return key == null || key.isEmpty() ? "" : r.server.baseUrl() + "files/" + key;
    }

    /** The older code base's file address, before a key: its pages keep a file's key as the text after ".com/" of its URL. */
    static String storeUrl(Req r) {
        return r.server.baseUrl() + "media.com/";
    }

    /** A key of an uploaded file (its query, such as an image's watermark, kept) as the older code's URL that serves it; any other value as given. */
    static String mediaUrl(Store st, Req r, String value) {
        return st.blobs.containsKey(value.split("\\?")[0]) ? storeUrl(r) + value : value;
    }

    static void register(ApiServer s) {
        Store st = s.store;
        // Uploads: a multipart POST (any field) or a raw PUT/POST body to /files/{key}; the answer names the URL that serves it.
        s.route("POST", "/files/upload", r -> {
            if (r.files.isEmpty()) throw ApiServer.badRequest("file is empty");
            JsonArray urls = new JsonArray();
            String last = "";
            for (Store.Blob b : r.files.values()) {
                last = urlOfKey(r, st.saveBlob(b));
                urls.add(last);
            }
            return Json.obj("url", last, "urls", urls);
        });
        // The storage upload form (fields token, key and file), as the older code's uploader posts it.
        s.route("POST", "/", r -> {
            String token = r.need("token");
            if (st.get("uploadTokens", token) == null) throw new ApiServer.ApiError(401, 401, "bad upload token");
            Store.Blob b = r.files.get("file");
            if (b == null) throw ApiServer.badRequest("file is empty");
            String key = r.str("key") != null && !r.str("key").isEmpty() ? r.str("key") : st.saveBlob(b);
            st.blobs.put(key, b);
            return Json.obj("key", key, "hash", ParentsRoutes.md5(b.bytes));
        });
        // Files over 4 MiB go up in blocks, as the storage's SDK sends them: mkblk opens a block with its first chunk, bput adds
        // the next chunk at its offset (each answer names the block so far and the chunk's CRC32, which the SDK checks), mkfile
        // joins the blocks (the last answer's ctx of each, in order) into the file under its Base64 key.
        s.route("POST", "/mkblk/{size}", r -> block(st, r, new byte[0]));
        s.route("POST", "/bput/{ctx}/{offset}", r -> {
            java.util.Map<Integer, byte[]> before = st.uploads.get(r.str("ctx"));
            if (before == null) throw ApiServer.notFound("block " + r.str("ctx") + " not found");
            return block(st, r, before.get(0));
        });
        s.route("POST", "/mkfile/{spec*}", r -> {
            upToken(st, r);
            String[] spec = r.str("spec").split("/");
            String key = null;
            for (int i = 1; i + 1 < spec.length; i += 2) if (spec[i].equals("key")) key = new String(java.util.Base64.getUrlDecoder().decode(spec[i + 1]), java.nio.charset.StandardCharsets.UTF_8);
            java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
            for (String ctx : new String(r.raw, java.nio.charset.StandardCharsets.UTF_8).split(",")) {
                java.util.Map<Integer, byte[]> b = st.uploads.remove(ctx.trim());
                if (b == null) throw ApiServer.notFound("block " + ctx + " not found");
                all.writeBytes(b.get(0));
            }
            Store.Blob b = new Store.Blob("", "application/octet-stream", all.toByteArray());
            if (key == null) key = st.saveBlob(b);
            st.blobs.put(key, b);
            return Json.obj("key", key, "hash", ParentsRoutes.md5(b.bytes));
        });
        s.keyRoute("uploads_getToken", r -> {
            Store.Session me = r.token() == null ? null : st.sessions.get(r.token());
            if (me == null) return ParentsRoutes.fail(8004, "session expired");
            // As the storage's SDK parses a token: access key, signature, URL-safe Base64 of the policy (bucket and deadline).
            String policy = Json.obj("scope", "files", "deadline", Store.now() / 1000 + 3600).toString();
            String token = "local:" + st.nextId() + "-" + me.userId() + ":"
                + java.util.Base64.getUrlEncoder().encodeToString(policy.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            st.insert("uploadTokens", Json.obj("token", token, "userId", me.userId()));
            JsonArray data = new JsonArray();
            data.add(Json.obj("uploadToken", token, "QiniuUrl", storeUrl(r)));
            return Json.obj("result", 0, "msg", "", "data", data);
        });
        // Objects of bucket "files": a plain PUT, or a multipart upload (POST ?uploads, PUT ?partNumber&uploadId, POST ?uploadId).
        s.route("PUT", "/files/{key*}", r -> {
            String uploadId = r.str("uploadId");
            if (uploadId == null) return putFile(st, r);
            java.util.Map<Integer, byte[]> parts = st.uploads.get(uploadId);
            if (parts == null) throw ApiServer.notFound("upload " + uploadId + " not found");
            parts.put(r.integer("partNumber", 1), r.raw);
            return etag(new Store.Blob("", "application/xml", new byte[0]), r.raw);
        });
        s.route("POST", "/files/{key*}", r -> {
            String key = r.str("key");
            if (r.query.containsKey("uploads")) {
                String uploadId = st.nextId();
                st.uploads.put(uploadId, new java.util.concurrent.ConcurrentSkipListMap<>());
                return xml("InitiateMultipartUploadResult", "<Bucket>files</Bucket><Key>" + key + "</Key><UploadId>" + uploadId + "</UploadId>");
            }
            String uploadId = r.str("uploadId");
            if (uploadId == null) return putFile(st, r);
            // All parts stored under the upload ID are joined in part-number order, since the
            // skip-list map keeps them sorted by key. The part list in the completion request's
            // body is never read, whereas the multipart upload API this imitates assembles only
            // the parts that list names.
            java.util.Map<Integer, byte[]> parts = st.uploads.remove(uploadId);
            if (parts == null) throw ApiServer.notFound("upload " + uploadId + " not found");
            java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
            parts.values().forEach(all::writeBytes);
            Store.Blob b = new Store.Blob(key, "application/octet-stream", all.toByteArray());
            st.blobs.put(key, b);
            // This ETag is the MD5 of the whole joined file. The multipart upload API this
            // imitates gives a completed multipart object an ETag that is not the MD5 of its
            // content.
            return etag(xml("CompleteMultipartUploadResult", "<Location>" + urlOfKey(r, key) + "</Location><Bucket>files</Bucket><Key>"
                + key + "</Key><ETag>\"" + ParentsRoutes.md5(b.bytes) + "\"</ETag>"), b.bytes);
        });
        // Files are served at the bucket's path and at the older code's file address (storeUrl).
        for (String at : new String[]{"/files/", "/media.com/"}) {
            s.route("GET", at + "{key*}", r -> {
                Store.Blob b = st.blobs.get(r.str("key"));
                if (b == null) throw ApiServer.notFound("file not found");
                return b;
            });
            s.route("HEAD", at + "{key*}", r -> {
                Store.Blob b = st.blobs.get(r.str("key"));
                if (b == null) throw ApiServer.notFound("file not found");
                return etag(b, b.bytes);
            });
        }
        s.route("GET", "/v1/toolkit/storage/temporary_credential", r -> {
            r.chosen();
            String code = r.need("code");
            // The object storage is this server: bucket "files" (path style on the loopback address), served at domain/key.
            String base = r.server.baseUrl();
            return Json.obj("access", "local", "secret", "local", "securityToken", "local-" + code,
                "expiresAt", Store.now() / 1000 + 3600, "domain", base + "files",
                "endPoint", base.substring(0, base.length() - 1), "bucket", "files");
        });

        s.route("GET", "/app/v1/cloud-disk/capacity", r -> {
            Store.Session me = r.chosen();
            long total = st.settings.get("capacityBytes").getAsLong();
            long instUsed = 0;
            long userUsed = 0;
            for (JsonObject src : st.where("cloud", "instId", me.instId)) {
                long size = src.has("file") && !src.get("file").isJsonNull() ? src.getAsJsonObject("file").get("size").getAsLong() : 0;
                instUsed += size;
                if (me.userId().equals(Store.str(src, "ownerId"))) userUsed += size;
            }
            long instId = Long.parseLong(me.instId);
            return Json.obj("instCapacityInfo", capacity(instId, total, instUsed),
                "userCapacityInfo", capacity(instId, total, userUsed), "hasCloudDiskMgrPerm", !me.staffId.isEmpty(), "isEnd", false);
        });
        s.route("POST", "/app/v1/cloud-disk/sources/folder", r -> {
            Store.Session me = r.chosen();
            String parentId = parent(st, r);
            JsonObject src = source(st, me, r.need("name"), parentId, 1, r.integer("type", 1), null);
            if (r.body.has("authorizer")) src.add("authorizer", r.json("authorizer"));
            return Json.obj("source", view(st, src, me), "sourceAuth", new JsonArray());
        });
        s.route("POST", "/app/v1/cloud-disk/sources/file", r -> {
            Store.Session me = r.chosen();
            String key = r.need("key");
            String name = r.str("name") != null ? r.str("name") : r.need("originName");
            Store.Blob stored = st.blobs.get(key);
            long size = stored != null ? stored.bytes.length : Long.parseLong(r.str("size") == null ? "0" : r.str("size"));
            JsonObject file = Json.obj("fileId", st.nextId(), "key", key, "ext", nz(r.str("ext")), "hash", nz(r.str("hash")),
                "mime", nz(r.str("mime")), "originName", nz(r.str("originName")), "size", size,
                "thumb", nz(r.str("thumb")), "url", urlOfKey(r, key));
            JsonObject src = source(st, me, name, parent(st, r), 0, r.integer("type", 1), file);
            return Json.obj("createTime", src.get("createTime"), "ext", file.get("ext"), "fileId", file.get("fileId"),
                "hash", file.get("hash"), "instId", me.instId, "key", key, "mime", file.get("mime"), "name", name,
                "originKey", key, "originName", file.get("originName"), "ownerId", me.userId(), "parentId", src.get("parentId"),
                "parentPath", "", "size", size, "sourceId", src.get("sourceId"), "thumb", file.get("thumb"), "type", src.get("type"));
        });
        s.route("GET", "/app/v1/cloud-disk/sources/starred", r -> {
            Store.Session me = r.chosen();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject src : st.where("cloud", "instId", me.instId)) {
                if (Store.contains(Store.array(src, "starredBy"), me.userId())) {
                    JsonObject v = view(st, src, me);
                    v.addProperty("id", Long.parseLong(Store.str(src, "sourceId")));
                    v.addProperty("createUserId", Long.parseLong(Store.str(src, "ownerId")));
                    v.addProperty("userId", Long.parseLong(me.userId()));
                    v.addProperty("instId", Long.parseLong(me.instId));
                    v.addProperty("delFlag", 0);
                    v.addProperty("size", size(src));
                    v.addProperty("parentPath", "");
                    v.addProperty("starredTime", v.get("updateTime").getAsString());
                    out.add(v);
                }
            }
            return Json.page(out, r.integer("page", 1), r.integer("perPage", 20));
        });
        s.route("GET", "/app/v1/cloud-disk/recent-visits", r -> {
            Store.Session me = r.chosen();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject v : st.where("cloudVisits", "userId", me.userId())) {
                JsonObject src = st.get("cloud", Store.str(v, "sourceId"));
                if (src == null) continue;
                JsonObject shown = view(st, src, me);
                out.add(Json.obj("sourceId", src.get("sourceId"), "source", shown, "file", shown.get("file"),
                    "fileId", shown.get("fileId"), "instId", Long.parseLong(me.instId), "userId", Long.parseLong(me.userId()),
                    "type", src.get("type"), "starred", shown.get("starred"), "owner", shown.get("owner"),
                    "visitTime", v.get("visitTime"), "createTime", src.get("createTime"), "updateTime", src.get("updateTime"),
                    "ignoreInRecent", 0, "operlogType", 1));
            }
            out.sort((a, b) -> b.get("visitTime").getAsString().compareTo(a.get("visitTime").getAsString()));
            return Json.page(out, r.integer("page", 1), r.integer("perPage", 20));
        });
        s.route("DELETE", "/app/v1/cloud-disk/recent-visits/{source_id}", r -> {
            st.remove("cloudVisits", r.chosen().userId() + ":" + r.str("source_id"));
            return null;
        });
        s.route("POST", "/app/v1/cloud-disk/sources/report", r -> {
            Store.Session me = r.chosen();
            String fileId = r.need("fileId");
            JsonObject src = st.first("cloud", "fileId", fileId);
            if (src == null) throw ApiServer.notFound("file " + fileId + " not found");
            visit(st, me, src);
            String counter = r.integer("operlogType", 1) == 2 ? "shareCount" : "clickCount";
            src.addProperty(counter, (src.has(counter) ? src.get(counter).getAsInt() : 0) + 1);
            return null;
        });
        s.route("GET", "/app/v1/cloud-disk/sources", r -> {
            Store.Session me = r.chosen();
            String parentId = r.str("parentId") == null || r.str("parentId").isEmpty() ? "0" : r.str("parentId");
            String type = r.str("type");
            String keyword = r.str("keyword");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject src : st.where("cloud", "instId", me.instId)) {
                if (!readable(src, me)) continue;
                if (keyword != null && !keyword.isEmpty()) {
                    if (!Store.str(src, "name").contains(keyword)) continue;
                } else if (!parentId.equals(Store.str(src, "parentId"))) {
                    continue;
                }
                if (type != null && !type.isEmpty() && !type.equals(Store.str(src, "type"))) continue;
                out.add(view(st, src, me));
            }
            out.sort((a, b) -> b.get("isFolder").getAsInt() - a.get("isFolder").getAsInt());
            return Json.list(out);
        });
        s.route("GET", "/app/v1/cloud-disk/sources/{source_id}", r -> {
            Store.Session me = r.chosen();
            JsonObject src = st.need("cloud", r.str("source_id"));
            if (!readable(src, me)) throw ApiServer.notFound("source not found");
            visit(st, me, src);
            JsonObject v = view(st, src, me);
            v.addProperty("createUserId", Store.str(src, "ownerId"));
            v.add("authDeptId", Store.array(src, "authDeptId"));
            v.add("authStaffId", Store.array(src, "authStaffId"));
            v.add("authorizer", Store.array(src, "authorizer"));
            v.addProperty("signUrl", src.has("file") && !src.get("file").isJsonNull()
                ? Store.str(src.getAsJsonObject("file"), "url") : "");
            v.addProperty("bucketCode", "cloud_disk");
            return v;
        });
        s.route("PATCH", "/app/v1/cloud-disk/sources/{source_id}/rename", r -> {
            JsonObject src = own(st, r);
            src.addProperty("name", r.need("name"));
            touch(src);
            return null;
        });
        s.route("PATCH", "/app/v1/cloud-disk/sources/{source_id}", r -> {
            JsonObject src = own(st, r);
            if (r.body.has("authorizer")) src.add("authorizer", r.json("authorizer"));
            touch(src);
            return null;
        });
        s.route("DELETE", "/app/v1/cloud-disk/sources/{source_id}", r -> {
            JsonObject src = own(st, r);
            delete(st, Store.str(src, "sourceId"));
            return null;
        });
        s.route("POST", "/app/v1/cloud-disk/sources/{source_id}/star", r -> {
            Store.Session me = r.chosen();
            JsonObject src = st.need("cloud", r.str("source_id"));
            JsonArray starred = Store.array(src, "starredBy");
            String action = r.need("action");
            boolean star = action.equals("1") || action.equalsIgnoreCase("starred") || action.equalsIgnoreCase("star");
            if (star && !Store.contains(starred, me.userId())) starred.add(me.userId());
            if (!star) starred.remove(new com.google.gson.JsonPrimitive(me.userId()));
            return null;
        });
    }

    /** A block upload's chunk of the request's body after the block's bytes so far: the block now, under a new ctx. */
    private static JsonObject block(Store st, Req r, byte[] before) {
        upToken(st, r);
        byte[] block = java.util.Arrays.copyOf(before, before.length + r.raw.length);
        System.arraycopy(r.raw, 0, block, before.length, r.raw.length);
        String ctx = st.nextId();
        st.uploads.put(ctx, new java.util.concurrent.ConcurrentSkipListMap<>(java.util.Map.of(0, block)));
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(r.raw);
        return Json.obj("ctx", ctx, "checksum", "", "crc32", crc.getValue(), "offset", block.length);
    }

    /** Refuses a block upload without an upload token the server gave (header Authorization: UpToken ...). */
    private static void upToken(Store st, Req r) {
        String auth = nz(r.header("Authorization"));
        if (!auth.startsWith("UpToken ") || st.get("uploadTokens", auth.substring(8)) == null) throw new ApiServer.ApiError(401, 401, "bad upload token");
    }

    private static Store.Blob xml(String root, String inner) {
        String text = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + root + ">" + inner + "</" + root + ">";
        return new Store.Blob(root, "application/xml", text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static Store.Blob etag(Store.Blob b, byte[] content) {
        b.headers.put("ETag", "\"" + ParentsRoutes.md5(content) + "\"");
        return b;
    }

    private static Object putFile(Store st, Req r) {
        String key = r.str("key");
        Store.Blob b = r.files.isEmpty() ? new Store.Blob(key, r.contentType.equals("null") ? "application/octet-stream" : r.contentType, r.raw)
            : r.files.values().iterator().next();
        st.blobs.put(key, b);
        return etag(new Store.Blob(key, "application/json", Json.obj("key", key, "url", urlOfKey(r, key)).toString()
            .getBytes(java.nio.charset.StandardCharsets.UTF_8)), b.bytes);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String parent(Store st, Req r) {
        String parentId = r.str("parentId");
        if (parentId == null || parentId.isEmpty() || parentId.equals("0")) return "0";
        JsonObject p = st.need("cloud", parentId);
        if (p.get("isFolder").getAsInt() != 1) throw ApiServer.badRequest("parent is not a folder");
        return parentId;
    }

    private static JsonObject source(Store st, Store.Session me, String name, String parentId, int folder, int type, JsonObject file) {
        for (JsonObject src : st.where("cloud", "parentId", parentId)) {
            if (me.instId.equals(Store.str(src, "instId")) && name.equals(Store.str(src, "name"))
                && src.get("isFolder").getAsInt() == folder) {
                throw ApiServer.badRequest(name + " already exists");
            }
        }
        String now = LocalDateTime.now().format(TIME);
        return st.insert("cloud", Json.obj("sourceId", st.nextId(), "instId", me.instId, "ownerId", me.userId(),
            "parentId", parentId, "name", name, "isFolder", folder, "type", type, "fileId", file == null ? "" : file.get("fileId"),
            "file", file, "createTime", now, "updateTime", now, "starredBy", new JsonArray()));
    }

    /** Space 1 (my space) is the owner's own; the school spaces are the school's. */
    private static boolean readable(JsonObject src, Store.Session me) {
        return src.get("type").getAsInt() != 1 || me.userId().equals(Store.str(src, "ownerId"));
    }

    private static JsonObject own(Store st, Req r) {
        Store.Session me = r.chosen();
        JsonObject src = st.need("cloud", r.str("source_id"));
        if (!me.userId().equals(Store.str(src, "ownerId")) && me.staffId.isEmpty()) {
            throw new ApiServer.ApiError(403, 403, "no permission for this source");
        }
        return src;
    }

    private static void delete(Store st, String sourceId) {
        for (JsonObject child : st.where("cloud", "parentId", sourceId)) delete(st, Store.str(child, "sourceId"));
        st.remove("cloud", sourceId);
    }

    private static void touch(JsonObject src) {
        src.addProperty("updateTime", LocalDateTime.now().format(TIME));
    }

    private static void visit(Store st, Store.Session me, JsonObject src) {
        st.insert("cloudVisits", Json.obj("key", me.userId() + ":" + Store.str(src, "sourceId"), "userId", me.userId(),
            "sourceId", src.get("sourceId"), "visitTime", LocalDateTime.now().format(TIME)));
    }

    private static long size(JsonObject src) {
        return src.has("file") && !src.get("file").isJsonNull() ? src.getAsJsonObject("file").get("size").getAsLong() : 0;
    }

    private static JsonObject capacity(long instId, long total, long used) {
        return Json.obj("instId", instId, "totalSize", total, "useSize", used, "isUnlimited", 0, "endTime", "",
            "fmtTotalSize", (total >> 20) + "MB", "fmtUseSize", (used >> 20) + "MB", "userType", 1);
    }

    /** CloudSources as the caller sees it. */
    static JsonObject view(Store st, JsonObject src, Store.Session me) {
        String ownerId = Store.str(src, "ownerId");
        JsonObject owner = st.get("staff", ownerId);
        String ownerName = owner != null ? Store.str(owner, "name") : ownerName(st, ownerId);
        JsonObject v = Json.copy(src, "sourceId", "fileId", "isFolder", "name", "parentId", "type", "updateTime", "createTime", "ownerId", "file");
        v.addProperty("visitTime", src.get("updateTime").getAsString());
        v.add("owner", Json.obj("id", ownerId, "name", ownerName, "avatar", owner == null ? "" : owner.get("avatar")));
        v.addProperty("starred", Store.contains(Store.array(src, "starredBy"), me.userId()));
        return v;
    }

    private static String ownerName(Store st, String id) {
        JsonObject p = st.get("parents", id);
        return p == null ? "" : Store.str(p, "parentName");
    }
}
