package app.network;

import a9.m_2;

import android.app.Activity;

import app.model.MediaResponseModel;
import app.model.ResponseDataModel;

import r9.g_2;

public class ApiRepository {
    private static Activity activity;
    private static ApiRepository instance;

    public static ApiRepository getInstance(Activity activity_) {
        if (instance == null) {
            instance = new ApiRepository ();
        }
        activity = activity_;
        return instance;
    }

    public void requestPage(final ga.a_2 callback,
                            String pagePath,
                            String cookie) {
        if(AppUtils.isEmpty(cookie)) cookie = "";
        RetrofitClient.getInstance(activity).getApi().fetchPage(
                pagePath,
                cookie,
                "Instagram 9.5.2 (iPhone7,2; iPhone OS 9_3_3; en_US; en-US; scale=2.00; 750x1334) AppleWebKit/420+")
                .i(ia.a_2.a())
                .d(t9.a_2.a())
                .a(new g_2<m_2>() {
                    @Override
                    public void c(u9.b_2 d) {

                    }

                    @Override
                    public void a(m_2 responseBody) {
                        callback.a(responseBody);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }
                });
    }

    public void requestSigned(final ga.a_2 callback,
                                String pagePath,
                                String shortKey,
                                String os,
                                String sig,
                                String clientKey) {
        RetrofitClient.getInstance(activity).getApi().submitSignedRequest(pagePath, shortKey, os, sig, clientKey)
                .i(ia.a_2.a())
                .d(t9.a_2.a())
                .a(new g_2<m_2>() {
                    @Override
                    public void c(u9.b_2 d) {

                    }

                    @Override
                    public void a(m_2 responseBody) {
                        callback.a(responseBody);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }
                });
    }

    public void requestByUrl(final ga.a_2 callback, String mediaUrl) {
        RetrofitClient.getInstance(activity).getApi().fetchByUrl(AppUtils.apiUrl, mediaUrl)
                .i(ia.a_2.a())
                .d(t9.a_2.a())
                .a(new g_2<ResponseDataModel>() {
                    @Override
                    public void c(u9.b_2 d) {

                    }

                    @Override
                    public void a(ResponseDataModel responseBody) {
                        callback.a(responseBody);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }
                });
    }

    public void requestMediaById(final ga.a_2 callback,
                           String pagePath,
                           String mediaId) {
        RetrofitClient.getInstance(activity).getApi().fetchMediaById(pagePath, mediaId)
                .i(ia.a_2.a())
                .d(t9.a_2.a())
                .a(new g_2<MediaResponseModel>() {
                    @Override
                    public void c(u9.b_2 d) {

                    }

                    @Override
                    public void a(MediaResponseModel responseBody) {
                        callback.a(responseBody);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }
                });
    }

}
