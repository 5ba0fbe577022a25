/*
 * Stand-in for the app's backend (a server that can't be had): the data it keeps. It starts from
 * seed.json beside it (accounts, users, approvals, alarms, consultation types and consultations,
 * version info) and changes with what the app sends: favourites, account switches, consultations,
 * approvals, statistic events, sessions.
 */
package backend;

import com.github.promeg.pinyinhelper.Pinyin;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.ToNumberPolicy;


import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class BackendData {
    static final String SOURCE_ADMIN = "SOURCE_ADMIN";
    static final String FINANCE_ADMIN = "FINANCE_ADMIN";

    static final class Account {
        int id;
        Integer parentId;
        String uuid;
        String name;
        String codeName;
        String type;
        int level;
        boolean frozen;
        double availableCash;
        double overdueAmount;
        double monthConsume;
        int unfinishOrderCount;
        List<String> members;
        List<Map<String, String>> projects;
    }

    static final class User {
        String uid;
        String username;
        String name;
        String department;
        boolean robot;
        Map<String, List<Integer>> grants;
        Integer currentAccount;
        String currentRole;
        List<Integer> favourites;
        List<String> pinned;
        List<String> hidden;
        transient String sessionId;
        transient String token;
        transient long loginTime;
    }

    static final class Approval {
        String id;
        String approver;
        String status;
        String title;
    }

    static final class Alarm {
        String alertId;
        String project;
        String level;
        String product;
        String brief;
        String status;
        String master;
        long minutesAgo;
        List<String> mailReceivers;
        List<String> webReceivers;
        List<String> hiReceiver;
        transient long alertTime;
    }

    static final class Consultation {
        String id;
        String owner;
        String title;
        String content;
        String type;
        String email;
        int issueTypeId;
        int typeFeatureId;
        String status;
        transient String groupId;
        transient String question;
    }

    static final class Version {
        int versionCode;
        String version;
        String changes;
        int forceUpdate;
        int size;
        int bytesPerSecond;
    }

    List<Account> accounts;
    List<User> users;
    List<Approval> approvals;
    List<Alarm> alarms;
    JsonArray consultationTypes;
    List<Integer> commonTypeIds;
    List<Integer> otherTypeIds;
    List<String> consultationStaff;
    String consultationGroupName;
    String pinnedGroupName;
    List<Consultation> consultations;
    Version version;

    final transient List<String> statistics = new ArrayList<>();
    final transient List<Map<String, Object>> created = new ArrayList<>();

    static BackendData load() {
        try (Reader reader = new InputStreamReader(BackendData.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8)) {
            BackendData data = new Gson().fromJson(reader, BackendData.class);
            long now = System.currentTimeMillis() / 1000;
            for (Alarm alarm : data.alarms) {
                alarm.alertTime = now - alarm.minutesAgo * 60;
            }
            return data;
        } catch (java.io.IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    // ---- users and sessions

    /** The backend's user for a passport account; one it has never seen gets a plain record. */
    synchronized User user(String uid, String username, String displayName) {
        for (User user : users) {
            if (user.uid.equals(uid)) {
                return user;
            }
        }
        User user = new User();
        user.uid = uid;
        user.username = username;
        user.name = displayName;
        user.department = "";
        users.add(user);
        return user;
    }

    User userByName(String username) {
        for (User user : users) {
            if (user.username.equals(username)) {
                return user;
            }
        }
        return null;
    }

    User userByUid(String uid) {
        for (User user : users) {
            if (user.uid.equals(uid)) {
                return user;
            }
        }
        return null;
    }

    synchronized Map<String, Object> login(User user) {
        if (user.sessionId == null) {
            user.sessionId = UUID.randomUUID().toString();
            user.token = UUID.randomUUID().toString().replace("-", "");
            user.loginTime = System.currentTimeMillis();
        }
        Account account = user.currentAccount == null ? null : account(user.currentAccount);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("accountId", account == null ? "0" : String.valueOf(account.id));
        info.put("accountUuid", account == null ? "" : account.uuid);
        info.put("bceSessionId", user.sessionId);
        info.put("disguiseToken", user.token);
        info.put("disguiseUser", user.username);
        info.put("userRole", user.currentRole);
        info.put("lastLoginTime", user.loginTime);
        return info;
    }

    synchronized void logout(User user) {
        user.sessionId = null;
        user.token = null;
    }

    Map<String, Object> userInfo(User user, String baseUrl) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("name", user.name);
        info.put("username", user.username);
        info.put("uid", user.uid);
        info.put("imageUrl", baseUrl + "/avatar/" + user.username + (user.robot ? ".png" : ""));
        return info;
    }

    synchronized Map<String, Object> usersBy(List<String> keys, boolean byUid, String baseUrl) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (String key : keys) {
            User user = byUid ? userByUid(key) : userByName(key);
            if (user != null) {
                result.put(key, userInfo(user, baseUrl));
            }
        }
        return result;
    }

    Map<String, Object> companyUser(User user) {
        Map<String, Object> companyUser = new LinkedHashMap<>();
        companyUser.put("chineseName", user.name);
        companyUser.put("departmentName", user.department);
        companyUser.put("username", user.username);
        return companyUser;
    }

    /** Company users whose username, name or the name's pinyin contains the keyword. */
    synchronized Map<String, Object> searchContacts(User searcher, String keyword) {
        String key = keyword.toLowerCase(Locale.ROOT);
        Set<String> accountMembers = new LinkedHashSet<>();
        Account current = searcher.currentAccount == null ? null : account(searcher.currentAccount);
        if (current != null) {
            for (Account account : subtree(current)) {
                accountMembers.addAll(account.members);
            }
        }
        List<Object> companyUsers = new ArrayList<>();
        List<Object> accountUsers = new ArrayList<>();
        for (User user : users) {
            if (!user.robot && matches(key, user.username, user.name)) {
                companyUsers.add(companyUser(user));
                if (accountMembers.contains(user.username)) {
                    accountUsers.add(companyUser(user));
                }
            }
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("accountUsers", accountUsers);
        result.put("companyUsers", companyUsers);
        return result;
    }

    private static boolean matches(String key, String... texts) {
        for (String text : texts) {
            if (text != null && (text.toLowerCase(Locale.ROOT).contains(key)
                    || Pinyin.toPinyin(text, "").toLowerCase(Locale.ROOT).contains(key))) {
                return true;
            }
        }
        return false;
    }

    // ---- accounts

    Account account(int id) {
        for (Account account : accounts) {
            if (account.id == id) {
                return account;
            }
        }
        return null;
    }

    Account accountByUuid(String uuid) {
        for (Account account : accounts) {
            if (account.uuid.equals(uuid)) {
                return account;
            }
        }
        return null;
    }

    /** The account and all accounts under it, depth first. */
    List<Account> subtree(Account root) {
        List<Account> result = new ArrayList<>();
        result.add(root);
        for (Account account : accounts) {
            if (account.parentId != null && account.parentId == root.id) {
                result.addAll(subtree(account));
            }
        }
        return result;
    }

    private List<Account> ancestry(Account account) {
        List<Account> path = new ArrayList<>();
        for (Account a = account; a != null; a = a.parentId == null ? null : account(a.parentId)) {
            path.add(0, a);
        }
        return path;
    }

    /** The roles the user holds on the account, granted on it or on an account above it. */
    List<String> rolesOn(User user, Account account) {
        List<String> roles = new ArrayList<>();
        if (user.grants != null) {
            for (Map.Entry<String, List<Integer>> grant : user.grants.entrySet()) {
                for (Account a : ancestry(account)) {
                    if (grant.getValue().contains(a.id) && !roles.contains(grant.getKey())) {
                        roles.add(grant.getKey());
                    }
                }
            }
        }
        return roles;
    }

    /** Accounts granted to the user under the role. */
    synchronized List<Map<String, Object>> granted(User user, String role) {
        List<Map<String, Object>> result = new ArrayList<>();
        List<Integer> ids = user.grants == null ? null : user.grants.get(role);
        if (ids != null) {
            for (Integer id : ids) {
                result.add(accountJson(account(id)));
            }
        }
        return result;
    }

    /** Accounts the user may switch to under the role whose name, code or pinyin contains the text. */
    synchronized List<Map<String, Object>> search(User user, String role, String text) {
        String key = text == null ? "" : text.toLowerCase(Locale.ROOT);
        List<Map<String, Object>> result = new ArrayList<>();
        for (Account account : accounts) {
            if (rolesOn(user, account).contains(role) && matches(key, account.name, account.codeName)) {
                result.add(accountJson(account));
            }
        }
        return result;
    }

    synchronized List<Map<String, Object>> favourites(User user) {
        List<Map<String, Object>> result = new ArrayList<>();
        if (user.favourites != null) {
            for (Integer id : user.favourites) {
                result.add(accountJson(account(id)));
            }
        }
        return result;
    }

    /** Adds or removes a favourite account; false for an unknown account. */
    synchronized boolean setFavourite(User user, int id, boolean favourite) {
        if (account(id) == null) {
            return false;
        }
        if (user.favourites == null) {
            user.favourites = new ArrayList<>();
        }
        user.favourites.remove(Integer.valueOf(id));
        if (favourite) {
            user.favourites.add(id);
        }
        return true;
    }

    /** Makes the account current when the user holds the role on it; the new login info, else null. */
    synchronized Map<String, Object> switchAccount(User user, int id, String role) {
        Account account = account(id);
        if (account == null || !rolesOn(user, account).contains(role)) {
            return null;
        }
        user.currentAccount = id;
        user.currentRole = role;
        return login(user);
    }

    Map<String, Object> accountJson(Account account) {
        List<Account> ancestry = ancestry(account);
        List<String> path = new ArrayList<>();
        for (Account a : ancestry) {
            path.add(a.name);
        }
        int organizations = 0;
        int resources = 0;
        int children = 0;
        for (Account a : accounts) {
            if (a.parentId != null && a.parentId == account.id) {
                children++;
                if (a.type.contains("ORGANIZATION_UNIT")) {
                    organizations++;
                } else {
                    resources++;
                }
            }
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("accountName", account.name);
        json.put("accountType", account.type);
        json.put("accountUuid", account.uuid);
        json.put("canSwitch", String.valueOf(!account.frozen));
        json.put("childrenAccountCount", children);
        json.put("codeName", account.codeName);
        json.put("frozen", account.frozen);
        json.put("id", account.id);
        json.put("level", account.level);
        json.put("operationStatus", account.frozen ? "FROZEN" : "NORMAL");
        json.put("ouAccountCount", organizations);
        json.put("parentAccountId", account.parentId);
        json.put("parentPath", "/" + String.join("/", path.subList(0, path.size() - 1)));
        json.put("path", path);
        json.put("resourceAccountCount", resources);
        json.put("unfinishOrderCount", unfinishedOrders(account));
        return json;
    }

    private int unfinishedOrders(Account account) {
        int count = 0;
        for (Account a : subtree(account)) {
            count += a.unfinishOrderCount;
        }
        return count;
    }

    /** The trees of the organizations the user belongs to, flattened, with their member counts. */
    synchronized List<Map<String, Object>> organizationAccounts(User user) {
        List<Account> roots = new ArrayList<>();
        for (Account account : accounts) {
            if (account.members.contains(user.username)) {
                Account root = ancestry(account).get(0);
                if (!roots.contains(root)) {
                    roots.add(root);
                }
            }
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (Account root : roots) {
            for (Account account : subtree(root)) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("id", account.id);
                json.put("level", account.level);
                json.put("name", account.name);
                json.put("type", account.type);
                json.put("userCount", members(account).size());
                json.put("uuid", account.uuid);
                result.add(json);
            }
        }
        return result;
    }

    /** The usernames of the members of the account and of the accounts under it. */
    List<String> members(Account account) {
        Set<String> members = new LinkedHashSet<>();
        for (Account a : subtree(account)) {
            members.addAll(a.members);
        }
        return new ArrayList<>(members);
    }

    synchronized List<Map<String, Object>> companyUsers(Account account) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (String username : members(account)) {
            User user = userByName(username);
            if (user != null) {
                result.add(companyUser(user));
            }
        }
        return result;
    }

    // ---- overview

    synchronized Account current(User user) {
        return user.currentAccount == null ? null : account(user.currentAccount);
    }

    synchronized Map<String, Object> currentAccountInfo(User user, Account account) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("uuid", account.uuid);
        json.put("name", account.name);
        json.put("level", account.level);
        json.put("type", account.type);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("account", json);
        info.put("user", Collections.singletonMap("roles", rolesOn(user, account)));
        return info;
    }

    synchronized Map<String, Object> balance(Account account) {
        Map<String, Object> balance = new LinkedHashMap<>();
        balance.put("availableCash", account.availableCash);
        balance.put("overdueAmount", account.overdueAmount);
        return balance;
    }

    synchronized Map<String, Object> uncompleteOrders(Account account) {
        return Collections.singletonMap("unCompleteOrderNum", unfinishedOrders(account));
    }

    synchronized Map<String, Object> monthConsume(Account account) {
        double sum = 0;
        for (Account a : subtree(account)) {
            sum += a.monthConsume;
        }
        return Collections.singletonMap("monthConsume", Math.round(sum * 100) / 100.0);
    }

    synchronized Map<String, Object> pendingTodo(User user) {
        int approvals = 0;
        for (Approval approval : this.approvals) {
            if (approval.approver.equals(user.username) && "PENDING".equals(approval.status)) {
                approvals++;
            }
        }
        int open = 0;
        for (Consultation consultation : consultations) {
            if (consultation.owner.equals(user.username) && "OPEN".equals(consultation.status)) {
                open++;
            }
        }
        Map<String, Object> todo = new LinkedHashMap<>();
        todo.put("approvalPendNum", approvals);
        todo.put("undoWorkOrderNum", open);
        return todo;
    }

    /** Approves or rejects a pending approval of the user's; the message to show. */
    synchronized Map<String, Object> decide(User user, String id, boolean approve) {
        for (Approval approval : approvals) {
            if (approval.id.equals(id) && approval.approver.equals(user.username)) {
                if (!"PENDING".equals(approval.status)) {
                    return envelope(false, null, "该审批已处理");
                }
                approval.status = approve ? "APPROVED" : "REJECTED";
                return envelope(true, null, (approve ? "已同意:" : "已驳回:") + approval.title);
            }
        }
        return envelope(false, null, "审批不存在");
    }

    // ---- alarms

    private static long seconds(String time) throws ParseException {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).parse(time).getTime() / 1000;
    }

    /** Alarms in the time window sent to the receivers ("mail:U|web:U|hi:U"), or of the project and level. */
    synchronized Map<String, Object> alarms(String receiver, String project, String level, String start,
                                            String end) throws ParseException {
        long from = seconds(start);
        long to = seconds(end);
        List<Object> page = new ArrayList<>();
        int total = 0;
        for (Alarm alarm : alarms) {
            if (alarm.alertTime < from || alarm.alertTime > to) {
                continue;
            }
            boolean match;
            if (receiver != null) {
                match = false;
                for (String spec : receiver.split("\\|")) {
                    String[] parts = spec.split(":", 2);
                    List<String> list = parts.length < 2 ? null : "mail".equals(parts[0]) ? alarm.mailReceivers
                            : "web".equals(parts[0]) ? alarm.webReceivers : "hi".equals(parts[0]) ? alarm.hiReceiver : null;
                    match |= list != null && list.contains(parts[1]);
                }
            } else {
                match = alarm.project.equals(project) && alarm.level.equals(level);
            }
            if (match) {
                total++;
                if (page.size() < 20) {
                    page.add(alarmJson(alarm));
                }
            }
        }
        Map<String, Object> paging = new LinkedHashMap<>();
        paging.put("curPage", 1);
        paging.put("pageSize", 20);
        paging.put("total", total);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("page", paging);
        result.put("data", page);
        return result;
    }

    private static Map<String, Object> alarmJson(Alarm alarm) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("alertId", alarm.alertId);
        json.put("alertTime", alarm.alertTime);
        json.put("brief", alarm.brief);
        json.put("hiReceiver", alarm.hiReceiver);
        json.put("level", alarm.level);
        json.put("mailReceivers", alarm.mailReceivers);
        json.put("master", alarm.master);
        json.put("product", alarm.product);
        json.put("status", alarm.status);
        json.put("webReceivers", alarm.webReceivers);
        return json;
    }

    /** The monitored projects of the account and the accounts under it; null for an unknown account. */
    synchronized List<Object> monitorProjects(String accountUuid) {
        Account root = accountByUuid(accountUuid);
        if (root == null) {
            return null;
        }
        List<Object> result = new ArrayList<>();
        for (Account account : subtree(root)) {
            if (account.projects == null) {
                continue;
            }
            List<String> path = new ArrayList<>();
            for (Account a : ancestry(account)) {
                path.add(a.name);
            }
            for (Map<String, String> project : account.projects) {
                Map<String, Object> json = new LinkedHashMap<>(project);
                json.put("accountId", String.valueOf(account.id));
                json.put("nodePath", "/" + String.join("/", path));
                result.add(json);
            }
        }
        return result;
    }

    // ---- consultations

    /** The product types whose ids are listed, as {typeId, typeValue}. */
    synchronized List<Object> types(List<Integer> ids) {
        List<Object> result = new ArrayList<>();
        for (Integer id : ids) {
            JsonObject type = subType(id);
            if (type != null) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("typeId", id);
                json.put("typeValue", type.get("value").getAsString());
                result.add(json);
            }
        }
        return result;
    }

    private JsonObject subType(int id) {
        for (JsonElement top : consultationTypes) {
            for (JsonElement child : top.getAsJsonObject().getAsJsonArray("children")) {
                if (child.getAsJsonObject().get("id").getAsInt() == id) {
                    return child.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Checks a consultation the app sends; the error message, or null when it can be created. */
    synchronized String invalid(JsonObject params) {
        JsonElement title = params.get("title");
        if (title == null || title.getAsString().trim().isEmpty()) {
            return "请填写咨询标题";
        }
        JsonElement issue = params.get("issueTypeId");
        JsonElement feature = params.get("typeFeatureId");
        JsonObject type = issue == null ? null : subType(issue.getAsInt());
        if (type == null || feature == null) {
            return "咨询类型不存在";
        }
        int featureId = feature.getAsInt();
        boolean known = featureId == issue.getAsInt();
        for (JsonElement node : type.getAsJsonArray("feature")) {
            known |= node.getAsJsonObject().get("id").getAsInt() == featureId;
        }
        return known ? null : "咨询类型不存在";
    }

    synchronized Consultation create(User user, JsonObject params) {
        Consultation consultation = new Consultation();
        consultation.id = String.valueOf(100001 + consultations.size());
        consultation.owner = user.username;
        consultation.title = params.get("title").getAsString();
        consultation.content = params.has("content") ? params.get("content").getAsString() : "";
        consultation.type = params.has("type") ? params.get("type").getAsString() : "";
        consultation.email = params.has("email") ? params.get("email").getAsString() : "";
        consultation.issueTypeId = params.get("issueTypeId").getAsInt();
        consultation.typeFeatureId = params.get("typeFeatureId").getAsInt();
        consultation.status = "OPEN";
        consultations.add(consultation);
        Map<String, Object> record = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                .fromJson(params, Map.class);
        record.put("id", consultation.id);
        record.put("owner", user.uid);
        created.add(record);
        return consultation;
    }

    synchronized Consultation consultation(User user, String id) {
        for (Consultation consultation : consultations) {
            if (consultation.id.equals(id) && consultation.owner.equals(user.username)) {
                return consultation;
            }
        }
        return null;
    }

    /** The uids of a consultation's chat: its owner, then the support staff. */
    List<String> consultationMembers(Consultation consultation) {
        List<String> uids = new ArrayList<>();
        uids.add(userByName(consultation.owner).uid);
        for (String username : consultationStaff) {
            uids.add(userByName(username).uid);
        }
        return uids;
    }

    /** The session groups of the user: pinned and hidden chats, open and closed consultations. */
    synchronized List<Object> sessionGroups(User user, String baseUrl) {
        Map<String, Object> pinned = new LinkedHashMap<>();
        if (user.pinned != null) {
            for (String uid : user.pinned) {
                User contact = userByUid(uid);
                pinned.put(uid, simpleInfo(contact == null ? uid : contact.name, "0"));
            }
        }
        Map<String, Object> marktop = new LinkedHashMap<>();
        marktop.put("name", pinnedGroupName);
        marktop.put("type", "0");
        marktop.put("chattingList", pinned);
        marktop.put("disableIds", user.hidden == null ? new ArrayList<>() : user.hidden);
        Map<String, Object> open = new LinkedHashMap<>();
        List<String> closed = new ArrayList<>();
        for (Consultation consultation : consultations) {
            if (consultation.owner.equals(user.username) && consultation.groupId != null) {
                if ("OPEN".equals(consultation.status)) {
                    open.put(consultation.groupId, simpleInfo(consultation.title, "3"));
                } else {
                    closed.add(consultation.groupId);
                }
            }
        }
        Map<String, Object> consulting = new LinkedHashMap<>();
        consulting.put("name", consultationGroupName);
        consulting.put("type", "1");
        consulting.put("icon", baseUrl + "/avatar/" + consultationStaff.get(consultationStaff.size() - 1) + ".png");
        consulting.put("chattingList", open);
        consulting.put("disableIds", closed);
        List<Object> groups = new ArrayList<>();
        groups.add(marktop);
        groups.add(consulting);
        return groups;
    }

    private static Map<String, Object> simpleInfo(String name, String chatType) {
        Map<String, Object> info = new HashMap<>();
        info.put("name", name);
        info.put("type", chatType);
        return info;
    }

    // ---- statistics, version

    synchronized int record(String path) {
        statistics.add(path);
        return Collections.frequency(statistics, path);
    }

    static Map<String, Object> envelope(boolean success, Object data, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("success", success);
        body.put("data", data);
        body.put("message", message);
        return body;
    }
}
