/*
 * Keeps one global, insertion-ordered table of button actions keyed by their type; registering
 * another action with the same type replaces the earlier one.
 */
package app.chat.audio;

import app.chat.ui.button.ButtonAction;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AudioActionRegistry {
    public static final Map<String, ButtonAction> actions = new LinkedHashMap<>();

    public static final void register(ButtonAction action) {
        actions.put(action.getType(), action);
    }

}
