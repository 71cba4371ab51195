/*
 * Keeps app settings in one private SharedPreferences file through a single shared instance:
 * playback positions, shuffle and repeat state, login tokens, user id, update flags and two stored
 * playlists. Scalar values go straight through the inherited
 * setSharedPreferences/getSharedPreferences pairs, and each getter falls back to "", 0 or false
 * when its key is absent. A playlist is held as one string per key, made by Utils.objectToString
 * from a list wrapper and read back with Utils.stringToObject, so every add reads the whole list,
 * changes it in memory and writes it all back. getInstance must run before any other call, since
 * it opens the file.
 */
package com.syvorio.bookclublounge.newaudio;

import android.content.Context;

import java.util.ArrayList;

public class DdalgicongSharedPreferences extends SharedPrefHelper {

    private static DdalgicongSharedPreferences instance = null;
    /**
     * Name of the preferences file; values stored under a different name are not read by this
     * class.
     */
    final static public String PREFERENCE_NAME = "CARER_PREF"; // 쉐어드 SharedPreferences 이름

    // 재생목록 인덱스 위치
    final static public String DEVICE_AUDIO_INDEX_PREF = "DEVICE_AUDIO_INDEX_PREF";

    // 로그인 인증정보
    final static public String DEVICE_AUTHORIAZTION_PREF = "DEVICE_AUTHORIAZTION_PREF";

    // bebe 로그인 인증정보
    final static public String DEVICE_BEBE_AUTHORIAZTION_PREF = "DEVICE_BEBE_AUTHORIAZTION_PREF";

    // 셔플 여부
    final static public String DEVICE_SHUFFLE_PREF = "DEVICE_SHUFFLE_PREF";

    // 반복 모드 여부
    final static public String DEVICE_REPEAT_MODE_PREF = "DEVICE_REPEAT_MODE_PREF";

    // 로그인 유저 정보
    final static public String DEVICE_USER_INFO_PREF = "DEVICE_USER_INFO_PREF";

    // app version 유지
    final static public String VERSION_CODE_PREF = "VERSION_CODE_PREF";
    final static public String RECOMMEND_UPDATE_PREF = "RECOMMEND_UPDATE_PREF";
    final static public String ENFORCE_UPDATE_PREF = "ENFORCE_UPDATE_PREF";

    //bebe audio
    // 재생목록 인덱스 위치
    final static public String DEVICE_BEBE_AUDIO_INDEX_PREF = "DEVICE_BEBE_AUDIO_INDEX_PREF";

    //다음곡 이전곡 버튼 클릭 flag
    final static public String DEVICE_NEXT_PERV_FLAG_PREF = "DEVICE_NEXT_PERV_FLAG_PREF";

    // 플레이어 자동잠금 설정 알럿 여부
    final static public String DEVICE_BACKGROUND_PLAY_SETTING_ALERT_PREF = "DEVICE_BACKGROUND_PLAY_SETTING_ALERT_PREF";

    /**
     * Holds the lounge playlist as one string; addMusicPlaylist reads from this key whatever key
     * it is given.
     */
    final static public String DEVICE_PLAYLIST_PID_PREF = "DEVICE_PLAYLIST_PID_PREF"; // 라운지 음악 상세,
    //bebe
    final static public String DEVICE_BEBE_PLAYLIST_PREF = "DEVICE_BEBE_PLAYLIST_PREF"; // 베베 음악 상세, 큐시트

    /**
     * @description Shared 초기화 <br>
     * getInstance()최초 호출 필요
     */
    private DdalgicongSharedPreferences() {
        /* no-op */
    }

    /**
     * Builds the instance and opens the file with this call's context on the first call only;
     * later calls ignore their context and return the same object.
     */
    public static DdalgicongSharedPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new DdalgicongSharedPreferences();

            // MODE_PRIVATE limits the file to this app.
            instance.prefs = context.getSharedPreferences(DdalgicongSharedPreferences.PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        return instance;
    }

    public void setMusicPlaylist(String key, String value){
        setSharedPreferences(key,value);
    }

    /**
     * Returns "" when nothing is stored, and the add methods and callers test for "" to tell an
     * absent list from a stored one.
     */
    public String getMusicPlaylist(String key){
        return getSharedPreferences(key, "");
    }

    /**
     * Puts the new items ahead of the stored ones in their own order, since item i is inserted at
     * position i: stored [a, b] plus [x, y] gives [x, y, a, b].
     */
    public void addMusicPlaylist(String key, ArrayList<MusicListPidModel> list) {
        // With no stored list, the new items are written as they are, under the fixed key and with
        // no size limit.
        if(getMusicPlaylist(DEVICE_PLAYLIST_PID_PREF).equals("")){
            setMusicPlaylist(DEVICE_PLAYLIST_PID_PREF, Utils.objectToString(new ListMusicPidModel(list)));
        } else {
            ListMusicPidModel musicPlayList = Utils.stringToObject(getMusicPlaylist(DEVICE_PLAYLIST_PID_PREF));
            for (int i = 0; i < list.size(); i++) {
                // Stops adding once the list holds exactly 1000 items: stored 999 plus [x, y]
                // inserts x, reaches 1000, and y is dropped.
                if(musicPlayList.getMusicListModels().size() == 1000){
                    break;
                } else {
                    musicPlayList.getMusicListModels().add(i,list.get(i));
                }
            }
            // Writes the whole merged list back; nothing is saved before this line, so an
            // exception earlier leaves the stored list unchanged.
            setSharedPreferences(key,Utils.objectToString(musicPlayList));
        }
    }

    /**
     * Replaces whatever is stored under key with the full given list, where the add methods merge
     * instead.
     */
    public void updateMusicPlaylist(String key, ArrayList<MusicListModel> list){
        setSharedPreferences(key, Utils.objectToString(new ListMusicModel(list)));
    }

    public void updateMusicPidPlaylist(String key, ArrayList<MusicListPidModel> list){
        setSharedPreferences(key, Utils.objectToString(new ListMusicPidModel(list)));
    }

    public void setAudioIndex(int index){
        setSharedPreferences(DEVICE_AUDIO_INDEX_PREF,index);
    }

    /**
     * Returns 0 when no position has been saved.
     */
    public int getAudioIndex(){
        return getSharedPreferences(DEVICE_AUDIO_INDEX_PREF,0);
    }

    public void setAuthorization(String auth){
        setSharedPreferences(DEVICE_AUTHORIAZTION_PREF,auth);
    }

    public String getAuthorization(){
        return getSharedPreferences(DEVICE_AUTHORIAZTION_PREF,"");
    }

    public void setBebeAuthorization(String auth){
        setSharedPreferences(DEVICE_BEBE_AUTHORIAZTION_PREF,auth);
    }

    public String getBebeAuthorization(){
        return getSharedPreferences(DEVICE_BEBE_AUTHORIAZTION_PREF,"");
    }

    public void setIsShuffle(boolean shuffle){
        setSharedPreferences(DEVICE_SHUFFLE_PREF,shuffle);
    }

    public boolean getIsShuffle(){
        return getSharedPreferences(DEVICE_SHUFFLE_PREF,false);
    }

    public void setRepeatMode(int mode){
        setSharedPreferences(DEVICE_REPEAT_MODE_PREF, mode);
    }

    public int getRepeatMode(){
        return getSharedPreferences(DEVICE_REPEAT_MODE_PREF,0);
    }

    public void setUserId(String userId){
        setSharedPreferences(DEVICE_USER_INFO_PREF,userId);
    }

    public String getUserId(){
        return getSharedPreferences(DEVICE_USER_INFO_PREF,"");
    }

    public void setDdalgicongVersionCode(String ver){
        setSharedPreferences(VERSION_CODE_PREF,ver);
    }

    public String getDdalgicongVersionCode(){
        return getSharedPreferences(VERSION_CODE_PREF,"");
    }

    public void setDdalgicongRecommendUpdate(String recommend_update){
        setSharedPreferences(RECOMMEND_UPDATE_PREF,recommend_update);
    }

    public String getDdalgicongRecommendUpdate(){
        return getSharedPreferences(RECOMMEND_UPDATE_PREF,"");
    }

    public void setDdalgicongEnforce_update(String enforce_update){
        setSharedPreferences(ENFORCE_UPDATE_PREF,enforce_update);
    }

    public String getDdalgicongEnforce_update(){
        return getSharedPreferences(ENFORCE_UPDATE_PREF,"");
    }

    //바베 재생목록
    public void setBebeMusicPlaylist(String key, String value){
        setSharedPreferences(key,value);
    }

    public String getBebeMusicPlaylist(String key){
        return getSharedPreferences(key, "");
    }

    /**
     * Same merge as addMusicPlaylist, applied to the bebe list: new items go first in their own
     * order, insertion stops at 1000 items, and the stored list is read from
     * DEVICE_BEBE_PLAYLIST_PREF.
     */
    public void addBebeMusicPlaylist(String key, ArrayList<BebeMusicListModel> list) {
        if(getBebeMusicPlaylist(DEVICE_BEBE_PLAYLIST_PREF).equals("")){
            setBebeMusicPlaylist(DEVICE_BEBE_PLAYLIST_PREF, Utils.objectToString(new ListBebeMusicModel(list)));
        } else {
            ListBebeMusicModel musicPlayList = Utils.stringToObject(getBebeMusicPlaylist(DEVICE_BEBE_PLAYLIST_PREF));
            for (int i = 0; i < list.size(); i++) {
                if(musicPlayList.getBebeMusicListModels().size() == 1000){
                    break;
                } else {
                    musicPlayList.getBebeMusicListModels().add(i,list.get(i));
                }
            }
            setSharedPreferences(key,Utils.objectToString(musicPlayList));
        }
    }

    /**
     * Puts one item at the front of the bebe list; unlike the list overload, this one has no
     * 1000-item limit.
     */
    public void addBebeMusicPlaylist(String key, BebeMusicListModel model) {
        if(getBebeMusicPlaylist(DEVICE_BEBE_PLAYLIST_PREF).equals("")){
            ArrayList<BebeMusicListModel> list = new ArrayList<>();
            list.add(model);
            setBebeMusicPlaylist(DEVICE_BEBE_PLAYLIST_PREF, Utils.objectToString(new ListBebeMusicModel(list)));
        } else {
            ListBebeMusicModel musicPlayList = Utils.stringToObject(getBebeMusicPlaylist(DEVICE_BEBE_PLAYLIST_PREF));
            // Index 0 puts the newest item first: stored [a, b] plus m gives [m, a, b].
            musicPlayList.getBebeMusicListModels().add(0,model);
            setSharedPreferences(key,Utils.objectToString(musicPlayList));
        }
    }

    public void updateBebeMusicPlaylist(String key, ArrayList<BebeMusicListModel> list){
        setSharedPreferences(key, Utils.objectToString(new ListBebeMusicModel(list)));
    }

    public void setBebeAudioIndex(int index){
        setSharedPreferences(DEVICE_BEBE_AUDIO_INDEX_PREF,index);
    }

    public int getBebeAudioIndex(){
        return getSharedPreferences(DEVICE_BEBE_AUDIO_INDEX_PREF,0);
    }

    public void setNextPrevFlag(boolean flag){
        setSharedPreferences(DEVICE_NEXT_PERV_FLAG_PREF,flag);
    }

    public boolean getNextPrevFlag(){
        return getSharedPreferences(DEVICE_NEXT_PERV_FLAG_PREF,false);
    }

    public void setBackgroundPlaySettingAlertFlag(boolean flag){
        setSharedPreferences(DEVICE_BACKGROUND_PLAY_SETTING_ALERT_PREF,flag);
    }

    public boolean getBackgroundPlaySettingAlertFlag(){
        return getSharedPreferences(DEVICE_BACKGROUND_PLAY_SETTING_ALERT_PREF,false);
    }
}
