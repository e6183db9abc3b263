package com.torteren.lib_api.serive;

import com.torteren.lib_api.entity.RespDTO;
import com.torteren.lib_api.entity.VersionDTO;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * desc   : 版本信息
 */
public interface VersionService {

    /**
     * 版本信息
     */
    @GET("/app-client/version/checkUpdate")
    Observable<RespDTO<VersionDTO>> getVersion();

}
