/*
 * Sign-in screen for Facebook with two login routes: a custom button through LoginManager and the
 * SDK LoginButton. Both send their result to mCallBack, which stores the access token and writes a
 * welcome text. getInfo then asks the Graph API for the user's id, name and email with that token.
 * A profile tracker rewrites the text when the current profile changes; the trackers start in
 * initFaceBook and onResume and stop in onStop. Login results reach mCallBack only because
 * onActivityResult forwards them to callbackManager.
 */
package com.taltalia.eye.account.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.facebook.AccessTokenTracker;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.GraphResponse;
import com.facebook.LoginStatusCallback;
import com.facebook.ProfileTracker;
import com.taltalia.eye.account.R;
import com.taltalia.qvlib.util.LogUtil;

import java.util.Arrays;

import org.json.JSONObject;

public class FaceBookLoginActivity extends AppCompatActivity {

    private static final String FACEBOOK_URL = "https://sso.example/facebook/usrpwd/authorize?oem=A0002&client_id=CLIENT_ID_PLACEHOLDER&rgn=3";

    private LoginButton mLoginBtn;

    /**
     * Created in initFaceBook before anything registers on it; initEvent and faceBookLoginSDK both
     * register mCallBack with it.
     */
    private CallbackManager callbackManager;

    private Button mBtnFinish;
    private Button mBtnLogin;
    private TextView mTvdetail;
    private Button mGetInfo;

    /**
     * Assigned only in mCallBack.onSuccess, so getInfo uses the token from the last successful
     * login.
     */
    private AccessToken accessToken;//定义AccessToken
    /**
     * String form of accessToken, also shown by onResume and the profile tracker.
     */
    private String token; // AccessToken

    private ProfileTracker profileTracker;
    private AccessTokenTracker accessTokenTracker;

    /**
     * Shared by both login routes. The profile read on success can be null; the text then says so
     * until the profile tracker reports a profile.
     */
    private FacebookCallback mCallBack = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            accessToken = loginResult.getAccessToken();
            token = accessToken.getToken();
            Toast.makeText(FaceBookLoginActivity.this, "Accesstoken = " + token, Toast.LENGTH_SHORT).show();
            Profile profile = Profile.getCurrentProfile();
            DisplayWelcomeMessage(profile, token);
        }

        @Override
        public void onCancel() {
            Toast.makeText(FaceBookLoginActivity.this, "Error on cancel", Toast.LENGTH_SHORT).show();
            Log.v("LoginActivity", "cancel");
        }

        @Override
        public void onError(FacebookException exception) {
            Toast.makeText(FaceBookLoginActivity.this, "Error", Toast.LENGTH_SHORT).show();
            Log.v("LoginActivity", String.valueOf(exception.getCause()));
        }
    };

    /**
     * Accepts null because both Profile.getCurrentProfile and the tracker's new profile may be
     * null.
     */
    private void DisplayWelcomeMessage(Profile profile, String access_token) {
        if (profile != null) {
            mTvdetail.setText("Welcome " + profile.getName() + "\n id=" + profile.getId()+"\n accesstoken=" + access_token);
        } else {
            mTvdetail.setText("Profile is null");
        }
    }

    private void faceBookLoginSDK() {
        // Asks for the same two read permissions as the LoginButton in initEvent. The result
        // arrives later through onActivityResult, so a callback registered after the login starts
        // still receives it.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
        LoginManager.getInstance().registerCallback(callbackManager, mCallBack);
    }

    private void getInfo() {
        // The parameters bundle limits the Graph me request to id, name and email. The raw JSON
        // replaces the detail text, or "null" when the object is missing.
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                LogUtil.e("shen","==214===="+object);
                LogUtil.e("shen","==215===="+response.toString());
                mTvdetail.setText(String.valueOf(object));
            }
        });
        Bundle parameters =new Bundle();
        parameters.putString("fields","id,name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void initEvent() {
        mBtnFinish.setOnClickListener(view -> finish());

        mBtnLogin.setOnClickListener(view -> faceBookLoginSDK());

        mLoginBtn.setReadPermissions(Arrays.asList("public_profile", "email"));
        mLoginBtn.registerCallback(callbackManager, mCallBack);

        mGetInfo.setOnClickListener(view -> getInfo());
    }

    private void initFaceBook(){
        callbackManager = CallbackManager.Factory.create();

        // This local AccessToken shadows the token field. isLoggedIn is computed once here, so the
        // change tracker always logs that first value.
        AccessToken token = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = token != null && !token.isExpired();
        Log.e("shen", "Facebook login accessToken=="+isLoggedIn+"====");

        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(@Nullable AccessToken oldAccessToken, @Nullable AccessToken currentAccessToken) {
                Log.e("shen", "onCurrentAccessTokenChanged=="+isLoggedIn);
            }
        };

        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(@Nullable Profile oldProfile, @Nullable Profile currentProfile) {
                // FaceBookLoginActivity.this.token is needed because the local AccessToken named
                // token shadows the String field inside this anonymous class.
                DisplayWelcomeMessage(currentProfile, FaceBookLoginActivity.this.token);
            }
        };

        accessTokenTracker.startTracking();
        profileTracker.startTracking();

        // Asks the SDK for an existing login; every outcome is only logged and does not change the
        // screen.
        LoginManager.getInstance().retrieveLoginStatus(this, new LoginStatusCallback() {
            @Override
            public void onCompleted(@NonNull AccessToken result) {
                Log.e("shen", "onCompleted=="+result);
            }

            @Override
            public void onError(@NonNull Exception error) {
                Log.e("shen", "onError=="+error.getMessage());
            }

            @Override
            public void onFailure() {
                Log.e("shen", "onFailure==");
            }
        });
    }

    private void initView(){
        mBtnFinish = (Button)findViewById(R.id.btn_finish);
        mBtnLogin = (Button)findViewById(R.id.btn_login);
        mTvdetail = (TextView)findViewById(R.id.btn_login_text);
        mLoginBtn = (LoginButton) findViewById(R.id.btn_login_facebook);
        mGetInfo = (Button)findViewById(R.id.btn_getInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarding to callbackManager is what lets the SDK deliver the login result to
        // mCallBack.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_book_login);

        // initFaceBook runs before initEvent so callbackManager exists before anything registers
        // on it.
        initFaceBook();

        initView();

        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the text each time the screen returns and restarts the trackers that onStop
        // stopped.
        DisplayWelcomeMessage(Profile.getCurrentProfile(), token);
        if (!accessTokenTracker.isTracking()) {
            accessTokenTracker.startTracking();
        }
        if (!profileTracker.isTracking()) {
            profileTracker.startTracking();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        accessTokenTracker.stopTracking();
        profileTracker.stopTracking();
    }
}
