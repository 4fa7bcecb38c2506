/*
 * Declares the app's server calls as a Retrofit interface. Each call is a form-encoded POST whose
 * path is relative to the client's base URL. Each call sends a caller-supplied User-Agent header
 * value plus its form fields, and returns the raw response body as a String, so the Retrofit
 * instance that builds it needs a converter for String. Only spinandgetnumber, spin and claim also
 * send an Accesstoken header and carry the room value in field po. The other calls identify the
 * user only by the name field.
 */
package com.dormelio.bitcoin;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ServerApi {
    @FormUrlEncoded
    @POST("BC/api/bc/spin/spinandgetnumber")
    Call<String> spinandgetnumber(@Header("User-Agent") String securityToken,@Header("Accesstoken") String token,
                                  @Field("po") String po);

    @FormUrlEncoded
    @POST("BC/api/bc/spin/room1")
    Call<String> spin(@Header("User-Agent") String securityToken,@Header("Accesstoken") String token,@Field("po") String po);

    @FormUrlEncoded
    @POST("BC/api/bc/vc4/loginuser")
    Call<String> loginuser(@Header("User-Agent") String securityToken,@Field("name") String name);


    @FormUrlEncoded
    @POST("BC/api/bc/spin/claim")
    Call<String> claim(@Header("User-Agent") String securityToken,@Header("Accesstoken") String token,@Field("po") String po);


    @FormUrlEncoded
    @POST("BC/api/bc/Binaccount")
    Call<String> Binaccount(@Header("User-Agent") String securityToken,@Field("name") String name,@Field("userid") String userid);


    @FormUrlEncoded
    @POST("BC/api/bc/withdrawl2/user")
    Call<String> withdrawl(@Header("User-Agent") String securityToken,@Field("name") String name,@Field("time") String time,@Field("bitemail") String bitemail);


    @FormUrlEncoded
    @POST("BC/api/bc/tran_history")
    Call<String> tran_history(@Header("User-Agent") String securityToken,@Field("name") String name);


    @FormUrlEncoded
    @POST("BC/api/bc/gotomyaccount")
    Call<String> gotomyaccount(@Header("User-Agent") String securityToken,@Field("name") String name,@Field("userid") String userid);


    @FormUrlEncoded
    @POST("BC/api/bc/clear")
    Call<String> clear(@Header("User-Agent") String securityToken,@Field("name") String name);

    @FormUrlEncoded
    @POST("BC/api/bc/newgame")
    Call<String> newgame(@Header("User-Agent") String securityToken,@Field("name") String name);

}
