package renvarex.utils;

/**
 * Debug output of the renvarex classes, on when the system property
 * renvarex.debug is true.
 */
public class Debug {
    public static boolean getEnabled() {
        return _enabled;
    }

    /**
     * Prints one line, headed by the channel it belongs to.
     */
    public static void println(String channel, String text) {
        System.out.println( channel + ": " + text );
    }

    private static final boolean _enabled = Boolean.getBoolean( "renvarex.debug" );
}
