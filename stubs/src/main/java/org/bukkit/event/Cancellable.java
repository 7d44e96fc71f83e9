// Stand-in for the Bukkit server API (no registry here serves it): only what the Races plugin calls.
package org.bukkit.event;

/** An event that a handler can cancel. */
public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancelled);
}
