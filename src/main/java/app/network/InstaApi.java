package app.network;

import a9.m_2;

import app.model.MediaResponseModel;
import app.model.ResponseDataModel;

import nc.i_2;
import nc.o_2;
import nc.t_2;
import nc.y_2;

public interface InstaApi {

    @nc.f_2
    r9.e_2<m_2> fetchPage(@y_2 String pagePath,
               @i_2("Cookie") String cookie,
               @i_2("User-Agent") String userAgent);

    @o_2
    @nc.e_2
    r9.e_2<m_2> submitSignedRequest(@y_2 String pagePath,
                                     @nc.c_2("shortKey") String shortKey,
                                     @nc.c_2("os") String os,
                                     @nc.c_2("sig") String sig,
                                     @nc.c_2("client_key") String clientKey);

    @o_2
    @nc.e_2
    r9.e_2<MediaResponseModel> fetchMediaById(@y_2 String pagePath,
                                   @nc.c_2("id") String mediaId);

    @nc.f_2
    r9.e_2<ResponseDataModel> fetchByUrl(@y_2 String pagePath,
                                   @t_2("url") String mediaUrl);

}
