// Stand-in of the Bukkit API: a command that plugin.yml lists, with its usage line and executor.
package org.bukkit.command;

public class Command {

    public final String usage;
    public CommandExecutor executor;

    public Command(String usage) {
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
