/*
 * Signs the user in by e-mail and password, or through Facebook, and registers new accounts. Both
 * paths end in send, which stores the id from the server's answer and closes with RESULT_OK.
 * Facebook's result returns through onActivityResult to the CallbackManager and then to the
 * registered callback. When the server rejects a Facebook login, send tries once to register that
 * Facebook user instead.
 */
package com.lorremex.tatakexcellence;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.lorremex.tatakexcellence.utils.APIRequests;
import com.lorremex.tatakexcellence.utils.ApiRequestModel;
import com.lorremex.tatakexcellence.utils.CustomJsonCallBack;
import com.lorremex.tatakexcellence.utils.CustomJsonRequest;
import com.lorremex.tatakexcellence.utils.OnControlledClickListener;
import com.lorremex.tatakexcellence.utils.SharedPrefManager;

import java.util.Arrays;

import org.codehaus.jackson.JsonNode;

/**
 * Logs in or registers by e-mail or Facebook, stores the profile id and returns RESULT_OK to the
 * screen that opened it.
 */
public class Login extends AppCompatActivity {

    private EditText email, password;
    /**
     * This must be created in onCreate before the Facebook result arrives, because
     * onActivityResult forwards to it.
     */
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        getSupportActionBar().hide();
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);

        findViewById(R.id.login).setOnClickListener(new OnControlledClickListener() {
            @Override
            public void onControlledClick(View view) {
                // The login and register buttons share sendEmail; the flag picks the request.
                sendEmail(true);
            }
        });

        findViewById(R.id.register).setOnClickListener(new OnControlledClickListener() {
            @Override
            public void onControlledClick(View view) {
                sendEmail(false);
            }
        });

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The Facebook user id is the only value sent to the server for both Facebook
                // login and Facebook registration.
                String userId = loginResult.getAccessToken().getUserId();
                send(APIRequests.loginFb(userId), userId);
            }

            // Cancelling leaves the user on this screen with no message.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

        findViewById(R.id.facebook).setOnClickListener(new OnControlledClickListener() {
            @Override
            public void onControlledClick(View view) {
                // Only the public_profile permission is requested.
                LoginManager.getInstance().logInWithReadPermissions(Login.this, Arrays.asList("public_profile"));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the FacebookCallback would never fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void sendEmail(boolean login) {
        String emailText = email.getText().toString();
        String passwordText = password.getText().toString();
        // Both fields must be filled in for login and for registration; otherwise no request is
        // sent.
        if (TextUtils.isEmpty(emailText) || TextUtils.isEmpty(passwordText)) {
            Toast.makeText(getApplicationContext(), "Please enter your e-mail and password", Toast.LENGTH_LONG).show();
            return;
        }
        // A null Facebook id makes a failed e-mail request show the server's error instead of
        // retrying.
        send(login ? APIRequests.loginEmail(emailText, passwordText) : APIRequests.registerEmail(emailText, passwordText), null);
    }

    /**
     * fbUserId is set for a Facebook login: when the server refuses it, that account registers.
     */
    private void send(ApiRequestModel model, final String fbUserId) {
        new CustomJsonRequest(this, model.getBaseUrl(), true, new CustomJsonCallBack() {
            @Override
            public void getResult(JsonNode result) {
                // The profile id is taken from the "id" field of the answer; MyFarm and MyProfile
                // read it back from shared preferences.
                SharedPrefManager.setProfileId(SharedPrefManager.getSharedPref(Login.this), result.path("id").asText());
                // MyFarm and MyProfile load their data on RESULT_OK and close on any other result.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String error) {
                if (fbUserId != null) {
                    // The retry passes null, so a failed registration shows its error instead of
                    // retrying again. For example, if loginFb fails, registerFb is tried; if that
                    // fails too, a toast appears.
                    send(APIRequests.registerFb(fbUserId), null);
                } else {
                    Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
                }
            }
        }, model.getRequestType()).execute();
    }
}
