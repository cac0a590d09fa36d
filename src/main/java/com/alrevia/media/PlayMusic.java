/*
 * Keeps one MediaPlayer in a static field shared by all callers. play stops and releases the
 * current player before creating a new one, and stop sets the field back to null, so calling stop
 * twice does nothing the second time.
 */
package com.alrevia.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.alrevia.belgaumganapati.R;

/**
 * Plays one raw sound at a time: a new sound stops the one before it. A row's play image, when
 * given, shows play again once its sound has finished.
 */
public class PlayMusic {
    static MediaPlayer mediaPlayer;

    public static void play(Context mContext, int rawId, final ImageView playImageView, boolean loop) {
        stop();
        mediaPlayer = MediaPlayer.create(mContext, rawId);
        mediaPlayer.setLooping(loop);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                if (playImageView != null) {
                    playImageView.setTag(0);
                    playImageView.setImageResource(R.drawable.ic_play_1);
                }
            }
        });
        mediaPlayer.start();
    }

    public static void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
