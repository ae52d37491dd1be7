/*
 * Stand-in for the Cicerone navigation library: go back one screen.
 */
package ru.terrakok.cicerone.commands;

public class Back implements Command {
}
