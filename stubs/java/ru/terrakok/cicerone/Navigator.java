/*
 * Stand-in for the Cicerone navigation library: the app implements this to carry out commands.
 */
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

public interface Navigator {
    void applyCommand(Command command);
}
