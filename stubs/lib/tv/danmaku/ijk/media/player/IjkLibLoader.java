/*
 * Plain stand-in for ijkplayer (tv.danmaku.ijk): loads the native libraries, of which the stand-in
 * has none.
 */
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {

    void loadLibrary(String libName);
}
