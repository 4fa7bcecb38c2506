/*
 * Sends the app's requests to the server at Constant.baseurl through Retrofit and passes each
 * reply, as a raw string, to a static Feedback method on the screen that asked for it. Each method
 * fills in the device id from phoneid.getid() and, for the room actions, a token from
 * MainActivity.gettoken(), then enqueues the call, so it returns before any reply arrives. A reply
 * with a non-null body goes to the success handler. A failed call, a null body, or an exception
 * thrown by that handler goes to the matching error handler instead. Server itself keeps no state
 * between calls.
 */
package com.dormelio.bitcoin;

import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Each request method builds its own Retrofit instance from Constant.baseurl.
 * Retrofit.Builder.baseUrl throws at once if the URL is malformed or its path lacks a trailing
 * slash, before any callback is queued.
 */
public class Server {
    /**
     * Sends the device id as both parameters of loginuser, and the reply goes to Splash.
     */
    public static void checkregister() {
        // Nothing is cached between requests, so every call builds a new client and service proxy.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constant.baseurl).addConverterFactory(new Stringconverter()).build();
        ServerApi service = retrofit.create(ServerApi.class);
        Call<String> result = service.loginuser(phoneid.getid(), phoneid.getid());
        // enqueue runs the request off the calling thread and returns at once, so the result
        // arrives only through this callback.
        result.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // response.body() is null for a non-2xx status. An HTTP 500, for example,
                    // throws NullPointerException here and lands in Feedback_Error.
                    Splash.Feedback(response.body().toString());
                } catch (Exception e) {
                    Splash.Feedback_Error();
                    e.printStackTrace();
                    Log.e("eee", e.toString());

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network errors, timeouts and a body the converter cannot turn into a string all
                // arrive here instead of in onResponse.
                Splash.Feedback_Error();
                t.printStackTrace();
            }
        });
    }

    /**
     * The reply goes to MyFragment whatever roomNumber is, unlike request_spin1, which calls the
     * same spin endpoint but routes by room.
     */
    public static void request_spin(final String roomNumber) {
        String token = MainActivity.gettoken();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constant.baseurl).addConverterFactory(new Stringconverter()).build();
        ServerApi service = retrofit.create(ServerApi.class);
        Call<String> result = service.spin(phoneid.getid(), token, roomNumber);
        result.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // An exception thrown inside MyFragment.Feedback is caught too, so a reply the
                    // fragment cannot handle is reported as an error.
                    MyFragment.Feedback(response.body().toString());
                } catch (Exception e) {
                    MyFragment.Feedback_Error();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                MyFragment.Feedback_Error();
                t.printStackTrace();
            }
        });
    }

    /**
     * Makes the same spin request as request_spin, but routes the reply by roomNumber: "1" goes to
     * Froom1, and so on through "5" to Froom5.
     */
    public static void request_spin1(final String roomNumber) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constant.baseurl).addConverterFactory(new Stringconverter()).build();
        String token = MainActivity.gettoken();
        ServerApi service = retrofit.create(ServerApi.class);
        Call<String> result = service.spin(phoneid.getid(), token, roomNumber);
        // roomNumber is final so both anonymous callbacks can still read it after this method has
        // returned.
        result.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only the exact strings "1" to "5" match. Any other value, such as "6" or "01",
                // reaches no screen and the reply is silently dropped, and a null roomNumber
                // throws inside the callback.
                if (roomNumber.equals("1")) {
                    try {
                        Froom1.Feedback(response.body().toString());
                    } catch (Exception e) {
                        Froom1.Feedback_Error();
                        e.printStackTrace();
                    }
                } else if (roomNumber.equals("2")) {
                    try {
                        Froom2.Feedback(response.body().toString());
                    } catch (Exception e) {
                        Froom2.Feedback_Error();
                        e.printStackTrace();
                    }
                } else if (roomNumber.equals("3")) {
                    try {
                        Froom3.Feedback(response.body().toString());
                    } catch (Exception e) {
                        Froom3.Feedback_Error();
                        e.printStackTrace();
                    }
                } else if (roomNumber.equals("4")) {
                    try {
                        Froom4.Feedback(response.body().toString());
                    } catch (Exception e) {
                        Froom4.Feedback_Error();
                        e.printStackTrace();
                    }
                } else if (roomNumber.equals("5")) {
                    try {
                        Froom5.Feedback(response.body().toString());
                    } catch (Exception e) {
                        Froom5.Feedback_Error();
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Failures are routed by the same room string, so each room sees only its own
                // errors, and an unknown room only gets a stack trace.
                if (roomNumber.equals("1")) {
                    Froom1.Feedback_Error();
                } else if (roomNumber.equals("2")) {
                    Froom2.Feedback_Error();
                } else if (roomNumber.equals("3")) {
                    Froom3.Feedback_Error();
                } else if (roomNumber.equals("4")) {
                    Froom4.Feedback_Error();
                } else if (roomNumber.equals("5")) {
                    Froom5.Feedback_Error();
                }
                t.printStackTrace();
            }

        });
    }

    /**
     * Sends the device id twice, the current time in epoch milliseconds as a decimal string, and
     * the destination address. The reply goes to MainActivity.
     */
    public static void withdrawl(String bit_address) {

        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constant.baseurl).addConverterFactory(new Stringconverter()).build();
        ServerApi service = retrofit.create(ServerApi.class);
        Call<String> result = service.withdrawl(phoneid.getid(), phoneid.getid(), System.currentTimeMillis() + "", bit_address);
        result.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    MainActivity.Feedback_withdrawl(response.body().toString());
                } catch (Exception e) {
                    // Unlike the spin paths, no stack trace is printed here, so the cause of a
                    // failed withdrawal is not logged.
                    MainActivity.Feedback_withdrawl_Error();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                MainActivity.Feedback_withdrawl_Error();
            }
        });
    }

    /**
     * Replies go to MainActivity.Feedback_trans, but every error path calls
     * Feedback_withdrawl_Error, so this request and withdrawl share one error handler.
     */
    public static void gettran_history() {

        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constant.baseurl).addConverterFactory(new Stringconverter()).build();
        ServerApi service = retrofit.create(ServerApi.class);
        Call<String> result = service.tran_history(phoneid.getid(), phoneid.getid());
        result.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    MainActivity.Feedback_trans(response.body().toString());
                } catch (Exception e) {
                    MainActivity.Feedback_withdrawl_Error();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                MainActivity.Feedback_withdrawl_Error();
            }
        });
    }

    /**
     * Both success and every error go to LOgin. The error path uses LOgin's Feedback_Error.
     */
    public static void gotomyaccount(String useremail, String userid) {
        // Unlike most requests here, the last two parameters are the caller's email and id rather
        // than the device id repeated.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constant.baseurl).addConverterFactory(new Stringconverter()).build();
        ServerApi service = retrofit.create(ServerApi.class);
        Call<String> result = service.gotomyaccount(phoneid.getid(), useremail, userid);
        result.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    LOgin.Feedback(response.body().toString());
                } catch (Exception e) {
                    LOgin.Feedback_Error();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LOgin.Feedback_Error();
            }
        });
    }

    /**
     * Takes the same parameters as gotomyaccount, but both the reply and its errors are handled by
     * Bind.
     */
    public static void Binaccount(String useremail, String userid) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constant.baseurl).addConverterFactory(new Stringconverter()).build();
        ServerApi service = retrofit.create(ServerApi.class);
        Call<String> result = service.Binaccount(phoneid.getid(), useremail, userid);
        result.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    Bind.Feedback(response.body().toString());
                } catch (Exception e) {
                    Bind.Feedback_Error();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Bind.Feedback_Error();
            }
        });
    }

    /**
     * A null body, an exception in Feedback_newgame, or a network failure goes to LOgin's
     * Feedback_Error, as in gotomyaccount.
     */
    public static void newgame() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constant.baseurl).addConverterFactory(new Stringconverter()).build();
        ServerApi service = retrofit.create(ServerApi.class);
        Call<String> result = service.newgame(phoneid.getid(), phoneid.getid());
        result.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A success goes to Feedback_newgame rather than Feedback, so LOgin can tell
                    // this reply apart from the one from gotomyaccount.
                    LOgin.Feedback_newgame(response.body().toString());
                } catch (Exception e) {
                    LOgin.Feedback_Error();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                LOgin.Feedback_Error();
            }
        });
    }

    /**
     * Both callbacks are empty, so the caller never learns whether the request arrived, and no
     * screen state changes either way.
     */
    public static void clear() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constant.baseurl).addConverterFactory(new Stringconverter()).build();
        ServerApi service = retrofit.create(ServerApi.class);
        Call<String> result = service.clear(phoneid.getid(), phoneid.getid());
        result.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Routes replies exactly like request_spin1, by roomNumber "1" to "5", but calls the
     * spinandgetnumber endpoint. Any other room value drops both the success and the failure.
     */
    public static void spinandgetnumber(final String roomNumber) {

        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constant.baseurl).addConverterFactory(new Stringconverter()).build();
        String token = MainActivity.gettoken();
        ServerApi service = retrofit.create(ServerApi.class);
        Call<String> result = service.spinandgetnumber(phoneid.getid(), token, roomNumber);
        result.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (roomNumber.equals("1")) {
                    try {
                        Froom1.Feedback(response.body().toString());
                    } catch (Exception e) {
                        Froom1.Feedback_Error();
                        e.printStackTrace();
                    }
                } else if (roomNumber.equals("2")) {
                    try {
                        Froom2.Feedback(response.body().toString());
                    } catch (Exception e) {
                        Froom2.Feedback_Error();
                        e.printStackTrace();
                    }
                } else if (roomNumber.equals("3")) {
                    try {
                        Froom3.Feedback(response.body().toString());
                    } catch (Exception e) {
                        Froom3.Feedback_Error();
                        e.printStackTrace();
                    }
                } else if (roomNumber.equals("4")) {
                    try {
                        Froom4.Feedback(response.body().toString());
                    } catch (Exception e) {
                        Froom4.Feedback_Error();
                        e.printStackTrace();
                    }
                } else if (roomNumber.equals("5")) {
                    try {
                        Froom5.Feedback(response.body().toString());
                    } catch (Exception e) {
                        Froom5.Feedback_Error();
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (roomNumber.equals("1")) {
                    Froom1.Feedback_Error();
                } else if (roomNumber.equals("2")) {
                    Froom2.Feedback_Error();
                } else if (roomNumber.equals("3")) {
                    Froom3.Feedback_Error();
                } else if (roomNumber.equals("4")) {
                    Froom4.Feedback_Error();
                } else if (roomNumber.equals("5")) {
                    Froom5.Feedback_Error();
                }
                t.printStackTrace();
            }

        });
    }

    /**
     * Takes the screen's views so that a failure can restore them through Showtoast. A success
     * goes to the room's Feedback_claim. An unknown roomNumber does nothing on success, yet on a
     * network failure it still shows the toast, because onFailure does not check the room.
     */
    public static void claim(final String roomNumber, final FragmentActivity activity, final ProgressBar mypg, final Button wdandretry, final Button rsandclaim) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Constant.baseurl).addConverterFactory(new Stringconverter()).build();
        String token = MainActivity.gettoken();
        ServerApi service = retrofit.create(ServerApi.class);
        Call<String> result = service.claim(phoneid.getid(), token,roomNumber);
        result.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (roomNumber.equals("1")) {
                    try {
                        Froom1.Feedback_claim(response.body().toString());
                    } catch (Exception e) {
                        // A null body or an exception in Feedback_claim is treated like a network
                        // failure rather than routed to the room's Feedback_Error.
                        Showtoast(activity, mypg, wdandretry, rsandclaim);
                        e.printStackTrace();
                    }
                }
                else  if (roomNumber.equals("2")) {
                    try {
                        Froom2.Feedback_claim(response.body().toString());
                    } catch (Exception e) {
                        Showtoast(activity, mypg, wdandretry, rsandclaim);
                        e.printStackTrace();
                    }
                }
                else  if (roomNumber.equals("3")) {
                    try {
                        Froom3.Feedback_claim(response.body().toString());
                    } catch (Exception e) {
                        Showtoast(activity, mypg, wdandretry, rsandclaim);
                        e.printStackTrace();
                    }
                }
                else    if (roomNumber.equals("4")) {
                    try {
                        Froom4.Feedback_claim(response.body().toString());
                    } catch (Exception e) {
                        Showtoast(activity, mypg, wdandretry, rsandclaim);
                        e.printStackTrace();
                    }
                }
                else    if (roomNumber.equals("5")) {
                    try {
                        Froom5.Feedback_claim(response.body().toString());
                    } catch (Exception e) {
                        Showtoast(activity, mypg, wdandretry, rsandclaim);
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Runs for every room value, so the buttons come back even when roomNumber matched
                // no screen.
                Showtoast(activity, mypg, wdandretry, rsandclaim);
                t.printStackTrace();
            }
        });
    }
    /**
     * Hides the progress bar and re-enables both buttons so the user can try again. It changes
     * views, so it must run on the main thread, which is where Retrofit on Android delivers
     * callbacks by default.
     */
    private static void Showtoast(FragmentActivity activity, ProgressBar mypg, Button wdandretry, Button rsandclaim) {
        Toast.makeText(activity,"Network Fail, Please Try again!!!",Toast.LENGTH_SHORT).show();
        mypg.setVisibility(View.GONE);
        wdandretry.setEnabled(true);
        rsandclaim.setEnabled(true);
    }
}
