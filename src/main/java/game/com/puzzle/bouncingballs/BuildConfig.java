package game.com.puzzle.bouncingballs;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
