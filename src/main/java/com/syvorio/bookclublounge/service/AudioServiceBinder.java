package com.syvorio.bookclublounge.service;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.orhanobut.logger.Logger;
import com.syvorio.bookclublounge.eventbus.RxBus;
import com.syvorio.bookclublounge.rest.AudioListModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AudioServiceBinder extends Binder implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    /**
     * Null until initAudioPlayer creates it and again after destroyAudioPlayer; the next helper
     * call then builds a new one.
     */
    private MediaPlayer audioPlayer = null;
    private List<AudioListModel> audioListModels = new ArrayList<>();              //음성파일 주소들
    /**
     * Index of the track to load; it stays 0 while the list is empty.
     */
    private int currentPosition = 0;                               //리스트 포지션 따로있어야함
    private AudioServiceStateType audioServiceState = AudioServiceStateType.AUDIO_SERVICE_STATE_IDLE;

    /**
     * The list is emptied before parsing, so a string that fails to parse leaves no tracks and no
     * playback; an empty JSON array reaches playAudioPlayer, which returns at its empty-list
     * check.
     */
    public void toDoSetAudioList(String audioListModelsString) {
        clearAudioPlayer();
        AudioListModel[] audioListModelsArray = getAudioListModel(audioListModelsString);
        if (audioListModelsArray != null) {
            audioListModels.addAll(Arrays.asList(audioListModelsArray));
            playAudioPlayer();
        }
        Logger.d("toDoSetAudioList");
    }

    public void toDoAudioPlay() {
        playAudioPlayer();
        Logger.d("toDoAudioPlay");
    }

    /**
     * An unknown key keeps the position, so the current track is reset and loaded again from its
     * start.
     */
    public void toDoAudioPlay(String audioListKey) {
        resetAudioPlayer();
        currentPosition = getAudioListPosition(audioListKey);
        playAudioPlayer();
        Logger.d("toDoAudioPlayWithParam");
    }

    /**
     * Returns the index of the first entry whose key equals audioListKey, or currentPosition when
     * none does.
     */
    private int getAudioListPosition(String audioListKey){
        int index = currentPosition;

        for(AudioListModel audioListModel : audioListModels){
            if(audioListModel.key.equals(audioListKey)){
                index = audioListModels.indexOf(audioListModel);
                break;
            }
        }

        return index;
    }
    public void toDoAudioPause() {
        pauseAudioPlayer();
        Logger.d("toDoAudioPause");
    }

    public void toDoAudioStop() {
        stopAudioPlayer();
        Logger.d("toDoAudioStop");
    }

    public void toDoAudioClear() {
        clearAudioPlayer();
        Logger.d("toDoAudioClear");
    }

    /**
     * At position 0 nothing happens and the current track is left as it is.
     */
    public void toDoAudioPrev() {
        if (currentPosition > 0) {
            resetAudioPlayer();
            currentPosition--;
            playAudioPlayer();
        }
        Logger.d("toDoAudioPrev");
    }

    /**
     * On the last entry nothing happens, e.g. position 2 of three tracks; as onCompletion calls
     * this, playback ends after the last track.
     */
    public void toDoAudioNext() {
        if (currentPosition < audioListModels.size() - 1) {
            resetAudioPlayer();
            currentPosition++;
            playAudioPlayer();
        }

        Logger.d("toDoAudioNext");
    }

    /**
     * Removes each entry with this key except the current one, then re-finds the current entry so
     * the index follows it: with A, B, C playing C at 2, removing A leaves B, C at 1 without
     * touching the player.
     */
    public void toDoAudioRemove(String key) {
        Logger.d("toDoAudioRemove");
        if (audioListModels.isEmpty()) {
            return;
        }
        AudioListModel currentAudioListModel = audioListModels.get(currentPosition);

        for(Iterator<AudioListModel> iterator = audioListModels.iterator(); iterator.hasNext();){
            AudioListModel audioListModel = iterator.next();

            if(audioListModel.key.equals(key) && !audioListModel.equals(currentAudioListModel)){
                Logger.d("toDoAudioRemove key : " + key);
                iterator.remove();
                currentPosition = audioListModels.indexOf(currentAudioListModel);
            }
        }

    }

    public void toDoGetAudioList() {
        callBackAudioList();
        Logger.d("toDoGetAudioList");
    }

    /**
     * Acts only while no player exists, so RxBus registration happens once per player; it ends in
     * PREPARING, whose ordinal is below PREPARED, so the next play loads a data source.
     */
    private void initAudioPlayer() {
        Logger.d("initAudioPlayer");
        if (audioPlayer == null) {
            audioPlayer = new MediaPlayer();
            audioServiceState = AudioServiceStateType.AUDIO_SERVICE_STATE_IDLE;
            audioPlayer.setOnPreparedListener(this);
            audioPlayer.setOnCompletionListener(this);
            audioPlayer.setOnErrorListener(this);
            audioPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            Logger.d("new MediaPlayer");

            RxBus.get().register(this);
            audioServiceState = AudioServiceStateType.AUDIO_SERVICE_STATE_PREPARING;
        }
    }

    /**
     * Sends currentKey, status from isPlaying, and key, title and audioUrl per entry as indented
     * JSON; initAudioPlayer first ensures isPlaying has a player to ask.
     */
    public void callBackAudioList() {
        initAudioPlayer();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("currentKey", getAudioListKey(currentPosition));
            jsonObject.put("status", audioPlayer.isPlaying());
            JSONArray audioListArray = new JSONArray();

            for (int i = 0; i < audioListModels.size(); i++) {
                JSONObject audioObj = new JSONObject();
                audioObj.put("key", audioListModels.get(i).key);
                audioObj.put("title", audioListModels.get(i).title);
                audioObj.put("audioUrl", audioListModels.get(i).audioUrl);
                audioListArray.put(audioObj);
            }
            jsonObject.put("audioList", audioListArray);

            String json = jsonObject.toString(1);
            Logger.d("json : " + json);
            RxBus.get().post("callbackAudioList", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.d("callBackAudioList");
    }

    /**
     * Any failure reading the entry, such as index 0 on an empty list, is swallowed and gives an
     * empty key.
     */
    private String getAudioListKey(int index) {
        String key = "";
        try {
            AudioListModel audioListModel = audioListModels.get(index);
            if (audioListModel != null) {
                key = audioListModel.key;
            }
        } catch (Exception e) {
        }

        return key;
    }

    /**
     * The playlist and position survive, so a later play builds a new player, registers again and
     * loads the track at the same index.
     */
    public void destroyAudioPlayer() {
        if (audioPlayer != null) {
            Logger.d("release MediaPlayer");
            RxBus.get().unRegister(this);
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            audioPlayer.release();
            audioPlayer = null;
            audioServiceState = AudioServiceStateType.AUDIO_SERVICE_STATE_END;
        }

        Logger.d("destroyAudioPlayer");
    }


    /**
     * INITIALIZED means prepareAsync is pending, so it returns rather than set a second data
     * source; a stopped player is reset to IDLE first because it must be prepared again before
     * starting.
     */
    private void playAudioPlayer() {
        initAudioPlayer();
        if (audioServiceState == AudioServiceStateType.AUDIO_SERVICE_STATE_INITIALIZED) {
            return;
        }
        if (audioServiceState == AudioServiceStateType.AUDIO_SERVICE_STATE_STOPED) {
            resetAudioPlayer();
        }

        // This depends on the enum declaration order. PREPARED, STARTED, PAUSED and
        // PLAYBACK_COMPLETED call start(). Every earlier state loads the current track instead.
        if (audioServiceState.ordinal() >= AudioServiceStateType.AUDIO_SERVICE_STATE_PREPARED.ordinal()) {
            // E.g. after a pause the state PAUSED has ordinal 8, above PREPARED at 5, so start
            // resumes the same track.
            audioPlayer.start();
        } else {
            if (audioListModels.isEmpty()) {
                return;
            }
            try {
                // An IOException is only printed and the state is not advanced, so no onPrepared
                // follows for this track.
                audioPlayer.setDataSource(audioListModels.get(currentPosition).audioUrl);
                audioPlayer.prepareAsync();
                audioServiceState = AudioServiceStateType.AUDIO_SERVICE_STATE_INITIALIZED;
            } catch (IOException e) {
                e.printStackTrace();
            }
            Logger.d("playAudioPlayer");
        }
    }

    private void resetAudioPlayer() {
        initAudioPlayer();
        audioPlayer.reset();
        audioServiceState = AudioServiceStateType.AUDIO_SERVICE_STATE_IDLE;
        Logger.d("resetAudioPlayer");
    }

    private void clearAudioPlayer() {
        initAudioPlayer();
        resetAudioPlayer();

        audioListModels.clear();
        currentPosition = 0;
        Logger.d("clearAudioPlayer");
    }

    /**
     * Acts only while playing, so a pause during preparation has no effect and onPrepared still
     * starts the track.
     */
    private void pauseAudioPlayer() {
        initAudioPlayer();
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
            audioServiceState = AudioServiceStateType.AUDIO_SERVICE_STATE_PAUSED;
            Logger.d("pauseAudioPlayer");
        }
    }

    /**
     * STOPED makes the next play reset the player and load the current track again.
     */
    private void stopAudioPlayer() {
        initAudioPlayer();
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
            audioServiceState = AudioServiceStateType.AUDIO_SERVICE_STATE_STOPED;
        }
        Logger.d("stopAudioPlayer");
    }

    private AudioListModel[] getAudioListModel(String audioListModelString) {
        ObjectMapper objectMapper = new ObjectMapper();
        AudioListModel[] audioListModels = null;
        try {
            audioListModels = objectMapper.readValue(audioListModelString, AudioListModel[].class);
        } catch (Exception e) {
            return null;
        }
        return audioListModels;
    }


    /**
     * Playback starts as soon as preparation ends, then the list is posted so listeners see the
     * new currentKey.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.d("MediaPlayer onPrepared");
        audioServiceState = AudioServiceStateType.AUDIO_SERVICE_STATE_PREPARED;
        audioPlayer.start();
        audioServiceState = AudioServiceStateType.AUDIO_SERVICE_STATE_STARTED;
        callBackAudioList();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.d("MediaPlayer onCompletion");
        toDoAudioNext();
        callBackAudioList();
    }

    /**
     * Returning false makes MediaPlayer call onCompletion next, so a failing track leads on to the
     * next one.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.d("MediaPlayer onError");
        audioServiceState = AudioServiceStateType.AUDIO_SERVICE_STATE_ERROR;
        return false;
    }
}
