package stubs;

/**
 * Stand-in for the catalogue server (work in progress).
 */
public final class CatalogueServer {
    public static synchronized void start() {
    }

    public static synchronized void stop() {
    }
}
