/*
 * Stand-in for the Cicerone navigation library: hands commands to the navigator, and keeps them
 * while no navigator is set (for example while the activity is paused) until one is set again.
 */
package ru.terrakok.cicerone;

import java.util.LinkedList;
import java.util.Queue;

import ru.terrakok.cicerone.commands.Command;

class CommandBuffer implements NavigatorHolder {
    private Navigator navigator;
    private final Queue<Command> pending = new LinkedList<>();

    @Override
    public void setNavigator(Navigator navigator) {
        this.navigator = navigator;
        while (this.navigator != null && !pending.isEmpty()) {
            this.navigator.applyCommand(pending.poll());
        }
    }

    @Override
    public void removeNavigator() {
        navigator = null;
    }

    void executeCommand(Command command) {
        if (navigator != null) {
            navigator.applyCommand(command);
        } else {
            pending.add(command);
        }
    }
}
