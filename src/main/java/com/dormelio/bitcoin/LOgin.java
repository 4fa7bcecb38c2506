package com.dormelio.bitcoin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.facebook.login.LoginManager;

/**
 * Bind's sibling: the same Facebook and Google sign-in logs this device in to the account bound
 * to them, or a new game starts. Either way the game then reloads from Splash.
 */
public class LOgin extends Bind {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button newgame = new Button(this);
        newgame.setText("New Game");
        ((ViewGroup) close_btn.getParent()).addView(newgame);
        newgame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Server.newgame();
            }
        });
    }

    @Override
    void send(String email, String id)
    {
        Server.gotomyaccount(email,id);
    }

    public static void Feedback(String feed)
    {
        // Status "1" means the server now plays that account on this device.
        if(Json.getonejson(feed,"status").equals("1"))
        {
            reload();
        }
        else
        {
            Toast.makeText(ac,"No account is bound to this login",Toast.LENGTH_SHORT).show();
        }
        LoginManager.getInstance().logOut();
        click_ableandhide(true);
    }

    public static void Feedback_newgame(String feed)
    {
        if(Json.getonejson(feed,"status").equals("1"))
        {
            reload();
        }
    }

    private static void reload()
    {
        MainActivity.finish_();
        ac.startActivity(new Intent(ac, Splash.class));
        ac.finish();
    }
}
