/*
 * Adapts ParCool action events to the platform bridge. Each method first checks that the event is
 * a ParCoolActionEvent; for any other object it does nothing, returns an empty name, or reports
 * that the event is not cancelable. The action name is the simple class name of the event's action
 * object.
 */
package com.miretra.parcoolprogression.platform.forge;

import com.alrex.parcool.api.unstable.action.ParCoolActionEvent;
import com.miretra.parcoolprogression.platform.IPlatformParCoolBridge;

public class ForgeParCoolBridge implements IPlatformParCoolBridge {

    /**
     * Each action class's simple name is computed once and then reused for every later event
     * carrying that class.
     */
    private static final ClassValue<String> ACTION_NAMES = new ClassValue<>() {
        @Override
        protected String computeValue(Class<?> type) {
            return type.getSimpleName();
        }
    };

    @Override
    public String getActionName(Object event) {
        if (event instanceof ParCoolActionEvent e) {
            return ACTION_NAMES.get(e.getAction().getClass());
        }
        return "";
    }

    @Override
    public void setCanceled(Object event, boolean canceled) {
        if (event instanceof ParCoolActionEvent e) {
            e.setCanceled(canceled);
        }
    }

    @Override
    public boolean isCancelable(Object event) {
        if (event instanceof ParCoolActionEvent e) {
            return e.isCancelable();
        }
        // Not a ParCoolActionEvent
        return false;
    }
}
