/*
 * Operations a controller needs from a player: start, pause, seek, and position, duration, playing
 * and buffering queries.
 */
package my.shipin.widget;

public interface PlayerControl {
    void     start();
    void     pause();
    long     getDuration();
    long    getCurrentPosition();
    void     seekTo(long pos);
    boolean  isPlaying();
    int      getBufferPercentage();
}
