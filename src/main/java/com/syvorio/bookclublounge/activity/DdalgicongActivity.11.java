package com.syvorio.bookclublounge.activity;

import android.text.TextUtils;
import android.view.View;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvorio.bookclublounge.R;
import com.syvorio.bookclublounge.newaudio.BaseActivity;
import com.syvorio.bookclublounge.newaudio.BebMusicPlayListInfoModel;
import com.syvorio.bookclublounge.newaudio.BebeMusicListInfoListModel;
import com.syvorio.bookclublounge.newaudio.BebeMusicListModel;
import com.syvorio.bookclublounge.newaudio.ListBebeMusicModel;
import com.syvorio.bookclublounge.newaudio.ListMusicPidModel;
import com.syvorio.bookclublounge.newaudio.MusicGroupInfoModel;
import com.syvorio.bookclublounge.newaudio.MusicListInfoListModel;
import com.syvorio.bookclublounge.newaudio.MusicListInfoModel;
import com.syvorio.bookclublounge.newaudio.MusicListPidModel;
import com.syvorio.bookclublounge.newaudio.RetrofitService;
import com.syvorio.bookclublounge.newaudio.Utils;
import com.syvorio.bookclublounge.utils.kotlin.UL;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads playlists from two services and starts playback. The bebe client uses the bebe
 * authorization and the default client uses the regular one. Each list is stored in preferences
 * under a fixed key.
 */
public class DdalgicongActivity extends BaseActivity implements View.OnClickListener {

    int duration;
    private ListBebeMusicModel listBebeMusicModel;
    private ListMusicPidModel listMusicPidModel;
    private String playState;
    /**
     * Position in the music playlist; mirrored to preferences with setAudioIndex.
     */
    private int audioIndex = 0;
    /**
     * Position in the bebe playlist; mirrored to preferences with setBebeAudioIndex and reset to 0
     * whenever a new bebe list is loaded.
     */
    private int bebeAudioIndex = 0;
    /**
     * Set to true once a non-empty bebe playlist has been stored.
     */
    private boolean isPlayable = false;

    /*  음악 서버에서  음악 정보 가져오기  */
    private void setBebePlayListInfo(String bebeRecommendServiceContent) {
        getLoding(true);
        try {
            // The client is built for each call with the current bebe authorization from
            // preferences.
            RetrofitService bebeApiClient = defaultRestClient.getBebeApiClient(RetrofitService.class, pref.getBebeAuthorization());
            // Build the player request from the content list; MOMEDITER items may carry a contentListId
            JSONArray contentArray = new JSONArray(bebeRecommendServiceContent);
            JsonArray requestArray = new JsonArray();
            // The request keeps the order of the content list. Each item always carries
            // "material". "groupType" and "step" are added only when step is non-empty.
            // "contentListId" is added only for MOMEDITER items whose contentListId is non-empty,
            // so other group types never send it.
            for (int i = 0; i < contentArray.length(); i++) {
                JSONObject content = contentArray.getJSONObject(i);
                JsonObject item = new JsonObject();
                // getString throws JSONException when a key is missing. So every item needs step,
                // groupType and materialID, and MOMEDITER items also need contentListId, even if
                // it is empty. Any miss ends the method with no request.
                if (!TextUtils.isEmpty(content.getString("step"))) {
                    if (content.getString("groupType").equals("MOMEDITER")) {
                        if (content.getString("contentListId").equals("")) {
                            item.addProperty("groupType", content.getString("groupType"));
                            item.addProperty("material", content.getInt("materialID"));
                            // step and contentListId arrive as strings and are sent as integers. A
                            // non-numeric value throws NumberFormatException, and the outer catch
                            // then drops the request for the whole list, not just this item.
                            item.addProperty("step", Integer.parseInt(content.getString("step")));
                            requestArray.add(item);
                        } else {
                            item.addProperty("groupType", content.getString("groupType"));
                            item.addProperty("material", content.getInt("materialID"));
                            item.addProperty("step", Integer.parseInt(content.getString("step")));
                            item.addProperty("contentListId", Integer.parseInt(content.getString("contentListId")));
                            requestArray.add(item);
                        }
                    } else {
                        item.addProperty("groupType", content.getString("groupType"));
                        item.addProperty("material", content.getInt("materialID"));
                        item.addProperty("step", Integer.parseInt(content.getString("step")));
                        requestArray.add(item);
                    }
                } else if (content.getString("groupType").equals("MOMEDITER")) {
                    if (content.getString("contentListId").equals("")) {
                        item.addProperty("material", content.getInt("materialID"));
                        requestArray.add(item);
                    } else {
                        item.addProperty("material", content.getInt("materialID"));
                        item.addProperty("contentListId", Integer.parseInt(content.getString("contentListId")));
                        requestArray.add(item);
                    }
                } else {
                    item.addProperty("material", content.getInt("materialID"));
                    requestArray.add(item);
                }
            }
            bebeApiClient.getBebebookContentPlayer(requestArray).enqueue(new retrofit2.Callback<BebMusicPlayListInfoModel>() {
                @Override
                public void onResponse(Call<BebMusicPlayListInfoModel> call, Response<BebMusicPlayListInfoModel> response) {
                    // The loading indicator is hidden before the body is handled, so it is off
                    // even when the body is empty or nothing was stored.
                    getLoding(false);
                    if (response.code() == 200) {
                        if (response.body().getBody() != null) {
                            ArrayList<BebeMusicListModel> m_BebeMusicList = new ArrayList<>();
                            ArrayList<BebMusicPlayListInfoModel.BebeMusicListInfoVO> body = response.body().getBody();
                            for (int i = 0; i < body.size(); i++) {
                                BebMusicPlayListInfoModel.BebeMusicListInfoVO bebeMusicListInfoVO = body.get(i);
                                BebeMusicListModel m_model = new BebeMusicListModel();
                                m_model.setContentName(bebeMusicListInfoVO.getContentName());
                                m_model.setContentsTypeId(bebeMusicListInfoVO.getContentsTypeId());
                                m_model.setContentUrl(bebeMusicListInfoVO.getContentUrl());
                                m_model.setDescription(bebeMusicListInfoVO.getDescription());
                                m_model.setMaterialId(bebeMusicListInfoVO.getMaterialId());
                                m_model.setDuration(bebeMusicListInfoVO.getDuration());
                                m_model.setNormalTitle(bebeMusicListInfoVO.getNormalTitle());
                                m_model.setStep(bebeMusicListInfoVO.getStep());
                                m_model.setServiceUrl(bebeMusicListInfoVO.getServiceUrl());
                                // The server's thumbnail path is appended to a fixed host prefix
                                // as is, with no separator added. A path of "/a.png" yields the
                                // prefix followed by "/a.png".
                                m_model.setThumbnailUrl("http://down.audio.example" + bebeMusicListInfoVO.getThumbnailUrl());
                                m_model.setTitle(bebeMusicListInfoVO.getTitle());
                                m_model.setPlaySound(bebeMusicListInfoVO.getPlaySound());
                                m_model.setGroupType(bebeMusicListInfoVO.getGroupType());
                                m_model.setFavoriteFlag(bebeMusicListInfoVO.getFavoriteFlag());
                                m_model.setId(bebeMusicListInfoVO.getId());
                                m_model.setPlayable("");
                                m_BebeMusicList.add(m_model);
                            }
                            pref.addBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF", m_BebeMusicList);
                            String playList = pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF");
                            if (!playList.equals("")) {
                                isPlayable = true;
                                // The playlist is saved to preferences and then read back, so
                                // listBebeMusicModel holds the stored copy rather than
                                // m_BebeMusicList itself. Playback starts only when the stored
                                // string is non-empty.
                                listBebeMusicModel = (ListBebeMusicModel) Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));
                                // The index is reset in both the field and preferences before
                                // setPlayAudio, so a newly loaded list always plays from its first
                                // item.
                                bebeAudioIndex = 0;
                                pref.setBebeAudioIndex(bebeAudioIndex);
                                setPlayAudio();
                                int nid = 0;
                                getBebebookValidInfo(nid);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<BebMusicPlayListInfoModel> call, Throwable t) {
                    // A failed request only logs and hides the loading indicator; unlike the music
                    // list methods, no error toast is shown.
                    UL.INSTANCE.d("setBebeAudioListInfo > onFailure " + t.getMessage());
                    getLoding(false);
                }
            });
        } catch (Exception e) {
            UL.INSTANCE.d("setBebeAudioListInfo > " + e.getMessage());
            getLoding(false);
        }
    }

    /**
     * Loads a single bebe item and picks the API overload from the arguments. A non-empty step
     * sends group type and step; otherwise only the material id is sent. cantendId is sent only
     * for MOMEDITER and only when non-empty. A non-numeric step or cantendId, or a null groupType,
     * throws before any request, and the catch only hides the loading indicator.
     */
    private void setBebeMusicListInfo(String groupType, int materialId, String step, String cantendId) {
        getLoding(true);
        try {
            RetrofitService bebeApiClient = defaultRestClient.getBebeApiClient(RetrofitService.class, pref.getBebeAuthorization());
            Call<BebeMusicListInfoListModel> call;
            if (!TextUtils.isEmpty(step)) {
                if (groupType.equals("MOMEDITER")) {
                    if (cantendId.equals("")) {
                        call = bebeApiClient.getBebeMusicInfo(
                                groupType, materialId, Integer.parseInt(step));
                    } else {
                        call = bebeApiClient.getBebeMusicInfo(
                                groupType, materialId, Integer.parseInt(step), Integer.parseInt(cantendId));
                    }
                } else {
                    call = bebeApiClient.getBebeMusicInfo(
                            groupType, materialId, Integer.parseInt(step));
                }
            } else {
                if (groupType.equals("MOMEDITER")) {
                    if (cantendId.equals("")) {
                        call = bebeApiClient.getBebeMusicInfo(
                                materialId);
                    } else {
                        call = bebeApiClient.getBebeMusicInfo(
                                materialId, Integer.parseInt(cantendId));
                    }
                } else {
                    call = bebeApiClient.getBebeMusicInfo(
                            materialId);
                }
            }

            call.enqueue(new retrofit2.Callback<BebeMusicListInfoListModel>() {
                @Override
                public void onResponse(Call<BebeMusicListInfoListModel> call, Response<BebeMusicListInfoListModel> response) {
                    if (response.code() == 200) {
                        BebeMusicListInfoListModel body = response.body();
                        if (body != null) {
                            if (body.getBody() != null) {
                                BebeMusicListModel m_model = new BebeMusicListModel();
                                m_model.setContentName(body.getBody().contentName);
                                m_model.setContentsTypeId(body.getBody().contentsTypeId);
                                m_model.setContentUrl(body.getBody().contentUrl);
                                m_model.setDescription(body.getBody().description);
                                m_model.setMaterialId(body.getBody().materialId);
                                m_model.setDuration(body.getBody().duration);
                                m_model.setDescription(body.getBody().description);
                                m_model.setNormalTitle(body.getBody().normalTitle);
                                m_model.setStep(body.getBody().step);
                                m_model.setServiceUrl(body.getBody().serviceUrl);
                                m_model.setThumbnailUrl("http://down.audio.example" + body.getBody().thumbnailUrl);
                                m_model.setTitle(body.getBody().title);
                                m_model.setPlaySound(body.getBody().playSound);
                                // The group type stored in the item comes from the argument, not
                                // from the response.
                                m_model.setGroupType(groupType);
                                m_model.setFavoriteFlag(body.getBody().favoriteFlag);
                                m_model.setId(body.getBody().id);
                                m_model.setPlayable("");
                                // Only this one item is passed to addBebeMusicPlaylist. The list
                                // then read back from preferences is what playback uses, and the
                                // index is reset to 0 as in setBebePlayListInfo.
                                pref.addBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF", m_model);
                                String playList = pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF");
                                if (!playList.equals("")) {
                                    isPlayable = true;
                                    listBebeMusicModel = (ListBebeMusicModel) Utils.stringToObject(pref.getBebeMusicPlaylist("DEVICE_BEBE_PLAYLIST_PREF"));
                                    bebeAudioIndex = 0;
                                    pref.setBebeAudioIndex(bebeAudioIndex);    //뮤직 인덱스
                                    setPlayAudio();
                                    int nid = 0;
                                    getBebebookValidInfo(nid);
                                }
                            }
                        }
                    }
                    // Hidden after all handling, whatever the response code or body.
                    getLoding(false);
                }

                @Override
                public void onFailure(Call<BebeMusicListInfoListModel> call, Throwable t) {
                    getLoding(false);
                }
            });
        } catch (Exception e) {
            getLoding(false);
        }
    }

    /*    음악 정보 getMusicListInfo   */
    private void setMusicListInfo(ArrayList<String> gnbId, ArrayList<MusicListPidModel> musicList) {
        getLoding(true);
        try {
            UL.INSTANCE.d("setMusicListInfo @@@@@@@@ ");
            MusicListInfoModel musicListInfoModel = new MusicListInfoModel();
            musicListInfoModel.setProductIds(gnbId);
            // The product ids are sent as a JSON body. The response must report 200 both as the
            // HTTP code and as the code in its body before anything is merged.
            defaultRestClient.getApiClient(RetrofitService.class, pref.getAuthorization()).getMusicListInfo(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(musicListInfoModel))).enqueue(new retrofit2.Callback<MusicListInfoListModel>() {
                @Override
                public void onResponse(Call<MusicListInfoListModel> call, Response<MusicListInfoListModel> response) {
                    try {
                        if (response.code() == 200) {
                            if (response.body().getCode() == 200) {
                                System.out.println(response.isSuccessful());
                                MusicListInfoListModel musicListInfoListModel = response.body();
                                for (int i = 0; i < musicList.size(); i++) {
                                    for (int j = 0; j < musicListInfoListModel.getBody().size(); j++) {
                                        if (musicList.get(i).getSeq().equals(musicListInfoListModel.getBody().get(j).getProductId())) {
                                            musicList.get(i).setContentsType(musicListInfoListModel.getBody().get(j).getContentsType());
                                            musicList.get(i).setDeletedAt(musicListInfoListModel.getBody().get(j).getDeletedAt());
                                            musicList.get(i).setDuration(musicListInfoListModel.getBody().get(j).getDuration());
                                            musicList.get(i).setGroupName(musicListInfoListModel.getBody().get(j).getGroupName());
                                            musicList.get(i).setIsLiked(musicListInfoListModel.getBody().get(j).getIsLiked());
                                            musicList.get(i).setMediaTypeId(musicListInfoListModel.getBody().get(j).getMediaTypeId());
                                            musicList.get(i).setUsable(musicListInfoListModel.getBody().get(j).getUsable());
                                            musicList.get(i).setServiceTypeId(musicListInfoListModel.getBody().get(j).getServiceTypeId());
                                            musicList.get(i).setTime(0);
                                            musicList.get(i).setPid("");
                                            musicList.get(i).setStatus("");
                                            // A missing playable value and the literal string
                                            // "null" both become "N".
                                            if (musicListInfoListModel.getBody().get(j).getPlayable() == null || musicListInfoListModel.getBody().get(j).getPlayable().equals("null")) {
                                                musicList.get(i).setPlayable("N");
                                            } else {
                                                musicList.get(i).setPlayable(musicListInfoListModel.getBody().get(j).getPlayable());
                                            }
                                        }
                                    }
                                }
                                if (listMusicPidModel == null) {
                                    ArrayList<MusicListPidModel> m_music_list = new ArrayList<>();
                                    listMusicPidModel = new ListMusicPidModel(m_music_list);
                                }
                                pref.addMusicPlaylist("DEVICE_PLAYLIST_PID_PREF", musicList);
                                // The whole list is stored while the current audioIndex is kept.
                                // It is then read back, so listMusicPidModel holds the stored
                                // copy.
                                pref.setAudioIndex(audioIndex);
                                listMusicPidModel = (ListMusicPidModel) Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
                                // Both the player utility and the singleton are marked as not
                                // playing a bebe book before the UI is set up, so the UI is built
                                // for this music list.
                                mediaPlayerUtil.setIsPlayingBebeBook(false);
                                mBebeBookSingleton.setPlayingBebeBook(false);
                                setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());
                                int nid = 0;
                                getMusicListValidInfo(nid);
                            } else {
                                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                            }
                        } else {
                            Utils.toastShowing(mCtx, getString(R.string.error_msg));
                        }
                    } catch (Exception e) {
                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                    }

                    getLoding(false);
                }

                @Override
                public void onFailure(Call<MusicListInfoListModel> call, Throwable t) {
                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                    getLoding(false);
                }
            });
        } catch (Exception e) {
            Utils.toastShowing(mCtx, getString(R.string.error_msg));
            getLoding(false);
        }
    }

    /*    음악 정보 getGroupListInfo   */
    private void setGroupListInfo(final String id) {
        getLoding(true);
        try {
            MusicGroupInfoModel musicGroupInfoModel = new MusicGroupInfoModel();
            musicGroupInfoModel.setGroupId(id);

            defaultRestClient.getApiClient(RetrofitService.class, pref.getAuthorization()).getGroupListInfo(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(musicGroupInfoModel))).enqueue(new retrofit2.Callback<MusicListInfoListModel>() {
                @Override
                public void onResponse(Call<MusicListInfoListModel> call, Response<MusicListInfoListModel> response) {
                    try {
                        if (response.code() == 200) {
                            if (response.body().getCode() == 200) {
                                System.out.println(response.isSuccessful());
                                MusicListInfoListModel musicListInfoListModel = response.body();
                                ArrayList<MusicListPidModel> musicList = new ArrayList<>();
                                for (int i = 0; i < musicListInfoListModel.getBody().size(); i++) {
                                    MusicListPidModel musicListPidModel = new MusicListPidModel();
                                    musicListPidModel.setSeq(musicListInfoListModel.getBody().get(i).getProductId());
                                    musicListPidModel.setDeletedAt(musicListInfoListModel.getBody().get(i).getDeletedAt());
                                    musicListPidModel.setDuration(musicListInfoListModel.getBody().get(i).getDuration());
                                    musicListPidModel.setIsLiked(musicListInfoListModel.getBody().get(i).getIsLiked());
                                    musicListPidModel.setMediaTypeId(musicListInfoListModel.getBody().get(i).getMediaTypeId());
                                    musicListPidModel.setUsable(musicListInfoListModel.getBody().get(i).getUsable());
                                    musicListPidModel.setGroupName(musicListInfoListModel.getBody().get(i).getGroupName());
                                    musicListPidModel.setTitle(musicListInfoListModel.getBody().get(i).getProductName());
                                    musicListPidModel.setAudioFile(musicListInfoListModel.getBody().get(i).getContentsUrl());
                                    // Same fixed host prefix as the bebe thumbnails, with the path
                                    // appended as is.
                                    musicListPidModel.setThumbnail("http://down.audio.example" + musicListInfoListModel.getBody().get(i).getThumbnailUrl());
                                    musicListPidModel.setContentsType(musicListInfoListModel.getBody().get(i).getContentsType());
                                    musicListPidModel.setServiceTypeId(musicListInfoListModel.getBody().get(i).getServiceTypeId());
                                    musicListPidModel.setStatus("");
                                    musicListPidModel.setPid("");
                                    musicListPidModel.setTime(0);
                                    if (musicListInfoListModel.getBody().get(i).getPlayable() == null || musicListInfoListModel.getBody().get(i).getPlayable().equals("null")) {
                                        musicListPidModel.setPlayable("N");
                                    } else {
                                        musicListPidModel.setPlayable(musicListInfoListModel.getBody().get(i).getPlayable());
                                    }
                                    // i always equals the list size here, so this is an append.
                                    musicList.add(i, musicListPidModel);
                                }
                                if (listMusicPidModel == null) {
                                    ArrayList<MusicListPidModel> m_music_list = new ArrayList<>();
                                    listMusicPidModel = new ListMusicPidModel(m_music_list);
                                }
                                pref.addMusicPlaylist("DEVICE_PLAYLIST_PID_PREF", musicList);
                                listMusicPidModel = (ListMusicPidModel) Utils.stringToObject(pref.getMusicPlaylist("DEVICE_PLAYLIST_PID_PREF"));
                                // With playState "Y", the index goes back to 0 and validation
                                // starts. Any other value only advances the index, for example
                                // from 2 to 3, without starting playback. A null playState throws
                                // and ends in the error toast.
                                if (playState.equals("Y")) {
                                    audioIndex = 0;
                                    mediaPlayerUtil.setIsPlayingBebeBook(false);
                                    mBebeBookSingleton.setPlayingBebeBook(false);
                                    setupSettingPlayerUI(mBebeBookSingleton.isPlayingBebeBook());
                                    int nid = 0;
                                    getMusicListValidInfo(nid);
                                } else {
                                    audioIndex++;
                                }
                                // Saved after either branch so preferences match the field.
                                pref.setAudioIndex(audioIndex);
                            } else {
                                Utils.toastShowing(mCtx, getString(R.string.error_msg));
                            }
                        } else {
                            Utils.toastShowing(mCtx, getString(R.string.error_msg));
                        }
                    } catch (Exception e) {
                        Utils.toastShowing(mCtx, getString(R.string.error_msg));
                    }

                    getLoding(false);
                }

                @Override
                public void onFailure(Call<MusicListInfoListModel> call, Throwable t) {
                    Utils.toastShowing(mCtx, getString(R.string.error_msg));
                    getLoding(false);
                }
            });
        } catch (Exception e) {
            Utils.toastShowing(mCtx, getString(R.string.error_msg));
            getLoding(false);
        }
    }

}
