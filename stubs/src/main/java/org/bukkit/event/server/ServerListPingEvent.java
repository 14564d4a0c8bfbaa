// Stand-in of the Bukkit API: holds the server's default MOTD until setMotd.
package org.bukkit.event.server;

import standin.Event;

public class ServerListPingEvent extends Event {

    private String motd;

    public ServerListPingEvent(String motd) {
        super(null);
        this.motd = motd;
    }

    public String getMotd() {
        return motd;
    }

    public void setMotd(String motd) {
        this.motd = motd;
    }
}
