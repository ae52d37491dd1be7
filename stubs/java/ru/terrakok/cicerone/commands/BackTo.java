/*
 * Stand-in for the Cicerone navigation library: go back to the screen with this key (null: the root).
 */
package ru.terrakok.cicerone.commands;

public class BackTo implements Command {
    private final String screenKey;

    public BackTo(String screenKey) {
        this.screenKey = screenKey;
    }

    public String getScreenKey() {
        return screenKey;
    }
}
