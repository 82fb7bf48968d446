/*
 * Wraps each remote call declared by InstaApi in an RxJava subscription and forwards its results
 * to an ApiObserver callback. One shared instance is handed out by getInstance, which also records
 * the latest Activity in a weak reference. Every request method reads that Activity when fetching
 * the RetrofitClient, so getInstance must be called before any request. Each request runs its
 * network work on the io scheduler and delivers onSuccess, onError and onComplete on the Android
 * main thread, so callbacks may touch views directly.
 */
package app.network;

import com.google.gson.JsonObject;

import android.app.Activity;

import java.lang.ref.WeakReference;

import app.model.MediaResponseModel;
import app.model.ResponseDataModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import observer.ApiObserver;

public class ApiRepository {
    /**
     * Weak so the repository does not keep a finished Activity alive; once it has been collected,
     * activity.get() returns null and that null is what gets passed to RetrofitClient.getInstance.
     */
    private static WeakReference<Activity> activity;
    private static ApiRepository instance;

    /**
     * Creates the instance lazily on the first call; later calls reuse it but always replace the
     * stored Activity with the one given, so the most recent caller's Activity is the one used.
     */
    public static ApiRepository getInstance(Activity activity_) {
        if (instance == null) {
            instance = new ApiRepository ();
        }
        activity = new WeakReference<>(activity_);
        return instance;
    }

    public void requestPage(final ApiObserver callback,
                            String pagePath,
                            String cookie) {
        // AppUtils.isEmpty also treats the strings "null" and "0" as empty, so such cookies, like
        // a null one, are sent as an empty Cookie header value.
        if(AppUtils.isEmpty(cookie)) cookie = "";
        // The third argument fills the User-Agent header; pagePath stands in for the base URL
        // because fetchPage marks it with @Url.
        RetrofitClient.getInstance(activity.get()).getApi().fetchPage(
                pagePath,
                cookie,
                "Instagram 9.5.2 (iPhone7,2; iPhone OS 9_3_3; en_US; en-US; scale=2.00; 750x1334) AppleWebKit/420+")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    // The Disposable is discarded, so nothing here can cancel the request once it
                    // has started.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject responseBody) {
                        // Called once with the parsed JSON body; a Retrofit Observable emits a
                        // single response and then completes, so onComplete follows onSuccess.
                        callback.onSuccess(responseBody);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Receives network failures and, for non-2xx status codes, the exception
                        // Retrofit raises; by the RxJava contract onComplete is not called after
                        // an error.
                        callback.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }
                });
    }

    /**
     * Posts the four values as form fields to pagePath; unlike requestPage, no argument is
     * normalised before sending.
     */
    public void requestSigned(final ApiObserver callback,
                                String pagePath,
                                String shortKey,
                                String os,
                                String sig,
                                String clientKey) {
        RetrofitClient.getInstance(activity.get()).getApi().submitSignedRequest(pagePath, shortKey, os, sig, clientKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject responseBody) {
                        callback.onSuccess(responseBody);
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

    /**
     * Queries the fixed AppUtils.apiUrl rather than a caller-given path, sends mediaUrl as the url
     * query parameter, and delivers a ResponseDataModel instead of raw JSON.
     */
    public void requestByUrl(final ApiObserver callback, String mediaUrl) {
        RetrofitClient.getInstance(activity.get()).getApi().fetchByUrl(AppUtils.apiUrl, mediaUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseDataModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseDataModel responseBody) {
                        callback.onSuccess(responseBody);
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

    /**
     * Posts mediaId as the id form field to pagePath and delivers the typed MediaResponseModel.
     */
    public void requestMediaById(final ApiObserver callback,
                           String pagePath,
                           String mediaId) {
        RetrofitClient.getInstance(activity.get()).getApi().fetchMediaById(pagePath, mediaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MediaResponseModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MediaResponseModel responseBody) {
                        callback.onSuccess(responseBody);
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
