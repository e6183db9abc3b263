/*
 * Declares two paged GET calls that Retrofit turns into HTTP requests, each returning an RxJava
 * Observable of a response wrapper around one page of task records.
 */
package com.torteren.lib_api.serive;

import com.torteren.lib_api.entity.DiscoverTaskDTO;
import com.torteren.lib_api.entity.MyAppTaskDTO;
import com.torteren.lib_api.entity.PageDTO;
import com.torteren.lib_api.entity.RespDTO;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Both paths start with a slash, so Retrofit resolves them from the host root and ignores any path
 * on the base URL; current and size are sent as query parameters, e.g. ?current=1&size=20.
 */
public interface TaskService {

    /**
     * 查询个人任务
     */
    @GET("/app-client/task/my")
    Observable<RespDTO<PageDTO<MyAppTaskDTO>>> getMyTasks(@Query("current") int current, @Query("size") int size);

    /**
     * 查询发现任务列表
     */
    @GET("/app-client/task/home")
    Observable<RespDTO<PageDTO<DiscoverTaskDTO>>> getDiscoverTaskList(@Query("current") int current, @Query("size") int size);

}
