// Stand-in for the ijkplayer native player (tv.danmaku.ijk.media.player.IjkMediaPlayer):
// there is no native library; loading and profiling calls do nothing.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer implements IMediaPlayer {

    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }
}
