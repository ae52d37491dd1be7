/*
 * Stand-in for the Cicerone navigation library: holds the current navigator.
 */
package ru.terrakok.cicerone;

public interface NavigatorHolder {
    void setNavigator(Navigator navigator);

    void removeNavigator();
}
