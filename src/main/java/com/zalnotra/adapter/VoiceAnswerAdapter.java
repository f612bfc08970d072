/*
 * Lists voice answers, each with a nickname, a duration, a play button, a progress bar and
 * optional transcribed text, and plays the answer whose icon is tapped. A tap resets the previous
 * row's icon and bar, records the tapped row and item as current, and calls playAudio. playAudio
 * replaces any existing player, prepares the URL asynchronously and starts playback once
 * preparation finishes. A Timer polls every 200 ms to push the position into the current bar, and
 * the completion listener releases the player and resets the row. releaseMediaPlayer frees the
 * player and stops the timer.
 */
package com.zalnotra.adapter;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.zalnotra.R;
import com.zalnotra.entity.VoiceSummitBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Voice answers share one MediaPlayer. currentSeekBar and currentPlay point at the row showing the
 * item clicked last, so only that row shows progress.
 */
public class VoiceAnswerAdapter extends BaseRecyclerViewAdapter<VoiceSummitBean> {
    private MediaPlayer mediaPlayer;
    private SeekBar currentSeekBar;
    private ImageView currentPlay;
    /**
     * Compared by reference in onBindData to find which recycled row now shows the item being
     * played.
     */
    private VoiceSummitBean currentMsg;
    private Timer playerTimer;
    /**
     * True from onPrepared until completion or replacement, and checked before position or
     * duration are queried.
     */
    private boolean isPrepare;
    /**
     * Created lazily and released after each successful read, so it is normally null between
     * calls.
     */
    private MediaMetadataRetriever retriever;
    /**
     * Read at bind time, so a change made through setShowContent only affects rows bound
     * afterwards.
     */
    private boolean isShowContent = true;

    public VoiceAnswerAdapter(Context context, List<VoiceSummitBean> data, int itemId) {
        super(context, data, itemId);
    }

    /**
     * Reads the duration metadata from the audio URL on the calling thread and stores it on the
     * item in milliseconds, or 0 if the metadata is absent. On an exception the trace is printed
     * and the item keeps its old duration.
     */
    private void getDuration(VoiceSummitBean voiceMsg) {
        if (TextUtils.isEmpty(voiceMsg.getAudioUrl()))
            return;
        try {
            if (retriever == null) {
                retriever = new MediaMetadataRetriever();
            }
            retriever.setDataSource(voiceMsg.getAudioUrl(), new HashMap<String, String>());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            voiceMsg.setDuration(!TextUtils.isEmpty(duration) ? Long.parseLong(duration) : 0);
            retriever.release();
            retriever = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts milliseconds to mm:ss. For example, 125000 gives s=125 and m=2, then s=5, producing
     * "02:05". Minutes are not capped, so 3600000 gives "60:00".
     */
    public String formatDuration(long duration) {
        int s = (int) (duration / 1000);
        int m = s / 60;

        s = s % 60;

        return String.format("%02d:%02d", m, s);
    }

    /**
     * Expects currentSeekBar to be non-null, which the click handler ensures by setting it before
     * the call.
     */
    public void playAudio(VoiceSummitBean voiceMsg) {
        try {
            // A previous player is stopped if playing and freed before a new one replaces it.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                isPrepare = false;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(voiceMsg.getAudioUrl());
            mediaPlayer.prepareAsync();
            currentSeekBar.setProgress(0);
            // The bar sits at 0 of 100 until the prepared callback replaces max with the real
            // duration in milliseconds.
            currentSeekBar.setMax(100);
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                if (currentPlay != null) {
                    currentPlay.setSelected(true);
                }
                isPrepare = true;

                if (mediaPlayer != null) {
                    int currentPosition = mediaPlayer.getCurrentPosition();
                    int duration = mediaPlayer.getDuration();
                    // Stores the real duration on the item, so later binds show it without reading
                    // the metadata again.
                    voiceMsg.setDuration(duration);

                    if (currentSeekBar != null) {
                        currentSeekBar.setMax(duration);
                        currentSeekBar.setProgress(currentPosition);
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                // Nulling the field makes both the timer and later binds treat nothing as playing.
                mp.release();
                mediaPlayer = null;
                isPrepare = false;
                if (currentSeekBar != null) {
                    currentSeekBar.setProgress(0);
                }
                if (currentPlay != null) {
                    currentPlay.setSelected(false);
                }
                if (playerTimer != null) {
                    playerTimer.cancel();
                }
            });
            // Cancels the earlier timer so that only one polling task updates the bar.
            if (playerTimer != null) {
                playerTimer.cancel();
            }
            playerTimer = new Timer();
            // Starts immediately and repeats every 200 ms, but only acts while a prepared player
            // is playing and a bar is attached.
            playerTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (mediaPlayer != null && isPrepare && mediaPlayer.isPlaying() && currentSeekBar != null) {
                            currentSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 0, 200);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (playerTimer != null) {
            playerTimer.cancel();
            playerTimer = null;
        }
    }

    @Override
    public void onBindData(RecyclerViewHolder holder, VoiceSummitBean voiceMsg, int position) {
        holder.getTextView(R.id.tk_answer_name).setText(voiceMsg.getNickName());
        ImageView imageView = holder.getImageView(R.id.tk_answer_play);
        // Row views are recycled, so the play icon and bar are reset on every bind and reattached
        // only if the row shows the item being played.
        imageView.setSelected(false);
        SeekBar seekBar = (SeekBar) holder.getView(R.id.tk_sb_answer);
        seekBar.setProgress(0);
        // When the playing item is bound into this row, the row's views become current. When this
        // row's bar was current but the row now shows another item, the bar is detached so
        // progress stops reaching it.
        if (voiceMsg == currentMsg) {
            currentSeekBar = seekBar;
            currentPlay = imageView;
            if (mediaPlayer != null && isPrepare) {
                imageView.setSelected(true);
                // Restores the max in milliseconds so that the positions set by the timer scale
                // correctly on the new row.
                seekBar.setMax(mediaPlayer.getDuration());
            }
        } else if (seekBar == currentSeekBar) {
            currentSeekBar = null;
            currentPlay = null;
        }
        imageView.setOnClickListener(v -> {
            if (currentSeekBar != null) {
                currentSeekBar.setProgress(0);
            }
            if (currentPlay != null) {
                currentPlay.setSelected(false);
            }
            currentSeekBar = (SeekBar) holder.getView(R.id.tk_sb_answer);
            currentPlay = holder.getImageView(R.id.tk_answer_play);
            currentMsg = voiceMsg;
            playAudio(voiceMsg);
        });
        // The duration is fetched only while it is still unknown, and it then stays cached on the
        // item.
        if (voiceMsg.getDuration() <= 0) {
            getDuration(voiceMsg);
        }
        holder.getTextView(R.id.tk_answer_time).setText(formatDuration(voiceMsg.getDuration()));

        if (isShowContent) {
            holder.getView(R.id.tk_answer_line).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.tk_answer_content).setVisibility(View.VISIBLE);
            // An empty transcription shows the tk_no_content string instead of a blank line.
            if (TextUtils.isEmpty(voiceMsg.getTransContent())) {
                holder.getTextView(R.id.tk_answer_content).setText(R.string.tk_no_content);
            } else {
                holder.getTextView(R.id.tk_answer_content).setText(voiceMsg.getTransContent());
            }
        } else {
            holder.getView(R.id.tk_answer_line).setVisibility(View.GONE);
            holder.getTextView(R.id.tk_answer_content).setVisibility(View.GONE);
        }
    }

    public void setShowContent(boolean showContent) {
        isShowContent = showContent;
    }
}
