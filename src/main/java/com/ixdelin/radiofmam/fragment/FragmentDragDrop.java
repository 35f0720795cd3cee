/*
 * Drives the now-playing screen for the station PlaybackManager reports as current. It shows the
 * name, frequency and bitrate, description, cover art with an optional rotation, social links, a
 * like button, a volume seek bar tied to the music stream, a sleep-timer label, and buffering or
 * loading states. initViews takes the host activity, wires the listeners and reads the UI mode. It
 * then renders either the loading state or the content, play state and cover art. Each public
 * method repaints one part; many return early while activity is null, and they print rather than
 * throw any exception they hit.
 */
package com.ixdelin.radiofmam.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixdelin.radiofmam.R;
import com.ixdelin.radiofmam.XMultiRadioMainActivity;
import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.wang.avi.AVLoadingIndicatorView;

import unnamed.BaseFragment;
import unnamed.DataSource;
import unnamed.Favoritable;
import unnamed.NetworkUtils;
import unnamed.PlaybackManager;
import unnamed.StreamPlayer;
import unnamed.Radio;
import unnamed.ImageLoader;
import unnamed.UiSettings;

public class FragmentDragDrop extends BaseFragment implements DataSource, View.OnClickListener {

    @BindView(R.id.img_bg)
    ImageView mImgBg;
    @BindView(R.id.layout_drag_drop_bg)
    RelativeLayout mLayoutDragDropBg;
    @BindView(R.id.img_cover_art)
    ImageView mImgCoverArt;
    @BindView(R.id.img_overlay)
    ImageView mImgOverlay;
    @BindView(R.id.tv_radio_name)
    TextView mTvRadioName;
    @BindView(R.id.tv_bitrate)
    TextView mTvBitRate;
    @BindView(R.id.tv_song)
    TextView mTvSong;
    @BindView(R.id.tv_singer)
    TextView mTvSinger;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R.id.tv_buffering)
    TextView mTvBuffering;
    @BindView(R.id.btn_play_ddl)
    FloatingActionButton mBtnPlay;
    @BindView(R.id.layout_fb)
    MaterialRippleLayout mLayoutFb;
    @BindView(R.id.layout_tw)
    MaterialRippleLayout mLayoutTw;
    @BindView(R.id.layout_insta)
    MaterialRippleLayout mLayoutInsta;
    @BindView(R.id.layout_web)
    MaterialRippleLayout mLayoutWeb;
    @BindView(R.id.btn_like)
    LikeButton mBtnLike;
    @BindView(R.id.seekbar_volume)
    SeekBar mSeekbar;
    @BindView(R.id.loading_progress)
    AVLoadingIndicatorView mLoadingProgress;
    @BindView(R.id.tv_sleep_mode)
    TextView mTvSleepMode;
    @BindView(R.id.tv_radio_description)
    TextView mRadioDescription;

    /**
     * Kept from initViews so the seek bar listener and the volume buttons can read and set the
     * music stream volume.
     */
    private AudioManager audioManager;
    /**
     * The running rotation of the cover art, or null when none runs.
     */
    private RotateAnimation coverAnimation;

    /**
     * UI mode from the UI settings, or 1 when there are none. Modes 2 and 3 use the playing
     * artwork, and only mode 3 rotates it.
     */
    private int uiMode = 1;

    /**
     * Set in initViews and null before it, which the guarded methods below check.
     */
    private XMultiRadioMainActivity activity;

    /**
     * Clearing the view, cancelling and nulling the field make later calls no-ops until
     * startCoverAnimation builds a new one. Any exception is only printed.
     */
    private void stopCoverAnimation() {
        try {
            if(mImgCoverArt != null && coverAnimation != null) {
                mImgCoverArt.clearAnimation();
                coverAnimation.cancel();
                coverAnimation = null;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts bundled artwork on both the cover and the background image and hides the overlay, which
     * is shown only with real cover art. Only mImgCoverArt is checked for null before the other
     * two views are used.
     */
    private void showDefaultArt() {
        if(mImgCoverArt != null) {
            if(uiMode == 2 ||
                    uiMode == 3) {
                mImgCoverArt.setImageResource(R.drawable.ic_black_playing);
            } else {
                mImgCoverArt.setImageResource(R.drawable.ic_black_radio);
            }

            mImgBg.setImageResource(R.drawable.ic_blur_bg);

            mImgOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Only mode 3 rotates. Any earlier rotation is cancelled first, so two never run on the view
     * at once.
     */
    private void startCoverAnimation() {
        try {
            if(uiMode == 3 && mImgCoverArt != null) {
                if(coverAnimation != null) {
                    mImgCoverArt.clearAnimation();
                    coverAnimation.cancel();
                    coverAnimation = null;
                }

                // Six full turns, or 2160 degrees, about the view's centre. Over 180000 ms that is
                // 12 degrees a second, or two turns a minute.
                coverAnimation = new RotateAnimation(0,
                        360f * 6,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f) {
                    // Sets the start time to the time of the first frame it is asked to draw, so
                    // the rotation starts at 0 degrees on that frame.
                    private boolean started;

                    @Override
                    public boolean getTransformation(long globalTime, Transformation t) {
                        if (!started) {
                            started = true;
                            setStartTime(globalTime);
                        }

                        return super.getTransformation(globalTime, t);
                    }
                };

                coverAnimation.setDuration(180_000);
                // 1000 repeats make 1001 runs of three minutes each: 180180 seconds, or about 50
                // hours, before it stops.
                coverAnimation.setRepeatCount(1_000);

                mImgCoverArt.startAnimation(coverAnimation);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the activity paint its gradient on the background layout. If activity is still null,
     * the call fails and the exception is printed.
     */
    public void applyDragDropLayout() {
        try {
            // drag and drop view
            if(mLayoutDragDropBg != null) {
                activity.applyGradientBackground(mLayoutDragDropBg);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty URL falls back to showDefaultArt. Otherwise the overlay is shown, the cover
     * gets a placeholder matching uiMode, and the same URL is also loaded into the background
     * image.
     */
    public void loadCoverArt(String imageUrl) {
        if(mImgCoverArt != null) {
            if(!TextUtils.isEmpty(imageUrl)) {
                mImgOverlay.setVisibility(View.VISIBLE);

                if(uiMode == 2 ||
                        uiMode == 3) {
                    ImageLoader.load(activity, mImgCoverArt, imageUrl, R.drawable.ic_black_playing);
                } else {
                    ImageLoader.load(activity, mImgCoverArt, imageUrl, R.drawable.ic_black_radio);
                }

                ImageLoader.load(activity, mImgBg, imageUrl, R.drawable.ic_blur_bg);
            } else {
                showDefaultArt();
            }
        }
    }

    /**
     * Shows the current station's details and does nothing when activity or the station is null.
     */
    public void updateStationInfo(boolean showSocial) {
        try {
            if(activity != null) {
                Radio radio = PlaybackManager.getInstance().getCurrentStation();

                if(radio != null) {
                    String title = radio.getName();
                    String frequency = "";
                    String band = "";

                    // FM wins when both frequencies are set. For FM 101.5 the second line reads
                    // "101.5 FM" and the song line reads "<name> 101.5 FM". With neither set,
                    // frequencyFull is a single space.
                    if(radio.getFmFrequency() != null) {
                        frequency = radio.getFmFrequency().toString();
                        band = "FM";
                    } else if(radio.getAmFrequency() != null) {
                        frequency = radio.getAmFrequency();
                        band = "AM";
                    }

                    String frequencyFull = frequency + " " + band;

                    String name = title + " " + frequencyFull;

                    mTvRadioName.setText(title);
                    // frequency_bitrate is a format string filled with the station's bitrate.
                    mTvBitRate.setText(String.format(activity.getString(R.string.frequency_bitrate), radio.getBitrate()));

                    StreamPlayer.StreamInfo track = PlaybackManager.getInstance().getCurrentInfo();

                    // Both branches show the same name and frequency. A current track only adds
                    // the station description; without one it is cleared.
                    if (track != null) {
                        mTvSong.setText(name);
                        mTvSinger.setText(frequencyFull);

                        String description = radio.getDescription();
                        mRadioDescription.setText(description);
                    } else {
                        mTvSong.setText(name);
                        mTvSinger.setText(frequencyFull);
                        mRadioDescription.setText("");
                    }

                    // The activity is told about the station on every call, whether or not
                    // showSocial is set.
                    activity.updateCurrentRadio(radio);

                    // showSocial controls only the link rows and the like button; each link row is
                    // hidden when its URL is null or empty.
                    if (showSocial) {
                        String fb = radio.getFacebookUrl();
                        mLayoutFb.setVisibility(TextUtils.isEmpty(fb) ? View.GONE : View.VISIBLE);

                        String tw = radio.getTwitterUrl();
                        mLayoutTw.setVisibility(TextUtils.isEmpty(tw) ? View.GONE : View.VISIBLE);

                        String web = radio.getWebsiteUrl();
                        mLayoutWeb.setVisibility(TextUtils.isEmpty(web) ? View.GONE : View.VISIBLE);

                        String insta = radio.getInstagramUrl();
                        mLayoutInsta.setVisibility(TextUtils.isEmpty(insta) ? View.GONE : View.VISIBLE);

                        mBtnLike.setLiked(radio.isFavorite());
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the station name and bitrate, with placeholder text in place of track details; the
     * second line says whether the device is online. Frequency, description and social links are
     * left as they were.
     */
    public void showDefaultStationInfo() {
        try {
            if(activity != null) {
                Radio radio = PlaybackManager.getInstance().getCurrentStation();

                if(radio != null) {
                    String title = radio.getName();

                    mTvRadioName.setText(title);
                    mTvBitRate.setText(String.format(activity.getString(R.string.frequency_bitrate), radio.getBitrate()));
                    mTvSong.setText(R.string.radio_fm);
                    mTvSinger.setText(NetworkUtils.isOnline(activity) ? R.string.tap_light : R.string.not_connected);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the content for the buffering text and stops the rotation. With progress 42, the text
     * is buffering_progress formatted with "42%"; progress of 0 or less keeps whatever buffering
     * text was there.
     */
    public void showBuffering(long progress) {
        try {
            if(activity != null) {
                mTvBuffering.setVisibility(View.VISIBLE);
                mLayoutContent.setVisibility(View.INVISIBLE);

                stopCoverAnimation();

                if(progress > 0) {
                    String format = activity.getString(R.string.buffering_progress);
                    String percent = String.valueOf(progress) + "%";
                    format = String.format(format, percent);
                    mTvBuffering.setText(format);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A positive time shows the activity's formatted duration, while 0 or less hides the label and
     * resets it to "00:00". This method does not check activity, so a call before initViews ends
     * in the catch.
     */
    public void showSleepTimer(long time) {
        try {
            if(time > 0) {
                mTvSleepMode.setVisibility(View.VISIBLE);
                mTvSleepMode.setText(activity.formatDuration(time));
            } else {
                mTvSleepMode.setVisibility(View.INVISIBLE);
                mTvSleepMode.setText("00:00");
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the content first, then sets the fragment's play button and the activity's playButton,
     * which may be null, to match. Playing starts the rotation (mode 3 only), and stopping removes
     * it.
     */
    public void updatePlayState(boolean playing) {
        if(activity != null) {
            showContent();

            mBtnPlay.setImageResource(playing ? R.drawable.ic_pause
                    : R.drawable.ic_play);

            ImageView btnPlayer = activity.playButton;
            if(btnPlayer != null) {
                btnPlayer.setImageResource(playing ? R.drawable.pause
                        : R.drawable.play);
            }

            if(playing) {
                startCoverAnimation();
            } else {
                stopCoverAnimation();
            }
        }
    }

    /**
     * Sets the seek bar range to 0 through the music stream's maximum and places it at the current
     * volume. Setting progress from code does not change the volume, since the listener acts only
     * on user changes.
     */
    public void initVolumeSeekBar() {
        try {
            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            mSeekbar.setMax(maxVolume);
            mSeekbar.setProgress(volume);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        // activity must be set first, because every step below and many public methods depend on
        // it.
        activity = (XMultiRadioMainActivity) getActivity();

        mBtnPlay.setBackgroundColor(activity.getResources().getColor(R.color.white));
        mBtnPlay.setRippleColor(activity.getResources().getColor(R.color.yellow));
        mBtnPlay.setSize(FloatingActionButton.SIZE_NORMAL);

        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        // Only the user's drags reach the audio manager. setProgress calls from this class report
        // changedByUser as false, so they do not set the volume again.
        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean changedByUser) {
                if (changedByUser) {
                    // Flag 0 changes the volume without showing the system volume UI.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                            progress, 0);
                }
            }
        });

        applyDragDropLayout();
        initVolumeSeekBar();
        // true also fills the social links and the like button on this first paint.
        updateStationInfo(true);

        // Both callbacks pass the current station to updateFavorite with 5 and the new like state.
        mBtnLike.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                Radio radio = PlaybackManager.getInstance().getCurrentStation();
                activity.updateFavorite(radio, 5, true);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                Radio radio = PlaybackManager.getInstance().getCurrentStation();
                activity.updateFavorite(radio, 5, false);
            }
        });

        UiSettings uiSettings = activity.radioManager.getUiSettings();
        // This must come before updatePlayState and loadCoverArt, which read uiMode to pick
        // art and decide on rotation.
        this.uiMode = uiSettings != null ? uiSettings.getMode() : 1;

        // While playback is loading, only the spinner is shown, and cover art and play state are
        // not set here. Otherwise the content, the play state and the current track's cover art
        // are shown; a missing track falls back to the default art.
        if(PlaybackManager.getInstance().isLoading()) {
            setLoading(true);
        } else {
            showContent();
            updatePlayState(PlaybackManager.getInstance().isPlaying());
            StreamPlayer.StreamInfo track = PlaybackManager.getInstance().getCurrentInfo();
            String imageUrl = track != null ? track.coverArtUrl : null;
            loadCoverArt(imageUrl);
        }
    }

    /**
     * Social rows open their URL with the station name as title; a null station or an empty URL
     * does nothing. When the activity requires network, play, previous and next check connectivity
     * first; if offline, they show a toast and send nothing. Share passes the current station,
     * which may be null.
     */
    @OnClick({R.id.btn_back, R.id.layout_fb, R.id.layout_tw, R.id.layout_web, R.id.layout_insta, R.id.btn_play_ddl, R.id.btn_previous, R.id.btn_next, R.id.btn_share})
    @Override
    public void onClick(View view) {
        Radio current = PlaybackManager.getInstance().getCurrentStation();
        String name = current != null ? current.getName() : null;
        String url = null;

        switch(view.getId()) {
            case R.id.btn_back:
                activity.goBack();
                break;

            case R.id.layout_fb:
                url = current != null ? current.getFacebookUrl() : null;
                if(!TextUtils.isEmpty(url)) {
                    activity.openUrl(name, url);
                }
                break;

            case R.id.layout_tw:
                url = current != null ? current.getTwitterUrl() : null;
                if(!TextUtils.isEmpty(url)) {
                    activity.openUrl(name, url);
                }
                break;

            case R.id.layout_web:
                url = current != null ? current.getWebsiteUrl() : null;
                if(!TextUtils.isEmpty(url)) {
                    activity.openUrl(name, url);
                }
                break;

            case R.id.layout_insta:
                url = current != null ? current.getInstagramUrl() : null;
                if(!TextUtils.isEmpty(url)) {
                    activity.openUrl(name, url);
                }
                break;

            case R.id.btn_play_ddl:
                if(activity.requiresNetwork && !NetworkUtils.isOnline(activity)) {
                    activity.showToastRes(R.string.no_connection);
                    return;
                }
                activity.sendServiceAction(".action.ACTION_TOGGLE_PLAYBACK");
                break;

            case R.id.btn_previous:
                if(activity.requiresNetwork && !NetworkUtils.isOnline(activity)) {
                    activity.showToastRes(R.string.no_connection);
                    return;
                }
                activity.sendServiceAction(".action.ACTION_PREVIOUS");
                break;

            case R.id.btn_next:
                if(activity.requiresNetwork && !NetworkUtils.isOnline(activity)) {
                    activity.showToastRes(R.string.no_connection);
                    return;
                }
                activity.sendServiceAction(".action.ACTION_NEXT");
                break;

            case R.id.btn_share:
                activity.shareItem(current);
                break;
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup viewGroup,
                                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dragdrop, viewGroup, false);
    }

    /**
     * Stops the rotation before the fragment is torn down.
     */
    @Override
    public void onDestroy() {
        stopCoverAnimation();

        super.onDestroy();
    }

    /**
     * Lowers the music stream by one step, clamped at 0, so a volume of 0 stays 0. The seek bar is
     * moved to match, and the volume is then set directly, since the listener ignores changes made
     * from code.
     */
    public void decreaseVolume() {
        try {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            currentVolume -= 1;

            if(currentVolume < 0) {
                currentVolume = 0;
            }

            mSeekbar.setProgress(currentVolume);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    currentVolume, 0);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Raises the music stream by one step, clamped at the stream maximum: with a maximum of 15, a
     * volume of 15 stays 15. The seek bar and the volume are updated the same way as in
     * decreaseVolume.
     */
    public void increaseVolume() {
        try {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            currentVolume += 1;

            if(currentVolume > maxVolume) {
                currentVolume = maxVolume;
            }

            mSeekbar.setProgress(currentVolume);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    currentVolume, 0);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a like change only when id matches the current station, setting both the station's
     * favorite flag and the button; other ids are ignored.
     */
    public void updateLikeState(long id, boolean liked) {
       try {
           if(activity != null && mBtnLike != null) {
               Favoritable radio = PlaybackManager.getInstance().getCurrentStation();

               if(radio != null && radio.getId() == id) {
                   radio.setFavorite(liked);
                   mBtnLike.setLiked(liked);
               }
           }
       } catch(Exception e) {
           e.printStackTrace();
       }
    }

    /**
     * INVISIBLE, not GONE, keeps the buffering text's space in the layout.
     */
    public void showContent() {
        if(activity != null) {
            mLayoutContent.setVisibility(View.VISIBLE);
            mTvBuffering.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The content is hidden in both cases. true hides the buffering text and shows the spinner.
     * false shows the buffering text and hides the spinner if it was showing, so showContent is
     * what brings the content back.
     */
    public void setLoading(boolean flag) {
        try {
            if(activity != null) {
                mLayoutContent.setVisibility(View.INVISIBLE);
                mTvBuffering.setVisibility(flag ? View.INVISIBLE : View.VISIBLE);

                if (flag) {
                    mLoadingProgress.setVisibility(View.VISIBLE);
                    mLoadingProgress.show();
                } else if (mLoadingProgress.getVisibility() == View.VISIBLE) {
                    mLoadingProgress.hide();
                    mLoadingProgress.setVisibility(View.INVISIBLE);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
