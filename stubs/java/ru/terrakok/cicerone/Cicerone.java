/*
 * Stand-in for the Cicerone navigation library (string-key API), which no registry here serves.
 * Only the members that the app calls: one Router and one NavigatorHolder sharing a command buffer.
 */
package ru.terrakok.cicerone;

public class Cicerone<T extends Router> {
    private final T router;

    private Cicerone(T router) {
        this.router = router;
    }

    public static Cicerone<Router> create() {
        return new Cicerone<>(new Router());
    }

    public NavigatorHolder getNavigatorHolder() {
        return router.getCommandBuffer();
    }

    public T getRouter() {
        return router;
    }
}
