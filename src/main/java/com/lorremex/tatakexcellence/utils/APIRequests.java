package com.lorremex.tatakexcellence.utils;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

public class APIRequests {
    /**
     * Action ids, stored in each model's methodType so a caller can tell which request a result
     * belongs to; each factory below uses exactly one of them.
     */
    public static final int REGISTER_FB = 1;
    public static final int REGISTER_EMAIL = 2;
    public static final int LOGIN_FB = 3;
    public static final int LOGIN_EMAIL = 4;
    public static final int GET_PROFILE = 5;
    public static final int SAVE_PROFILE = 6;
    public static final int SAVE_FARM = 7;
    public static final int GET_FARM = 8;
    public static final int DELETE_FARM_IMAGE = 9;
    public static final int DEVICE_REGISTRATION = 10;
    public static final int UPLOAD_FARM_IMAGES = 11;
    public static final int UPLOAD_PROFILE_PIC = 12;
    public static final int GET_TSR = 13;
    /**
     * Default host, used whenever the api.authority system property is unset.
     */
    private static String authority = "app-server.example";

    // Runs and tests point the app at another server with -Dapi.scheme and -Dapi.authority
    // (host:port, so it is set as encoded, keeping its colon).
    private static String scheme() {
        // Both properties are read on every call, so a change takes effect for the next model
        // built.
        return System.getProperty("api.scheme", "https");
    }

    private static String authority() {
        return System.getProperty("api.authority", authority);
    }

    public static ApiRequestModel registerFb(String fbId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(scheme()).encodedAuthority(authority()).appendPath("app").appendPath("data").appendPath("api.php")
                .appendQueryParameter("type", "register_user")
                .appendQueryParameter("fbid", fbId);
        // Following the constructor's parameter order, requestType receives the HTTP method and
        // methodType the action id.
        return new ApiRequestModel(builder.build().toString(), CustomJsonRequest.GET, REGISTER_FB);
    }

    /**
     * Shares type register_user with registerFb; only the parameters differ, email and password in
     * place of fbid.
     */
    public static ApiRequestModel registerEmail(String email, String password) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(scheme()).encodedAuthority(authority()).appendPath("app").appendPath("data").appendPath("api.php")
                .appendQueryParameter("type", "register_user")
                .appendQueryParameter("email", email)
                .appendQueryParameter("password", password);
        // sent as a POST, whose body carries the query, so the password stays out of URLs and logs
        return new ApiRequestModel(builder.build().toString(), CustomJsonRequest.POST, REGISTER_EMAIL);
    }

    public static ApiRequestModel loginFb(String fbId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(scheme()).encodedAuthority(authority()).appendPath("app").appendPath("data").appendPath("api.php")
                .appendQueryParameter("type", "login_user")
                .appendQueryParameter("fbid", fbId);
        return new ApiRequestModel(builder.build().toString(), CustomJsonRequest.GET, LOGIN_FB);
    }

    /**
     * Parameters and method mirror registerEmail, under type login_user instead.
     */
    public static ApiRequestModel loginEmail(String email, String password) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(scheme()).encodedAuthority(authority()).appendPath("app").appendPath("data").appendPath("api.php")
                .appendQueryParameter("type", "login_user")
                .appendQueryParameter("email", email)
                .appendQueryParameter("password", password);
        // sent as a POST, whose body carries the query, so the password stays out of URLs and logs
        return new ApiRequestModel(builder.build().toString(), CustomJsonRequest.POST, LOGIN_EMAIL);
    }

    public static ApiRequestModel getProfile(String profileId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(scheme()).encodedAuthority(authority()).appendPath("app").appendPath("data").appendPath("api.php")
                .appendQueryParameter("type", "get_profile")
                .appendQueryParameter("profileid", profileId);
        return new ApiRequestModel(builder.build().toString(), CustomJsonRequest.GET, GET_PROFILE);
    }

    /**
     * All six values go into the URL of a GET request; the user id is sent under profileid, the
     * same key getProfile and getFarm use.
     */
    public static ApiRequestModel saveProfile(String userId, String name, String email, String address, String contact, String fbaccount) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(scheme()).encodedAuthority(authority()).appendPath("app").appendPath("data").appendPath("api.php")
                .appendQueryParameter("type", "save_profile")
                .appendQueryParameter("profileid", userId)
                .appendQueryParameter("name", name)
                .appendQueryParameter("email", email)
                .appendQueryParameter("address", address)
                .appendQueryParameter("contact", contact)
                .appendQueryParameter("fbaccount", fbaccount);
        return new ApiRequestModel(builder.build().toString(), CustomJsonRequest.GET, SAVE_PROFILE);
    }

    public static ApiRequestModel getFarm(String userId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(scheme()).encodedAuthority(authority()).appendPath("app").appendPath("data").appendPath("api.php")
                .appendQueryParameter("type", "get_farm")
                .appendQueryParameter("profileid", userId);
        return new ApiRequestModel(builder.build().toString(), CustomJsonRequest.GET, GET_FARM);
    }

    /**
     * The farm fields are appended in a fixed order that differs from the argument order, which
     * does not matter since each is a named parameter.
     */
    public static ApiRequestModel saveFarm(String profileId, String farmId, String farmName, String farmBloodlines, String farmSize, String farmManager, String farmNumber) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(scheme()).encodedAuthority(authority()).appendPath("app").appendPath("data").appendPath("api.php")
                .appendQueryParameter("type", "save_farm")
                .appendQueryParameter("profileid", profileId)
                .appendQueryParameter("farmname", farmName)
                .appendQueryParameter("farmbloodlines", farmBloodlines)
                .appendQueryParameter("farmsize", farmSize)
                .appendQueryParameter("farmnumber", farmNumber)
                .appendQueryParameter("farmmanager", farmManager);

        // TextUtils.isEmpty treats both null and "" as empty, so in either case the request
        // carries no farmid parameter at all.
        if(!TextUtils.isEmpty(farmId))
            builder.appendQueryParameter("farmid", farmId);

        return new ApiRequestModel(builder.build().toString(), CustomJsonRequest.GET, SAVE_FARM);
    }

    public static ApiRequestModel deleteFarmPicture(String farmPictureId) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(scheme()).encodedAuthority(authority()).appendPath("app").appendPath("data").appendPath("api.php")
                .appendQueryParameter("type", "delete_farm_picture")
                .appendQueryParameter("farmpictureid", farmPictureId);
        return new ApiRequestModel(builder.build().toString(), CustomJsonRequest.GET, DELETE_FARM_IMAGE);
    }

    /**
     * ANDROID_ID is read from the system settings on each call and sent as deviceid, next to the
     * push token as registrationid and a fixed devicetype of android.
     */
    public static ApiRequestModel deviceRegistration(Context context, String registrationId) {
        Uri.Builder builder = new Uri.Builder();
        String android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        builder.scheme(scheme()).encodedAuthority(authority()).appendPath("app").appendPath("data").appendPath("api.php")
                .appendQueryParameter("type", "register_device")
                .appendQueryParameter("registrationid", registrationId)
                .appendQueryParameter("devicetype", "android")
                .appendQueryParameter("deviceid", android_id);
        return new ApiRequestModel(builder.build().toString(), CustomJsonRequest.GET, DEVICE_REGISTRATION);
    }

    /**
     * The file string is passed as a query parameter of a GET URL, like every other value here.
     */
    public static ApiRequestModel saveProfilePic(String profileId, String file) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(scheme()).encodedAuthority(authority()).appendPath("app").appendPath("data").appendPath("api.php")
                .appendQueryParameter("type", "save_profile_pic")
                .appendQueryParameter("profileid", profileId)
                .appendQueryParameter("file", file);
        return new ApiRequestModel(builder.build().toString(), CustomJsonRequest.GET, UPLOAD_PROFILE_PIC);
    }

    /**
     * As in saveProfilePic the file string rides in the URL; the farm is named by farmid rather
     * than profileid.
     */
    public static ApiRequestModel saveFarmPics(String farmId, String file) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(scheme()).encodedAuthority(authority()).appendPath("app").appendPath("data").appendPath("api.php")
                .appendQueryParameter("type", "save_farm_pic")
                .appendQueryParameter("farmid", farmId)
                .appendQueryParameter("file", file);
        return new ApiRequestModel(builder.build().toString(), CustomJsonRequest.GET, UPLOAD_FARM_IMAGES);
    }

    /**
     * Takes no input: the request carries only type get_tsr and is tagged GET_TSR.
     */
    public static ApiRequestModel getVet() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(scheme()).encodedAuthority(authority()).appendPath("app").appendPath("data").appendPath("api.php")
                .appendQueryParameter("type", "get_tsr");
        return new ApiRequestModel(builder.build().toString(), CustomJsonRequest.GET, GET_TSR);
    }
}
