/*
 * Stand-in for the Baidu IM SDK (com.baidu.android.imsdk), which can't be had: the IM server,
 * kept in memory for the process. It holds every user's inbox (conversations per category and
 * contacter, with messages in time order and unread counts), the groups with their members and
 * roles, and the public accounts. The SDK classes call it as the logged-in user; the launcher, the
 * backend stand-in and tests call it as the other party (setName, createGroup, sendToUser,
 * sendToGroup, addPublicAccount, sendFromPublicAccount, reset). A change to the logged-in user's
 * inbox reaches the app through BIMManager's listeners, on the main thread.
 */
package com.baidu.android.imsdk;

import android.net.Uri;

import com.baidu.android.imsdk.chatmessage.ChatSession;
import com.baidu.android.imsdk.chatmessage.messages.AudioMsg;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.ImageMsg;
import com.baidu.android.imsdk.chatmessage.messages.RichMediaMsg;
import com.baidu.android.imsdk.group.GroupInfo;
import com.baidu.android.imsdk.group.GroupMember;
import com.baidu.android.imsdk.pubaccount.PaInfo;
import com.baidu.android.imsdk.utils.MsgUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ImServer {
    /** Group ids are numbers of their own range, apart from passport uids. */
    private static final long GROUP_ID_BASE = 1_000_000_000_000L;

    private static final Object LOCK = new Object();
    private static final Map<String, Map<String, Conversation>> INBOXES = new HashMap<>();
    private static final Map<Long, Group> GROUPS = new HashMap<>();
    private static final Map<Long, PaInfo> PUBLIC_ACCOUNTS = new HashMap<>();
    private static final Map<String, String> NAMES = new HashMap<>();
    // Ids keep counting across reset(), so that the app's id sets never see an id twice.
    private static long lastMsgId;
    private static long lastGroupId;
    private static long lastOrder;

    private ImServer() {
    }

    private static final class Conversation {
        final int category;
        final long contacter;
        final List<ChatMsg> msgs = new ArrayList<>();
        int chatType;
        int unread;
        long time;
        long order;

        Conversation(int category, long contacter) {
            this.category = category;
            this.contacter = contacter;
        }
    }

    private static final class Group {
        final long id;
        String name;
        final Map<String, Integer> members = new LinkedHashMap<>();

        Group(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    // ---- the other party: launcher, backend stand-in, tests ----

    /** Creates a group owned by ownerUid with the given members; returns its id. */
    public static String createGroup(String ownerUid, String name, List<String> memberUids) {
        synchronized (LOCK) {
            Group group = new Group(GROUP_ID_BASE + ++lastGroupId, name == null ? "" : name);
            group.members.put(ownerUid, GroupMember.ROLE_OWNER);
            GROUPS.put(group.id, group);
            List<String> invited = join(group, memberUids);
            if (invited.isEmpty()) {
                Conversation c = conversation(ownerUid, 1, group.id, true);
                c.chatType = 3;
                c.time = System.currentTimeMillis() / 1000L;
                c.order = ++lastOrder;
                changed(ownerUid, c);
            } else {
                groupNotice(group, ownerUid, 1001, group.members.keySet(), "member", jsonArray(invited),
                        name(ownerUid) + "邀请" + names(invited) + "加入了群聊");
            }
            return String.valueOf(group.id);
        }
    }

    /** Delivers msg from fromUid to toUid's inbox; fromUid's inbox keeps it as sent. */
    public static void sendToUser(String fromUid, String toUid, ChatMsg msg) {
        synchronized (LOCK) {
            long to = Long.parseLong(toUid);
            stamp(msg, fromUid, 0, to);
            changed(fromUid, put(fromUid, 0, 0, to, msg, false));
            if (!fromUid.equals(toUid)) {
                receive(toUid, 0, 0, Long.parseLong(fromUid), msg);
            }
        }
    }

    /** Delivers msg from the member fromUid to every member of the group. */
    public static void sendToGroup(String fromUid, String groupId, ChatMsg msg) {
        synchronized (LOCK) {
            Group group = member(fromUid, groupId);
            if (group == null) {
                throw new IllegalArgumentException(fromUid + " is not a member of group " + groupId);
            }
            stamp(msg, fromUid, 1, group.id);
            changed(fromUid, put(fromUid, 1, 3, group.id, msg, false));
            for (String uid : group.members.keySet()) {
                if (!uid.equals(fromUid)) {
                    receive(uid, 1, 3, group.id, msg);
                }
            }
        }
    }

    /** Adds a public account of chat type 23. */
    public static void addPublicAccount(long paId, String nickname, String avatarUrl) {
        addPublicAccount(paId, nickname, avatarUrl, 23);
    }

    /** Adds a public account of the given chat type (23 or 25). */
    public static void addPublicAccount(long paId, String nickname, String avatarUrl, int chatType) {
        synchronized (LOCK) {
            PUBLIC_ACCOUNTS.put(paId, new PaInfo(paId, nickname, avatarUrl, chatType));
        }
    }

    /** Delivers msg from the public account to toUid's inbox. */
    public static void sendFromPublicAccount(long paId, String toUid, ChatMsg msg) {
        synchronized (LOCK) {
            PaInfo pa = PUBLIC_ACCOUNTS.get(paId);
            if (pa == null) {
                throw new IllegalArgumentException("no public account " + paId);
            }
            stamp(msg, String.valueOf(paId), 0, paId);
            receive(toUid, 0, pa.getChatType(), paId, msg);
        }
    }

    /** Forgets every inbox, group, account and name, and logs this device out of IM. */
    public static void reset() {
        synchronized (LOCK) {
            INBOXES.clear();
            GROUPS.clear();
            PUBLIC_ACCOUNTS.clear();
            NAMES.clear();
        }
        BIMManager.reset();
    }

    // ---- groups, as a member acting (also called by BIMGroupManager as the logged-in user) ----

    /** The group's members, or null for an unknown group or when uid is not a member. */
    public static ArrayList<GroupMember> groupMembers(String uid, String groupId) {
        synchronized (LOCK) {
            Group group = member(uid, groupId);
            if (group == null) {
                return null;
            }
            ArrayList<GroupMember> members = new ArrayList<>();
            for (Map.Entry<String, Integer> e : group.members.entrySet()) {
                members.add(new GroupMember(Long.parseLong(e.getKey()), e.getValue()));
            }
            return members;
        }
    }

    /** Adds users to the group; returns the new members, or null when operator is not a member. */
    public static ArrayList<GroupMember> addGroupMembers(String operatorUid, String groupId, List<String> uids) {
        synchronized (LOCK) {
            Group group = member(operatorUid, groupId);
            if (group == null) {
                return null;
            }
            List<String> added = join(group, uids);
            ArrayList<GroupMember> members = new ArrayList<>();
            for (String uid : added) {
                members.add(new GroupMember(Long.parseLong(uid), GroupMember.ROLE_MEMBER));
            }
            if (!added.isEmpty()) {
                groupNotice(group, operatorUid, 1001, group.members.keySet(), "member", jsonArray(added),
                        name(operatorUid) + "邀请" + names(added) + "加入了群聊");
            }
            return members;
        }
    }

    /** The owner removes members; returns the removed uids, or null when operator is not the owner. */
    public static ArrayList<String> removeGroupMembers(String operatorUid, String groupId, List<String> uids) {
        synchronized (LOCK) {
            Group group = member(operatorUid, groupId);
            if (group == null || group.members.get(operatorUid) != GroupMember.ROLE_OWNER) {
                return null;
            }
            ArrayList<String> removed = new ArrayList<>();
            for (String uid : uids) {
                String id = uid == null ? "" : uid.trim();
                if (!id.equals(operatorUid) && group.members.remove(id) != null) {
                    removed.add(id);
                }
            }
            if (!removed.isEmpty()) {
                List<String> told = new ArrayList<>(group.members.keySet());
                told.addAll(removed);
                groupNotice(group, operatorUid, 1004, told, "member", jsonArray(removed),
                        names(removed) + "已被移出群聊");
            }
            return removed;
        }
    }

    /** uid leaves the group; an owner hands the group to the longest-standing member. */
    public static boolean quitGroup(String uid, String groupId) {
        synchronized (LOCK) {
            Group group = member(uid, groupId);
            if (group == null) {
                return false;
            }
            boolean owner = group.members.remove(uid) == GroupMember.ROLE_OWNER;
            long newOwner = 0;
            if (owner && !group.members.isEmpty()) {
                String next = group.members.keySet().iterator().next();
                group.members.put(next, GroupMember.ROLE_OWNER);
                newOwner = Long.parseLong(next);
            }
            groupNotice(group, uid, 1003, group.members.keySet(), "new_owner", newOwner, name(uid) + "退出了群聊");
            return true;
        }
    }

    /** A member renames the group; false for an unknown group or a non-member. */
    public static boolean renameGroup(String operatorUid, String groupId, String name) {
        synchronized (LOCK) {
            Group group = member(operatorUid, groupId);
            if (group == null) {
                return false;
            }
            group.name = name;
            groupNotice(group, operatorUid, 1005, group.members.keySet(), "group_name", name,
                    name(operatorUid) + "修改群名称为“" + name + "”");
            return true;
        }
    }

    /** The known groups among the ids, in the order asked. */
    public static ArrayList<GroupInfo> groupInfos(List<String> groupIds) {
        synchronized (LOCK) {
            ArrayList<GroupInfo> infos = new ArrayList<>();
            for (String id : groupIds) {
                Group group = group(id);
                if (group != null) {
                    infos.add(new GroupInfo(String.valueOf(group.id), group.name));
                }
            }
            return infos;
        }
    }

    public static PaInfo publicAccount(long paId) {
        synchronized (LOCK) {
            return PUBLIC_ACCOUNTS.get(paId);
        }
    }

    // ---- the logged-in user's inbox, for BIMManager and BIMConversation ----

    /** The user's display name, as sessions and notice texts show it (backend stand-in, sign-in). */
    public static void setName(String uid, String name) {
        synchronized (LOCK) {
            if (name != null && !name.isEmpty()) {
                NAMES.put(uid, name);
            }
        }
    }

    /** Puts a message the user is sending into the user's own conversation (status sending). */
    static void storeOwn(String uid, int category, long contacter, BIMManager.CATEGORY kind, ChatMsg msg) {
        synchronized (LOCK) {
            Conversation c = conversation(uid, category, contacter, false);
            if (msg.isReSend() && c != null) {
                c.msgs.remove(msg);
            }
            changed(uid, put(uid, category, chatType(kind, contacter), contacter, msg, false));
        }
    }

    /**
     * Accepts a message the user sent: gives it its server msgId and delivers copies to the other
     * side. Returns 0, or an error code when there is no such recipient or the user may not send.
     */
    static int deliverOwn(String uid, BIMManager.CATEGORY kind, ChatMsg msg) {
        synchronized (LOCK) {
            long contacter = msg.getContacter();
            Group group = kind == BIMManager.CATEGORY.GROUP ? member(uid, String.valueOf(contacter)) : null;
            boolean known = kind == BIMManager.CATEGORY.GROUP ? group != null
                    : kind == BIMManager.CATEGORY.PA ? PUBLIC_ACCOUNTS.containsKey(contacter) : contacter > 0;
            if (!known) {
                return BIMManager.ERROR_SEND;
            }
            msg.setMsgId(++lastMsgId);
            upload(msg);
            if (MsgUtility.isNotice(msg)) {
                return 0; // tips the app sends stay in its own chat
            }
            if (group != null) {
                for (String member : group.members.keySet()) {
                    if (!member.equals(uid)) {
                        receive(member, 1, 3, contacter, msg);
                    }
                }
            } else if (kind == BIMManager.CATEGORY.SINGLEPERSON && !uid.equals(String.valueOf(contacter))) {
                receive(String.valueOf(contacter), 0, 0, Long.parseLong(uid), msg);
            }
            return 0;
        }
    }

    static ArrayList<ChatSession> sessions(String uid) {
        synchronized (LOCK) {
            List<Conversation> all = new ArrayList<>(inbox(uid).values());
            all.sort((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : Long.compare(b.order, a.order));
            ArrayList<ChatSession> sessions = new ArrayList<>();
            for (Conversation c : all) {
                sessions.add(session(c));
            }
            return sessions;
        }
    }

    /**
     * A page of the conversation, oldest first: for count < 0 the -count messages before the
     * anchor (the newest ones without an anchor), for count > 0 the count messages after it.
     */
    static ArrayList<ChatMsg> page(String uid, int category, long contacter, int count, ChatMsg anchor) {
        synchronized (LOCK) {
            Conversation c = conversation(uid, category, contacter, false);
            if (c == null || count == 0) {
                return new ArrayList<>();
            }
            List<ChatMsg> msgs = c.msgs;
            int at = anchor == null ? (count < 0 ? msgs.size() : 0) : indexOf(msgs, anchor);
            if (count < 0) {
                return new ArrayList<>(msgs.subList(Math.max(0, at + count), at));
            }
            int from = anchor != null && at < msgs.size() && same(msgs.get(at), anchor) ? at + 1 : at;
            return new ArrayList<>(msgs.subList(from, Math.min(msgs.size(), from + count)));
        }
    }

    /** Marks the conversation read; returns its session when its unread count changed. */
    static ChatSession markRead(String uid, int category, long contacter) {
        synchronized (LOCK) {
            Conversation c = conversation(uid, category, contacter, false);
            if (c == null || c.unread == 0) {
                return null;
            }
            c.unread = 0;
            return session(c);
        }
    }

    /** Deletes one message; returns its conversation's session when it was there. */
    static ChatSession deleteMsg(String uid, ChatMsg msg) {
        synchronized (LOCK) {
            Conversation c = conversation(uid, msg.getCategory(), msg.getContacter(), false);
            if (c == null) {
                return null;
            }
            int at = indexOf(c.msgs, msg);
            if (at == c.msgs.size() || !same(c.msgs.get(at), msg)) {
                return null;
            }
            c.msgs.remove(at);
            return session(c);
        }
    }

    /** Clears a conversation's history, or deletes the conversation; true when it existed. */
    static boolean clear(String uid, int category, long contacter, boolean deleteSession) {
        synchronized (LOCK) {
            Conversation c = conversation(uid, category, contacter, false);
            if (c == null) {
                return false;
            }
            c.msgs.clear();
            c.unread = 0;
            if (deleteSession) {
                inbox(uid).remove(key(category, contacter));
            }
            return true;
        }
    }

    // ---- internals, called with LOCK held ----

    private static Map<String, Conversation> inbox(String uid) {
        return INBOXES.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    private static String key(int category, long contacter) {
        return category + ":" + contacter;
    }

    private static Conversation conversation(String uid, int category, long contacter, boolean create) {
        Map<String, Conversation> inbox = inbox(uid);
        Conversation c = inbox.get(key(category, contacter));
        if (c == null && create) {
            c = new Conversation(category, contacter);
            inbox.put(key(category, contacter), c);
        }
        return c;
    }

    private static Conversation put(String uid, int category, int chatType, long contacter, ChatMsg msg, boolean unread) {
        Conversation c = conversation(uid, category, contacter, true);
        c.chatType = chatType;
        int at = c.msgs.size();
        while (at > 0 && c.msgs.get(at - 1).getMsgTime() > msg.getMsgTime()) {
            at--;
        }
        c.msgs.add(at, msg);
        if (unread) {
            c.unread++;
        }
        c.time = Math.max(c.time, msg.getMsgTime());
        c.order = ++lastOrder;
        return c;
    }

    /** Puts a copy of msg into uid's conversation and tells the app when uid is logged in here. */
    private static void receive(String uid, int category, int chatType, long contacter, ChatMsg msg) {
        ChatMsg copy = msg.copy();
        copy.setCategory(category);
        copy.setContacter(contacter);
        copy.setStatus(0);
        if (copy instanceof RichMediaMsg) {
            ((RichMediaMsg) copy).setLocalUrl("");
        }
        Conversation c = put(uid, category, chatType, contacter, copy, !uid.equals(copy.getSenderUid()));
        BIMManager.received(uid, copy, session(c));
    }

    private static void changed(String uid, Conversation c) {
        BIMManager.sessionChanged(uid, session(c));
    }

    /** Fills in what the server gives a message coming from the other party. */
    private static void stamp(ChatMsg msg, String senderUid, int category, long contacter) {
        msg.setSenderUid(senderUid);
        msg.setCategory(category);
        msg.setContacter(contacter);
        if (msg.getMsgTime() == 0) {
            msg.setMsgTime(System.currentTimeMillis() / 1000L);
        }
        if (msg.getSendMsgId() == null) {
            msg.setSendMsgId(UUID.randomUUID().toString());
        }
        msg.setMsgId(++lastMsgId);
        msg.setStatus(0);
        upload(msg);
    }

    /** A sent file is kept where it is: its remote URL is the file's own URI. */
    private static void upload(ChatMsg msg) {
        if (msg instanceof RichMediaMsg) {
            RichMediaMsg media = (RichMediaMsg) msg;
            if (media.getRemoteUrl() == null && !media.getLocalUrl().isEmpty()) {
                media.setRemoteUrl(Uri.fromFile(new File(media.getLocalUrl())).toString());
            }
            if (msg instanceof ImageMsg && ((ImageMsg) msg).getThumbUrl() == null) {
                ((ImageMsg) msg).setThumbUrl(media.getRemoteUrl());
            }
            if (msg instanceof AudioMsg && ((AudioMsg) msg).getMsgKey() == null) {
                ((AudioMsg) msg).setMsgKey("audio_" + msg.getMsgId());
            }
        }
    }

    private static int chatType(BIMManager.CATEGORY kind, long contacter) {
        if (kind == BIMManager.CATEGORY.GROUP) {
            return 3;
        }
        PaInfo pa = kind == BIMManager.CATEGORY.PA ? PUBLIC_ACCOUNTS.get(contacter) : null;
        return pa == null ? 0 : pa.getChatType();
    }

    private static ChatSession session(Conversation c) {
        String name;
        String icon = "";
        if (c.category == 1) {
            Group group = GROUPS.get(c.contacter);
            name = group == null ? String.valueOf(c.contacter) : group.name;
        } else {
            PaInfo pa = c.chatType == 0 ? null : PUBLIC_ACCOUNTS.get(c.contacter);
            name = pa != null ? pa.getNickName() : name(String.valueOf(c.contacter));
            icon = pa != null && pa.getAvatar() != null ? pa.getAvatar() : "";
        }
        String last = c.msgs.isEmpty() ? "" : c.msgs.get(c.msgs.size() - 1).getRecommendDescription();
        return new ChatSession(c.category, c.chatType, c.contacter, name, icon, last, c.time, c.unread);
    }

    private static Group group(String groupId) {
        try {
            return GROUPS.get(Long.parseLong(groupId.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    private static Group member(String uid, String groupId) {
        Group group = group(groupId);
        return group != null && uid != null && group.members.containsKey(uid) ? group : null;
    }

    /** Adds the uids that name users and aren't members yet; returns them. */
    private static List<String> join(Group group, Collection<String> uids) {
        List<String> added = new ArrayList<>();
        for (String uid : uids) {
            String id = uid == null ? "" : uid.trim();
            if (id.matches("[1-9][0-9]{0,18}") && !group.members.containsKey(id)) {
                group.members.put(id, GroupMember.ROLE_MEMBER);
                added.add(id);
            }
        }
        return added;
    }

    private static String name(String uid) {
        String name = NAMES.get(uid);
        return name != null ? name : uid;
    }

    private static String names(List<String> uids) {
        List<String> names = new ArrayList<>();
        for (String uid : uids) {
            names.add(name(uid));
        }
        return String.join("、", names);
    }

    private static JSONArray jsonArray(List<String> uids) {
        JSONArray array = new JSONArray();
        for (String uid : uids) {
            array.put(Long.parseLong(uid));
        }
        return array;
    }

    /** A group event notice from operator, as its JSON body {operator, field: value}. */
    private static void groupNotice(Group group, String operator, int type, Collection<String> recipients,
                                    String field, Object value, String text) {
        JSONObject content = new JSONObject();
        try {
            content.put("operator", Long.parseLong(operator));
            content.put(field, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ChatMsg notice = new ChatMsg();
        notice.setMsgType(type);
        notice.setMsgContent(content.toString());
        notice.setRecommendDescription(text);
        stamp(notice, operator, 1, group.id);
        for (String uid : new ArrayList<>(recipients)) {
            receive(uid, 1, 3, group.id, notice);
        }
    }

    /** Where the anchor is (by identity or msgId), else where a message of its time would go. */
    private static int indexOf(List<ChatMsg> msgs, ChatMsg anchor) {
        for (int i = 0; i < msgs.size(); i++) {
            if (same(msgs.get(i), anchor)) {
                return i;
            }
        }
        int at = 0;
        while (at < msgs.size() && msgs.get(at).getMsgTime() < anchor.getMsgTime()) {
            at++;
        }
        return at;
    }

    private static boolean same(ChatMsg a, ChatMsg b) {
        return a == b || a.getMsgId() == b.getMsgId();
    }
}
