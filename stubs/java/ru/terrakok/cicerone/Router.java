/*
 * Stand-in for the Cicerone navigation library: turns the app's navigation calls into commands.
 */
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Back;
import ru.terrakok.cicerone.commands.BackTo;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

public class Router {
    private final CommandBuffer commandBuffer = new CommandBuffer();

    CommandBuffer getCommandBuffer() {
        return commandBuffer;
    }

    public void navigateTo(String screenKey) {
        navigateTo(screenKey, null);
    }

    public void navigateTo(String screenKey, Object data) {
        commandBuffer.executeCommand(new Forward(screenKey, data));
    }

    /** Clears the back stack and shows the screen as the new root. */
    public void newRootScreen(String screenKey) {
        commandBuffer.executeCommand(new BackTo(null));
        commandBuffer.executeCommand(new Replace(screenKey, null));
    }

    public void exit() {
        commandBuffer.executeCommand(new Back());
    }
}
