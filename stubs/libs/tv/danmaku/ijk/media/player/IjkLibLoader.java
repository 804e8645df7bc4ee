// Stand-in for ijkplayer-java: the native library loader type (no native libraries here).
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
}
