package rope.game.spider.man.fly;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
