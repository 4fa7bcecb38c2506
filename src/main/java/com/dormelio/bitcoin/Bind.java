/*
 * Links the current account to a Facebook or Google identity. Tapping either ripple button starts
 * that provider's sign-in, and the result returns through onActivityResult, which sends request
 * code 0 to the Google handler and every other code to the Facebook callback manager. Both paths
 * end in send, which posts an email and id to the server. The server's reply arrives later in the
 * static Feedback or Feedback_Error, which is why the activity and its views sit in static fields.
 * The progress bar stays visible from the send until one of those replies.
 */
package com.dormelio.bitcoin;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.andexert.library.RippleView;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Arrays;

public class Bind extends AppCompatActivity {
    /**
     * Held statically so the static Feedback methods can show toasts; it points at the most
     * recently created instance.
     */
    static AppCompatActivity ac;
    static RippleView fb_login,gmail_login;
    Button close_btn;
    /**
     * Shows the bound email; Feedback overwrites it after a successful bind.
     */
    static EditText ed;
    String myemail;
    CallbackManager callbackManager;
    GoogleApiClient mGoogleApiClient;
    /**
     * Email sent in the latest bind attempt, kept so Feedback can display and store it once the
     * server accepts it.
     */
    static String useremail;
    static ProgressBar pg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        setContentView(R.layout.bindaccount);
        ac=this;
        close_btn=findViewById(R.id.close_btn);
        fb_login=findViewById(R.id.fb_login);
        gmail_login=findViewById(R.id.gmail_login);
        pg=findViewById(R.id.mypg);
        ed=findViewById(R.id.ed);
        click_ableandhide(true);
        // The launching intent must carry an "email" extra; the value "n" marks an account with no
        // email yet.
        myemail= getIntent().getExtras().getString("email");
        if(myemail.equals("n"))
        {
            ed.setText("Not Set");
        }
        else
        {
            ed.setText(myemail);
        }

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The SDK button whose registered callback receives the Facebook result; fb_login drives
        // it by clicking it.
        final LoginButton loginButton=findViewById(R.id.loginbutton);
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Login can succeed before the profile has loaded. A ProfileTracker starts
                // tracking when it is constructed, so this one waits for the first profile change,
                // handles it once and then stops itself.
                if(Profile.getCurrentProfile()==null)
                {
                    mProfileTracker=new ProfileTracker(){
                        @Override
                        protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                            displayMessage(currentProfile);
                            mProfileTracker.stopTracking();
                        }
                    };
                }
                else {
                    Profile profile=Profile.getCurrentProfile();
                    displayMessage(profile);
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {

            }
        });
        fb_login.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                // Starts the login with only the public_profile permission, then clicks the SDK
                // button so that its callback handles the result.
                LoginManager.getInstance().logInWithReadPermissions(Bind.this, Arrays.asList("public_profile"));
                loginButton.performClick();
            }
        });

        gmail_login.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(RippleView rippleView) {
                try {
                    // A new client is built on every tap. Any exception from building it is
                    // swallowed, and the sign-in step below still runs.
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestEmail()
                            .build();
                    mGoogleApiClient = new GoogleApiClient.Builder(ac)
                            .enableAutoManage(ac /* FragmentActivity */, new GoogleApiClient.OnConnectionFailedListener() {
                                @Override
                                public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

                                }
                            } /* OnConnectionFailedListener */)
                            .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                            .build();

                }catch (Exception e){}
                // Clears any remembered Google account off the main thread so the account chooser
                // appears, then opens the sign-in screen.
                new removedefaultaccount().execute();
            }
        });
    }




    static void click_ableandhide(boolean hide) // hides the progress bar when true, shows it otherwise
    {
        fb_login.setClickable(true);
        gmail_login.setClickable(true);
        if(hide)
        {
            pg.setVisibility(View.GONE);
        }
        else
        {
            pg.setVisibility(View.VISIBLE);

        }
    }
    private ProfileTracker mProfileTracker;


    private void displayMessage(Profile profile)
    {
        if(profile != null)
        {
            useremail =profile.getName();
            String userid=profile.getId();
            if(useremail.contains(" ")){
                useremail = useremail.replaceAll(" ", ".");
            }
            useremail=useremail+"@facebook.com";
            click_ableandhide(false);
            send(useremail,userid);
        }
        else
        {
            Toast.makeText(getApplicationContext(),"Facebook denied",Toast.LENGTH_SHORT).show();
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Request code 0 is the one used when launching Google sign-in in removedefaultaccount.
        if (requestCode == 0) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A failed or cancelled Google sign-in is ignored. The progress bar stays hidden and nothing
     * is sent.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            final GoogleSignInAccount acct = result.getSignInAccount();
            String id = acct.getId();
            useremail=acct.getEmail();
            click_ableandhide(false);
            send(useremail,id);
        }
    }

    /**
     * Sends the signed-in email and id to the server; LOgin sends them to its own endpoint.
     */
    void send(String email, String id)
    {
        Server.Binaccount(email,id);
    }

    /**
     * Handles the server's reply to a bind. Status "1" means the address was accepted: it is shown
     * and passed to MainActivity. Any other status is reported as already in use. In both cases
     * the Facebook session is logged out, so the next attempt starts fresh, and the progress bar
     * is hidden.
     */
    public static void Feedback(String feed)
    {
        String result=Json.getonejson(feed,"status");
        if(result.equals("1"))
        {
            ed.setText(useremail);
            Toast.makeText(ac,"Sucessful bind account ",Toast.LENGTH_SHORT).show();
            MainActivity.setemail(useremail);
        }
        else{
            Toast.makeText(ac,"This account already in used ",Toast.LENGTH_SHORT).show();
        }

        LoginManager.getInstance().logOut();
        click_ableandhide(true);
    }

    /**
     * Called when the bind request fails to reach the server; it hides the progress bar again.
     */
    public static void Feedback_Error()
    {
        click_ableandhide(true);
        Toast.makeText(ac,"Network Fail",Toast.LENGTH_SHORT).show();

    }


    //Remove old acount
    private class removedefaultaccount extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Clears the account only when the client is connected. The sign-in intent in
            // onPostExecute runs on the main thread after this returns.
            if(mGoogleApiClient.isConnected()) {
                if (mGoogleApiClient != null) {
                    mGoogleApiClient.clearDefaultAccountAndReconnect();
                }
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, 0);
        }
    }
}
