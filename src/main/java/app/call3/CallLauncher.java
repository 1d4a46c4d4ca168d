package app.call3;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.milero.michat.achat.ui.model.UserModel;
import com.milero.michat.agoras.ui.AgoraAudioActivity;
import com.milero.michat.agoras.ui.AgoraVideoActivity;

import app.model.UserProfile;

import call.CallModule;
import call.CallType;

/**
 * Starts audio and video calls from a UserProfile or from any object
 * that Gson can map to a UserProfile.
 */
public class CallLauncher {

    /**
     * Start audio call with UserProfile object
     */
    public static void startAudioCall(Activity activity, UserProfile userProfile) {
        startCall(activity, CallType.AUDIO, userProfile, null, null, 0);
    }

    /**
     * Start video call with UserProfile object
     */
    public static void startVideoCall(Activity activity, UserProfile userProfile) {
        startCall(activity, CallType.VIDEO, userProfile, null, null, 0);
    }

    /**
     * Start audio call with additional parameters
     */
    public static void startAudioCallWithIds(Activity activity, UserProfile userProfile,
            String raccId, String imAccid, long userId) {
        startCall(activity, CallType.AUDIO, userProfile, raccId, imAccid, userId);
    }

    /**
     * Start video call with additional parameters
     */
    public static void startVideoCallWithIds(Activity activity, UserProfile userProfile, 
            String raccId, String imAccid, long userId) {
        startCall(activity, CallType.VIDEO, userProfile, raccId, imAccid, userId);
    }

    /**
     * Start audio call with an object mapped to UserProfile through Gson
     */
    public static void startAudioCallFromJson(Activity activity, Object userProfileJson) {
        // Round-trips the object through JSON so any shape with matching field names becomes a
        // UserProfile; unmatched fields stay at defaults.
        Gson gson = new Gson();
        String json = gson.toJson(userProfileJson);
        UserProfile userProfile = gson.fromJson(json, UserProfile.class);
        startCall(activity, CallType.AUDIO, userProfile, null, null, 0);
    }

    /**
     * Start video call with an object mapped to UserProfile through Gson
     */
    public static void startVideoCallFromJson(Activity activity, Object userProfileJson) {
        Gson gson = new Gson();
        String json = gson.toJson(userProfileJson);
        UserProfile userProfile = gson.fromJson(json, UserProfile.class);
        startCall(activity, CallType.VIDEO, userProfile, null, null, 0);
    }

    /**
     * Start audio call with an object mapped to UserProfile through Gson and additional parameters
     */
    public static void startAudioCallFromJsonWithIds(Activity activity, Object userProfileJson,
            String raccId, String imAccid, long userId) {
        Gson gson = new Gson();
        String json = gson.toJson(userProfileJson);
        UserProfile userProfile = gson.fromJson(json, UserProfile.class);
        startCall(activity, CallType.AUDIO, userProfile, raccId, imAccid, userId);
    }

    /**
     * Start video call with an object mapped to UserProfile through Gson and additional parameters
     */
    public static void startVideoCallFromJsonWithIds(Activity activity, Object userProfileJson,
            String raccId, String imAccid, long userId) {
        Gson gson = new Gson();
        String json = gson.toJson(userProfileJson);
        UserProfile userProfile = gson.fromJson(json, UserProfile.class);
        startCall(activity, CallType.VIDEO, userProfile, raccId, imAccid, userId);
    }

    /**
     * Builds the UserModel and opens the matching call screen
     */
    public static void startCall(Activity activity, CallType callType, UserProfile userProfile, 
            String raccId, String imAccid, long userId) {
        if (CallModule.CallManager.getInstance().isCalling()) return;
        
        // Create UserModel from UserProfile
        UserModel userModel = new UserModel();
        // UserModel fields are filled from UserProfile fields with different names, so changing
        // either class needs this mapping rechecked.
        userModel.imAccid = userProfile.imAccount;
        userModel.nickname = userProfile.city;
        userModel.avatar = userProfile.country;
        userModel.countryFlagUrl = userProfile.bio;

        // A nonzero userId argument overrides the profile's id; 0 means none was given.
        if (userId != 0) {
            // Narrowing from long to int drops the high bits of ids above Integer.MAX_VALUE.
            userModel.userId = (int) userId;
        } else {
            userModel.userId = (int) userProfile.userId;
        }

        
        userModel.raccId = raccId;
        // The imAccid argument is used only together with a non-empty raccId; otherwise the
        // profile's IM account, set above, stays.
        if(!TextUtils.isEmpty(raccId)){
            userModel.imAccid = imAccid;
        }else{
            userModel.imAccid = userProfile.imAccount;
        }

        // Any type other than AUDIO opens the video screen.
        if (callType == CallType.AUDIO) {
            AgoraAudioActivity.start(activity, userModel);
        } else {
            AgoraVideoActivity.start(activity, userModel);
        }
    }
}
