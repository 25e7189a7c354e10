// Stand-in for the chat SDK (not served): the groups, kept in the process. The chat service's
// side of a group (its creation by a doctor) comes only from a test's own call to addGroup.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    /** The groups on the chat service. */
    private final Map<String, EMGroup> server = new LinkedHashMap<>();
    /** The groups of the logged-in user loaded into memory. */
    private final Map<String, EMGroup> loaded = new LinkedHashMap<>();

    EMGroupManager() {
    }

    /** Stand-in only: a group set up on the chat service's side (a test's own call). */
    public synchronized EMGroup addGroup(String groupId, String groupName, List<String> members) {
        EMGroup group = new EMGroup(groupId, groupName, members);
        server.put(groupId, group);
        return group;
    }

    /** Loads the groups that the logged-in user is a member of. */
    public synchronized void loadAllGroups() {
        loaded.clear();
        String user = EMClient.getInstance().getCurrentUser();
        for (EMGroup group : server.values()) {
            if (group.getMembers().contains(user)) {
                loaded.put(group.getGroupId(), group);
            }
        }
    }

    public synchronized EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        if (EMClient.getInstance().getCurrentUser() == null) {
            throw new HyphenateException("not logged in");
        }
        EMGroup group = server.get(groupId);
        if (group == null) {
            throw new HyphenateException("no such group: " + groupId);
        }
        loaded.put(groupId, group);
        return group;
    }

    /** The group of the given id already loaded, or null. */
    public synchronized EMGroup getGroup(String groupId) {
        return loaded.get(groupId);
    }

    synchronized void clear() {
        loaded.clear();
    }
}
