/*
 * Platform-neutral view of ParCool action events: reads the action name and queries or sets
 * cancellation.
 */
package com.miretra.parcoolprogression.platform;

public interface IPlatformParCoolBridge {
    String getActionName(Object event);

    void setCanceled(Object event, boolean canceled);

    boolean isCancelable(Object event);
}
