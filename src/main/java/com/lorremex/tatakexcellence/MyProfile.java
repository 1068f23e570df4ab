/*
 * Shows and edits the signed-in user's profile, uploads a new picture and logs out. Load, save and
 * picture upload all use send, whose answer replaces the user field and refills every field. With
 * no stored profile id, Login runs first; cancelling it closes this screen, and a successful login
 * loads the profile. Logout resets shared preferences through SharedPrefManager and closes the
 * screen.
 */
package com.lorremex.tatakexcellence;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.lorremex.tatakexcellence.model.User;
import com.lorremex.tatakexcellence.utils.APIRequests;
import com.lorremex.tatakexcellence.utils.ApiRequestModel;
import com.lorremex.tatakexcellence.utils.CustomJsonCallBack;
import com.lorremex.tatakexcellence.utils.CustomJsonRequest;
import com.lorremex.tatakexcellence.utils.FunctionHelper;
import com.lorremex.tatakexcellence.utils.OnControlledClickListener;
import com.lorremex.tatakexcellence.utils.SharedPrefManager;

import org.codehaus.jackson.JsonNode;

/**
 * The signed-in user's profile: load, edit and save, a new picture, log out. Opens Login first
 * when no profile id is stored.
 */
public class MyProfile extends AppCompatActivity {

    /**
     * These request codes tell the Login result apart from the picture picker's result in
     * onActivityResult.
     */
    private static final int LOGIN = 1;
    private static final int PICK_IMAGE = 2;

    private FunctionHelper functionHelper;
    private SharedPreferences prefs;
    private EditText name, email, address, contact, facebookAccount;
    private ImageView image;
    /**
     * It starts as an empty User, so a picture can be picked before any profile answer arrives
     * without a null user.
     */
    private User user = new User();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_profile);
        getSupportActionBar().hide();
        functionHelper = new FunctionHelper(this);
        functionHelper.setHeader("MY PROFILE", null);
        prefs = SharedPrefManager.getSharedPref(this);
        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        address = findViewById(R.id.address);
        contact = findViewById(R.id.contact);
        facebookAccount = findViewById(R.id.facebook_account);
        image = findViewById(R.id.image);

        findViewById(R.id.save).setOnClickListener(new OnControlledClickListener() {
            @Override
            public void onControlledClick(View view) {
                // The save uses the stored profile id together with the current text of all five
                // fields.
                send(APIRequests.saveProfile(SharedPrefManager.getProfileId(prefs), name.getText().toString(),
                        email.getText().toString(), address.getText().toString(), contact.getText().toString(),
                        facebookAccount.getText().toString()));
            }
        });

        findViewById(R.id.change_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
            }
        });

        findViewById(R.id.logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preferences are reset before closing, so the next open of this screen goes
                // through the profile-id check again.
                SharedPrefManager.resetData(prefs);
                finish();
            }
        });

        if (TextUtils.isEmpty(SharedPrefManager.getProfileId(prefs))) {
            startActivityForResult(new Intent(this, Login.class), LOGIN);
        } else {
            send(APIRequests.getProfile(SharedPrefManager.getProfileId(prefs)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOGIN) {
            // Only a successful login loads the profile; any other result closes this screen.
            if (resultCode == RESULT_OK) {
                send(APIRequests.getProfile(SharedPrefManager.getProfileId(prefs)));
            } else {
                finish();
            }
        } else if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            // The Base64 picture is kept on user and sent from there; the answer then replaces
            // user entirely.
            user.setImageToUpload(functionHelper.convertUriToBase64(data.getData()));
            send(APIRequests.saveProfilePic(SharedPrefManager.getProfileId(prefs), user.getImageToUpload()));
        }
    }

    private void send(ApiRequestModel model) {
        new CustomJsonRequest(this, model.getBaseUrl(), true, new CustomJsonCallBack() {
            @Override
            public void getResult(JsonNode result) {
                // Every kind of request expects the full profile back, since all fields are
                // refilled from it.
                user = new User(result);
                name.setText(user.getName());
                email.setText(user.getEmail());
                address.setText(user.getAddress());
                contact.setText(user.getContact());
                facebookAccount.setText(user.getFacebookAccount());
                // Without an image url, the current picture is left as it is.
                if (!TextUtils.isEmpty(user.getImage())) {
                    Glide.with(MyProfile.this).load(user.getImage()).into(image);
                }
            }

            @Override
            public void onError(String error) {
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
            }
        }, model.getRequestType()).execute();
    }
}
